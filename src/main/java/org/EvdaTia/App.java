/*
 * A Swing panel that draws a background, then a list of sprites, then a translucent water layer,
 * and repaints on each action event from its SpriteEngine once start runs. The sprite list is a
 * static field shared by every App and subclass. Constructors append to it, while FlockApp,
 * BallSportApp and changeApp swap in a new list through setSpriteList. Width and height come from
 * setWidth and setHeight rather than Swing layout, so they stay 0 until set, and the background
 * size and subclass layout depend on them.
 */
package org.EvdaTia;

import java.awt.AlphaComposite;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import javax.swing.JPanel;

public class App extends JPanel {

    private String name;
    private BufferedImage bgImg;
    private BufferedImage overlay;
    private List<SpriteSheet> spriteSheets;
    /**
     * Static: one list across all App instances, reached by subclasses through the static
     * getSpriteList.
     */
    private static List<Sprite> spriteList = new ArrayList<>();

    private final SpriteEngine spriteEngine;
    private final Random random = new Random();
    private int width;
    private int height;

    public App(String name, BufferedImage bgImg, BufferedImage overlay, ArrayList<SpriteSheet> spriteSheets, SpriteEngine spriteEngine){
        this.name = name;
        this.bgImg = bgImg;
        this.overlay = overlay;
        this.spriteSheets = spriteSheets;

        // Appends to the shared list rather than replacing it, so sprites from earlier
        // constructions stay until setSpriteList swaps the list.
        for(SpriteSheet sheet : spriteSheets){
            spriteList.add(new Sprite(sheet));
        }

        this.spriteEngine = spriteEngine;
    }

    public App(String name, BufferedImage bgImg, ArrayList<SpriteSheet> spriteSheets, SpriteEngine spriteEngine){
        this(name, bgImg, null, spriteSheets, spriteEngine);
    }

    public void changeApp(String name, BufferedImage bgImg, BufferedImage overlay, ArrayList<SpriteSheet> sprites){
        this.name = name;
        this.bgImg = bgImg;
        this.overlay = overlay;
        spriteSheets = sprites;

        // A new list of these sheets' sprites replaces the shared one, as in BallSportApp.
        List<Sprite> spriteList = new ArrayList<>();
        for(SpriteSheet sheet : sprites){
            spriteList.add(new Sprite(sheet));
        }
        setSpriteList(spriteList);
    }

    public void changeApp(String name, BufferedImage bgImg, ArrayList<SpriteSheet> sprites){
      changeApp(name, bgImg, null, sprites);
    }


    public void start(){

        // With no engine nothing starts, and the panel never repaints on its own.
        if (this.spriteEngine != null) {
            // Start the sprite engine
            this.spriteEngine.start();
            // Each action event from the engine asks Swing for a repaint, which runs
            // paintComponent.
            this.spriteEngine.addActionListener(new ActionListener() {
                @Override
                public void actionPerformed(ActionEvent e) {
                    repaint();
                }
            });
        }
    }

    /**
     * Empty hook; FlockApp overrides it and calls this.
     */
    public void detectInput(){

    }

    public void setWidth(int w) {
        this.width = w;
    }

    public void setHeight(int h) {
        this.height = h;
    }

    @Override
    public int getWidth() {
        // The stored width, not the laid-out size; 0 until setWidth is called.
        return this.width;
    }

    @Override
    public int getHeight() {
        return this.height;
    }

    @Override
    public Dimension getPreferredSize() {
        return (new Dimension(200, 200));
    }

    @Override
    protected void paintComponent(Graphics g) {

        super.paintComponent(g);
        // Draws on a copy so the composite changes below stay off the caller's Graphics; the copy
        // is disposed at the end.
        Graphics2D g2d = (Graphics2D) g.create();

        float opacity = 1.0f;
        g2d.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER, opacity)); //no fade here
        // Stretched to the stored width and height.
        g2d.drawImage(this.bgImg, 0, 0, getWidth(), getHeight(), null);

        for(Sprite s : spriteList){
            s.updateSpriteRotation();
            s.paint(g2d, spriteEngine.getCycleProgress()); //paint as per cycle progress for smooth animation
        }
        // Set opacity for the water effect
        opacity = 0.35f;
        // Set after the sprites, so only the water layer is drawn at 35% opacity.
        g2d.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER, opacity));

        //paint water
        WaterEffect3.draw(g2d);

        g2d.dispose();
    }

    @Override
    public String getName() {
        // Overrides Component.getName to return the app's name.
        return name;
    }

    public BufferedImage getOverlay() {
        return overlay;
    }

    protected static List<Sprite> getSpriteList() {
        // The shared list itself, so changes made through it show up in what every App paints.
        return spriteList;
    }

    protected void setSpriteList(List<Sprite> spriteList) {
        // An instance method that swaps the static list, so it affects every App instance.
        App.spriteList = spriteList;
    }

    protected List<SpriteSheet> getSpriteSheets() {
        return spriteSheets;
    }

    protected SpriteEngine getSpriteEngine() {
        return spriteEngine;
    }

    protected BufferedImage getBgImg() {
        return bgImg;
    }
}

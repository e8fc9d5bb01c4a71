package org.EvdaTia;

import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import org.EvdaTia.Logging.Log;

/**
 * App with one AISprite per sheet. Sprites are updated inside each paint.
 */
public class FlockApp extends App {

    Random random = new Random();

    public FlockApp(String name, BufferedImage bgImg, BufferedImage overlay, ArrayList<SpriteSheet> spriteSheets, SpriteEngine spriteEngine){

        super(name, bgImg, overlay, spriteSheets, spriteEngine);

        //set sprite list
        List<Sprite> spriteList = new ArrayList<>();
        for (SpriteSheet sheet : spriteSheets){
            // Random start inside 1920x1080; start() later moves every sprite onto a grid cell.
            int x = random.nextInt(0, 1920);
            int y = random.nextInt(0, 1080);
            spriteList.add(new AISprite(x, y, sheet));
        }

        super.setSpriteList(spriteList);
    }

    public FlockApp(String name, BufferedImage bgImg, ArrayList<SpriteSheet> spriteSheets, SpriteEngine spriteEngine){
        this(name, bgImg, null, spriteSheets, spriteEngine);
    }

    @Override
    public void start(){
        super.start();

        // Built after super.start, using the width and height set on the panel by then.
        Point[][] grid = this.generateSpawnGrid();

        spawn(grid);

    }

    /**
     * Each pass tries one random cell for the next unplaced sprite; taken cells are nulled, so
     * every sprite gets exactly one free cell. An empty list returns at once.
     */
    public void spawn(Point[][] grid){

        int x = 0;
        int y = 0;
        int count = 0;

        // place sprites on free grid cells until every sprite has a spot
        while (count < getSpriteList().size()) {
            Sprite s = getSpriteList().get(count);

            x = random.nextInt(0, grid.length);
            y = random.nextInt(0, grid.length);

            if(grid[x][y] != null) {
                s.setLocation(grid[x][y]);
                grid[x][y] = null;
                count++;
            }

        }
    }

    @Override
    public void detectInput(){
        super.detectInput();
    }

    public Point[][] generateSpawnGrid(){

        // N by N grid for N sprites, with integer division. Width 1000 and 4 sprites give x = 0,
        // 250, 500 and 750, so no point sits on the far edge.
        Point[][] grid = new Point[getSpriteList().size()][getSpriteList().size()];

        // Replaces the global logger on every call.
        Log.setLogger(new Log.FileLogger("Flock.log"));
        for (int x = 0; x < getSpriteList().size(); x++){
            for(int y = 0; y < getSpriteList().size(); y++){

                int w = (this.getWidth() / getSpriteList().size()) * x;
                int h = (this.getHeight() / getSpriteList().size()) * y;
                Point p = new Point(w, h);
                Log.info(p.toString());
                grid[x][y] = p;

            }
        }
        return grid;
    }
    @Override
    public int getWidth() {
        return super.getWidth();
    }

    @Override
    public int getHeight() {
        return super.getHeight();
    }

    @Override
    public Dimension getPreferredSize() {
        return super.getPreferredSize();
    }

    @Override
    protected void paintComponent(Graphics g) {

        //update
        for(Sprite s : App.getSpriteList()) {
            s.update();
        }

        //paint
        super.paintComponent(g);
    }
}

package org.EvdaTia;

import java.awt.Graphics;
import java.awt.GraphicsDevice;
import java.awt.GraphicsEnvironment;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.image.BufferedImage;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import javax.imageio.ImageIO;
import javax.swing.JFrame;
import javax.swing.JPanel;

/**
 * App in which the arrow keys move the first sprite as the ball. A goal scores when the ball
 * crosses a goal line inside the goal's vertical span.
 */
public class BallSportApp extends App {

    private int score1;
    private int score2;
    // Coordinates for the ball and goals
    private int ballX, ballY;
    /**
     * These stay 0 until set through the setters.
     */
    private int leftGoalX, goalYStart, goalYEnd;
    private int rightGoalX;

    public BallSportApp(String name, BufferedImage bgImg, BufferedImage overlay, ArrayList<SpriteSheet> sprites, SpriteEngine spriteEngine) {

        super(name, bgImg, overlay, sprites, spriteEngine);

        //set sprite list
        List<Sprite> spriteList = new ArrayList<>();
        // The super constructor already appended to the shared list; this swaps in a fresh list
        // holding only these sheets' sprites.
        for (SpriteSheet sheet : super.getSpriteSheets()){
            spriteList.add(new Sprite(sheet));
        }

        super.setSpriteList(spriteList);

        // Initialize scores
        this.score1 = 0;
        this.score2 = 0;


        // Width and height are still 0 here. For a sprite with half width 16, ballX becomes -16.
        // With no sheets, get(0) throws.
        resetBallToCenter(App.getSpriteList().get(0));

        initKeyPress();
    }

    /**
     * Key events arrive only while the panel has focus; main calls setFocusable(true) for this.
     */
    public void initKeyPress(){

        // Add a key listener to the panel
        addKeyListener(new KeyListener() {

            @Override
            public void keyTyped(KeyEvent e) {
                // Not used
            }

            @Override
            public void keyPressed(KeyEvent e) {

                // Move the ball and check for goals
                handleKeyPress(e);

            }

            @Override
            public void keyReleased(KeyEvent e) {
                // Not used
            }
        });
    }

    public BallSportApp(String name, BufferedImage bgImg, ArrayList<SpriteSheet> sprites, SpriteEngine spriteEngine) {
        this(name, bgImg, null, sprites, spriteEngine);

    }


    protected void resetBallToCenter(Sprite ball){
        this.ballX = getWidth() / 2 - ball.getHalfWidth();
        this.ballY = getHeight() / 2 - ball.getHalfHeight();
        ball.setX(ballX);
        ball.setY(ballY);
    }



    @Override
    public void start(){

        super.start();

    }

    // Getters and setters for scores and other attributes
    public int getScore1() {
        return score1;
    }

    public void setScore1(int score1) {
        this.score1 = score1;
    }

    public int getScore2() {
        return score2;
    }

    public void setScore2(int score2) {
        this.score2 = score2;
    }

    public int getBallX() {
        return ballX;
    }

    public void setBallX(int ballX) {
        this.ballX = ballX;
    }

    public int getBallY() {
        return ballY;
    }

    public void setBallY(int ballY) {
        this.ballY = ballY;
    }

    public int getLeftGoalX() {
        return leftGoalX;
    }

    public void setLeftGoalX(int leftGoalX) {
        this.leftGoalX = leftGoalX;
    }

    public int getGoalYStart() {
        return goalYStart;
    }

    public void setGoalYStart(int goalYStart) {
        this.goalYStart = goalYStart;
    }

    public int getGoalYEnd() {
        return goalYEnd;
    }

    public void setGoalYEnd(int goalYEnd) {
        this.goalYEnd = goalYEnd;
    }

    public int getRightGoalX() {
        return rightGoalX;
    }

    public void setRightGoalX(int rightGoalX) {
        this.rightGoalX = rightGoalX;
    }

    private void handleKeyPress(KeyEvent e) {

        int keyCode = e.getKeyCode();
        int stepSize = 5; // movement speed

        // The fields are reloaded from sprite 0 on every press, so earlier values of ballX and
        // ballY are overwritten.
        ballX = App.getSpriteList().get(0).getX();
        ballY = App.getSpriteList().get(0).getY();

        switch (keyCode) {
            case KeyEvent.VK_LEFT:
                if (ballX > 0) {
                    // The step stops at the edge, so from ballX 3 the ball moves to 0.
                    App.getSpriteList().get(0).setX(ballX = Math.max(0, ballX - stepSize));
                }
                break;
            case KeyEvent.VK_RIGHT:
                if (ballX < getWidth() - App.getSpriteList().get(0).getW()) {
                    App.getSpriteList().get(0).setX(ballX = Math.min(getWidth() - App.getSpriteList().get(0).getW(), ballX + stepSize));
                }
                break;
            case KeyEvent.VK_UP:
                if (ballY > 0) {
                    App.getSpriteList().get(0).setY(ballY = Math.max(0, ballY - stepSize));
                }
                break;
            case KeyEvent.VK_DOWN:
                if (ballY < getHeight() - App.getSpriteList().get(0).getH()) {
                    App.getSpriteList().get(0).setY(ballY = Math.min(getHeight() - App.getSpriteList().get(0).getH(), ballY + stepSize));
                }
                break;

            default:
                break;
        }

        // Check for goals
        if(ballY <= goalYEnd && ballY > goalYStart) {
            if (ballX <= leftGoalX) {
                score2++;
                resetBallToCenter(App.getSpriteList().get(0));
            } else if (ballX >= rightGoalX) {
                score1++;
                resetBallToCenter(App.getSpriteList().get(0));
            }
        }

        repaint(); // Repaint to update the game state
    }
    @Override
    protected void paintComponent(Graphics g) {

        super.paintComponent(g);
    }


    /**
     * Only the default screen gets a frame; the array slots for other screens stay null.
     */
    public static void initialiseFrames(App app){

        //fetch a list of devices attached to the system
        GraphicsEnvironment ge = GraphicsEnvironment.getLocalGraphicsEnvironment();
        GraphicsDevice[] gs = ge.getScreenDevices(); //returns devices in a list

        //create containers for our frames and panels
        JFrame[] frames = new JFrame[gs.length];
        JPanel[] panes = new JPanel[gs.length];

        for (int i = 0; i < gs.length; i++) {//only the primary screen gets a frame, hydrated with the app pane, and is made visible.

            if(gs[i].equals(ge.getDefaultScreenDevice())) {
                frames[i] = Window.generateFrame(gs[i]);

                panes[i] = app;

                app.setWidth((int) gs[i].getDefaultConfiguration().getBounds().getWidth());
                app.setHeight((int) gs[i].getDefaultConfiguration().getBounds().getHeight());

                frames[i].add(panes[i]);
                frames[i].setVisible(true);

            }
        }
    }


    public static void main(String[] args) {

        // The Java2D pipeline reads this property at startup, so it must be set before any AWT or
        // Swing use.
        System.setProperty("sun.java2d.opengl", "true");

        WaterEffect3 water = new WaterEffect3();

        //Init Resource Handler
        FileHandler fh = new FileHandler();

        // Load the background and sprite sheet images
        BufferedImage bgImg = null;
        BufferedImage sprite = null;
        try {
            // If either read fails, the null image is still passed on to the builder below.
            bgImg = ImageIO.read(fh.getFileFromResources("img/EvdaTia_Logo_RGB_.jpg"));
            sprite = ImageIO.read(
                    fh.getFileFromResources("spritesheets/rocket.png"));
        } catch (IOException ex) {
            ex.printStackTrace();
        }

        // Create the sprite sheet by passing the loaded sprite sheet image
        SpriteSheet spriteSheet = (new SpriteSheetBuilder()).withSheet(sprite).withColumns(3).withRows(2).withSpriteCount(6).build();
        ArrayList<SpriteSheet> sheets = new ArrayList<>();
        sheets.add(spriteSheet);

        // Create a ball sport app instance
        BallSportApp bsa = new BallSportApp("football", bgImg, sheets, new SpriteEngine(60));

        // Set focusable to true to receive key events
        bsa.setFocusable(true);

        bsa.setVisible(true);

        initialiseFrames(bsa);

        // Goal lines at both edges, each spanning the middle third of the height.
        Sprite ball = App.getSpriteList().get(0);
        bsa.setLeftGoalX(0);
        bsa.setRightGoalX(bsa.getWidth() - ball.getW());
        bsa.setGoalYStart(bsa.getHeight() / 3);
        bsa.setGoalYEnd(bsa.getHeight() * 2 / 3);
        bsa.resetBallToCenter(ball);

        // Started after the frame is visible, so repaints land on a displayed panel.
        bsa.start();
        water.start();

    }
}

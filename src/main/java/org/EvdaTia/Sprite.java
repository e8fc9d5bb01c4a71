/*
 * Moves and draws one animated image: paint picks a SpriteSheet frame by a progress value and
 * rotates it by a direction name. updateSpriteRotation turns the dx, dy pair into that name
 * through AISprite.setDirection, and paint reads it back through AISprite.getDirection, so a new
 * heading shows only after updateSpriteRotation runs. Rotated draws wrap the location around a
 * 1920 x 1080 area with a 100 px margin, and checkIfCollision tests the location against
 * WaterEffect3.mouseCircle.
 */
package org.EvdaTia;

import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.geom.AffineTransform;
import java.awt.image.AffineTransformOp;
import java.awt.image.BufferedImage;

public class Sprite implements IPaintableEntity {


    /* The spritesheet we pull images for this sprite from */
    private SpriteSheet spriteSheet;

    /*
        location of the sprite
     */
    private Point location;

    /**
     * Heading components read by updateSpriteRotation; addDx and addDy take their step as a
     * parameter and do not read these fields.
     */
    private int dx;
    private int dy;

    /**
     * Not read by paint, which rotates by the direction name instead.
     */
    private double angle;

    //Store the sprite image sizes and use the same ones everywhere to save resources
    private final int w;
    /**
     * Rotation pivot used by paint; integer division rounds down, so a 65-px-wide frame pivots at
     * x = 32.
     */
    private final int halfWidth;
    private final int h;
    private final int halfHeight;

    private STATE state;

    public String direction;

    public int getDx() {
        return dx;
    }

    public void setDx(int dx) {
        this.dx = dx;
    }

    public int getDy() {
        return dy;
    }

    public void setDy(int dy) {
        this.dy = dy;
    }

    /*

        definitions for the state

        Idle, standing still
        Moving - moving forward
        Flee - moving in opward direction and/or at the player/mouse

     */
    public static enum STATE {IDLE, MOVING, FLEE}

    public Sprite(int x, int y, SpriteSheet sheet) {
        this(x, y, sheet, STATE.IDLE);
    }


    /* When building a Sprite we start with the spritesheet
     and take the frame dimensions from its first image
     */
    public Sprite(int x, int y, SpriteSheet sheet, STATE state) {
        this.location = new Point(x,y);
        this.spriteSheet = sheet;

        // Frame 0 must exist in the sheet; its size sets the pivot for every frame paint draws.
        w = sheet.getSprite(0).getWidth();
        halfWidth = w / 2;
        h = sheet.getSprite(0).getHeight();
        halfHeight = h / 2;

        this.state = state;
    }

    public Sprite(SpriteSheet sheet) {
        this(0, 0, sheet, STATE.IDLE);
    }


    public Point getLocation() { return location; }
    /**
     * Stores the given Point itself, so later setX, addDx and wrap calls change the caller's
     * object too.
     */
    public void setLocation(Point location) { this.location = location; }

    public int getX() { return location.x; }
    public void setX(int x) {
        this.location.x = x;
    }

    public int getY() { return location.y; }
    public void setY(int y) {
        this.location.y = y;
    }

    public SpriteSheet getSpriteSheet() { return spriteSheet; }

    public void setSpriteSheet(SpriteSheet spriteSheet) { this.spriteSheet = spriteSheet; }

    public double getAngle() {
        return angle;
    }

    public void setAngle(double angle) {
        this.angle = angle;
    }

    public int getHalfWidth() {
        return halfWidth;
    }

    public int getHalfHeight() {
        return halfHeight;
    }

    public STATE getState() {
        return state;
    }

    public void setState(STATE state) {
        this.state = state;
    }

    public int getW()
    {
        return w;
    }

    public int getH()
    {
        return h;
    }

    /**
     * Builds a new {width, height} array on each call, so a caller changing it does not touch the
     * sprite.
     */
    public int[] getSize()
    {
        int[] size = new int[2];
        size[0] = this.getW();
        size[1] = this.getH();

        return size;
    }

    /**
     * The compound assignment truncates toward zero: x = 10, dx = 1 and velocity 0.5 give (int)
     * 10.5 = 10, so no move, while x = -10 gives -9.
     */
    public void addDx(int dx, float velocity)
    {
        this.location.x += (dx * velocity);
    }

    public void addDy(int dy, float velocity)
    {
        this.location.y += (dy * velocity);
    }

    public void Impact()
    {
    }


    /**
     * Only the eight pairs of -1, 0 and 1 other than (0, 0) set a direction; any other pair, such
     * as (0, 0) or (2, 0), keeps the previous one.
     */
    public void updateSpriteRotation() {

        if (this.getDx() == 0 && this.getDy() == 1)
        {
            AISprite.setDirection("down");
        }
        else if (this.getDx() == 0 && this.getDy() == -1)
        {
            AISprite.setDirection("up");
        }
        else if (this.getDx() == 1 && this.getDy() == 0)
        {
            AISprite.setDirection("right");
        }
        else if (this.getDx() == -1 && this.getDy() == 0)
        {
            AISprite.setDirection("left");
        }
        else if (this.getDx() == 1 && this.getDy() == 1)
        {
            AISprite.setDirection("southeast");
        }
        else if (this.getDx() == 1 && this.getDy() == -1)
        {
            AISprite.setDirection("northeast");
        }
        else if (this.getDx() == -1 && this.getDy() == 1)
        {
            AISprite.setDirection("southwest");
        }
        else if (this.getDx() == -1 && this.getDy() == -1)
        {
            AISprite.setDirection("northwest");
        }

    }

    /**
     * Prepare for the culling or impact algorithm
     */
    public boolean checkIfCollision()
    {

        // Tests the location, which paint uses as the image's top-left corner, so the rest of the
        // image can overlap the circle without a hit.
        if (WaterEffect3.mouseCircle.contains(this.location)) {
            return true;
        }
         else
         return false;
    }

    /**
     * A sprite left of -100 reappears at 1920 and one at 1920 or beyond reappears at -100; for
     * example x = -101 becomes 1920.
     */
    public int wrapX() {

        if (this.location.x < - 100) {
            this.location.x = 1920;
        }
        else if (this.location.x >= 1920){
            this.location.x = -100;
        }
        return this.location.x;
    }

    /**
     * Same rule vertically: y below -100 jumps to 1080, and y at 1080 or more jumps to -100.
     */
    public int wrapY() {
        if (this.location.y < -100) {
            this.location.y = 1080;
        }
        else if (this.location.y >= 1080) {
            this.location.y = -100;
        }

        return this.location.y;
    }



    /**
     * Sub-classes should put logic for any position/location calculations
     */
    public void update() {
    }

    /**
     * Logic for drawing the current frame
     */
    @Override
    public void paint(Graphics2D g2d, double progress) {

        // A fresh transform each call keeps rotations from adding up across frames.
        AffineTransform at = new AffineTransform();
        AffineTransformOp rotationOp = null;


        // Angles grow clockwise on screen because y points down: up 0, northeast 45, right 90, and
        // on in 45-degree steps to northwest 315, all about the frame centre.
        switch (AISprite.getDirection()) {
            case "up":
                at.rotate(Math.toRadians(0), this.getHalfWidth(), this.getHalfHeight());
                rotationOp = new AffineTransformOp(at, AffineTransformOp.TYPE_BILINEAR);
                break;
            case "down":
                at.rotate(Math.toRadians(180), this.getHalfWidth(), this.getHalfHeight());
                rotationOp = new AffineTransformOp(at, AffineTransformOp.TYPE_BILINEAR);
                break;
            case "right":
                at.rotate(Math.toRadians(90), this.getHalfWidth(), this.getHalfHeight());
                rotationOp = new AffineTransformOp(at, AffineTransformOp.TYPE_BILINEAR);
                break;
            case "left":
                at.rotate(Math.toRadians(270), this.getHalfWidth(), this.getHalfHeight());
                rotationOp = new AffineTransformOp(at, AffineTransformOp.TYPE_BILINEAR);
                break;
            case "southeast":
                at.rotate(Math.toRadians(135), this.getHalfWidth(), this.getHalfHeight());
                rotationOp = new AffineTransformOp(at, AffineTransformOp.TYPE_BILINEAR);
                break;
            case "northeast":
                at.rotate(Math.toRadians(45), this.getHalfWidth(), this.getHalfHeight());
                rotationOp = new AffineTransformOp(at, AffineTransformOp.TYPE_BILINEAR);
                break;
            case "southwest":
                at.rotate(Math.toRadians(225), this.getHalfWidth(), this.getHalfHeight());
                rotationOp = new AffineTransformOp(at, AffineTransformOp.TYPE_BILINEAR);
                break;
            case "northwest":
                at.rotate(Math.toRadians(315), this.getHalfWidth(), this.getHalfHeight());
                rotationOp = new AffineTransformOp(at, AffineTransformOp.TYPE_BILINEAR);
                break;
        }

        // rotationOp stays null when the direction name matches no case.
        if (rotationOp != null) {
            // Passing null as the destination makes filter allocate a new image on every paint.
            BufferedImage rotatedImage = rotationOp.filter(this.spriteSheet.getSprite(progress), null);

            // Wrapping happens only in this rotated branch, before the draw.
            this.location.x = wrapX();
            this.location.y = wrapY();

            g2d.drawImage(rotatedImage, this.location.x, this.location.y, null);
        } else {
            // Unrotated frames are drawn at the current location without wrapping.
            g2d.drawImage(this.spriteSheet.getSprite(progress), this.location.x, this.location.y, null);
        }
    }

}

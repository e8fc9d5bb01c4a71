/*
 * Moves a sprite along a random 20-point path, and switches to a fast flee when checkIfCollision
 * reports a hit, steering away from the mouse position kept by WaterEffect3. The constructor and
 * resetPathing build the path with generatePath. On each call, update (which FlockApp runs before
 * every repaint) moves currentPathPoint and nextPathPoint forward through getNextPathPoint once
 * the sprite reaches its target. It then turns the signed distance to the target into a step of
 * -1, 0 or 1 per axis and passes it on with a speed.
 */
package org.EvdaTia;

import java.awt.Point;
import java.util.Random;

public class AISprite extends Sprite implements IPathFinding {


    public static final double PROXIMITY_RANGE = 10;

    Point[] path;
    /**
     * currentPathPoint is the target update steers toward; nextPathPoint replaces it when the
     * sprite arrives.
     */
    Point currentPathPoint, nextPathPoint;
    /**
     * Counts arrivals along the path and goes back to 0 whenever resetPathing rebuilds it.
     */
    int pathIndex = 0;

    /**
     * Static, so one value is shared by every AISprite and read and written only through the
     * static accessors below.
     */
    public static String direction = "down";

    /**
     * Pixel offset of the flee target from the sprite, applied on each axis that moves away from
     * the mouse.
     */
    int fleeValue = 700;

    Random random = new Random();

    /**
     * Speed passed to addDx and addDy; update sets it on every call before using it, 2.9 when
     * wandering and 9.9 when fleeing.
     */
    Float velocity;


    public AISprite(int x, int y, SpriteSheet sheet, STATE state) {
        super(x, y, sheet, state);
        path = generatePath();
        currentPathPoint = path[0]; //set the first item in the path as current
        if(path.length > 1) { //only when the path has a second point
            nextPathPoint = path[1]; //set the second item in the path as the next point
        }
    }

    public AISprite(int x, int y, SpriteSheet sheet){
        this(x, y, sheet, STATE.IDLE);
    }

    public static void setDirection(String direction) {
        AISprite.direction = direction;
    }

    public static String getDirection() {
        return direction;
    }

    @Override
    public Point[] generatePath() {

        Point[] path;
        // Point 0 is the sprite's present position; rx and ry are each -1, 0 or 1 because
        // nextInt's upper bound is exclusive.
        path = new Point[20];
        path[0] = new Point(getX(), getY());

        int rx = random.nextInt(-1, 2);
        int ry = random.nextInt(-1, 2);

        for(int i = 1; i< path.length; i++){

            // pick a new random direction every 7 points
            if((i-1)%7 == 0){
                rx = random.nextInt(-1, 2);
                ry = random.nextInt(-1, 2);
            }

            // Each point is offset from the start, not from the previous point: with start x 100
            // and rx 1, i = 1 gives 120 and i = 6 gives 170; if rx becomes -1 at i = 8, that point
            // is x 10.
            int x = ((rx*10)*(i+1)) + getX();
            int y = ((ry*10)*(i+1)) + getY();

            path[i] = new Point(x, y);


        }

        return path;

    }

    @Override
    public void resetPathing() {
        // Rebuilds from the sprite's current position; nextPathPoint keeps its old value.
        path = generatePath();
        pathIndex = 0;
        currentPathPoint = path[0];

    }

    @Override
    public Point getNextPathPoint() {

        // Returns the point after pathIndex while one exists and null when pathIndex is the last
        // index; once the index has run past the end, it rebuilds the path and returns its second
        // point.
        Point npp = null;
        if(pathIndex < path.length - 1) {
            npp = path[pathIndex + 1];
        }
        if(pathIndex >= path.length) {
            resetPathing();

            if (path.length > 1) {
                npp = path[1];
            }
        }
        return npp;

    }

    @Override
    public int calculateDistance(int target, int origin) {

        // Signed difference; update uses only its sign, so a target x of 80 from x 100 gives -20
        // and a step of -1.
        return target - origin;
    }

    @Override
    public void update() {

        // Mouse position, read fresh on every update.
        int mx = WaterEffect3.getmX();
        int my = WaterEffect3.getmY();

        // Each of the eight branches below sets a target fleeValue away from the mouse, judged
        // against the sprite's centre. The exact-alignment cases are tested first, and the four
        // quadrant tests cover every remaining combination, so one branch always assigns. Example:
        // centre (100, 50) and mouse (80, 30) reach the fifth branch, giving target (x + 700, y +
        // 700).
        if(checkIfCollision()){
            Point currentLocation = new Point(getX(), getY());

            // flee away from the mouse position
            if(mx <= currentLocation.getX() + getHalfWidth()
                    && my == currentLocation.getY() + getHalfHeight()) {
                currentPathPoint = new Point( (currentLocation.x + fleeValue), currentLocation.y);
            }
            else if(mx > currentLocation.getX() + getHalfWidth()
                    && my == currentLocation.getY() + getHalfHeight()) {
                currentPathPoint = new Point( (currentLocation.x - fleeValue), currentLocation.y);
            }
            else if(mx == currentLocation.getX() + getHalfWidth()
                    && my <= currentLocation.getY() + getHalfHeight()) {
                currentPathPoint = new Point( currentLocation.x, (currentLocation.y + fleeValue));
            }
            else if(mx == currentLocation.getX() + getHalfWidth()
                    && my >= currentLocation.getY() + getHalfHeight()) {
                currentPathPoint = new Point( currentLocation.x, (currentLocation.y - fleeValue));
            }
            else if(mx <= currentLocation.getX() + getHalfWidth()
                    && my <= currentLocation.getY() + getHalfHeight()) {
                currentPathPoint = new Point( (currentLocation.x + fleeValue), (currentLocation.y + fleeValue));
            }
            else if(mx <= currentLocation.getX() + getHalfWidth()
                    && my >= currentLocation.getY() + getHalfHeight()) {
                currentPathPoint = new Point( (currentLocation.x + fleeValue), (currentLocation.y - fleeValue));
            }
            else if(mx >= currentLocation.getX() + getHalfWidth()
                    && my <= currentLocation.getY() + getHalfHeight()) {
                currentPathPoint = new Point( (currentLocation.x - fleeValue), (currentLocation.y + fleeValue));
            }
            else if(mx >= currentLocation.getX() + getHalfWidth()
                    && my >= currentLocation.getY() + getHalfHeight()) {
                currentPathPoint = new Point( (currentLocation.x - fleeValue), (currentLocation.y - fleeValue));
            }


            if(currentLocation.equals(currentPathPoint)){

                currentPathPoint = nextPathPoint;
                // getNextPathPoint reads pathIndex before the increment below.
                nextPathPoint = getNextPathPoint();

                pathIndex++;

            }
            //increase runspeed
            velocity = 9.9f;
        }
        else {

            Point currentLocation = new Point(getX(), getY());

            // Arrival needs exact pixel equality with the target before the path moves on.
            if(currentLocation.equals(currentPathPoint)){

                currentPathPoint = nextPathPoint;
                nextPathPoint = getNextPathPoint();

                pathIndex++;
            }
            velocity = 2.9f;
        }
        //set delta x and y to 1, -1 or 0 depending on the direction of the current path point
        int xDiff = calculateDistance(currentPathPoint.x, this.getX());
        int yDiff = calculateDistance(currentPathPoint.y, this.getY());

        // Each axis gets a unit step from the sign of the distance; for example, target x 120 from
        // x 100 gives dx 1, then the step and velocity go to addDx, and likewise for y.
        if(xDiff == 0) {setDx(0);}
        else if(xDiff < 0) {setDx(-1);}
        else {setDx(1);}
        addDx(getDx(), velocity);

        if(yDiff ==0) { setDy(0);}
        else if(yDiff < 0) {setDy(-1);}
        else {
            setDy(1);}
        addDy(getDy(), velocity);


    }
}

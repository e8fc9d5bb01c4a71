/*
 * Splits the rippling-image effect into small steps. The constructor builds a 60 by 40 point grid
 * with random base intensity and two textured triangles per cell, and each timer tick, every 50
 * ms, runs updateAnimation and repaint. updateAnimation either raises the press intensity of
 * points within 250 of the last press or zeroes all base intensity. It then decays the press
 * intensity and moves each point on a circle of the summed radius. The static draw renders the
 * static triangles with the background warped per triangle, then the mouse circle, and the
 * listener keeps mouse state in static fields.
 */
package org.EvdaTia;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.Polygon;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.geom.AffineTransform;
import java.awt.geom.Ellipse2D;
import java.awt.geom.NoninvertibleTransformException;
import java.awt.geom.Point2D;
import java.awt.image.BufferedImage;
import java.io.IOException;
import java.util.ArrayList;

import javax.imageio.ImageIO;
import javax.swing.JPanel;
import javax.swing.Timer;

import org.EvdaTia.Logging.Log;

public class WaterEffectRefactored extends JPanel {

  BufferedImage spriteImage;
	private Point2D.Double[][] points;

	Double[][] intensity;

	Double[][] intensity2;

  /**
   * Static and reassigned by each constructor, so draw renders the mesh of the most recently built
   * instance.
   */
  public static ArrayList<Triangle> triangles;


  FileHandler fileHandler = new FileHandler();


  static BufferedImage bgImg;
  public static int randomnessX;
  public static int randomnessY;

  public static int mouseX;
  public static int mouseY;
  public static boolean clicked = false;

  static MouseHandler mouseHandler;

  static Ellipse2D.Double mouseCircle = new Ellipse2D.Double();
  static boolean inRange = false;

  static ArrayList<Point2D.Double> pointsInRange;


	public WaterEffectRefactored() {

    mouseHandler = new MouseHandler();
    pointsInRange = new ArrayList<Point2D.Double>();
		points = new Point2D.Double[60][40];
    intensity = new Double[63][42];
    intensity2 = new Double[63][42];
    triangles = new ArrayList<Triangle>();

    // Loaded before the grid is built; if loading fails this is null.
    bgImg = tryLoadImage("img/pond_background.jpg");

    graphIntensity();
    generateTrianglesFromGraph();
	}

  /**
   * Logs and returns null on a read failure instead of stopping the program.
   */
  private BufferedImage tryLoadImage(String path) {
    BufferedImage img = null;
    try {
      img = ImageIO.read(fileHandler.getFileFromResources(path));
    } catch (IOException ex) {
      Log.error(String.format("failed to load image %s",path));
    }
    return img;
  }

  private void graphIntensity() {
    for (int y = 0; y < points[0].length; y++) {
      for (int x = 0; x < points.length; x++) {
        // On the 40 x 40 spacing that generatePointValue uses, so the image is not stretched.
        points[x][y] = new Point2D.Double((x * 40), y * 40);
        // Base radius in [0, 2); the first update made without a press zeroes it.
        intensity[x][y] = 2*(Math.random());
        intensity2[x][y] = 0.0;
      }
    }
  }

  private void generateTrianglesFromGraph() {

    for(int y = 0; y < points[0].length-1; y++) {
      for(int x = 0; x < points.length-1; x++) {

        Point2D a = points[x][y];
        Point2D b = points[x + 1][y];
        Point2D c = points[x][y + 1];
        // The upper-left and lower-right halves of a cell share the diagonal from top-right to
        // bottom-left; 59 by 39 cells give 4602 triangles.
        this.triangles.add(new Triangle(new Point2D[]{a, b, c}));

        Point2D p = points[x + 1][y];
        Point2D q = points[x][y + 1];
        Point2D r = points[x + 1][y + 1];
        this.triangles.add(new Triangle(new Point2D[]{p, q, r}));

      }
    }
  }

  /////////////////////UPDATE///////////////////////////

	public void updateAnimation() {

    // Circle of radius 250 centred on the last press; increaseIntensityGraph tests the current
    // point positions against it.
    mouseCircle.setFrame(mouseX-250, mouseY-250, 500.0, 500.0);

    if(clicked) {
      increaseIntensityGraph();
      System.out.println("clicked");
    } else{
      // Runs on every update without a press, so the base ripple vanishes and only press intensity
      // moves points.
      decreaseIntensityGraph();
    }
    setPointLocationsByGraph();
	}

  private void increaseIntensityGraph(){

    // Holds only this update's points, so it does not grow while the press is held.
    pointsInRange.clear();
    for (int y = 0; y < points[0].length; y++) {
      for (int x = 0; x < points.length; x++) {
        Point2D.Double p = points[x][y];
        // A held point gains 5 per update up to 15 and, after the 0.9 decay in
        // calculateIntensitySumOfPoints, settles at 13.5.
        if (mouseCircle.contains(p)) {
          inRange = true;
          pointsInRange.add(p);
          intensity2[x][y] += 5.0;
          intensity2[x][y] = intensity2[x][y] > 15.0 ? 15.0 : intensity2[x][y];
        }
      }
    }
    System.out.println("intensity increased");
  }

  private void decreaseIntensityGraph() {
    for (int y = 0; y < points[0].length; y++) {
      for (int x = 0; x < points.length; x++) {
        intensity[x][y] = 0.0;
      }
    }
    System.out.println("intensity decreased");
  }

  private void setPointLocationsByGraph() {
    for (int y = 0; y < points[0].length; y++) {
      for (int x = 0; x < points.length; x++) {
        // This call also decays intensity2, so it must run once per point per update; calling it
        // twice would decay twice.
        double intensitySum = calculateIntensitySumOfPoints(x,y);

        // In seconds, so the phase turns smoothly, one full circle about every 6.3 s.
        double currentTime = System.nanoTime() / 1e9;

        // The sine and cosine of one phase make an offset of length intensitySum, a circle around
        // the rest position.
        double timeFactorX = Math.sin(intensitySum + currentTime);
        double timeFactorY = Math.cos(intensitySum + currentTime);

        double px = generatePointValue(x,intensitySum,timeFactorX);
        double py = generatePointValue(y,intensitySum,timeFactorY);

        Point2D p = points[x][y];
        p.setLocation(px, py);

      }
    }
  }

  /**
   * Multiplies intensity2 by 0.9 before summing; for example 13.5 drops to about 4.7 after 10
   * updates without a press.
   */
  private double calculateIntensitySumOfPoints(int x, int y) {
    intensity2[x][y] = intensity2[x][y]*0.9;

    return(intensity[x][y] + intensity2[x][y]);
  }

  private double generatePointValue(int axis, double intensitySum, double timeFactor) {
    // Rest spacing is 40 per index, as at setup. For example, index 3 with sum 2 and factor 0.5
    // gives 121.
    return (axis * 40) + (intensitySum * timeFactor);
  }

  //////////////////////DRAW/////////////////////////////////

	public static void draw(Graphics2D g2d) {

    // Shifts the caller's Graphics 20 left and 50 up and leaves it shifted.
    g2d.translate(-20,-50);

    for(Triangle t : triangles) {
      g2d.setColor(Color.MAGENTA);
      t.draw(g2d,bgImg);
    }

    g2d.setColor(Color.GREEN);
    g2d.draw(mouseCircle);

	}

  public void start() {

    // Timer actions run on the event dispatch thread, so update and paint never interleave; each
    // start call adds another timer.
    Timer animationTimer = new Timer(50, e -> {

      updateAnimation();
      System.out.println("updateAnimation" + System.currentTimeMillis());
      repaint();
    });
    animationTimer.start();

  }

  public static int getMouseX() {
    return mouseX;
  }
  public static int getMouseY() {
    return mouseY;
  }

  /**
   * Holds three live grid points and the inverse of their rest-shape mapping, used to warp the
   * image onto the current shape.
   */
  private class Triangle{

    Point2D[] points;
    public Point2D a, b, c;
    Polygon polygon = new Polygon();

    public AffineTransform transform;
    public AffineTransform inverseTransform;

    int[] x, y;

    public Triangle(Point2D[] points){
      this.points = points;

      this.inverseTransform = new AffineTransform();
      this.transform = new AffineTransform();

      this.a = points[0];
      this.b = points[1];
      this.c = points[2];

      // Maps (1,0) to a, (0,1) to b and (0,0) to c. For a=(0,0), b=(40,0), c=(0,40), (0,1) goes to
      // (40,0).
      this.inverseTransform.setTransform(a.getX()-c.getX(), a.getY()-c.getY(), b.getX()-c.getX(), b.getY()-c.getY(),c.getX(),c.getY());

      // For the 40-spaced rest grid the determinant is ±1600, so inversion succeeds; on failure it
      // is logged and construction continues.
      tryInvertTransform();
    }

    private void tryInvertTransform(){
      try {
        inverseTransform.invert();
      } catch (NoninvertibleTransformException ex) {
        Log.error(String.format("Error: {%s} inverting transform on: {%s}",ex,inverseTransform));
      }
    }

    public void draw(Graphics2D g2d, Image image){
      polygon.reset();

      x = new int[]{(int) a.getX(), (int) b.getX(), (int) c.getX()};
      y = new int[]{(int) a.getY(), (int) b.getY(), (int) c.getY()};

      polygon = new Polygon(x, y, 3);
      var og = g2d.getClip();
      // Intersects the clip with this triangle; the saved clip is restored below so later
      // triangles are not confined.
      g2d.clip(polygon);

      this.transform.setTransform(a.getX()-c.getX(), a.getY()-c.getY(), b.getX()-c.getX(), b.getY()-c.getY(),c.getX(),c.getY());
      // The current mapping times the rest inverse moves image points from the rest triangle to
      // the same relative place in the moved one; if c moved from (0,40) to (3,44), the image
      // point (0,40) lands at (3,44).
      this.transform.concatenate(inverseTransform);
      g2d.drawImage(image, transform, null);
      g2d.setClip(og);
    }
  }



  static class MouseHandler implements MouseListener {

    public MouseHandler() {

    }

    @Override
    public void mouseClicked(MouseEvent mouseEvent) { }

    @Override
    public void mousePressed(MouseEvent mouseEvent) {
      randomnessX = 30;
      randomnessY = 40;
      // Position is taken only on press, so the circle stays there after release.
      mouseX = mouseEvent.getX();
      mouseY = mouseEvent.getY();

      System.out.println("clicked  mX =" + mouseX + " mY =" + mouseY);
      clicked = true;

    }
    @Override
    public void mouseReleased(MouseEvent mouseEvent) {

      // Stops growth; intensity2 keeps decaying on later updates.
      clicked = false;

    }

    @Override
    public void mouseEntered(MouseEvent mouseEvent) { }
    @Override
    public void mouseExited(MouseEvent mouseEvent) { }

  }

}

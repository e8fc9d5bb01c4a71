/*
 * Renders the same rippling-image mesh, a 60 by 40 grid of points split into textured triangles,
 * driven by a Swing timer. start schedules updateAnimation and repaint every 10 ms on the event
 * thread. updateAnimation grows a press-driven intensity for points near the mouse and zeroes the
 * base intensity while no press is held. It then moves every point on a circle of that total
 * radius and prints the time. The static draw paints the static triangle list and the mouse
 * circle, and the listener writes mouse state into static fields.
 */
package org.EvdaTia;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Polygon;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.geom.AffineTransform;
import java.awt.geom.Ellipse2D;
import java.awt.geom.NoninvertibleTransformException;
import java.awt.geom.Point2D;
import java.awt.image.BufferedImage;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;

import javax.imageio.ImageIO;
import javax.swing.JPanel;
import javax.swing.Timer;

public class WaterEffect3 extends JPanel {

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

  public static BufferedImage si;


  public static int mX;
  public static int mY;
  public static boolean clicked = false;

  static MouseHandler ml;

  /**
   * Shared across instances: a circle of radius 250 centred on the last press.
   */
  static Ellipse2D.Double mouseCircle = new Ellipse2D.Double();
  static boolean inRange = false;

  static ArrayList<Point2D.Double> pointsInRange;


	public WaterEffect3() {


    ml = new MouseHandler();
    pointsInRange = new ArrayList<Point2D.Double>();

    try {
      bgImg = ImageIO.read(fileHandler.getFileFromResources("img/pond_background.jpg"));
      si = ImageIO.read(fileHandler.getFileFromResources("img/EvdaTia_Logo_RGB_.jpg"));
    } catch (IOException ex) {
      System.exit(-1);
    }

		points = new Point2D.Double[60][40];
    intensity = new Double[63][42];
    intensity2 = new Double[63][42];

    triangles = new ArrayList<Triangle>();


		for (int y = 0; y < points[0].length; y++) {
			for (int x = 0; x < points.length; x++) {
				// On the 40 x 40 spacing that updateAnimation uses, so the image is not stretched.
				points[x][y] = new Point2D.Double((x * 40), y * 40);
        // Unless the very first update happens during a press, the else branch in updateAnimation
        // zeroes this before it is ever used.
        intensity[x][y] = 1+(Math.random());
        intensity2[x][y] = 0.0;

      }
    }

    for (int y = 0; y < points[0].length - 1; y++) {
      for (int x = 0; x < points.length - 1; x++) {

        Point2D a1 = points[x][y];
        Point2D a2 = points[x + 1][y];
        Point2D a3 = points[x][y + 1];

        Point2D b1 = points[x + 1][y];
        Point2D b2 = points[x][y + 1];
        Point2D b3 = points[x + 1][y + 1];

        this.triangles.add(new Triangle(new Point2D[]{a1, a2, a3}));
        this.triangles.add(new Triangle(new Point2D[]{b1, b2, b3}));

      }
    }
	}


	public void updateAnimation() {

    mouseCircle.setFrame(mX-250, mY-250, 500.0, 500.0);

    if(clicked) {

      // Holds only this update's points, so it does not grow while the press is held.
      pointsInRange.clear();
      for (int y = 0; y < points[0].length; y++) {
        for (int x = 0; x < points.length; x++) {

          Point2D.Double p = points[x][y];

          // Held points gain 5 per update up to 15; after the 0.9 decay below, a held point
          // settles at 13.5.
          if (mouseCircle.contains(p)) {

            inRange = true;
            pointsInRange.add(p);

            intensity2[x][y] += 5.0;
            intensity2[x][y] = intensity2[x][y] > 15.0 ? 15.0 : intensity2[x][y];

          }
        }
      }


    } else{


      // Zeroes only the base radius; intensity2 is left to decay.
      for (int y = 0; y < points[0].length; y++) {
        for (int x = 0; x < points.length; x++) {
          intensity[x][y] = 0.0;
        }
      }

    }
    /////////////////UPDATE/////////////////////////////////
		for (int y = 0; y < points[0].length; y++) {
			for (int x = 0; x < points.length; x++) {

			  Point2D p = points[x][y];

        // Decay runs every update, pressed or not; after release 13.5 drops to about 4.7 in 10
        // updates, so points ease back toward rest.
        intensity2[x][y] = intensity2[x][y]*0.9;

        double intensitySum = (intensity[x][y] + intensity2[x][y]);

        // In seconds, so the phase turns smoothly, one full circle about every 6.3 s.
        double currentTime = System.nanoTime() / 1e9;

        double timeFactorX = Math.sin(intensitySum + currentTime);
        double timeFactorY = Math.cos(intensitySum + currentTime);


        // The offset (sum*sin, sum*cos) has length intensitySum, so with no press and a zero base,
        // a fully decayed point sits at its rest position.
        double px = (x * 40) + (intensitySum * timeFactorX);

        double py = (y * 40) + (intensitySum * timeFactorY);

			  p.setLocation(px, py);
      }
    }
    getTime();
	}




	/**
	 * Static, so it reaches only static state: bgImg, triangles and mouseCircle.
	 */
	public static void draw(Graphics2D g2d) {


    // Translates the Graphics it is given and does not undo it, so the caller's Graphics stays
    // shifted 20 left and 50 up afterwards.
    g2d.translate(-20,-50);
    for(Triangle t : triangles) {
      t.draw(g2d);
    }

    g2d.setColor(Color.GREEN);
    g2d.draw(mouseCircle);

	}


  public void getTime() {

    // Get the current time
    long currentTime = System.currentTimeMillis();

    // Create a SimpleDateFormat object to format the date and time
    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

    // Format the current time into a string
    String formattedDate = sdf.format(currentTime);

    // Display the formatted date and time
    System.out.println("Current Date and Time: " + formattedDate);

  }

  public void start(){

    // Swing timer actions run on the event dispatch thread, so updates and paints do not overlap;
    // each call to start creates and starts another timer.
    Timer animationTimer = new Timer(10, e -> {

      updateAnimation();
      repaint();
    });
    animationTimer.start();


  }


  public static int getmX() {
    return mX;
  }
  public static int getmY() {
    return mY;
  }

  class Triangle{
    Point2D[] points;
    public Point2D a;
    public Point2D b;
    public Point2D c;
    Polygon polygon = new Polygon();


    public AffineTransform t1;
    public AffineTransform t0;

    int[] x;
    int[] y;

    public Triangle(Point2D[] points){
      this.points = points;

      this.t0 = new AffineTransform();
      this.t1 = new AffineTransform();

      this.a = points[0];
      this.b = points[1];
      this.c = points[2];



      // Rest-shape mapping from unit coordinates, inverted once; the program exits if a triangle
      // is degenerate.
      this.t0.setTransform(a.getX()-c.getX(), a.getY()-c.getY(), b.getX()-c.getX(), b.getY()-c.getY(),c.getX(),c.getY());
      try {
        t0.invert();
      } catch (NoninvertibleTransformException ex) {
        System.exit(-1);
      }
    }
    public void draw(Graphics2D g2d){
      polygon.reset();

      x = new int[]{(int) a.getX(), (int) b.getX(), (int) c.getX()};
      y = new int[]{(int) a.getY(), (int) b.getY(), (int) c.getY()};

      polygon = new Polygon(x, y, 3);
      var og = g2d.getClip();
      // Intersects the clip with this triangle; the saved clip is restored below so the next
      // triangle draws unconfined.
      g2d.clip(polygon);

      // The current-shape mapping times the rest inverse carries the image from each rest triangle
      // into its moved one.
      this.t1.setTransform(a.getX()-c.getX(), a.getY()-c.getY(), b.getX()-c.getX(), b.getY()-c.getY(),c.getX(),c.getY());
      this.t1.concatenate(t0);
      g2d.drawImage(bgImg, t1, null);
      g2d.setClip(og);
    }
  }



  static class MouseHandler implements MouseListener {

    public MouseHandler() {

    }

    @Override
    public void mouseClicked(MouseEvent e) { }

    @Override
    public void mousePressed(MouseEvent e) {
      // The circle follows only presses, not drags or moves.
      mX = e.getX();
      mY = e.getY();
      clicked = true;

    }
    @Override
    public void mouseReleased(MouseEvent e) {

      clicked = false;

    }

    @Override
    public void mouseEntered(MouseEvent e) { }
    @Override
    public void mouseExited(MouseEvent e) { }

  }

}

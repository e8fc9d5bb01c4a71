/*
 * Animates a background image as a rippling water surface. A 60 by 40 grid of mesh points, 40
 * units apart, is split into two triangles per cell, and each triangle draws the part of the image
 * that lay under it at rest, warped onto its current corners. The loop in main calls
 * updateAnimation and then repaint every 70 ms. updateAnimation moves each point on a circle
 * around its rest position, with a radius equal to its base intensity plus a press-driven
 * intensity, and paintComponent draws the mesh. Both methods are synchronized on the panel, so a
 * paint never sees a half-moved grid, and mouse presses set static fields that the next update
 * reads.
 */
package org.EvdaTia;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Polygon;
import java.awt.Rectangle;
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
import javax.swing.JFrame;
import javax.swing.JPanel;

public class WaterEffect2 extends JPanel {
	
	/**
	 * Mesh corners. The triangles hold these same objects, so moving a point here reshapes every
	 * triangle that shares it.
	 */
	private Point2D.Double[][] points;

	/**
	 * Per-point base radius, random in [1, 2) and set once at construction.
	 */
	Double[][] intensity;

	/**
	 * Per-point extra radius added by presses, capped at 15 and multiplied by 0.98 on each update.
	 */
	Double[][] intensity2;

  public ArrayList<Triangle> triangles;

  FileHandler fileHandler;

  static BufferedImage bgImg;
  public static int randomnessX;
  public static int randomnessY;

  public static int mX;
  public static int mY;
  public static boolean clicked = false;

  static MouseHandler ml;
  private Rectangle mouseRectangle = new Rectangle();
  /**
   * Circle of radius 250 centred on the last press, reset at the start of each update and drawn in
   * green.
   */
  Ellipse2D.Double mouseCircle = new Ellipse2D.Double();
  boolean inRange = false;

  ArrayList<Point2D.Double> pointsInRange;
 

	public WaterEffect2() {
    setPreferredSize(new Dimension(800, 600));
    ///////Image Loading//////////////////////////////////
    fileHandler = new FileHandler();
    ml = new MouseHandler();
    pointsInRange = new ArrayList<Point2D.Double>();

    try {
      bgImg = ImageIO.read(fileHandler.getFileFromResources("img/pond_background.jpg"));
    } catch (IOException ex) {
      System.exit(-1);
    }
    ////////CONSTRUCTOR//////////////////////////////////
		points = new Point2D.Double[60][40];
    intensity = new Double[63][42];
    intensity2 = new Double[63][42];

    triangles = new ArrayList<Triangle>();


    //////////INITIALIZE///////////////////////////////////
		for (int y = 0; y < points[0].length; y++) {
			for (int x = 0; x < points.length; x++) {
				// The same 40 x 40 spacing that updateAnimation places points on, so at rest the
				// image is shown unstretched.
				points[x][y] = new Point2D.Double((x * 40), y * 40);
        intensity[x][y] = 1+(1 * Math.random());
        intensity2[x][y] = 0.0;

      }
    }
    //GENERATE TRIANGLES USED AS PIXEL MAPS FOR RENDERING
    for (int y = 0; y < points[0].length - 1; y++) {
      for (int x = 0; x < points.length - 1; x++) {
        Point2D a1 = points[x][y];
        Point2D a2 = points[x + 1][y];
        Point2D a3 = points[x][y + 1];
        Point2D b1 = points[x + 1][y];
        Point2D b2 = points[x][y + 1];
        Point2D b3 = points[x + 1][y + 1];
        // Two triangles per cell: the upper-left one (top-left, top-right, bottom-left) and the
        // lower-right one (top-right, bottom-left, bottom-right); 59 by 39 cells give 4602
        // triangles.
        this.triangles.add(new Triangle(new Point2D[]{a1, a2, a3}));
        this.triangles.add(new Triangle(new Point2D[]{b1, b2, b3}));
      }
    }
	}

  
	public synchronized void updateAnimation() {


    mouseCircle.setFrame(mX-250,mY-250,500,500);
    
    if(clicked) {
      System.out.println("clicked");
      for (int y = 0; y < points[0].length; y++) {
        for (int x = 0; x < points.length; x++) {
          Point2D p = points[x][y];
          // While the press is held, every point inside the circle gains 5 per update up to 15;
          // after the decay below, a held point settles at 15 * 0.98 = 14.7.
          if (mouseCircle.contains(p)) {
            System.out.println("contains");
            inRange = true;
            // The stored objects are the live mesh points, so each marker painted later follows
            // its point's current position; the list is not cleared here, so a point is added
            // again on every update it stays in range.
            pointsInRange.add((Point2D.Double)p);
            intensity2[x][y] += 5.0;
            intensity2[x][y] = intensity2[x][y] > 15.0 ? 15.0 : intensity2[x][y];
          }
        }
      }
    } else if(!clicked) {
      System.out.println("not");
    }
	  //////////ANIMATION////////////////////////////
		for (int y = 0; y < points[0].length; y++) {
			for (int x = 0; x < points.length; x++) {
			  Point2D p = points[x][y];
        // Decay runs before the sum so a released point eases back; for example 15 falls to about
        // 5.5 after 50 updates.
        intensity2[x][y] = intensity2[x][y]*0.98;
        double intensitySum = (intensity[x][y] + intensity2[x][y]);

        // In seconds, so the phase turns smoothly, one full circle about every 6.3 s.
        double currentTime = System.nanoTime() / 1e9;

        double timeFactorX = Math.sin(intensitySum + currentTime);
        double timeFactorY = Math.cos(intensitySum + currentTime);

        // The offset (sum*sin, sum*cos) always has length intensitySum, so each point circles its
        // rest position at that radius; adding intensitySum to the phase keeps neighbouring points
        // out of step.
        double px = (x * 40) + (intensitySum * timeFactorX);

        double py = (y * 40) + (intensitySum * timeFactorY);

			  p.setLocation(px, py);
      }
    }
	}




	@Override
	protected synchronized void paintComponent(Graphics g) {
		super.paintComponent(g);
		// Drawing on a copy keeps the translation and clips off the Graphics that Swing passes in;
		// the copy is disposed at the end.
		var g2d = (Graphics2D) g.create();

    // Shifts the mesh, the circle and the markers 20 left and 50 up.
    g2d.translate(-20,-50);
    for(Triangle t : triangles) {
      g2d.setColor(Color.MAGENTA);
      t.draw(g2d);
    }

    g2d.setColor(Color.GREEN);
    g2d.draw(mouseCircle);


    // Once an update has found a point in range this stays true, so the markers are drawn on every
    // later paint.
    if(inRange) {
      for(Point2D.Double point : pointsInRange) {
        g2d.setColor(Color.MAGENTA);
        g2d.fillOval((int)(point.getX() - 3.0),(int)(point.getY() - 3.0), 6, 6);
      }
    }
    g2d.dispose();
	}

	/**
	 * Builds the panel, registers the handler the constructor created, and runs the update loop on
	 * the main thread; the loop never ends, and the frame's exit-on-close stops the process.
	 */
	public static void main(String[] args) {
    WaterEffect2 w = new WaterEffect2();
    w.addMouseListener(ml);
		var frame = new JFrame();
    frame.setTitle("test");
		frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
		frame.getContentPane().add(w);
		frame.pack();
		frame.setLocationRelativeTo(null);
		frame.setVisible(true);

    // Each pass sleeps 70 ms, then updates and requests a repaint; the outer loop repeats forever.
    while(true) {
      for(int i = 1; i< 5; i++) {
        try {
          Thread.sleep(70); // Adjust the animation speed
          w.updateAnimation();
          w.repaint();

        } catch (InterruptedException e) {
          System.out.println(e);
        }

      }
    }
	}

  /**
   * Triangle of three shared mesh points that draws the image piece under its rest shape onto its
   * current shape.
   */
  class Triangle{
    Point2D[] points;
    public Point2D a;
    public Point2D b;
    public Point2D c;
    Polygon polygon = new Polygon();

    Ellipse2D.Double ellipse = new Ellipse2D.Double();

    public AffineTransform t1;
    public AffineTransform t0;

    public Triangle(Point2D[] points){
      this.points = points;

      this.t0 = new AffineTransform();
      this.t1 = new AffineTransform();

      this.a = points[0];
      this.b = points[1];
      this.c = points[2];



      // Maps unit coordinates onto the triangle: (1,0) to a, (0,1) to b, (0,0) to c. For a=(0,0),
      // b=(40,0), c=(0,40), (0,1) goes to (40,0). The inverse maps the starting triangle back to
      // unit coordinates.
      this.t0.setTransform(a.getX()-c.getX(), a.getY()-c.getY(), b.getX()-c.getX(), b.getY()-c.getY(),c.getX(),c.getY());
      // With 40 spacing the determinant is ±1600, so the inverse exists; if it did not, the
      // program would exit.
      try {
        t0.invert();
      } catch (NoninvertibleTransformException ex) {
        System.exit(-1);
      }
    }
    public void draw(Graphics2D g2d){
      polygon.reset();

      int[] x = {(int)a.getX(),(int)b.getX(),(int)c.getX()};
      int[] y = {(int)a.getY(),(int)b.getY(),(int)c.getY()};

      polygon = new Polygon(x,y,3);
      var og = g2d.getClip();
      // clip intersects with the current clip; restoring og below keeps later triangles from being
      // confined to this one.
      g2d.clip(polygon);

      g2d.setColor(Color.black);
      g2d.drawLine((int)a.getX(), (int)a.getY(),(int)b.getX(),(int)b.getY());
      g2d.drawLine((int)a.getX(), (int)a.getY(),(int)c.getX(),(int)c.getY());

      this.t1.setTransform(a.getX()-c.getX(), a.getY()-c.getY(), b.getX()-c.getX(), b.getY()-c.getY(),c.getX(),c.getY());
      // t1 maps unit coordinates to the current corners and t0 maps rest coordinates to unit ones,
      // so together they carry each image pixel from the rest triangle to the same relative spot
      // in the moved one; if c moved from (0,40) to (3,44), the image point at (0,40) is drawn at
      // (3,44).
      this.t1.concatenate(t0);
      g2d.drawImage(bgImg, t1, null);
      g2d.setClip(og);
    }
  }

  class MouseHandler implements MouseListener {

    public MouseHandler() {

    }

    @Override
    public void mouseClicked(MouseEvent e) { }
    @Override
    public void mousePressed(MouseEvent e) {
      randomnessX = 30;
      randomnessY = 40;
      // Only presses are recorded, so the circle stays at the last press position after release.
      mX = e.getX();
      mY = e.getY();

      System.out.println("clicked  mX =" + mX + " mY =" + mY);
      clicked = true;

    }
    @Override
    public void mouseReleased(MouseEvent e) {
      // Clearing this stops new growth; raised intensity2 values keep decaying over later updates.
      clicked = false;

    }

    @Override
    public void mouseEntered(MouseEvent e) { }
    @Override
    public void mouseExited(MouseEvent e) { }

  }

}

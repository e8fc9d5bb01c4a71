/*
 * Demo panel that warps a background image over a mesh of points. The mesh is a 60 by 40 grid of
 * shared Point2D objects 40 pixels apart, cut into two triangles per cell; each Triangle keeps
 * references to its corner points, so moving a point moves every triangle that shares it. A mouse
 * press sets a centre and the clicked flag through static fields, updateAnimation raises a
 * decaying per-point intensity near that centre and moves all points, and paintComponent draws
 * each triangle's slice of the image through an affine transform. main runs updates and repaints
 * about every 70 ms.
 */
package org.EvdaTia;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Polygon;
import java.awt.Rectangle;
import java.awt.Shape;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.geom.AffineTransform;
import java.awt.geom.Ellipse2D;
import java.awt.geom.NoninvertibleTransformException;
import java.awt.geom.Point2D;
import java.awt.image.BufferedImage;
import java.awt.image.ImageObserver;
import java.io.IOException;
import java.util.ArrayList;

import javax.imageio.ImageIO;
import javax.swing.JFrame;
import javax.swing.JPanel;

public class smudgeEffect extends JPanel {
	private Point2D.Double[][] points;
	/**
	 * Per-point base offset, set once to a value from 1 up to 2; the arrays are 63 by 42, but the
	 * loops only touch the first 60 by 40 entries.
	 */
	Double[][] intensity;
	/**
	 * Extra per-point offset: starts at 0, grows by 5 per update while the press circle covers the
	 * point, is capped at 25 and shrinks by 2 percent on every update.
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
	static MouseHandler mouseHandler;
	private Rectangle mouseRectangle = new Rectangle();
	Ellipse2D.Double mouseCircle = new Ellipse2D.Double();
	boolean inRange = false;
	/**
	 * Points found inside the press circle; entries are appended on every update while pressed and
	 * not removed in the shown code, so one point can appear many times.
	 */
	ArrayList<Point2D.Double> pointsInRange;
	
	public smudgeEffect() {
		setPreferredSize(new Dimension(800, 600));
		fileHandler = new FileHandler();
		mouseHandler = new MouseHandler();
		pointsInRange = new ArrayList<>();
		try {
			
			bgImg = ImageIO.read(fileHandler.getFileFromResources("img/pond_background.jpg"));
			
		} catch (IOException e) {
			System.exit(-1);
		}
		
		points = new Point2D.Double[60][40];
		intensity = new Double[63][42];
		intensity2 = new Double[63][42];
		
		triangles = new ArrayList<smudgeEffect.Triangle>();
		
		for (int y = 0; y < points[0].length; y++) {
			for (int x = 0; x < points.length; x++)   {
				
				// Each Triangle's inverse transform records these starting positions, on the same
				// 40-pixel grid that every update moves the points about, so the image is not
				// stretched.
				points[x][y] = new Point2D.Double(x * 40, y * 40);
				intensity[x][y] = (1 + 1 * Math.random());
				intensity2[x][y] = 0D;
			}
		}
		
		// Each cell gives two triangles, top-left/top-right/bottom-left and
		// top-right/bottom-left/bottom-right; 59 by 39 cells make 4602 triangles.
		for (int y = 0; y < points[0].length - 1; y++) {
			for (int x = 0; x < points.length - 1; x++) {
				Point2D tri1P1 = points[x][y];
				Point2D tri1P2 = points[x + 1][y];
				Point2D tri1P3 = points[x][y + 1];
				
				Point2D tri2P1 = points[x + 1][y];
				Point2D tri2P2 = points[x][y + 1];
				Point2D tri2P3 = points[x + 1][y + 1];
				
				triangles.add(new Triangle(new Point2D[] {tri1P1, tri1P2, tri1P3}));
				triangles.add(new Triangle(new Point2D[] {tri2P1, tri2P2, tri2P3}));
			}
		}
	}
	
	/**
	 * Runs on the main loop thread while paintComponent runs on the event thread; both lock the
	 * panel, so points do not move in the middle of a paint.
	 */
	public synchronized void updateAnimation() {
		// Centred on the press point with radius 200.
		mouseCircle.setFrame(mX - 200, mY - 200, 400, 400);
		if(clicked) {
			for (int y = 0; y < points[0].length; y++) {
				for (int x = 0; x < points.length; x++)   {
					Point2D p = points[x][y];
					// Tests the point's current, already displaced position, not its grid spot.
					if(mouseCircle.contains(p)) {
						inRange = true;
						pointsInRange.add((Point2D.Double) p);
						// While held, a covered point reaches the cap of 25 after five updates.
						intensity2[x][y] += 5D;
						intensity2[x][y] = intensity2[x][y] > 25 ? 25 : intensity2[x][y];
					}
					
				}
			}
		}
		for (int y = 0; y < points[0].length; y++) {
			for (int x = 0; x < points.length; x++)   {
				Point2D p = points[x][y];
				
				// After release at the cap, the extra offset is 24.5 one update later and about
				// 3.3 after 100 updates.
				intensity2[x][y] *= 0.98;
				
				// Both coordinates take the same shift, so every point moves diagonally: base 1.5
				// and extra 0 give 30 pixels, and an extra of 25 adds 500 more.
				double px = x * 40 + (intensity[x][y] + intensity2[x][y]) * 20; 
				double py = y * 40 + (intensity[x][y] + intensity2[x][y]) * 20;
				p.setLocation(px, py);
			}
		}
	}
	
	@Override
	protected synchronized void paintComponent(Graphics g) {
		super.paintComponent(g);
		Graphics2D g2d = (Graphics2D) g.create();
		
		// Moves all drawing up and left, partly offsetting the diagonal shift of at least 20
		// pixels that every point carries.
		g2d.translate(-20, -50);
		
		for (Triangle t : triangles) { 
			
			g2d.setColor(Color.MAGENTA);
			t.draw(g2d);
		}
		g2d.setColor(Color.GREEN);
		g2d.draw(mouseCircle);
		if(inRange) {
			for (Point2D.Double point : pointsInRange) {
				g2d.setColor(Color.MAGENTA);
				g2d.fillOval((int) (point.getX() - 3), (int) (point.getY() - 3), 6, 6);
			}
		}
		g2d.dispose();
	}
	
	public static void main(String[] args) {
		smudgeEffect effect = new smudgeEffect();
		effect.addMouseListener(mouseHandler);
		JFrame frame = new JFrame();
		frame.setTitle("test");
		frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
		frame.getContentPane().add(effect);
		frame.pack();
		frame.setLocationRelativeTo(null);
		frame.setVisible(true);
		while(true){
			// The inner count does not change the timing; each pass sleeps 70 ms, then updates and
			// repaints once.
			for(int i = 1; i < 5; i++) {
				try {
					Thread.sleep(70);
					effect.updateAnimation();
					effect.repaint();
				} catch (InterruptedException e) {
					System.out.println(e);
				}
			}
		}
	}
	
	/**
	 * Three shared corner points plus the transforms that map a slice of bgImg onto where those
	 * corners are now.
	 */
	class Triangle {
		Point2D[] points;
		public Point2D pointA, pointB, pointC;
		Polygon polygon = new Polygon();
		Ellipse2D.Double ellipse = new Ellipse2D.Double();
		public AffineTransform transform, inverseTransform;
		
		public Triangle(Point2D[] points) {
			this.points = points;			
			inverseTransform = new AffineTransform();
			transform = new AffineTransform();
			pointA = points[0];
			pointB = points[1];
			pointC = points[2];
			
			// Builds the map sending (1,0) to A, (0,1) to B and the origin to C, then inverts it
			// so the corners map to those unit points; collinear corners make it non-invertible
			// and end the process.
			inverseTransform.setTransform(pointA.getX() - pointC.getX(), pointA.getY() - pointC.getY(), pointB.getX() - pointC.getX(), pointB.getY() - pointC.getY(), pointC.getX(), pointC.getY());
			try {
				inverseTransform.invert();
				
			} catch (NoninvertibleTransformException e) {
				System.exit(-1);
			}
		}
		
		public void draw(Graphics2D g2d)    {
			polygon.reset();

			int[] x = {(int)pointA.getX(), (int) pointB.getX(), (int)pointC.getX()};
			int[] y = {(int)pointA.getY(), (int) pointB.getY(), (int)pointC.getY()};
			
			polygon = new Polygon(x , y, 3);
			
			Shape originalClip = g2d.getClip();
			// Clipping to the triangle limits the transformed image to this triangle; the old clip
			// is put back after drawing.
			g2d.clip(polygon);
			
			g2d.setColor(Color.black);
			g2d.drawLine((int)pointA.getX(), (int)pointA.getY(), (int)pointB.getX(), (int)pointB.getY());
			g2d.drawLine((int)pointA.getX(), (int)pointA.getY(), (int)pointC.getX(), (int)pointC.getY());
			
			// Same construction as in the constructor, but from the corners' current positions.
			transform.setTransform(pointA.getX() - pointC.getX(), pointA.getY() - pointC.getY(), pointB.getX() - pointC.getX(), pointB.getY() - pointC.getY(), pointC.getX(), pointC.getY());
			
			
			
			// maps the triangle's original shape onto its current shape
			transform.concatenate(inverseTransform);
			// Applied right to left, the inverse takes a pixel to triangle-local coordinates and
			// transform sends those to the corners' present places.
			g2d.drawImage(bgImg, transform, null);
			
			g2d.setClip(originalClip);
			
		}
	}
   
    class MouseHandler implements MouseListener{

		public MouseHandler() {
			
		}

		@Override
		public void mouseClicked(MouseEvent e) {
			
			
			
		}

		@Override
		public void mousePressed(MouseEvent e) {
			randomnessX = 30;
			randomnessY = 40;
			// Stored in static fields that updateAnimation reads on another thread; clicked stays
			// true until release, so every update adds intensity while the button is held.
			mX = e.getX();
			mY = e.getY();
			clicked = true;
			
			
		}

		@Override
		public void mouseReleased(MouseEvent e) {
			clicked = false;
			
		}

		@Override
		public void mouseEntered(MouseEvent e) {
			
		}

		@Override
		public void mouseExited(MouseEvent e) {
			
		}
    	
    }

}

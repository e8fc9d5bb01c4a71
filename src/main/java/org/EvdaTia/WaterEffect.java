/*
 * Warps a background image with a moving mesh: a 60 x 40 grid of points spaced 40 px is split into
 * two triangles per cell, and each triangle draws the image mapped from its corners' rest
 * positions to their current ones. updateAnimation moves every point to a fresh offset around its
 * rest spot, and paintComponent draws the triangles and a marker per point. Both are synchronized
 * on the panel, so a paint never sees a half-moved grid, and main drives them every 70 ms.
 */
package org.EvdaTia;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Polygon;
import java.awt.Shape;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.geom.AffineTransform;
import java.awt.geom.NoninvertibleTransformException;
import java.awt.geom.Path2D;
import java.awt.geom.Point2D;
import java.awt.image.BufferedImage;
import java.io.IOException;
import java.util.ArrayList;

import javax.imageio.ImageIO;
import javax.swing.JFrame;
import javax.swing.JPanel;

public class WaterEffect extends JPanel
{
    public static BufferedImage si;

    private Point2D.Double[][] points;

    /**
     * Per-point phase offset, set in the constructor to a value in [1, 2); the loops touch only
     * indices within the bounds of points.
     */
    Double[][] intensity;

    /**
     * Extra phase term damped by 0.98 each update: 1.0 falls to about 0.49 after 35 updates.
     */
    Double[][] intensity2;

    public ArrayList<Triangle> triangles;

    FileHandler fileHandler;

    /**
     * Shared by every instance and read by Triangle.draw; each constructor call reloads it.
     */
    static BufferedImage bgImg;

    public static int  randomnessX, randomnessY;
    public static int mX, mY;
    public static boolean clicked=false;
    /**
     * Created by the constructor, so main must build a WaterEffect before registering it.
     */
    static MouseHandler ml;

    public WaterEffect()
    {


		setPreferredSize(new Dimension(800, 600));
		fileHandler = new FileHandler();
		// add mouselistening
		ml = new MouseHandler();
        try {
            bgImg = ImageIO.read(fileHandler.getFileFromResources("img/water_background.jpg"));

        } catch (IOException e) {
            // An IOException while reading the image ends the program with status -1.
            System.exit(-1);
        }

		// build grid of blobs

		points = new Point2D.Double[60][40];
		intensity = new Double[63][42];
		intensity2 = new Double[63][42];
		triangles = new ArrayList<Triangle>();

		for (int y = 0; y < points[0].length; y++) {
			for (int x = 0; x < points.length; x++) {
				// over size the grid slightly so that we can slide the
				// background
				// image around slightly
                // on the 40 x 40 spacing that updateAnimation uses, so the image is not stretched
                points[x][y] = new Point2D.Double(x * 40,y * 40);
                intensity[x][y] = 1 + 1 * Math.random();
                intensity2[x][y] = 0.0;

			}
		}

		// build the triangles

		for (int y = 0; y < points[0].length - 1; y++) {

			// Each cell gives two triangles sharing the diagonal from (x+1, y) to (x, y+1); the
			// Point2D objects are shared, so moving one grid point moves every triangle using it.
			// 60 x 40 points give 59 x 39 x 2 = 4602 triangles.
			for (int x = 0; x < points.length - 1; x++) {

				Point2D a1 = points[x][y];
				Point2D a2 = points[x + 1][y];
				Point2D a3 = points[x][y + 1];

				Point2D b1 = points[x + 1][y];
				Point2D b2 = points[x][y + 1];
				Point2D b3 = points[x + 1][y + 1];

				triangles.add(new Triangle(new Point2D[] { a1, a2, a3 }));
				triangles.add(new Triangle(new Point2D[] { b1, b2, b3 }));

			}

		}

	}



	public synchronized void updateAnimation() {

		// calculate wave motion on grid
		for (int y = 0; y < points[0].length; y++) {
			for (int x = 0; x < points.length; x++) {

				// final motion of the grid
				Point2D p = points[x][y];

				intensity2[x][y] *= 0.98; // apply damping

				double intensitySum = intensity[x][y] + intensity2[x][y];

				double currentTime = System.nanoTime() / 1e9; // seconds, so the phase turns smoothly

				double timeFactorX = Math.sin(intensitySum + currentTime);
				double timeFactorY = Math.cos(intensitySum + currentTime);

				// Each point is placed fresh from its rest position, so offsets never add up and
				// stay within (-10, 10) px: x = 3, sin 0.5 and random 0.4 give 120 + 2 = 122.
				double px = x * 40 + Math.random() * timeFactorX * 10;
				double py = y * 40 + Math.random() * timeFactorY * 10;

				p.setLocation(px, py);
			}
		}

	}

	protected synchronized void paintComponent(Graphics g) {

		super.paintComponent(g);
		// Works on a copy of the Graphics so the translation does not reach other painters; the
		// copy is disposed at the end.
		Graphics2D g2d = (Graphics2D) g.create();

		g2d.translate(-20, -20);

        for(Triangle t: triangles)
        {
            g2d.setColor(Color.MAGENTA);
            t.draw(g2d);
        }

		// some markers
		for (int y = 0; y < points[0].length; y++) {
			for (int x = 0; x < points.length; x++) {

				Point2D p = points[x][y];
				g2d.setColor(Color.MAGENTA);
				g2d.fillOval((int) (p.getX() - 3), (int) (p.getY() - 3), 6, 6);

			}
		}
		g2d.dispose();

	}


    public static void main(String[] args) {

        WaterEffect w = new WaterEffect();
        w.addMouseListener(ml);

		JFrame frame = new JFrame();
		frame.setTitle("test");
		frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
		frame.getContentPane().add(w);
		frame.pack();
		frame.setLocationRelativeTo(null);
		frame.setVisible(true);

		// Updates run on the main thread and paints on the event thread; the synchronized methods
		// keep them apart.
		while (true) {
			for (int i = 1; i < 5; i++) {
				try {
					Thread.sleep(70L);
					w.updateAnimation();
					w.repaint();
				} catch (InterruptedException e) {
					System.out.println(e);
				}
			}

		}

	}

	class Triangle {
		Point2D[] points;
        public Point2D a,b,c;
        Polygon polygon = new Polygon();
		Path2D.Double path = new Path2D.Double();

		public AffineTransform t1;
        public AffineTransform t0;

        public Triangle(Point2D[] points) {
			this.points = points;

			t0 = new AffineTransform();
			t1 = new AffineTransform();

            a = points[0];
            b = points[1];
            c = points[2];

            // Maps the unit corners (1, 0), (0, 1) and (0, 0) to a, b and c at rest; inverted, it
            // sends the rest triangle into unit coordinates. Rest corners (80, 40), (120, 40),
            // (80, 80) give determinant 0 × -40 − 40 × -40 = 1600, so the inversion succeeds.
            t0.setTransform(a.getX() - c.getX(), a.getY() - c.getY(), b.getX()
                    - c.getX(), b.getY() - c.getY(),
                    c.getX(), c.getY());

            try {
                t0.invert();
            } catch (NoninvertibleTransformException e) {
                System.exit(-1);
            }

		}

		public void draw(Graphics2D g2d) {

            polygon.reset();

            int [] x = {(int)this.a.getX(), (int)this.b.getX(), (int)this.c.getX()};
            int [] y = {(int)this.a.getY(), (int)this.b.getY(), (int)this.c.getY()};

            polygon = new Polygon(x,y,3);

            Shape og = g2d.getClip();
            // Clipping keeps the warped image inside this triangle's corners; the saved clip is
            // restored before the white outline.
            g2d.clip(polygon);

            g2d.setColor(Color.black);
            g2d.drawLine((int)a.getX(),
                    (int)a.getY(),
                    (int)b.getX(),
                    (int)b.getY());

            g2d.drawLine((int)a.getX(),
                    (int)a.getY(),
                    (int)c.getX(),
                    (int)c.getY());

            // Same mapping from the corners' current positions; with t0 applied first, an image
            // point goes from its rest place to unit coordinates and then to its moved place.
            t1.setTransform(a.getX() - c.getX(), a.getY() - c.getY(),
                    b.getX() - c.getX(),
                    b.getY() - c.getY(),
                    c.getX(), c.getY());

            t1.concatenate(t0);

            g2d.drawImage(bgImg, t1,null);

            g2d.setClip(og);

            g2d.setColor(Color.WHITE);
            g2d.draw(polygon);

		}

	}
    /**
     * A click fires pressed, released and then clicked, so after a click the clicked flag is true
     * again and mX, mY hold the click point.
     */
    class MouseHandler implements MouseListener
    {



        public MouseHandler()
        {

        }
        @Override
        public void mouseClicked(MouseEvent e)
        {
            randomnessX=30;
            randomnessY=40;
            mX = e.getX();
            mY = e.getY();
            System.out.println("clicked  mX =" + mX + " mY =" + mY );
            clicked = true;

        }
        @Override
        public void mousePressed(MouseEvent e)
        {
            randomnessX=30;
            randomnessY=40;
            mX = e.getX();
            mY = e.getY();
            System.out.println("clicked  mX =" + mX + " mY =" + mY );
            clicked = true;

        }
        @Override
        public void mouseReleased(MouseEvent e)
        {
            clicked = false;

        }
        @Override
        public void mouseEntered(MouseEvent e)
        {



        }
        @Override
        public void mouseExited(MouseEvent e)
        {



        }


    }
}

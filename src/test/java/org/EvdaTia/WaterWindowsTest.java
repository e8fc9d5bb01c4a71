/*
 * Drives three water panels with synthetic mouse events and direct animation updates. It checks
 * the circle a press makes, the grid intensity inside and outside that circle, how the intensity
 * fades after release and what gets painted. paintWhileUpdating also paints while another thread
 * keeps updating, so a clash between the two shows up as an exception.
 */
package org.EvdaTia;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.event.MouseEvent;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.awt.image.BufferedImage;
import java.io.OutputStream;
import java.io.PrintStream;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import javax.swing.JPanel;

import org.junit.jupiter.api.Test;

class WaterWindowsTest {

    static MouseEvent mouse(JPanel panel, int id, int x, int y) {
        // Click count 1, no popup trigger, and zero time and modifiers.
        return new MouseEvent(panel, id, 0, 0, x, y, 1, false);
    }

    static BufferedImage image() {
        return new BufferedImage(800, 600, BufferedImage.TYPE_INT_RGB);
    }

    /** Paints three times while another thread updates, as main's loop and the event thread do. */
    static void paintWhileUpdating(JPanel panel, Runnable update) throws Exception {
        AtomicBoolean done = new AtomicBoolean();
        Thread updater = new Thread(() -> {
            while (!done.get()) {
                update.run();
                // The short sleep lets the painting thread run, and an interrupt ends the loop.
                try { Thread.sleep(1); } catch (InterruptedException e) { return; }
            }
        });
        PrintStream stdout = System.out;
        // Output printed during painting is discarded, and the finally block restores it.
        System.setOut(new PrintStream(OutputStream.nullOutputStream()));
        // The panel is never laid out, so its size is set to match the 800 by 600 images.
        panel.setSize(800, 600);
        updater.start();
        try {
            for (int i = 0; i < 3; i++) panel.paint(image().createGraphics());
        } finally {
            done.set(true);
            // Joining ensures the updater has stopped before output is restored and the next test
            // begins.
            updater.join();
            System.setOut(stdout);
        }
    }

    @Test
    void waterEffect2HeldPressRipplesPointsInACircleAroundThePressPoint() throws Exception {
        WaterEffect2 water = new WaterEffect2();
        assertEquals(800, water.getPreferredSize().width);
        // Between two updates at rest the points turn only a little further round their wave.
        water.updateAnimation();
        List<Point2D> before = water.triangles.stream().map(t -> (Point2D) t.a.clone()).toList();
        water.updateAnimation();
        for (int i = 0; i < before.size(); i++)
            assertTrue(before.get(i).distance(water.triangles.get(i).a) < 1);

        WaterEffect2.ml.mousePressed(mouse(water, MouseEvent.MOUSE_PRESSED, 300, 300));
        for (int i = 0; i < 5; i++) water.updateAnimation();
        // The frame 50, 50, 500, 500 is a circle of radius 250 centred on the press at 300, 300.
        assertEquals(new Rectangle2D.Double(50, 50, 500, 500), water.mouseCircle.getFrame());
        assertEquals(14.7, water.intensity2[8][8], 1e-9);
        // Cell 0, 0 lies outside the circle and stays at zero.
        assertEquals(0.0, water.intensity2[0][0]);
        assertTrue(water.inRange && !water.pointsInRange.isEmpty());
        paintWhileUpdating(water, water::updateAnimation);

        WaterEffect2.ml.mouseReleased(mouse(water, MouseEvent.MOUSE_RELEASED, 300, 300));
        water.updateAnimation();
        // After release, each update is expected to multiply the held intensity by 0.98, so it
        // fades instead of dropping to zero.
        assertEquals(14.7 * 0.98, water.intensity2[8][8], 1e-9);

        BufferedImage img = image();
        water.paintComponent(img.createGraphics());
        assertEquals(WaterEffect2.bgImg.getRGB(0, 0), img.getRGB(670, 40));
    }

    @Test
    void smudgeEffectPushesItsOwnImageAboutInsideTheCircle() throws Exception {
        smudgeEffect smudge = new smudgeEffect();
        assertEquals(600, smudge.getPreferredSize().height);
        // Replacing the static background with solid red means any pixel drawn from it is red.
        smudgeEffect.bgImg = image();
        Graphics2D g = smudgeEffect.bgImg.createGraphics();
        g.setColor(Color.RED);
        g.fillRect(0, 0, 800, 600);

        smudgeEffect.mouseHandler.mousePressed(mouse(smudge, MouseEvent.MOUSE_PRESSED, 300, 300));
        smudge.updateAnimation();
        // A single update already gives a circle of radius 200 on the press point and an intensity
        // of 4.9 at cell 8, 8.
        assertEquals(new Rectangle2D.Double(100, 100, 400, 400), smudge.mouseCircle.getFrame());
        assertEquals(4.9, smudge.intensity2[8][8], 1e-9);
        assertEquals(0.0, smudge.intensity2[0][0]);
        paintWhileUpdating(smudge, smudge::updateAnimation);

        BufferedImage img = image();
        smudge.paintComponent(img.createGraphics());
        assertEquals(Color.RED.getRGB(), img.getRGB(670, 40));
    }

    @Test
    void waterEffectRefactoredCentresItsCircleOnThePressAndDrawsForAnApp() {
        WaterEffectRefactored water = new WaterEffectRefactored();
        // A red square on blue, drawn where it stands in the image: outside the circle the points
        // are at rest, and the drawing is shifted by (-20, -50).
        WaterEffectRefactored.bgImg = image();
        Graphics2D g = WaterEffectRefactored.bgImg.createGraphics();
        g.setColor(Color.BLUE);
        g.fillRect(0, 0, 800, 600);
        g.setColor(Color.RED);
        g.fillRect(600, 400, 40, 40);

        WaterEffectRefactored.mouseHandler.mousePressed(mouse(water, MouseEvent.MOUSE_PRESSED, 300, 300));
        for (int i = 0; i < 5; i++) water.updateAnimation();
        assertEquals(new Rectangle2D.Double(50, 50, 500, 500), WaterEffectRefactored.mouseCircle.getFrame());
        assertEquals(13.5, water.intensity2[8][8], 1e-9);
        assertEquals(0.0, water.intensity2[0][0]);

        WaterEffectRefactored.mouseHandler.mouseReleased(mouse(water, MouseEvent.MOUSE_RELEASED, 300, 300));
        water.updateAnimation();
        // For this panel, release scales the held intensity by 0.9 per update, and the next check
        // expects the other grid's value at cell 8, 8 to be zero.
        assertEquals(13.5 * 0.9, water.intensity2[8][8], 1e-9);
        assertEquals(0.0, water.intensity[8][8]);

        BufferedImage img = image();
        WaterEffectRefactored.draw(img.createGraphics());
        assertEquals(Color.BLUE.getRGB(), img.getRGB(670, 40));
        // The square spans 600 to 640 across and 400 to 440 down, so it lands at 580 to 620 and
        // 350 to 390. That puts (600, 370) in red and (630, 400) in blue.
        assertEquals(Color.RED.getRGB(), img.getRGB(600, 370));
        assertEquals(Color.BLUE.getRGB(), img.getRGB(630, 400));
    }
}

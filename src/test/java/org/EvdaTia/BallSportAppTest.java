/*
 * Starts the ball game through its main method and finds its panel among the open frames. It then
 * drives the ball with synthetic arrow-key events on the Swing event thread. It expects each press
 * to move the ball 5 pixels, and a goal at either side to add one to that player's score and put
 * the ball back at the start point.
 */
package org.EvdaTia;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.Component;
import java.awt.Point;
import java.awt.Window;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.image.BufferedImage;

import javax.swing.JFrame;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

class BallSportAppTest {

    BallSportApp app;
    Sprite ball;

    /** Presses key times, or until a goal is scored. */
    void press(int key, int times) {
        // The loop stops as soon as the combined score changes, so pressing w times toward a side
        // ends at the goal instead of carrying on from the recentred ball.
        int score = app.getScore1() + app.getScore2();
        for (int i = 0; i < times && score == app.getScore1() + app.getScore2(); i++)
            for (KeyListener l : app.getKeyListeners())
                l.keyPressed(new KeyEvent(app, KeyEvent.KEY_PRESSED, 0, 0, key, KeyEvent.CHAR_UNDEFINED));
    }

    @Test
    void arrowKeysMoveTheBallAndGoalsScore() throws Exception {
        BallSportApp.main(new String[0]);
        for (Window w : Window.getWindows())
            if (w instanceof JFrame f)
                for (Component c : f.getContentPane().getComponents())
                    if (c instanceof BallSportApp b) app = b;
        // The first sprite in the shared static list is taken as the ball.
        ball = App.getSpriteList().get(0);
        int w = app.getWidth(), h = app.getHeight(), cx = w / 2 - 25, cy = h / 2 - 25;
        assertTrue(w > 0 && h > 0);
        assertEquals(new Point(cx, cy), ball.getLocation());

        SwingUtilities.invokeAndWait(() -> {
            app.paintComponent(new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB).createGraphics());
            press(KeyEvent.VK_RIGHT, 1);
            press(KeyEvent.VK_DOWN, 1);
            assertEquals(new Point(cx + 5, cy + 5), ball.getLocation());
            press(KeyEvent.VK_LEFT, 1);
            press(KeyEvent.VK_UP, 1);

            // Enough left presses reach the left goal, which is expected to score for the second
            // player.
            press(KeyEvent.VK_LEFT, w);
            assertEquals(1, app.getScore2());
            assertEquals(new Point(cx, cy), ball.getLocation());
            press(KeyEvent.VK_RIGHT, w);
            assertEquals(1, app.getScore1());
            assertEquals(new Point(cx, cy), ball.getLocation());

            // The ball stops at the edges, and above the goal span it crosses the lines unscored.
            press(KeyEvent.VK_DOWN, h);
            // The ball is expected to stop within one 5-pixel step of the bottom edge.
            assertTrue(ball.getY() >= h - 50 && ball.getY() < h - 45);
            press(KeyEvent.VK_UP, h);
            assertTrue(ball.getY() <= 0 && ball.getY() > -5);
            press(KeyEvent.VK_LEFT, w);
            assertTrue(ball.getX() <= 0 && ball.getX() > -5);
            press(KeyEvent.VK_RIGHT, w);
            assertTrue(ball.getX() >= w - 50 && ball.getX() < w - 45);
            assertEquals(1, app.getScore1());
            assertEquals(1, app.getScore2());
        });
        SwingUtilities.getWindowAncestor(app).dispose();
    }
}

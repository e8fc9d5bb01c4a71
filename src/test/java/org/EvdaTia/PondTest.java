/*
 * Runs the pond scene: a flock app of six fish on a 1920 by 1080 pane, with a WaterEffect3 mouse
 * handler attached. It checks where the fish spawn, that one paint moves them slightly, where the
 * pressed fish goes and that the water mesh moves little away from the press. A second test
 * expects Main.initialiseFrames to show one screen-sized pane on each screen.
 */
package org.EvdaTia;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.Component;
import java.awt.GraphicsEnvironment;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Window;
import java.awt.event.MouseEvent;
import java.awt.geom.Point2D;
import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;

import javax.swing.JFrame;

import org.junit.jupiter.api.Test;

class PondTest {

    static void paint(App app) {
        app.paintComponent(new BufferedImage(app.getWidth(), app.getHeight(), BufferedImage.TYPE_INT_RGB).createGraphics());
    }

    @Test
    void fishSpawnOnTheGridWanderAndFleeAPress() {
        AppLoader appLoader = new AppLoader();
        WaterEffect3.MouseHandler ml = new WaterEffect3.MouseHandler();
        WaterEffect3 water = new WaterEffect3();
        // Six copies of the same sheet file give six fish.
        App app = appLoader.load("Flock", "pond_background.jpg", new ArrayList<>(Collections.nCopies(6, "Clownfish-4-3-12.png")));
        app.addMouseListener(ml);
        app.setWidth(1920);
        app.setHeight(1080);
        app.start();

        List<Sprite> fish = App.getSpriteList();
        assertEquals(6, fish.size());
        for (Point[] column : ((FlockApp) app).generateSpawnGrid())
            for (Point p : column)
                assertTrue(p.x >= 0 && p.x < 1920 && p.y >= 0 && p.y < 1080);
        List<Point> before = new ArrayList<>();
        for (Sprite s : fish) {
            assertInstanceOf(AISprite.class, s);
            // Each fish must start on a grid point, a multiple of 320 across and 180 down, and the
            // set check below expects no two on the same point.
            assertEquals(0, s.getX() % 320);
            assertEquals(0, s.getY() % 180);
            assertTrue(s.getX() >= 0 && s.getY() >= 0);
            before.add(new Point(s.getLocation()));
        }
        assertEquals(6, new HashSet<>(before).size());
        assertEquals(125, fish.get(0).getW());

        paint(app);
        // After the loop, prey holds the last of the six fish.
        Sprite prey = null;
        for (int i = 0; i < 6; i++) {
            // One paint moves each fish at most 3 pixels per axis, and the check after the loop
            // expects at least one fish to have moved.
            assertTrue(Math.abs(fish.get(i).getX() - before.get(i).x) <= 3);
            assertTrue(Math.abs(fish.get(i).getY() - before.get(i).y) <= 3);
            prey = fish.get(i);
        }
        assertNotEquals(before, fish.stream().map(s -> new Point(s.getLocation())).toList());

        int x = prey.getX(), y = prey.getY();
        for (var l : app.getMouseListeners())
            l.mousePressed(new MouseEvent(app, MouseEvent.MOUSE_PRESSED, 0, 0, x + 10, y + 10, 1, false));
        water.updateAnimation();
        paint(app);
        assertEquals(new Point(x + 9, y + 9), prey.getLocation());

        // Away from the press the water turns smoothly: the next update moves no point far.
        List<Point2D> mesh = WaterEffect3.triangles.stream().map(t -> (Point2D) t.a.clone()).toList();
        water.updateAnimation();
        for (int i = 0; i < mesh.size(); i++)
            if (mesh.get(i).distance(x + 10, y + 10) > 300)
                assertTrue(mesh.get(i).distance(WaterEffect3.triangles.get(i).a) < 1);
    }

    @Test
    void everyScreenShowsThePondAtItsOwnSize() {
        new WaterEffect3();
        App app = new AppLoader().load("Flock", "pond_background.jpg", new ArrayList<>(List.of("Clownfish-4-3-12.png")));
        Main.initialiseFrames(app);
        int shown = 0;
        for (Window w : Window.getWindows())
            for (Component c : ((JFrame) w).getContentPane().getComponents())
                if (c instanceof App pane) {
                    Rectangle screen = w.getGraphicsConfiguration().getBounds();
                    assertEquals(screen.width, pane.getWidth());
                    assertEquals(screen.height, pane.getHeight());
                    shown++;
                }
        // The number of panes found must equal the number of screen devices.
        assertEquals(GraphicsEnvironment.getLocalGraphicsEnvironment().getScreenDevices().length, shown);
        // Every window is disposed so later tests start without them.
        for (Window w : Window.getWindows()) w.dispose();
    }
}

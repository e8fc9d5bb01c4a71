package org.EvdaTia;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.Point;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;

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
        App app = appLoader.load("Flock", "pond_background.jpg", new ArrayList<>(Collections.nCopies(6, "Clownfish-4-3-12.png")));
        app.addMouseListener(ml);
        app.setWidth(1920);
        app.setHeight(1080);
        app.start();

        List<Sprite> fish = App.getSpriteList();
        assertEquals(6, fish.size());
        List<Point> before = new ArrayList<>();
        for (Sprite s : fish) {
            assertInstanceOf(AISprite.class, s);
            assertEquals(0, s.getX() % 320);
            assertEquals(0, s.getY() % 180);
            assertTrue(s.getX() > 0 && s.getY() > 0);
            before.add(new Point(s.getLocation()));
        }
        assertEquals(6, new HashSet<>(before).size());
        assertEquals(125, fish.get(0).getW());

        paint(app);
        Sprite prey = null;
        for (int i = 0; i < 6; i++) {
            // Fish on the right or bottom edge of the grid may wrap round instead.
            if (before.get(i).x == 1920 || before.get(i).y == 1080) continue;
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
    }
}

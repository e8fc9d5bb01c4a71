/*
 * Checks frame choice in SpriteSheet, the path an AISprite builds and rebuilds, edge wrapping in
 * Sprite.paint and Log's file output. The numbered sheet lets each frame be identified from one
 * pixel's colour.
 */
package org.EvdaTia;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.Point;
import java.awt.image.BufferedImage;
import java.nio.file.Files;
import java.nio.file.Path;

import org.EvdaTia.Logging.Log;
import org.junit.jupiter.api.Test;

class SpriteRulesTest {

    /** A 4 by 3 sheet of 10x10 frames, each filled with its own index as colour. */
    static SpriteSheet numberedSheet() {
        BufferedImage img = new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < 40; x++)
            for (int y = 0; y < 30; y++)
                img.setRGB(x, y, (y / 10) * 4 + x / 10);
        return new SpriteSheetBuilder().withSheet(img).withColumns(4).withRows(3).withSpriteCount(12).build();
    }

    @Test
    void progressPicksFramesLeftToRightThenTopToBottom() {
        SpriteSheet sheet = numberedSheet();
        assertEquals(0, sheet.getSprite(0).getRGB(5, 5) & 0xffffff);
        // 0.45 times 12 is 5.4, floored to frame 5, which is column 1, row 1, so the pixel reads
        // 5; 0.99 gives 11.88, frame 11, column 3, row 2.
        assertEquals(5, sheet.getSprite(0.45).getRGB(5, 5) & 0xffffff);
        assertEquals(11, sheet.getSprite(0.99).getRGB(9, 9) & 0xffffff);
        assertEquals(10, sheet.getSprite(0).getWidth());
    }

    @Test
    void pathStartsAtTheSpriteAndIsRebuiltPastTheEnd() {
        AISprite fish = new AISprite(100, 200, numberedSheet());
        assertEquals(20, fish.path.length);
        assertEquals(new Point(100, 200), fish.path[0]);
        for (int i = 1; i < 20; i++) {
            int dx = fish.path[i].x - 100, dy = fish.path[i].y - 200;
            // These checks allow only minus, zero or plus 10 times (i + 1) per axis, so point 1 is
            // 0 or 20 pixels off on each axis.
            assertEquals(0, dx % (10 * (i + 1)));
            assertEquals(0, dy % (10 * (i + 1)));
            assertTrue(Math.abs(dx) <= 10 * (i + 1) && Math.abs(dy) <= 10 * (i + 1));
        }
        fish.setLocation(new Point(500, 600));
        // An index past the 20 points makes getNextPathPoint rebuild the path from the current
        // location, return point 1 and reset the index to 0.
        fish.pathIndex = 20;
        Point next = fish.getNextPathPoint();
        assertEquals(new Point(500, 600), fish.path[0]);
        assertSame(fish.path[1], next);
        assertEquals(0, fish.pathIndex);
    }

    @Test
    void paintWrapsASpriteOffTheEdges() {
        Sprite sprite = new Sprite(-101, 1080, numberedSheet());
        sprite.paint(new BufferedImage(10, 10, BufferedImage.TYPE_INT_RGB).createGraphics(), 0);
        // Wrapping uses 1920 by 1080 bounds whatever image is painted on: x of -101 jumps to 1920,
        // y of 1080 to -100.
        assertEquals(new Point(1920, -100), sprite.getLocation());
        sprite.setLocation(new Point(1920, -101));
        sprite.paint(new BufferedImage(10, 10, BufferedImage.TYPE_INT_RGB).createGraphics(), 0);
        assertEquals(new Point(-100, 1080), sprite.getLocation());
    }

    @Test
    void fileLoggerAppendsEachMessageWithItsLevel() throws Exception {
        Path file = Path.of("target", "FileLoggerTest.log");
        // FileWriter appends, so lines left from an earlier run would break the expected list.
        Files.deleteIfExists(file);
        Log.setLogger(new Log.FileLogger(file.toString()));
        Log.info("first");
        Log.error("second");
        assertEquals(java.util.List.of("INFO: first", "ERROR: second"), Files.readAllLines(file));
    }
}

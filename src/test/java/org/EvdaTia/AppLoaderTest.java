/*
 * Checks AppLoader in several ways. The numbers after the dashes in a sprite file name give its
 * sheet layout, and the app name is the background file name with its dot dropped. Images that
 * fail to load are skipped rather than thrown. changeApp replaces the shared sprite list.
 */
package org.EvdaTia;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;

class AppLoaderTest {

    @Test
    void fileNamesGiveTheSheetLayoutAndTheAppName() {
        AppLoader loader = new AppLoader();
        App app = loader.load("pond_background.jpg", "Clownfish-4-3-12.png");
        assertEquals("pond_backgroundjpg", app.getName());
        assertEquals("bgpng", loader.parseAppName("bg.png"));
        // The three dash-separated numbers come back in order as a list.
        assertEquals(List.of(4, 3, 12), loader.generateSpriteInfo("Clownfish-4-3-12.png"));
        assertNotNull(app.getBgImg());
        BufferedImage frame = app.getSpriteSheets().get(0).getSprite(0);
        assertEquals(100, frame.getWidth());
        assertEquals(100, frame.getHeight());

        // Changing the app puts the new sheets' sprites in place of the old ones.
        SpriteSheet other = new SpriteSheetBuilder().withSheet(new BufferedImage(20, 10, BufferedImage.TYPE_INT_RGB))
                .withColumns(2).withRows(1).withSpriteCount(2).build();
        // Only the new sheet list matters here, so the background is passed as null.
        app.changeApp("other", null, new ArrayList<>(List.of(other)));
        assertEquals(1, App.getSpriteList().size());
        assertSame(other, App.getSpriteList().get(0).getSpriteSheet());
    }

    @Test
    void missingImagesAreReportedAndLoadingGoesOn() {
        AppLoader loader = new AppLoader();
        // A missing file is expected to leave the background null and the sheet list empty, with
        // no exception.
        App single = loader.load("missing.jpg", "Missing-1-1-1.png");
        assertNull(single.getBgImg());
        assertTrue(single.getSpriteSheets().isEmpty());

        App flock = loader.load("Flock", "missing.jpg", new ArrayList<>(List.of("Missing-2-2-4.png")));
        assertInstanceOf(FlockApp.class, flock);
        assertTrue(flock.getSpriteSheets().isEmpty());
    }
}

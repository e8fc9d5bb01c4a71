/*
 * Opens the touch window on the default screen and checks its pad of four arrow buttons. Each
 * button shows a 50-pixel-wide icon, carries a tag and prints the tag followed by "pressed!" when
 * clicked. If one arrow image is missing, only that button loses its icon.
 */
package org.EvdaTia;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.GraphicsEnvironment;
import java.awt.Window;
import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

class TouchWindowTest {

    @Test
    void fourArrowButtonsPrintWhichWasPressed() throws Exception {
        new TouchWindow().init(GraphicsEnvironment.getLocalGraphicsEnvironment().getDefaultScreenDevice());
        JPanel panel = null;
        for (Window w : Window.getWindows())
            if (w instanceof JFrame f && f.isVisible())
                panel = (JPanel) f.getContentPane().getComponent(1);
        List<String> tags = new ArrayList<>();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        PrintStream stdout = System.out;
        // Standard output is captured to read what each click prints, and the finally block
        // restores it even if an assertion fails.
        System.setOut(new PrintStream(out, true));
        try {
            for (var c : panel.getComponents()) {
                HoverButton button = (HoverButton) c;
                assertEquals(50, button.getIcon().getIconWidth());
                tags.add(button.getTag());
                // Each click runs on the Swing event thread, and the call waits until the action
                // has finished.
                SwingUtilities.invokeAndWait(button::doClick);
            }
        } finally {
            System.setOut(stdout);
        }
        assertEquals(List.of("up", "down", "left", "right"), tags);
        // Carriage returns are dropped so the check holds where the line separator is two
        // characters.
        assertEquals("up pressed!\ndown pressed!\nleft pressed!\nright pressed!\n", out.toString().replace("\r", ""));
        SwingUtilities.getWindowAncestor(panel).dispose();
    }

    @Test
    void aMissingArrowImageLeavesItsButtonBlankAndThePadStillShows() throws Exception {
        Path down = Path.of("src/main/resources/img/down-arrow.png"), aside = Path.of("target/down-arrow.png");
        // Moving the down arrow out of the resources folder makes its load fail, and the finally
        // block puts it back even if init throws.
        Files.move(down, aside);
        try {
            new TouchWindow().init(GraphicsEnvironment.getLocalGraphicsEnvironment().getDefaultScreenDevice());
        } finally {
            Files.move(aside, down);
        }
        JPanel panel = null;
        for (Window w : Window.getWindows())
            if (w instanceof JFrame f && f.isVisible())
                panel = (JPanel) f.getContentPane().getComponent(1);
        assertEquals(4, panel.getComponentCount());
        assertEquals(50, ((HoverButton) panel.getComponent(0)).getIcon().getIconWidth());
        // The second button is the down arrow, so it alone is expected to have no icon.
        assertNull(((HoverButton) panel.getComponent(1)).getIcon());
        SwingUtilities.getWindowAncestor(panel).dispose();
    }
}

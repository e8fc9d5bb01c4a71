package org.EvdaTia;

import java.awt.Graphics2D;

/**
 * Implementors of this interface should provide logic in the paint method which calculates position and renders the content/model in the Graphics context.
 *
 */
public interface IPaintableEntity {

    /**
     * progress is passed on untouched, and Sprite uses it to pick the sheet frame.
     */
    void paint(Graphics2D g2, double progress);
}

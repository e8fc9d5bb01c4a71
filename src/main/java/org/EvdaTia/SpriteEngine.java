package org.EvdaTia;

import javax.swing.Timer;

/**
 * Animation clock: fires about fps action events a second on the Swing event thread, and counts
 * them through a cycle of one second.
 */
public class SpriteEngine extends Timer {

    private final int fps;
    private int tick;

    public SpriteEngine(int fps) {
        super(1000 / fps, null);
        this.fps = fps;
        addActionListener(e -> tick = (tick + 1) % fps);
    }

    /**
     * Where the current cycle stands, from 0 up to 1.
     */
    public double getCycleProgress() {
        return tick / (double) fps;
    }
}

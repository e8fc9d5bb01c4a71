package org.EvdaTia;

import java.awt.image.BufferedImage;

/**
 * A sheet image cut into columns by rows frames, read left to right, then top to bottom.
 */
public class SpriteSheet extends Window {

    private final BufferedImage sheet;
    private final int columns;
    private final int rows;
    private final int spriteCount;

    public SpriteSheet(BufferedImage sheet, int columns, int rows, int spriteCount) {
        this.sheet = sheet;
        this.columns = columns;
        this.rows = rows;
        this.spriteCount = spriteCount;
    }

    /**
     * The frame at progress (0 up to 1) through the sheet's sprites.
     */
    public BufferedImage getSprite(double progress) {
        int frame = (int) Math.floor(progress * spriteCount);
        int width = sheet.getWidth() / columns;
        int height = sheet.getHeight() / rows;
        return sheet.getSubimage((frame % columns) * width, (frame / columns) * height, width, height);
    }
}

/*
 * Collects a sheet image, its column and row counts and its sprite count through chained setters
 * that each return the builder, then hands all four unchanged to a new SpriteSheet in build;
 * counts never set stay zero.
 */
package org.EvdaTia;

import java.awt.image.BufferedImage;

public class SpriteSheetBuilder {

    private BufferedImage sheet;
    private int columns;
    private int rows;
    private int spriteCount;

    public SpriteSheetBuilder withSheet(BufferedImage sheet) {
        this.sheet = sheet;
        return this;
    }

    public SpriteSheetBuilder withColumns(int columns) {
        this.columns = columns;
        return this;
    }

    public SpriteSheetBuilder withRows(int rows) {
        this.rows = rows;
        return this;
    }

    public SpriteSheetBuilder withSpriteCount(int spriteCount) {
        this.spriteCount = spriteCount;
        return this;
    }

    public SpriteSheet build() {
        return new SpriteSheet(sheet, columns, rows, spriteCount);
    }
}

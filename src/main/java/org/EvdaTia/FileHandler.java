package org.EvdaTia;

import java.io.File;

/**
 * Finds the program's images under src/main/resources, relative to the working directory. A
 * missing file makes ImageIO.read throw an IOException.
 */
public class FileHandler {

    public File getFileFromResources(String path) {
        return new File("src/main/resources/" + path);
    }
}

package org.EvdaTia.Logging;

import java.io.FileWriter;
import java.io.IOException;

/**
 * Global logger. Messages go to the FileLogger given to setLogger, or to standard output before
 * any is set.
 */
public class Log {

    private static FileLogger logger;

    public static void setLogger(FileLogger logger) {
        Log.logger = logger;
    }

    public static void debug(String message) {
        write("DEBUG", message);
    }

    public static void info(String message) {
        write("INFO", message);
    }

    public static void error(String message) {
        write("ERROR", message);
    }

    private static void write(String level, String message) {
        if (logger == null) {
            System.out.println(level + ": " + message);
        } else {
            logger.write(level, message);
        }
    }

    /**
     * Appends each message, with its level, to a file in the working directory.
     */
    public static class FileLogger {

        private final String fileName;

        public FileLogger(String fileName) {
            this.fileName = fileName;
        }

        void write(String level, String message) {
            try (FileWriter writer = new FileWriter(fileName, true)) {
                writer.write(level + ": " + message + System.lineSeparator());
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }
}

package org.EvdaTia;

import java.awt.image.BufferedImage;
import java.io.IOException;
import java.util.ArrayList;

import javax.imageio.ImageIO;

import org.EvdaTia.Logging.Log;

/**
 * A class to generate app instances
 */
public class AppLoader {

    private FileHandler fileHandler = new FileHandler();

    private App currentApp;
    private App nextApp;

    private String spriteCat, spriteSubCat, spriteName;
    /**
     * Filled by generateSingleSpriteInfo, then read by load and log. A file name with fewer slots
     * leaves values from an earlier call in place.
     */
    private int rows, cols, count;

    public AppLoader(){
        // Replaces the global logger; FlockApp.generateSpawnGrid later replaces it again.
        Log.setLogger(new Log.FileLogger("AppLoader.log"));
    }

    /**
     * Loads a single sprite app
     * @param appName
     * @param fileName
     * @return an App instance
     */
    public App load(String appName, String fileName){

        //read the sheet layout from the file name
        generateSingleSpriteInfo(fileName);

        //attempt to fetch the backgrounds
        BufferedImage bgImg = null;

        try {
            // If reading fails, bgImg stays null and the App is still built with it.
            bgImg = ImageIO.read(
                    fileHandler.getFileFromResources("img/" +  appName));
        } catch (IOException ex) {
            ex.printStackTrace();
        }

        //get specific spritesheets
        ArrayList<SpriteSheet> spriteSheets = new ArrayList<>();

        //as this is to be used with app specific spritesheets, we need to generate the sheet and associated spritesheet object
        try{
            // If reading fails, the sheet is skipped and the App gets an empty sheet list.
            BufferedImage sheet = ImageIO.read(fileHandler.getFileFromResources("spritesheets/" +  fileName));
            spriteSheets.add((new SpriteSheetBuilder().withSheet(sheet).withColumns(cols).withRows(rows).withSpriteCount(count).build()));
        } catch (IOException ex) {
            ex.printStackTrace();
        }

        //generate a name for the app
        String name = parseAppName(appName);

        //log it
        log(name, fileName);

        //return an app instance
        return new App(name, bgImg, spriteSheets, new SpriteEngine(60));
    }

    /**
     * Generate a multi sprite app
     * @param appName
     * @param bgName
     * @param fileNames
     * @return
     */
    public App load(String appName, String bgName, ArrayList<String> fileNames){

        Log.debug("app load method start");

        //attempt to fetch the background image
        BufferedImage bgImg = null;
        try {
            bgImg = ImageIO.read(
                    fileHandler.getFileFromResources("img/" + bgName));
        } catch (IOException ex) {
            ex.printStackTrace();
        }

        //containers for spritesheet resources - one for each spritesheet
        BufferedImage sheet = null;
        ArrayList<SpriteSheet> spriteSheets = new ArrayList<>();

        //get specs for sheets
        for (String filename : fileNames) {

            // Slots missing from the file name leave these at 0.
            int row = 0, col = 0, total = 0;

            // Splits on '-' and '.'. Token 1 is columns, 2 is rows and 3 is the sprite count, so
            // "ship-3-2-6.png" gives 3, 2 and 6.
            String[] tokens = filename.split("[-.]");
            for(int i =0; i< tokens.length; i++) {

                if (!tokens[i].matches("[^0-9]")){
                    switch (i) {
                        case 1:
                            col = Integer.parseInt(tokens[i]);
                            break;
                        case 2:
                            row = Integer.parseInt(tokens[i]);
                            break;
                        case 3:
                            total = Integer.parseInt(tokens[i]);
                            break;
                    }
                }
            }

            try{
                sheet = ImageIO.read(fileHandler.getFileFromResources("spritesheets/" + filename));
                sheet = SpriteSheet.simpleResizeImage(sheet, 500);
                spriteSheets.add((new SpriteSheetBuilder().withSheet(sheet).withColumns(col).withRows(row).withSpriteCount(total).build()));

            } catch (IOException ex) {
                ex.printStackTrace();
            } catch (Exception e) {
                throw new RuntimeException(e);
            }

        }

        //generate an App From the files fetched based on appName
        switch (appName){

            case "Flock":
                return new FlockApp(appName, bgImg, spriteSheets, new SpriteEngine(60));
            case "Ball":
                return new BallSportApp(appName, bgImg, spriteSheets, new SpriteEngine(60));
            default:
                return null;
        }
    }


    //remove the dots from the name
    protected String parseAppName(String appName){
        // Dots are removed, so "bg.png" becomes "bgpng".
        String[] tokens = appName.split("\\.");
        StringBuilder builder = new StringBuilder();
        for (String token : tokens){
            builder.append(token);
        }
        return builder.toString();
    }

    /**
     * appends all spritesheet info to corresponding variables
     * @param fileName
     */
    protected void generateSingleSpriteInfo(String fileName){

        // Same slot layout as the multi-sprite load. A non-numeric token in slots 1 to 3 throws
        // NumberFormatException.
        String[] tokens = fileName.split("[-.]");
        for(int i =0; i< tokens.length; i++){
            System.out.println(tokens[i]);
            switch(i){
                case 1: cols = Integer.parseInt(tokens[i]); break;
                case 2: rows = Integer.parseInt(tokens[i]); break;
                case 3: count = Integer.parseInt(tokens[i]); break;
            }
        }
    }

    /**
     * collect important sprite info from sprite file
     * @param fileName
     * @return
     */
    protected ArrayList<Integer> generateSpriteInfo(String fileName){

        String[] tokens = fileName.split("[-.]");

        ArrayList<Integer> numbers = new ArrayList<>();

        for(int i =0; i< tokens.length; i++){

            // Skips the tokens without a digit, such as the name and the extension.
            if (!tokens[i].matches("[^0-9]+")){
                numbers.add(Integer.parseInt(tokens[i]));
            }
        }
        return numbers;
    }

    protected void log(String appName, String fileName){

        // A null or empty name is logged as an error instead.
        if (appName != null && !appName.isEmpty()){
            Log.info(this.toString() + "{\n"
                    + appName + "{\n"
                    + "category: " + spriteCat
                    + "\n" + "sub: " + spriteSubCat
                    + "\n" + "sprite: " + spriteName
                    + "\n" + "columns: " + cols
                    + "\n" + "rows: " + rows
                    + "\n" + "count: " + count + "}"
            );
        } else {
            Log.error(this.toString() + " suffered an error loading app "
                    + appName
                    + "{\n"
                    + "category: " + spriteCat
                    + "\n" + "sub: " + spriteSubCat
                    + "\n" + "sprite: " + spriteName
                    + "\n" + "columns: " + cols
                    + "\n" + "rows: " + rows
                    + "\n" + "count: " + count + "}"
            );
        }
    }

}

package org.EvdaTia;

import java.awt.GraphicsDevice;
import java.awt.GraphicsEnvironment;
import java.util.ArrayList;

import javax.swing.JFrame;
import javax.swing.JPanel;

import org.EvdaTia.Logging.Log;

public class Main {
    static WaterEffect3.MouseHandler ml;

    public static void main(String[] args)
    {
        //Enable Hardware Acceleration with OpenGL
        System.setProperty("sun.java2d.opengl", "true");

        /*
        Initialise App
         */
        AppLoader appLoader = new AppLoader();
        // Created before the app is loaded so it can be attached right after loading.
        ml = new WaterEffect3.MouseHandler();

        WaterEffect3 water = new WaterEffect3();

        ArrayList<String> files = new ArrayList<>();
        files.add("Clownfish-4-3-12.png");
        files.add("Clownfish-4-3-12.png");
        files.add("Clownfish-4-3-12.png");
        files.add("Clownfish-4-3-12.png");
        files.add("Clownfish-4-3-12.png");
        files.add("Clownfish-4-3-12.png");


        //Load app
        App app = appLoader.load("Flock", "pond_background.jpg" , files);

        app.addMouseListener(ml);

        /*
        Initialise Frames
         */
        initialiseFrames(app);

        app.start();
        water.start();
    }

    public static void initialiseFrames(App app)
    {
        //Get Graphics Environment Objects

        GraphicsEnvironment ge = GraphicsEnvironment.getLocalGraphicsEnvironment();

        GraphicsDevice[] gs = ge.getScreenDevices();

        // With no screen devices, both arrays are empty and no frame is shown.
        JFrame[] frames = new JFrame[gs.length];

        JPanel[] panes = new JPanel[gs.length];



        //Set custom logger
        Log.setLogger(new Log.FileLogger("projector.log"));
        Log.info(ge.toString());

        //Generate and set the frames up with their panes on multiple screens/monitors. The number of screens is based on how many devices Java detects.

        for (int i = 0; i < gs.length; i++)
        {
            frames[i] = Window.generateFrame(gs[i]);

            // A Swing component has one parent, so the app goes to the first screen and every other
            // screen gets an App of its own that paints the same shared sprites and water on the
            // app's engine.
            App pane = app;
            if (i > 0) {
                pane = new App(app.getName(), app.getBgImg(), new ArrayList<>(), app.getSpriteEngine());
                pane.start();
            }
            panes[i] = pane;

            int w = (int) gs[i].getDefaultConfiguration().getBounds().getWidth();
            int h = (int) gs[i].getDefaultConfiguration().getBounds().getHeight();

            // Each pane is sized to the screen it is added to.
            pane.setWidth(w);
            pane.setHeight(h);

            frames[i].add(panes[i]);

            frames[i].setVisible(true);

            Log.info(gs[i].toString() + " " + frames[i].toString() + " " + panes[i].toString());
            Log.info("\n\n");
        }
    }
}

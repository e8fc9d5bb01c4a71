/*
 * Opens a window on one screen holding four borderless arrow buttons, up, down, left and right,
 * whose images are read from files, scaled to 50 px wide with the inherited simpleResizeImage and
 * wrapped in icons. Each button's listener prints its tag when pressed. Logging is switched to a
 * file logger before anything is logged, and main opens the window on the default screen.
 */
package org.EvdaTia;

import java.awt.Color;
import java.awt.FlowLayout;
import java.awt.GraphicsDevice;
import java.awt.GraphicsEnvironment;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;
import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JFrame;
import javax.swing.JPanel;

import org.EvdaTia.Logging.Log;

public class TouchWindow extends Window
{

    public void init(GraphicsDevice screen)
    {
        // Set first so every Log.info call in this method goes to this file logger.
        Log.setLogger(new Log.FileLogger("TouchWindow.log"));

        JFrame frame = generateFrame(screen);
        JPanel panel = new JPanel(new FlowLayout());
        BufferedImage upImage;
        BufferedImage downImage;
        BufferedImage leftImage;
        BufferedImage rightImage;
        BufferedImage scaledUp = null;
        BufferedImage scaledDown = null;
        BufferedImage scaledLeft = null;
        BufferedImage scaledRight = null;
        // Target width in pixels for all four resized arrows.
        int imgWidth = 50;
        // All four reads share one try, so the first failure skips the rest: if the down arrow
        // fails, up keeps its icon and down, left and right stay null. ImageIO.read returns null
        // for a file no reader understands, and the toString call after it then throws a
        // NullPointerException that lands in the same catch.
        try
        {
            // Reading PNG from file
            upImage = ImageIO.read(new File("src/main/resources/img/up-arrow.png"));
            Log.info("upImage: " + upImage.toString());
            // Resizing the image, preserving aspect ratio
            scaledUp = simpleResizeImage(upImage, imgWidth);
            Log.info("scaled up image: " + scaledUp.toString());

            // Reading PNG from file
            downImage = ImageIO.read(new File("src/main/resources/img/down-arrow.png"));
            Log.info("downImage: " + downImage.toString());
            // Resizing the image, preserving aspect ratio
            scaledDown = simpleResizeImage(downImage, imgWidth);
            Log.info("scaled down image: " + scaledDown.toString());

            // Reading PNG from file
            leftImage = ImageIO.read(new File("src/main/resources/img/left-arrow.png"));
            Log.info("leftImage: " + leftImage.toString());
            // Resizing the image, preserving aspect ratio
            scaledLeft = simpleResizeImage(leftImage, imgWidth);
            Log.info("scaled left image: " + scaledLeft.toString());

            // Reading PNG from file
            rightImage = ImageIO.read(new File("src/main/resources/img/right-arrow.png"));
            Log.info("rightImage: " + rightImage.toString());
            // Resizing the image, preserving aspect ratio
            scaledRight = simpleResizeImage(rightImage, imgWidth);
            Log.info("scaled right image: " + scaledRight.toString());
        }
        catch (Exception e)
        {
            // The trace is printed and init goes on to build the buttons.
            e.printStackTrace();
        }

        // A failed read leaves the scaled image null, and that button is built without an icon.
        HoverButton upbtn = new HoverButton("",scaledUp == null ? null : new ImageIcon(scaledUp), null, "up");
        // With no border and no content fill, together with the constructor's unpainted border and
        // focus, only the icon shows.
        upbtn.setBorder(BorderFactory.createEmptyBorder());
        upbtn.setContentAreaFilled(false);
        // The anonymous listener captures upbtn, which is effectively final, and reads its tag on
        // each press.
        upbtn.addActionListener(new ActionListener()
        {
            @Override
            public void actionPerformed( ActionEvent e )
            {
                System.out.println(upbtn.getTag() + " pressed!");
            }
        } );

        // The two-argument constructor passes empty text and no hovered icon, matching the
        // explicit arguments given for the up button.
        HoverButton downbtn = new HoverButton(scaledDown == null ? null : new ImageIcon(scaledDown), "down");
        downbtn.setBorder(BorderFactory.createEmptyBorder());
        downbtn.setContentAreaFilled(false);
        downbtn.addActionListener(new ActionListener()
        {
            @Override
            public void actionPerformed( ActionEvent e )
            {
                System.out.println(downbtn.getTag() + " pressed!");
            }
        } );

        HoverButton leftbtn = new HoverButton(scaledLeft == null ? null : new ImageIcon(scaledLeft), "left");
        leftbtn.setBorder(BorderFactory.createEmptyBorder());
        leftbtn.setContentAreaFilled(false);
        leftbtn.addActionListener(new ActionListener()
        {
            @Override
            public void actionPerformed( ActionEvent e )
            {
                System.out.println(leftbtn.getTag() + " pressed!");
            }
        } );

        HoverButton rightbtn = new HoverButton(scaledRight == null ? null : new ImageIcon(scaledRight),"right");
        rightbtn.setBorder(BorderFactory.createEmptyBorder());
        rightbtn.setContentAreaFilled(false);
        rightbtn.addActionListener(new ActionListener()
        {
            @Override
            public void actionPerformed( ActionEvent e )
            {
                System.out.println(rightbtn.getTag() + " pressed!");
            }
        } );

        // FlowLayout places the buttons left to right in this order, wrapping to a new row if the
        // panel is too narrow.
        panel.add(upbtn);
        panel.add(downbtn);
        panel.add(leftbtn);
        panel.add(rightbtn);
        panel.setBackground(Color.orange);
        Log.info("Buttons added to JPanel: " + panel);
        /*the buttons are not laid out yet, so these locations may still be zero.*/
        Log.info("Button Locations: \nUP: " + upbtn.getX() + "," + upbtn.getY() + "\nDOWN: " + downbtn.getX() + "," + downbtn.getY()
        + "\nLEFT: " + leftbtn.getX() + "," + leftbtn.getY() + "\nRIGHT: " + rightbtn.getX() + "," + rightbtn.getY() + "\n");
        // Index 1 puts the panel after the first child of the frame's content pane; Container
        // rejects an index larger than its current child count.
        frame.add(panel,1);

        // Shown last, after the panel is in place, so the first layout includes all four buttons.
        frame.setVisible(true);
    }

    public static void main(String[] args)
    {
        new TouchWindow().init(GraphicsEnvironment.getLocalGraphicsEnvironment().getDefaultScreenDevice());
    }
}

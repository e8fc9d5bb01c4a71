/*
 * A JButton that shows text and an icon with focus and border painting switched off, keeps its own
 * copies of text and icons in step with the Swing ones through its setters, and carries a string
 * tag that listeners read to tell buttons apart.
 */
package org.EvdaTia;

import java.awt.Color;
import java.awt.Graphics;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JFrame;

public class HoverButton extends JButton
{

    private String txt;
    private String tag; //identifies which button was pressed
    private ImageIcon defaultIcon;
    private ImageIcon hoveredIcon;
    float alpha = 0.50f;

    /**
     * The hovered icon is only stored here; Swing shows it on rollover only after setHoveredIcon
     * passes it to setRolloverIcon.
     */
    public HoverButton(String txt,ImageIcon defaultIcon, ImageIcon hoveredIcon, String tag)
    {
        this.txt = txt;
        super.setText(this.txt);
        this.defaultIcon = defaultIcon;
        super.setIcon(this.defaultIcon);
        this.hoveredIcon = hoveredIcon;
        this.tag = tag;

        setFocusPainted(false);
        setBorderPainted(false);
    }
    public HoverButton(ImageIcon defaultIcon, ImageIcon hoveredIcon)
    {
        this("",defaultIcon, hoveredIcon, "");
    }
    public HoverButton(ImageIcon defaultIcon)
    {
        this("", defaultIcon, null, "");
    }

    public HoverButton(ImageIcon defaultIcon, String tag)
    {
        this("", defaultIcon, null, tag);
    }

    public String getTxt() {
        return txt;
    }

    public void setTxt(String txt) {
        this.txt = txt;
        super.setText(this.txt);
    }

    public ImageIcon getDefaultIcon() {
        return defaultIcon;
    }

    public void setDefaultIcon(ImageIcon defaultIcon) {
        this.defaultIcon = defaultIcon;
        super.setIcon(this.defaultIcon);
    }

    public ImageIcon getHoveredIcon() {
        return hoveredIcon;
    }

    public void setHoveredIcon(ImageIcon hoveredIcon) {
        this.hoveredIcon = hoveredIcon;
        setRolloverIcon(this.hoveredIcon);
    }

    /**
     * Sets the frame background, then update(g) paints the frame into the given Graphics at once
     * instead of queueing a repaint.
     */
    public void changeFrameBgColour(JFrame frame, Color color, Graphics g)
    {
        frame.setBackground(color);
        frame.update(g);
    }

    public String getTag()
    {
        return this.tag;
    }

}

package org.EvdaTia;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.event.MouseEvent;
import java.awt.geom.Rectangle2D;
import java.awt.image.BufferedImage;

import javax.swing.JPanel;

import org.junit.jupiter.api.Test;

class WaterWindowsTest {

    static MouseEvent mouse(JPanel panel, int id, int x, int y) {
        return new MouseEvent(panel, id, 0, 0, x, y, 1, false);
    }

    static BufferedImage image() {
        return new BufferedImage(800, 600, BufferedImage.TYPE_INT_RGB);
    }

    @Test
    void waterEffect2HeldPressRipplesPointsInACircleFromThePressPoint() {
        WaterEffect2 water = new WaterEffect2();
        assertEquals(800, water.getPreferredSize().width);
        WaterEffect2.ml.mousePressed(mouse(water, MouseEvent.MOUSE_PRESSED, 100, 100));
        for (int i = 0; i < 5; i++) water.updateAnimation();
        assertEquals(new Rectangle2D.Double(100, 100, 500, 500), water.mouseCircle.getFrame());
        assertEquals(14.7, water.intensity2[8][8], 1e-9);
        assertEquals(0.0, water.intensity2[0][0]);
        assertTrue(water.inRange && !water.pointsInRange.isEmpty());

        WaterEffect2.ml.mouseReleased(mouse(water, MouseEvent.MOUSE_RELEASED, 100, 100));
        water.updateAnimation();
        assertEquals(14.7 * 0.98, water.intensity2[8][8], 1e-9);

        BufferedImage img = image();
        water.paintComponent(img.createGraphics());
        assertEquals(WaterEffect2.bgImg.getRGB(0, 0), img.getRGB(670, 40));
    }

    @Test
    void smudgeEffectPushesItsOwnImageAboutInsideTheCircle() {
        smudgeEffect smudge = new smudgeEffect();
        assertEquals(600, smudge.getPreferredSize().height);
        smudgeEffect.bgImg = image();
        Graphics2D g = smudgeEffect.bgImg.createGraphics();
        g.setColor(Color.RED);
        g.fillRect(0, 0, 800, 600);

        smudgeEffect.mouseHandler.mousePressed(mouse(smudge, MouseEvent.MOUSE_PRESSED, 100, 100));
        smudge.updateAnimation();
        assertEquals(new Rectangle2D.Double(100, 100, 400, 400), smudge.mouseCircle.getFrame());
        assertEquals(4.9, smudge.intensity2[8][8], 1e-9);
        assertEquals(0.0, smudge.intensity2[0][0]);

        BufferedImage img = image();
        smudge.paintComponent(img.createGraphics());
        assertEquals(Color.RED.getRGB(), img.getRGB(670, 40));
    }

    @Test
    void waterEffectRefactoredCentresItsCircleOnThePressAndDrawsForAnApp() {
        WaterEffectRefactored water = new WaterEffectRefactored();
        WaterEffectRefactored.mouseHandler.mousePressed(mouse(water, MouseEvent.MOUSE_PRESSED, 300, 300));
        for (int i = 0; i < 5; i++) water.updateAnimation();
        assertEquals(new Rectangle2D.Double(50, 50, 500, 500), WaterEffectRefactored.mouseCircle.getFrame());
        assertEquals(13.5, water.intensity2[8][8], 1e-9);
        assertEquals(0.0, water.intensity2[0][0]);

        WaterEffectRefactored.mouseHandler.mouseReleased(mouse(water, MouseEvent.MOUSE_RELEASED, 300, 300));
        water.updateAnimation();
        assertEquals(13.5 * 0.9, water.intensity2[8][8], 1e-9);
        assertEquals(0.0, water.intensity[8][8]);

        BufferedImage img = image();
        WaterEffectRefactored.draw(img.createGraphics());
        assertEquals(WaterEffectRefactored.bgImg.getRGB(0, 0), img.getRGB(670, 40));
    }
}

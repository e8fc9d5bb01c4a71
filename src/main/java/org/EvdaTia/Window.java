/*
 * Static helpers that build an undecorated, maximized JFrame holding a Canvas on a chosen screen
 * device, and that resize BufferedImages either by hand through Java2D or through the imgscalr
 * library. The frame builder takes one graphics configuration from the device and uses it for both
 * the frame and its canvas, then places the frame at that configuration's origin in the desktop.
 */
package org.EvdaTia;

import java.awt.Canvas;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.GraphicsConfiguration;
import java.awt.GraphicsDevice;
import java.awt.Image;
import java.awt.Rectangle;
import java.awt.geom.AffineTransform;
import java.awt.image.BufferedImage;

import javax.swing.JFrame;

import org.EvdaTia.Logging.Log;
import org.imgscalr.Scalr;

public class Window {
	

	
	/**
	 * Returns null, with nothing logged, when no device is given; otherwise the frame comes back
	 * not yet visible, so the caller decides when to show it.
	 */
	public static JFrame generateFrame(GraphicsDevice graphicsDevice) {
		
		if (graphicsDevice != null) {
			
			Log.debug("graphics device: " + graphicsDevice + "exists. Begun generating new frame");
			
			GraphicsConfiguration config = graphicsDevice.getDefaultConfiguration();
			Log.debug("graphics config: " + config);
			
			JFrame frame = new JFrame(config);
			Log.debug("Frame: " + frame + " instantiated");
			
			Canvas canvas = new Canvas(config);
			Log.debug("Canvas: " + canvas + " instantiated");
			
			Rectangle gcBounds = config.getBounds();
			Log.debug("Config bounds: " + gcBounds);
			
			// With several screens a device's bounds start at its place in the virtual desktop,
			// for example x 1920 for a screen to the right of a 1920-wide primary, so these
			// offsets put the frame on that screen.
			int xoffs = gcBounds.x;
			int yoffs = gcBounds.y;
			
			Log.debug("Screen offset: \nx: " + xoffs + "\ny: " + yoffs);
			
			frame.getContentPane().add(canvas);
			Log.debug("Canvas added to frame " + frame.getName());
			
			// Must happen before the frame is displayable, since JFrame refuses to change
			// decoration after that.
			frame.setUndecorated(true);
			
			frame.setExtendedState(JFrame.MAXIMIZED_BOTH);
			
			
			frame.setLocation(xoffs, yoffs);
			frame.setBackground(Color.black);
			
			Log.debug("Frame: " + frame.getName() + " location: " + frame.getLocation() + "\n");
			
			return frame;
		}
		
		return null;
		
	}
	
	private static BufferedImage[] generateBtnImg(int count) {
		BufferedImage[] imgArr = new BufferedImage[count];
		return imgArr;
	}
	
	@Deprecated
	private static BufferedImage resizeImage(BufferedImage originalImage,
		    int targetWidth,
		    int targetHeight) {
		    // Scales with the AWT image scaler, then copies into a new opaque RGB image, so any
		    // alpha in the source is dropped.
		    Image resultingImage =
		        originalImage.getScaledInstance(targetWidth, targetHeight,
		            Image.SCALE_DEFAULT);
		    BufferedImage resizedImage =
		        new BufferedImage(targetWidth, targetHeight, BufferedImage.TYPE_INT_RGB);
		    resizedImage.getGraphics().drawImage(resultingImage, 0, 0, null);
		    return resizedImage;
	}

	@Deprecated
	public static BufferedImage scale(BufferedImage originalImage, int imageType, int targetWidth, int targetHeight, double fWidth, double fHeight) {
	    BufferedImage resultingImage = null;
	    
	    if (originalImage != null){
		    // Target size and scale factors are set apart: a 100x50 source with factors 2.0 and
		    // 2.0 fills a 200x100 target, while a smaller target crops the scaled image at its
		    // right and bottom edges.
		    resultingImage = new BufferedImage(targetWidth, targetHeight, imageType);
		    Graphics2D graphics2d = resultingImage.createGraphics();
		    AffineTransform at = AffineTransform.getScaleInstance(fWidth, fHeight);
		    graphics2d.drawRenderedImage(originalImage, at);
	    }
	    return resultingImage;
	}
	
	public static BufferedImage simpleResizeImage(BufferedImage originalImage, int targetWidth) throws Exception {
		
		// With one size, imgscalr keeps the aspect ratio and fits the image inside a square of
		// that size, so for a portrait image the height, not the width, comes out equal to
		// targetWidth.
		return Scalr.resize(originalImage, targetWidth);
	}

}

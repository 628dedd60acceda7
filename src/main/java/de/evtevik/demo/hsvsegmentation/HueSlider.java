/*
 * Shows a slider whose track is painted from a caller-supplied image instead of the default track,
 * and repaints when an observed model reports a "LEGEND" change. The image passes through
 * setBackgroundImage into a private slider UI, which draws it over the track rectangle on every
 * paint.
 */
package de.evtevik.demo.hsvsegmentation;

import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.LinearGradientPaint;
import java.awt.Rectangle;
import java.awt.image.BufferedImage;
import java.util.Observable;
import java.util.Observer;

import javax.swing.JSlider;
import javax.swing.plaf.basic.BasicSliderUI;

/**
 * swing component a slider displayig a background image 
 */
@SuppressWarnings("serial")
public class HueSlider extends JSlider implements Observer {

	BufferedImage backgroundImage;
	/**
	 * Created during field initialization, before the constructor body runs, so it already exists
	 * when setUI installs it.
	 */
	MySliderUI ui=new MySliderUI(this);
	public HueSlider() {
		super();
		setUI(ui);
	}
	
	public void setBackgroundImage(BufferedImage background){
		this.backgroundImage = background;
		// paintTrack reads only the UI's own reference, so the image must be forwarded here to
		// show up.
		ui.setBackgroundImage(background);
	}
	
	/**
	 * Handle model updates.
	 * 
	 */
	public void update(Observable o, Object arg) {
		// Other notification keys such as "OUTPUT" or "MASK" are ignored.
		if(arg.equals("LEGEND")){
			repaint();
		}
	}

	private static class MySliderUI extends BasicSliderUI {
	

		 
		private static float[] fracs = new float[] {0f,0.2f,0.4f,0.6f,0.8f, 1f};
		private LinearGradientPaint p;
		private BufferedImage backgroundImage;
	

		public MySliderUI(JSlider slider) {
		 	super(slider);
		 	
		 	
		}
	
		@Override
		public void paintTrack(Graphics g)
		{
			Graphics2D g2d = (Graphics2D)g;
			Rectangle t = trackRect;
			
		    // Stretches the image to the track's full width and height, ignoring its aspect ratio.
		    g2d.drawImage(backgroundImage,t.x,t.y,t.width,t.height, null);
		}
	
		

		private void setBackgroundImage(BufferedImage backgroundImage) {
			this.backgroundImage = backgroundImage;
		}
		
		

	}
}

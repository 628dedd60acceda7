/*
 * Holds an image and derives the views of a hue/saturation/value segmentation, announcing each
 * update to observers with a string key. setInputImage shrinks the image to fit 256 by 192, splits
 * it into gray channel images and hue, saturation and value images, then runs matchImage.
 * matchImage marks pixels whose HSB values fall in the configured center-and-threshold ranges,
 * builds the output and mask, and redraws the hue legend. Each package-private setter changes one
 * range parameter and reruns matchImage, so setInputImage must have run first.
 */
package de.evtevik.demo.hsvsegmentation;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.geom.AffineTransform;
import java.awt.image.AffineTransformOp;
import java.awt.image.BufferedImage;
import java.util.Observable;

public class Model extends Observable {
	
	BufferedImage originalImage;

	BufferedImage inputImage;
	private BufferedImage maskImage;

	private BufferedImage outputImage;

	private BufferedImage redImage;

	private BufferedImage greenImage;

	private BufferedImage blueImage;

	private BufferedImage hueImage;
	private BufferedImage saturationImage;
	private BufferedImage valueImage;

	 
	public Model() {
		
		
		// All hue bounds are still zero here, so only the hue-0 row at the bottom of the legend is
		// drawn at full brightness until matchImage runs.
		createLegend();
	}

	/**
	 * Conversion from int RGB to int array
	 * 
	 * @param rgba
	 *            RGBA value from BufferedImage
	 * @return int[] with RGB and alpha as additionair value
	 */
	public static int[] fromRGB(int rgba) {
		// Unpacks a packed ARGB int into R, G, B, A order, e.g. 0x80FF4000 gives [255, 64, 0,
		// 128].
		int[] vRGBA = new int[4];
		vRGBA[3] = (rgba >> 24) & 0xFF;
		vRGBA[0] = (rgba >> 16) & 0xFF;
		vRGBA[1] = (rgba >> 8) & 0xFF;
		vRGBA[2] = (rgba >> 0) & 0xFF;

		return vRGBA;
	}

	/**
	 * Set the given image as the original input image
	 * 
	 * @param img
	 *            image to use.
	 */
	public void setInputImage(BufferedImage img) {
		originalImage = img;
		inputImage = resizeImage(originalImage,256,192);
		
		// Each setChanged is needed because notifyObservers only notifies while the changed flag
		// is set, and clears it afterwards.
		setChanged();
		notifyObservers("INPUT");
		
		BufferedImage smallImage=resizeImage(originalImage,256,192);
		
		setRGBImages(smallImage);
		setHSVImages(smallImage);
		matchImage();
		
	}

	
	public BufferedImage getInputImage() {
		return inputImage;
	}
	
	
	private BufferedImage resizeImage(BufferedImage input, int width, int height){
		// Pixels the scaled image does not cover stay fully transparent, since a new ARGB image
		// starts at all zeros.
		BufferedImage outImage = new BufferedImage(width,height,BufferedImage.TYPE_INT_ARGB);
		
		float w = input.getWidth();
		float h = input.getHeight();
		
		float dw = width/w;
		float dh = height/h;
		
		AffineTransform tf = new AffineTransform();
		
		// Uses the smaller factor so the whole image fits and keeps its aspect ratio; an 800 by
		// 400 image gives dw 0.32 and dh 0.48, so it is scaled by 0.32 to 256 by 128.
		if(dw<dh){
			tf.scale(dw,dw);
		}else{
			tf.scale(dh,dh);
		}
		
		
		
		Graphics2D g2d = outImage.createGraphics();
		g2d.drawImage(input, new AffineTransformOp(tf,
				AffineTransformOp.TYPE_BILINEAR), 0, 0);
		g2d.dispose();
		
		return outImage;
		
	}

	private void setRGBImages(BufferedImage inputImage) {

		// get dimensions of original image
		int w = inputImage.getWidth();
		int h = inputImage.getHeight();

		// The images copy the input's type, which is TYPE_INT_ARGB for images from resizeImage, so
		// the alpha set below is kept.
		redImage = new BufferedImage(w, h, inputImage.getType());
		greenImage = new BufferedImage(w, h, inputImage.getType());
		blueImage = new BufferedImage(w, h, inputImage.getType());

		// for all pixels
		for (int y = 0; y < h; y++) {
			for (int x = 0; x < w; x++) {
				int value = inputImage.getRGB(x, y);
				int[] rgb = fromRGB(value);
				// Each channel becomes a gray pixel of that channel's intensity, with the source
				// alpha.
				redImage.setRGB(x, y, new Color(rgb[0], rgb[0], rgb[0], rgb[3])
						.getRGB());
				greenImage.setRGB(x, y,
						new Color(rgb[1], rgb[1], rgb[1], rgb[3]).getRGB());
				blueImage.setRGB(x, y,
						new Color(rgb[2], rgb[2], rgb[2], rgb[3]).getRGB());
			}
		}

		// update images
		setChanged();
		notifyObservers("RED");

		setChanged();
		notifyObservers("GREEN");

		setChanged();
		notifyObservers("BLUE");
		
	}

	// split image into hue, saturation and value images, each converted back to RGB for display
	private void setHSVImages(BufferedImage inputImage) {

		// get dimensions of original image
		int w = inputImage.getWidth();
		int h = inputImage.getHeight();

		hueImage = new BufferedImage(w, h, inputImage.getType());
		saturationImage = new BufferedImage(w, h, inputImage.getType());
		valueImage = new BufferedImage(w, h, inputImage.getType());

		// for all pixels
		for (int y = 0; y < h; y++) {
			for (int x = 0; x < w; x++) {
				int value = inputImage.getRGB(x, y);
				int[] rgb = fromRGB(value);

				float hsbvals[] = new float[3];
				Color.RGBtoHSB(rgb[0], rgb[1], rgb[2], hsbvals);

				// Hue is shown at full saturation and brightness, while saturation and value
				// become gray levels, so a saturation of 0.5 renders as mid gray.
				int hue = Color.HSBtoRGB(hsbvals[0], 1.0f, 1.0f);
				int[] huev = fromRGB(hue);
				hue = new Color(huev[0], huev[1], huev[2], rgb[3]).getRGB();
				int sat = Color.HSBtoRGB(0.0f, 0.0f, hsbvals[1]);
				int satv[] = fromRGB(sat);
				sat = new Color(satv[0], satv[1], satv[2], rgb[3]).getRGB();
				int val = Color.HSBtoRGB(0.0f, 0.0f, hsbvals[2]);
				int valv[] = fromRGB(val);
				val = new Color(valv[0], valv[1], valv[2], rgb[3]).getRGB();

				getHueImage().setRGB(x, y, hue);
				getSaturationImage().setRGB(x, y, sat);
				getValueImage().setRGB(x, y, val);
			}
		}

		// update images
		setChanged();
		notifyObservers("HUE");

		setChanged();
		notifyObservers("SATURATION");

		setChanged();
		notifyObservers("VALUE");

	}


	
	/**
	 * Range centers and half-widths are fractions from 0 to 1, matching Color.RGBtoHSB output; the
	 * default hue range spans 180 to 260 degrees.
	 */
	float hueValue=220 / 360f;
	float hueThreshold=40 / 360f;
	
	float satValue= 1.0f; 
	float satThreshold=80 * 0.01f;

	private float valValue=1.0f;

	private float valThreshold=80 * 0.01f;

	/**
	 * Hue bounds are kept in fields so that createLegend can shade the legend with the range
	 * matchImage used last.
	 */
	private float huemin;

	private float huemax;

	private float huemin2;

	private float huemax2;
	
	
	private void matchImage(){

		//get dimensions of input image
		int w = inputImage.getWidth();
		int h = inputImage.getHeight();

		// img keeps unmatched pixels and makes matched ones transparent; imgm is an opaque mask,
		// black where a pixel matched.
		BufferedImage img = new BufferedImage(w,h,BufferedImage.TYPE_INT_ARGB);
		BufferedImage imgm = new BufferedImage(w,h,BufferedImage.TYPE_INT_RGB);
        
		
		//for all pixels
		for(int y=0;y<h;y++){
			for(int x=0; x<w; x++){
				int rgb=inputImage.getRGB(x, y);
				int rgba[] = fromRGB(rgb);
				//calculate hsv
				float[] hsbvals = new float[3];
				Color.RGBtoHSB(rgba[0], rgba[1], rgba[2], hsbvals);
				
						
				huemin = (hueValue - hueThreshold) < 0 ? 0 : (hueValue - hueThreshold);
				huemax = (hueValue + hueThreshold) > 1 ? 1 : (hueValue + hueThreshold);
				
				// The second interval covers wrap-around past 0 or 1. Example: hue 10/360 with
				// threshold 40/360 gives huemin 0, huemax 50/360, huemin2 330/360 and huemax2 1,
				// so hues from 330 through 50 degrees match.
				huemin2 = (hueValue - hueThreshold) < 0 ? (1-Math.abs((hueValue -hueThreshold))) : (0);
				huemax2 = (hueValue + hueThreshold) > 1 ? (hueValue + hueThreshold-1) : (1);
				
				boolean ishue1 = huemin <=hsbvals[0] && huemax >= hsbvals[0];
				// Without wrap-around the second interval is exactly 0 to 1, and this guard
				// disables it; otherwise every hue would match.
				boolean ishue2 = huemin2<=hsbvals[0] && huemax2 >= hsbvals[0] && (!(huemin2 == 0)||!(huemax2==1));
					

				float satmin = (satValue - satThreshold) < 0 ? (0) : (satValue - satThreshold);
				// With the defaults, satValue 1.0 and threshold 0.8 give a saturation range of 0.2
				// to 1, with the upper end clamped.
				float satmax = (satValue + satThreshold) > 1 ? (1) : (satValue + satThreshold);
				
				boolean issat = satmin <= hsbvals[1] && satmax >=hsbvals[1];

				float valmin = (valValue - valThreshold) < 0 ? (0) : (valValue - valThreshold);
				float valmax = (valValue + valThreshold) > 1 ? (1) : (valValue + valThreshold);

				boolean isval = valmin <= hsbvals[2] && valmax >= hsbvals[2];

				if((ishue1 || ishue2) && issat && isval ){
					img.setRGB(x, y,new Color(0,0,0,0).getRGB());
					imgm.setRGB(x, y,Color.BLACK.getRGB());
				}else{
					img.setRGB(x, y,rgb);
					imgm.setRGB(x, y,Color.WHITE.getRGB());
				}
			}
		}
		
		outputImage=img;
		maskImage = imgm;


		
		setChanged();
		notifyObservers("OUTPUT");
		
		
		setChanged();
		notifyObservers("MASK");
		
		
		createLegend();

	}    
	
		
	
	private BufferedImage legend = new BufferedImage(1,360,BufferedImage.TYPE_INT_ARGB);;

	/**
	 * Draws one row per degree, with hue 0 in the bottom row because rows are written at h-1-y.
	 * Hues inside the current range get full brightness and all others get half.
	 */
	private void createLegend() { 
		
		//get dimensions of legend
		int h = legend.getHeight();
 		
		//for all pixels
		for(int y=0;y<h;y++){
				//calculate hue
				float hue=(float)y/360;
				if((huemin <=hue && huemax >= hue)||(huemin2<=hue && huemax2 >= hue)&&(!(huemin2 == 0)||!(huemax2==1))){
					legend.setRGB(0, h-1-y,Color.HSBtoRGB(hue, 1, 1));
				}else{
					legend.setRGB(0, h-1-y,Color.HSBtoRGB(hue, 1, 0.5f));
				}
		}
		
		
		setChanged();
		notifyObservers("LEGEND");
	}

	public BufferedImage getRedImage() {
		return redImage;
	}

	public BufferedImage getGreenImage() {
		return greenImage;
	}

	public BufferedImage getBlueImage() {
		return blueImage;
	}

	public BufferedImage getHueImage() {
		return hueImage;
	}

	public BufferedImage getSaturationImage() {
		return saturationImage;
	}

	public BufferedImage getValueImage() {
		return valueImage;
	}

	/**
	 * Takes degrees, so 180 becomes 0.5; the saturation and value setters take percentages
	 * instead, so 80 becomes 0.8.
	 */
	void setHueValue(int f) {
		hueValue=f/360.0f;
		matchImage();
	}

	void setHueThreshold(int f) {
		hueThreshold=f/360.0f;
		matchImage();
	}

	public BufferedImage getOutputImage() {
		return outputImage;
	}

	public BufferedImage getLegend() {
		return legend;
	}
	/**
	 * createLegend later draws into whatever image is set here, filling column 0 for each row of
	 * its height.
	 */
	public void setLegend(BufferedImage img){
		legend = img;
	}

	public BufferedImage getMaskImage() {
		return maskImage;
	}

	void setSaturationThreshold(int value) {
		satThreshold=value*0.01f;
		matchImage();
		
	}

	void setSaturationValue(int value) {
		satValue=value*0.01f;
		matchImage();
	}

	void setValue(int value) {
		valValue=value*0.01f;
		matchImage();

	}

	void setValueThreshold(int value) {
		valThreshold=value*0.01f;
		matchImage();
	}

}

/*
 * Builds per-channel colour histograms of an image and renders them as four pictures: one each for
 * red, green and blue with a filled area under the curve, and one with all three curves overlaid.
 * The constructor drives the flow in a fixed order. It creates the blank images with a gradient
 * scale strip at the bottom, counts each pixel's channel values into 256 bins in calculate, and
 * then paintHistogram turns those counts into polyline points drawn in the plot area above the
 * strip. Counts, limits and images are instance state shared by these steps, and the getters only
 * hand out the finished images.
 */
package de.evtevik.demo.histogram;

import java.awt.Color;
import java.awt.Font;
import java.awt.GradientPaint;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.util.Arrays;

public class RGBHistogram {
	
	/**
	 * 256 bins, one per 8-bit channel value.
	 */
	final int MAX_VALUE=256;
	/**
	 * Vertical range that counts are mapped onto before being scaled to pixels.
	 */
	final int NORM_VALUE=100;
	/**
	 * Pixel rows at the image bottom reserved for the colour scale; the plot uses the rows above.
	 */
	final int SCALE_HEIGHT = 20;
	
	
	
	/**
	 * Occurrence count per channel value, indexed 0..255 and filled by calculate.
	 */
	int[] cntRed;
	int[] cntGreen;
	int[] cntBlue;
	int cntFull;
	
	/*
	 * This is to normalize the occurrence of each primary color.
	 */
	int minRed = MAX_VALUE;
	/**
	 * Starts at Integer.MAX_VALUE so the first bin replaces it; zero bins count too, so it ends at
	 * 0 unless all 256 values occur in the channel.
	 */
	int minRedCount = Integer.MAX_VALUE;
	int maxRed = 0;
	/**
	 * Holds the peak bin count at first; calculate later lowers it to the clipping limit used when
	 * plotting.
	 */
	int maxRedCount = 0;
	
	int minGreen = MAX_VALUE;
	int minGreenCount = Integer.MAX_VALUE;
	int maxGreen = 0;
	int maxGreenCount = 0;
	
	int minBlue = MAX_VALUE;
	int minBlueCount = Integer.MAX_VALUE;
	int maxBlue = 0;
	int maxBlueCount = 0;
	
	/**
	 * Each bin's share of all source pixels, in 0..1.
	 */
	double[] normHistRed;
	double[] normHistGreen;
	double[] normHistBlue;
	int normRedCountMax = 0;
	
	private BufferedImage histRedScale;
	private BufferedImage histGreenScale;
	private BufferedImage histBlueScale;
	private BufferedImage histRGBScale;
	
	int WIDTH;
	int HEIGHT;
	
	
	
	public BufferedImage getRedHistogramImage() {
		return histRedScale;
	}
	
	public BufferedImage getGreenHistogramImage() {
		return histGreenScale;
	}
	
	public BufferedImage getBlueHistogramImage() {
		return histBlueScale;
	}
	public BufferedImage getRGBHistogramImage() {
		return histRGBScale;
	}
	/**
	 * w and h size the four output images, not the source image. WIDTH and HEIGHT must be set
	 * before createScaleHist, which sizes and lays out each image from them, and calculate must
	 * run before paintHistogram, which reads the counts and limits it leaves behind.
	 */
	public RGBHistogram(BufferedImage img, int w, int h) {
		
		WIDTH=w;
		HEIGHT=h;
		cntRed = new int[MAX_VALUE];
		cntGreen = new int[MAX_VALUE];
		cntBlue = new int[MAX_VALUE];
		
		normHistRed = new double[MAX_VALUE];
		normHistGreen = new double[MAX_VALUE];
		normHistBlue = new double[MAX_VALUE];
		
		histRedScale = createScaleHist(Color.RED);
		histGreenScale = createScaleHist(Color.GREEN);
		histBlueScale = createScaleHist(Color.BLUE);
		histRGBScale= createScaleHist(null);
		
		Arrays.fill(cntRed,0);
		Arrays.fill(cntGreen,0);
		Arrays.fill(cntBlue,0);
		calculate(img);
		
		paintHistogram();
		
	}
	
	
	
	/**
	 * Returns {red, green, blue, alpha}, so alpha comes last although it is the top byte. Example:
	 * 0x80FF4010 gives {255, 64, 16, 128}.
	 */
	public static int[] fromRGB(int rgba) {
		
		
		int vRGBA[] = new int[4];
		
		vRGBA[3] = ((rgba >> 24) & 0xff);
		vRGBA[0] = ((rgba >> 16) & 0xff);
		vRGBA[1] = ((rgba >>  8) & 0xff);
		vRGBA[2] = ((rgba >>  0) & 0xff);
		
		return vRGBA;
	}
	
	
	/**
	 * Uses the source image's own size. getRGB returns the default ARGB form, so each channel is
	 * 0..255 and indexes the bins directly.
	 */
	private void calculate(BufferedImage img) {
		int w=img.getWidth();
		int h=img.getHeight();
		
		cntFull=w*h;
		for(int y=0;y<h;y++){
			for(int x=0;x<w;x++){
				
				int rgba=img.getRGB(x,y);
				int[] vRGBA=fromRGB(rgba);
				cntRed[vRGBA[0]]++;
				cntGreen[vRGBA[1]]++;
				cntBlue[vRGBA[2]]++;
				
			}
			
		}
		
		for(int i=0;i<MAX_VALUE;i++){
			// minRed and maxRed track the lowest and highest value that actually occurs, while the
			// count fields track the smallest and largest bin heights.
			minRed=(cntRed[i]!=0 && i < minRed )? i : minRed;
			maxRed=(cntRed[i]!=0 && i > maxRed )? i : maxRed;
			minRedCount=Math.min(cntRed[i],minRedCount);
			maxRedCount=Math.max(cntRed[i],maxRedCount);
			
			minGreen=(cntGreen[i]!=0 && i < minGreen )? i : minGreen;
			maxGreen=(cntGreen[i]!=0 && i > maxGreen )? i : maxGreen;
			minGreenCount=Math.min(cntGreen[i],minGreenCount);
			maxGreenCount=Math.max(cntGreen[i],maxGreenCount);
			
			minBlue=(cntBlue[i]!=0 && i < minBlue )? i : minBlue;
			maxBlue=(cntBlue[i]!=0 && i > maxBlue )? i : maxBlue;
			minBlueCount=Math.min(cntBlue[i],minBlueCount);
			maxBlueCount=Math.max(cntBlue[i],maxBlueCount);
			
		}
		
		// calculate normalized histogram
		for(int i=0;i<MAX_VALUE;i++) {
			// The cast comes before dividing so the share stays fractional; integer division would
			// give 0 for any bin below the full pixel count.
			normHistRed[i]=(double)cntRed[i]/(w*h);
			normHistGreen[i]=(double)cntGreen[i]/(w*h);
			normHistBlue[i]=(double)cntBlue[i]/(w*h);
		}
		
		// calculate upper limit for normalization
		int target = 6;
		
		// Each pass cuts maxRedCount by a tenth (integer division) and counts the bins above it,
		// stopping once at least target bins exceed it. Only the tallest few peaks are then
		// clipped and the rest of the curve gets more height. Example: a peak of 1000 falls to
		// 900, 810, 729 and so on. Below 10 the tenth is 0 and the limit stops falling, and with
		// fewer than six non-empty bins c can never reach target, so inc caps the loop at 255
		// passes.
		int c=0;
		int inc=1;
		while (c<target && inc < MAX_VALUE) {
			c=0;
			inc++;
			maxRedCount = maxRedCount-(maxRedCount/10);
			for(int i=0;i < MAX_VALUE;i++) {
				if(cntRed[i]>maxRedCount) c++;
			}
		}
		// Green and blue repeat the same search on their own counts.
		c=0;
		inc=1;
		while (c<target && inc < MAX_VALUE) {
			c=0;
			inc++;
			maxGreenCount = maxGreenCount-(maxGreenCount/10);
			for(int i=0;i < MAX_VALUE;i++) {
				if(cntGreen[i]>maxGreenCount) c++;
			}
		}
		c=0;
		inc=1;
		while (c<target && inc < MAX_VALUE) {
			c=0;
			inc++;
			maxBlueCount = maxBlueCount-(maxBlueCount/10);
			for(int i=0;i < MAX_VALUE;i++) {
				if(cntBlue[i]>maxBlueCount) c++;
			}
		}
		
		
		
		
		
	}
	
	/**
	 * Linear rescale from [istart, istop] to [ostart, ostop]; inputs outside the first range land
	 * outside the second. Example: map(50, 0, 100, 0, 200) is 100.
	 */
	public static final double map(double value, double istart, double istop, double ostart, double ostop) {
	  return ostart + (ostop - ostart) * ((value - istart) / (istop - istart));
	}
	
	
	/**
	 * Paints the retrieved histogram data.
	 * Usually this is only called by the constructor.
	 */
	private void paintHistogram() {
		
		
		
		
		int[] xpointsR=new int[MAX_VALUE];
		int[] ypointsR=new int[MAX_VALUE];
		int[] xpointsG=new int[MAX_VALUE];
		int[] ypointsG=new int[MAX_VALUE];
		int[] xpointsB=new int[MAX_VALUE];
		int[] ypointsB=new int[MAX_VALUE];
		// dw spreads the 256 bins across WIDTH, and dh spreads NORM_VALUE over the plot height.
		// Example: WIDTH 512 and HEIGHT 220 give dw 2 and dh 2.
		double dw = WIDTH/(double)MAX_VALUE;
		double dh = (HEIGHT-SCALE_HEIGHT)/(double)NORM_VALUE;
		for (int i = 0; i < MAX_VALUE; i++) {
			xpointsR[i] = (int)(i*dw);
			xpointsG[i] = (int)(i*dw);
			xpointsB[i] = (int)(i*dw);
			// Subtracting from NORM_VALUE flips the axis because image y grows downward: the min
			// count lands on the plot bottom, the lowered max at y 0, and bins above that max get
			// negative y and leave the top edge. Example with dh 2: a count halfway between min
			// and max maps to 50, so y is (100-50)*2 = 100.
			ypointsR[i] = (int)((NORM_VALUE-map(cntRed[i], minRedCount, maxRedCount, 0, NORM_VALUE))*dh);
			ypointsG[i] = (int)((NORM_VALUE-map(cntGreen[i], minGreenCount, maxGreenCount, 0, NORM_VALUE))*dh);
			ypointsB[i] = (int)((NORM_VALUE-map(cntBlue[i], minBlueCount, maxBlueCount, 0, NORM_VALUE))*dh);
		}
		
		
		// histRGBScale is not cleared here and relies on the white fill from createScaleHist.
		clearHist(histRedScale);
		clearHist(histGreenScale);
		clearHist(histBlueScale);
		
		paintCurve(Color.RED, xpointsR,ypointsR,MAX_VALUE,histRedScale,true);
		paintCurve(Color.GREEN, xpointsG,ypointsG,MAX_VALUE,histGreenScale,true);
		paintCurve(Color.BLUE, xpointsB,ypointsB,MAX_VALUE,histBlueScale,true);
		paintRGBCurves(xpointsR,ypointsR,
						xpointsG,ypointsG,
						xpointsB,ypointsB,
						MAX_VALUE, histRGBScale);
	}

	
	/**
	 * Clear histogram image. Draws a filled-rect of white
	 * @param img	histogram image
	 */
	private void clearHist(BufferedImage img) {
		Graphics2D g2d = img.createGraphics();
		g2d.setColor(Color.WHITE);
		// Stops SCALE_HEIGHT short of the bottom so the scale strip survives.
		g2d.fillRect(0, 0, img.getWidth(), img.getHeight()-SCALE_HEIGHT);
		g2d.dispose();
	}
	
	/**
	 * Draws the given points in the given color into the histogram image
	 * If fill is set, an underlying polygon in a light color is drawn as well.
	 */
	private void paintCurve(Color color,int[] xpoints, int[] ypoints, int pntCnt, BufferedImage histogramImg, boolean fill) {
		
		// w and h describe the plot area only.
		int w = WIDTH;
		int h = HEIGHT-SCALE_HEIGHT;
		
		
		Graphics2D g2d = histogramImg.createGraphics();
		g2d.setRenderingHint(RenderingHints.KEY_ANTIALIASING,
			        RenderingHints.VALUE_ANTIALIAS_ON);
		
		if(fill) {
			// pntCnt must be at least 1, since ypoints[pntCnt-1] is read. Example: with WIDTH 512
			// and plot height 200 the closing points are (512, last y), (512, 201) and (0, 201).
			int[] cxp=new int[pntCnt+3];
			int[] cyp=new int[pntCnt+3];
			int ccp=pntCnt+3;
			System.arraycopy(xpoints, 0, cxp, 0, pntCnt);
			System.arraycopy(ypoints, 0, cyp, 0, pntCnt);
			/*
			 * Add three points to close the fill polygon below the curve:
			 * width,last_y -> width,histogram_bottom+1 -> 0,histogram_bottom+1
			 */
			cxp[ccp-3]=w;
			cyp[ccp-3]=ypoints[pntCnt-1];
			cxp[ccp-2]=w;
			cyp[ccp-2]=h+1;
			cxp[ccp-1]=0;
			cyp[ccp-1]=h+1;
			
			// brighter() is only the fallback for colours other than the three primaries, which
			// get fixed pale tints.
			Color c = color.brighter();
			// fill polygon for better understanding
			if(color.equals(Color.RED)) c=new Color(255,240,240);
			else if(color.equals(Color.GREEN)) c=new Color(240,255,240);
			else if(color.equals(Color.BLUE)) c=new Color(240,240,255);
			
			
			// This will have a LIGHT color
			g2d.setColor(c);
			g2d.fillPolygon(cxp, cyp,ccp);
		}
		// The outline is drawn after the fill so it stays on top.
		g2d.setColor(color);
		/*
		 * Draw the polyline.
		 * Draw only the given number of points
		 */
		g2d.drawPolyline(xpoints, ypoints, pntCnt);
		g2d.dispose();
	}
	
	private void paintRGBCurves(int[] xpointsr, int[] ypointsr,
								int[] xpointsg, int[] ypointsg,
								int[] xpointsb, int[] ypointsb,
								int pntCnt, BufferedImage histogramImg) {
		// Curves go unfilled into histRGBScale in red, green, blue order, so blue is on top where
		// they overlap.
		paintCurve(Color.RED, xpointsr,ypointsr,pntCnt, histRGBScale,false);
		paintCurve(Color.GREEN, xpointsg,ypointsg,pntCnt, histRGBScale,false);
		paintCurve(Color.BLUE, xpointsb,ypointsb,pntCnt, histRGBScale,false);
	}

	/**
	 * This creates only the color scale for the histogram.
	 * It will be painted to the last <SCALE_HEIGHT>n pixels.
	 * 
	 * The histogram image is cleared beforehand.
	 * 
	 * The first class (0-63) will be begin from the left.
	 * The last class (192-255) will end to the right.
	 * 
	 * Additionally lines and some description substantiate the color scale.
	 * 
	 * @param color Color to use - If null the three primary colors red, green and blue will be used for vizualization
	 * @return histogram scale image with width and height as in configuration
	 */
	private BufferedImage createScaleHist(Color color)  {
		// TYPE_INT_RGB has no alpha, so the white fill below provides the background.
		BufferedImage img = new BufferedImage(WIDTH, HEIGHT, BufferedImage.TYPE_INT_RGB);
		int scaleHeight = 5;

		int w = WIDTH;
		int h = HEIGHT;
		int scaleBegin = HEIGHT-SCALE_HEIGHT;
		
		
		Graphics2D g2d = img.createGraphics();
		g2d.setColor(Color.WHITE);
		g2d.fillRect(0, 0, w, h);

		// y is the top of the divider ticks, just below the gradient band. y2 equals HEIGHT, so
		// label baselines sit on the bottom edge.
		int y=2+scaleBegin+scaleHeight;
		int y2=scaleBegin+4*scaleHeight;

		// Caption axis etc
		
		g2d.setColor(Color.DARK_GRAY);
		g2d.setFont(new Font("Sans Serif", Font.BOLD, 10));
		
		if(color!=null) {
			GradientPaint gradient = new GradientPaint(0, 0, Color.BLACK, w, 0, color);
			g2d.setPaint(gradient);
			g2d.fillRect(0, HEIGHT-SCALE_HEIGHT+2, w, scaleHeight);
		}
		else {
			// With no colour, three bands of scaleHeight/2 are stacked; integer division makes
			// each 2 pixels, 6 in total.
			GradientPaint gradient = new GradientPaint(0, 0, Color.BLACK, w, 0, Color.RED);
			g2d.setPaint(gradient);
			g2d.fillRect(0, HEIGHT-SCALE_HEIGHT+2, w, scaleHeight/2);
			gradient = new GradientPaint(0, 0, Color.BLACK, w, 0, Color.GREEN);
			g2d.setPaint(gradient);
			g2d.fillRect(0, HEIGHT-SCALE_HEIGHT+2+scaleHeight/2, w, scaleHeight/2);
			gradient = new GradientPaint(0, 0, Color.BLACK, w, 0, Color.BLUE);
			g2d.setPaint(gradient);
			g2d.fillRect(0, HEIGHT-SCALE_HEIGHT+2+2*(scaleHeight/2), w, scaleHeight/2);
		}
		
		g2d.setColor(Color.DARK_GRAY);
		
		g2d.drawString("0", 0, y2);
		
		// Quarter labels are centred by subtracting half the measured string width, while 255
		// subtracts its full width so it ends at the right edge.
		int x = (int) ((WIDTH*0.25) - (g2d.getFontMetrics().getStringBounds("64", g2d).getWidth()/2));
		g2d.drawString("63", x, y2);
		x = (int) ((WIDTH*0.5) - (g2d.getFontMetrics().getStringBounds("127", g2d).getWidth()/2));
		g2d.drawString("127", x, y2);
		x = (int) ((WIDTH*0.75) - (g2d.getFontMetrics().getStringBounds("191", g2d).getWidth()/2));
		g2d.drawString("191", x, y2);
		x = (int) ((WIDTH*1) - (g2d.getFontMetrics().getStringBounds("255", g2d).getWidth()));
		g2d.drawString("255", x, y2);
		
		/*
		 * Dividers
		 */
		g2d.drawLine(0, y, 0, HEIGHT-SCALE_HEIGHT+(2*scaleHeight));
		// Ticks run from y down to plot bottom plus 10, at x 0, each quarter and WIDTH.
		x = (int)(WIDTH*0.25);
		g2d.drawLine(x, y, x, HEIGHT-SCALE_HEIGHT+(2*scaleHeight));
		x = (int)(WIDTH*0.5);
		g2d.drawLine(x, y, x, HEIGHT-SCALE_HEIGHT+(2*scaleHeight));
		x = (int)(WIDTH*0.75);
		g2d.drawLine(x, y, x, HEIGHT-SCALE_HEIGHT+(2*scaleHeight));
		x = (int)(WIDTH*1);
		g2d.drawLine(x, y, x, HEIGHT-SCALE_HEIGHT+(2*scaleHeight));
		
		
		g2d.dispose();
		return img;
	}
}

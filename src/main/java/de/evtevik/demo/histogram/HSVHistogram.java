/*
 * Builds hue, saturation and value histograms of an image and renders each into its own picture: a
 * light-filled curve above a colour scale strip. The constructor runs everything in a fixed order.
 * First the three scale images are created from WIDTH and HEIGHT, then calculate fills the 256-bin
 * counts and peak limits, then paintHistogram draws each curve into the upper part of the matching
 * scale image. The getters return those images, so they are complete once the constructor returns.
 */
package de.evtevik.demo.histogram;

import java.awt.Color;
import java.awt.Font;
import java.awt.GradientPaint;
import java.awt.Graphics2D;
import java.awt.LinearGradientPaint;
import java.awt.Paint;
import java.awt.Point;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.util.Arrays;

public class HSVHistogram {

	/**
	 * Bin count per channel; channel values 0..255 index the count arrays directly.
	 */
	final int MAX_VALUE = 256;
	/**
	 * Curve heights are first mapped to 0..NORM_VALUE before scaling to pixels.
	 */
	final int NORM_VALUE = 100;

	int[] cntHue;
	int[] cntVal;
	int[] cntSat;
	int cntAll;

	int minHue = MAX_VALUE;
	/**
	 * Initialised high so the first Math.min in calculate replaces it.
	 */
	int minHueCount = Integer.MAX_VALUE;
	int maxHue = 0;
	int maxHueCount = 0;

	int minSat = MAX_VALUE;
	int minSatCount = Integer.MAX_VALUE;
	int maxSat = 0;
	int maxSatCount = 0;

	int minVal = MAX_VALUE;
	int minValCount = Integer.MAX_VALUE;
	int maxVal = 0;
	int maxValCount = 0;

	double[] normHistHue;
	double[] normHistSat;
	double[] normHistVal;

	/**
	 * Each image is created by createScaleHist with the scale strip at the bottom; paintCurve
	 * later paints the plot area above the strip.
	 */
	private BufferedImage histHueScale;
	private BufferedImage histSatScale;
	private BufferedImage histValScale;

	public BufferedImage getHueHistogramImage() {
		return histHueScale;
	}

	public BufferedImage getSatHistogramImage() {
		return histSatScale;
	}

	public BufferedImage getValHistogramImage() {
		return histValScale;
	}

	int WIDTH;
	int HEIGHT;
	/**
	 * Pixel rows reserved at the bottom of each image for the gradient bar, ticks and labels.
	 */
	final int SCALE_HEIGHT = 20;

	public HSVHistogram(BufferedImage img, int width, int height) {

		// Must be set before createScaleHist below, which sizes its images from these fields.
		this.WIDTH = width;
		this.HEIGHT = height;

		cntAll = 0;

		minHue = MAX_VALUE;
		minHueCount = Integer.MAX_VALUE;
		maxHue = 0;
		maxHueCount = 0;

		minSat = MAX_VALUE;
		minSatCount = Integer.MAX_VALUE;
		maxSat = 0;
		maxSatCount = 0;

		minVal = MAX_VALUE;
		minValCount = Integer.MAX_VALUE;
		maxVal = 0;
		maxValCount = 0;

		cntHue = new int[MAX_VALUE];
		cntSat = new int[MAX_VALUE];
		cntVal = new int[MAX_VALUE];

		normHistHue = new double[MAX_VALUE];
		normHistSat = new double[MAX_VALUE];
		normHistVal = new double[MAX_VALUE];

		histHueScale = createScaleHist(0);
		histSatScale = createScaleHist(1);
		histValScale = createScaleHist(2);

		Arrays.fill(cntHue, 0);
		Arrays.fill(cntSat, 0);
		Arrays.fill(cntVal, 0);

		Arrays.fill(normHistHue, 0.0);
		Arrays.fill(normHistSat, 0.0);
		Arrays.fill(normHistVal, 0.0);

		calculate(img);
		paintHistogram();
	}

	/**
	 * Splits a packed ARGB int into [red, green, blue, alpha]; alpha goes last even though it is
	 * the top byte.
	 */
	public static int[] fromRGB(int rgba) {
		int[] vRGBA = new int[4];
		vRGBA[3] = rgba >> 24 & 0xff;
		vRGBA[0] = rgba >> 16 & 0xff;
		vRGBA[1] = rgba >> 8 & 0xff;
		vRGBA[2] = rgba >> 0 & 0xff;
		return vRGBA;
	}

	/**
	 * Linear remap, e.g. map(0.5, 0, 1, 0, 255) = 127.5; values outside the input range land
	 * outside the output range.
	 */
	public static final double map(double value, double istart, double istop, double ostart, double ostop) {
		return ostart + (ostop - ostart) * ((value - istart) / (istop - istart));
	}

	private void calculate(BufferedImage img) {

		int width = img.getWidth();
		int height = img.getHeight();
		// Pixel count used as the denominator for the normalised histograms.
		cntAll = width * height;

		float[] hsb = new float[3];

		for (int y = 0; y < height; y++) {
			for (int x = 0; x < width; x++) {

				// Alpha 4 - Blue 3 - Green 2 - Red 1 - in order of
				// memory layout!
				int rgba = img.getRGB(x, y);
				int[] vRGBA = fromRGB(rgba);

				Color.RGBtoHSB(vRGBA[0], vRGBA[1], vRGBA[2], hsb);

				// Scaling by 255 and truncating sends 1.0 to bin 255 and e.g. 0.5 to bin 127, so
				// every index stays within 0..255.
				int h = (int) map(hsb[0], 0.0, 1.0, 0.0, 255.0);
				int s = (int) map(hsb[1], 0.0, 1.0, 0.0, 255.0);
				int v = (int) map(hsb[2], 0.0, 1.0, 0.0, 255.0);

				cntHue[h]++;
				cntSat[s]++;
				cntVal[v]++;
			}
		}

		for (int i = 0; i < MAX_VALUE; i++) {

			// minHue/maxHue are the lowest and highest non-empty bins, while the count limits
			// cover all bins, so minHueCount is 0 whenever any bin is empty.
			minHue = (cntHue[i] != 0 && i < minHue) ? i : minHue;
			maxHue = (cntHue[i] != 0 && i > maxHue) ? i : maxHue;
			minHueCount = Math.min(cntHue[i], minHueCount);
			maxHueCount = Math.max(cntHue[i], maxHueCount);

			minSat = (cntSat[i] != 0 && i < minSat) ? i : minSat;
			maxSat = (cntSat[i] != 0 && i > maxSat) ? i : maxSat;
			minSatCount = Math.min(cntSat[i], minSatCount);
			maxSatCount = Math.max(cntSat[i], maxSatCount);

			minVal = (cntVal[i] != 0 && i < minVal) ? i : minVal;
			maxVal = (cntVal[i] != 0 && i > maxVal) ? i : maxVal;
			minValCount = Math.min(cntVal[i], minValCount);
			maxValCount = Math.max(cntVal[i], maxValCount);

		}
		for (int i = 0; i < MAX_VALUE; i++) {
			// Each entry is a fraction of all pixels, so each array sums to 1.
			normHistHue[i] = (double) cntHue[i] / (width * height);
			normHistSat[i] = (double) cntSat[i] / (width * height);
			normHistVal[i] = (double) cntVal[i] / (width * height);
		}

		int target = 6;

		/*
		*  run a histogram trimming/equalization to improve visualization
		* 
		*/
		int c = 0;
		int inc = 1;
		// Lowers the peak count by a tenth per round until at least target bins exceed it, e.g.
		// 1000 -> 900 -> 810. Once the peak is below 10, integer division leaves it unchanged, so
		// the inc limit bounds the loop to 254 rounds. Bins above the lowered peak map beyond
		// NORM_VALUE and are drawn above the image top, stretching the smaller bins.
		while (c < target && inc < MAX_VALUE) {
			c = 0;
			inc++;
			maxHueCount = maxHueCount - (maxHueCount / 10);

			for (int i = 0; i < MAX_VALUE; i++)
				if (cntHue[i] > maxHueCount)
					c++;

			// Prints each round's counter to standard output.
			System.out.println(inc);
		}

		c = 0;
		inc = 1;
		while (c < target && inc < MAX_VALUE) {
			c = 0;
			inc++;
			maxSatCount = maxSatCount - (maxSatCount / 10);

			for (int i = 0; i < MAX_VALUE; i++)
				if (cntSat[i] > maxSatCount)
					c++;

		}

		c = 0;
		inc = 1;
		while (c < target && inc < MAX_VALUE) {
			c = 0;
			inc++;
			maxValCount = maxValCount - (maxValCount / 10);

			for (int i = 0; i < MAX_VALUE; i++)
				if (cntVal[i] > maxValCount)
					c++;

		}

	}

	private void paintHistogram() {

		int[] xpointsH = new int[MAX_VALUE + 1];
		int[] ypointsH = new int[MAX_VALUE + 1];
		int[] xpointsS = new int[MAX_VALUE + 1];
		int[] ypointsS = new int[MAX_VALUE + 1];
		int[] xpointsV = new int[MAX_VALUE + 1];
		int[] ypointsV = new int[MAX_VALUE + 1];

		// Horizontal step per bin, e.g. WIDTH 512 gives 2 px, so bin 10 sits at x = 20.
		double dw = (double) WIDTH / (MAX_VALUE);
		// Pixels per normalised unit in the plot area, e.g. HEIGHT 220 gives (220 - 20) / 100 = 2.
		double dh = (double) (HEIGHT - SCALE_HEIGHT) / NORM_VALUE;

		for (int i = 0; i < MAX_VALUE; i++) {

			xpointsH[i] = (int) (i * dw);
			xpointsS[i] = (int) (i * dw);
			xpointsV[i] = (int) (i * dw);

			// Subtracting from NORM_VALUE flips the axis so larger counts rise: with dh 2, a count
			// at maxHueCount gives y 0 and one at minHueCount gives y 200.
			ypointsH[i] = (int) ((NORM_VALUE - map(cntHue[i], minHueCount, maxHueCount, 0.0, NORM_VALUE)) * dh);
			ypointsS[i] = (int) ((NORM_VALUE - map(cntSat[i], minSatCount, maxSatCount, 0.0, NORM_VALUE)) * dh);
			ypointsV[i] = (int) ((NORM_VALUE - map(cntVal[i], minValCount, maxValCount, 0.0, NORM_VALUE)) * dh);

		}

		paintCurve(0, xpointsH, ypointsH, MAX_VALUE, histHueScale);
		paintCurve(0, xpointsS, ypointsS, MAX_VALUE, histSatScale);
		paintCurve(0, xpointsV, ypointsV, MAX_VALUE, histValScale);

	}

	/**
	 * Clears only the plot area to white, so the scale strip drawn earlier survives.
	 */
	private void paintCurve(int chan, int[] xpoints, int[] ypoints, int pntCnt, BufferedImage histogramImg) {

		int w = WIDTH;
		int h = (HEIGHT - SCALE_HEIGHT);
		Graphics2D g2d = histogramImg.createGraphics();
		g2d.setColor(Color.WHITE);
		g2d.fillRect(0, 0, w, h);

		g2d.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
		int[] cxp = new int[pntCnt + 3];
		int[] cyp = new int[pntCnt + 3];
		int ccp = pntCnt + 3;

		System.arraycopy(xpoints, 0, cxp, 0, pntCnt);
		System.arraycopy(ypoints, 0, cyp, 0, pntCnt);
		// Three extra points close the curve: across to the right edge at the last height, down to
		// one row below the plot area, and back to x 0. The polygon's first point links back to
		// the curve start.
		cxp[ccp - 3] = WIDTH;
		cyp[ccp - 3] = ypoints[pntCnt - 1];
		cxp[ccp - 2] = WIDTH;
		cyp[ccp - 2] = HEIGHT - SCALE_HEIGHT + 1;
		cxp[ccp - 1] = 0;
		cyp[ccp - 1] = HEIGHT - SCALE_HEIGHT + 1;

		g2d.setColor(new Color(240, 240, 240));
		g2d.fillPolygon(cxp, cyp, ccp);

		g2d.setColor(Color.GRAY);
		// The outline is drawn after the fill so the fill does not cover it.
		g2d.drawPolyline(xpoints, ypoints, pntCnt);
		g2d.dispose();
	}

	private BufferedImage createScaleHist(int chn) {
		BufferedImage img = new BufferedImage(WIDTH, HEIGHT, BufferedImage.TYPE_INT_RGB);
		int scaleHeight = 5;
		Graphics2D g2d = img.createGraphics();
		g2d.setColor(Color.WHITE);
		g2d.fillRect(0, 0, WIDTH, HEIGHT);

		// Default black-to-white gradient, kept for channel 2 (value).
		Paint gradientPaint = new GradientPaint(0, 0, Color.black, WIDTH, 0, Color.WHITE);

		if (chn == 0) {

			float[] steps = { 0.0f, 0.1f, 0.2f, 0.3f, 0.4f, 0.5f, 0.6f, 0.7f, 0.8f, 0.9f, 1.0f };
			Color[] cols = new Color[steps.length];

			for (int i = 0; i < steps.length; i++) {
				// Full saturation and brightness at eleven evenly spaced hues give a rainbow
				// across the bar.
				cols[i] = new Color(Color.HSBtoRGB(steps[i], 1, 1));
			}

			gradientPaint = new LinearGradientPaint(new Point(0, 0), new Point(WIDTH, 0), steps, cols);

		} else if (chn == 1) {
			gradientPaint = new GradientPaint(0, 0, Color.WHITE, WIDTH, 0, Color.BLACK);
		}

		int scaleBegin = HEIGHT - SCALE_HEIGHT;

		g2d.setPaint(gradientPaint);
		// Gradient bar, 5 px tall, starting 2 px below the plot area.
		g2d.fillRect(0, scaleBegin + 2, WIDTH, scaleHeight);

		int y = (2 + scaleBegin + scaleHeight);
		// Label baseline at scaleBegin + 20, which is the bottom edge of the image.
		int y2 = scaleBegin + 4 * scaleHeight;
		int x = 0;
		g2d.setColor(Color.DARK_GRAY);
		g2d.setFont(new Font("Sans Serif", Font.BOLD, 10));

		if (chn != 0) {
			g2d.drawString("0", 0, y2);
			// Labels are centred on the quarter marks by subtracting half their measured width;
			// the last label is right-aligned so it stays inside the image.
			x = (int) ((WIDTH * 0.25) - (g2d.getFontMetrics().getStringBounds("25", g2d).getWidth() / 2));
			g2d.drawString("25", x, y2);
			x = (int) ((WIDTH * 0.5) - (g2d.getFontMetrics().getStringBounds("50", g2d).getWidth() / 2));
			g2d.drawString("50", x, y2);
			x = (int) ((WIDTH * 0.75) - (g2d.getFontMetrics().getStringBounds("75", g2d).getWidth() / 2));
			g2d.drawString("75", x, y2);
			x = (int) (WIDTH - (g2d.getFontMetrics().getStringBounds("100", g2d).getWidth()));
			g2d.drawString("100", x, y2);
		} else {
			// Hue labels are in degrees, while saturation and value are in percent.
			g2d.drawString("0", 0, y2);
			x = (int) ((WIDTH * 0.25) - (g2d.getFontMetrics().getStringBounds("90", g2d).getWidth() / 2));
			g2d.drawString("90", x, y2);
			x = (int) ((WIDTH * 0.5) - (g2d.getFontMetrics().getStringBounds("180", g2d).getWidth() / 2));
			g2d.drawString("180", x, y2);
			x = (int) ((WIDTH * 0.75) - (g2d.getFontMetrics().getStringBounds("270", g2d).getWidth() / 2));
			g2d.drawString("270", x, y2);
			x = (int) (WIDTH - (g2d.getFontMetrics().getStringBounds("360", g2d).getWidth()));
			g2d.drawString("360", x, y2);

		}
		g2d.setColor(Color.GRAY);
		// Tick marks run from the bar's bottom edge down 3 px.
		g2d.drawLine(0, y, 0, HEIGHT - SCALE_HEIGHT + 2 * scaleHeight);

		x = (int) (WIDTH * 0.25);
		g2d.drawLine(x, y, x, HEIGHT - SCALE_HEIGHT + 2 * scaleHeight);

		x = (int) (WIDTH * 0.5);
		g2d.drawLine(x, y, x, HEIGHT - SCALE_HEIGHT + 2 * scaleHeight);

		x = (int) (WIDTH * 0.75);
		g2d.drawLine(x, y, x, HEIGHT - SCALE_HEIGHT + 2 * scaleHeight);

		// WIDTH - 1 keeps the last tick inside the image.
		x = WIDTH - 1;
		g2d.drawLine(x, y, x, HEIGHT - SCALE_HEIGHT + 2 * scaleHeight);

		g2d.dispose();
		return img;
	}

}

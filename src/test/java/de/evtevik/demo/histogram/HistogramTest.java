/*
 * Checks that the RGB and HSV histograms of the one-colour image (200, 100, 50), drawn at 254x98,
 * each touch the top row only near the column of that colour's bin for their channel.
 */
package de.evtevik.demo.histogram;

import static de.evtevik.demo.TestImages.stripes;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.Color;
import java.awt.image.BufferedImage;

import org.junit.Test;

public class HistogramTest {

    private static final BufferedImage IMAGE = stripes(new Color(200, 100, 50));

    /** The curve of a one-colour image reaches the top row only near the column of that colour's bin. */
    private static void assertPeak(BufferedImage hist, int bin) {
        assertEquals(254, hist.getWidth());
        assertEquals(98, hist.getHeight());
        // Bins 0 to 255 are spread over 254 columns, so bin 200 gives 200 * 254 / 256 = 198. Every
        // non-white pixel in row 1 must lie within two columns of that, and at least one must
        // exist.
        int expected = bin * 254 / 256;
        int found = 0;
        for (int x = 0; x < hist.getWidth(); x++) {
            if (hist.getRGB(x, 1) != Color.WHITE.getRGB()) {
                assertTrue("curve at top row in column " + x + ", expected near " + expected,
                        Math.abs(x - expected) <= 2);
                found++;
            }
        }
        assertTrue("no peak near column " + expected, found > 0);
    }

    @Test
    public void rgbHistogramPeaksAtEachChannelValue() {
        RGBHistogram h = new RGBHistogram(IMAGE, 254, 98);
        assertPeak(h.getRedHistogramImage(), 200);
        assertPeak(h.getGreenHistogramImage(), 100);
        assertPeak(h.getBlueHistogramImage(), 50);
    }

    @Test
    public void hsvHistogramPeaksAtHueSaturationAndBrightness() {
        HSVHistogram h = new HSVHistogram(IMAGE, 254, 98);
        // Hue is (100 - 50) / (200 - 50) * 60 = 20°, and 20 / 360 * 256 is about 14.2. Saturation
        // (200 - 50) / 200 = 0.75 gives 191 of 255.
        assertPeak(h.getHueHistogramImage(), 14);   // 20° of 360
        assertPeak(h.getSatHistogramImage(), 191);  // 75 %
        assertPeak(h.getValHistogramImage(), 200);  // 200 of 255
    }
}

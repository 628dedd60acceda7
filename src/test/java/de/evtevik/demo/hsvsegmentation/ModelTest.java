/*
 * Exercises the segmentation model on striped images. It covers the default hue selection and its
 * wrap at 0°, the saturation and brightness settings, the legend, the channel images and the
 * fitting of loaded images. A selected pixel is black in the mask and 0 in the output; an
 * unselected one is white in the mask and unchanged in the output.
 */
package de.evtevik.demo.hsvsegmentation;

import static de.evtevik.demo.TestImages.stripes;
import static org.junit.Assert.assertEquals;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

public class ModelTest {

    private static final Color GREY = new Color(128, 128, 128);

    private final Model model = new Model();

    /** Loads the stripes into the model; the pixel at each stripe's centre is what the tests look at. */
    private Color[] load(Color... colors) {
        model.setInputImage(stripes(colors));
        return colors;
    }

    private void assertSelected(Color[] colors, int i, boolean selected) {
        // With three stripes, TestImages gives column x to stripe x * 3 / 256. So i = 0, 1, 2 give
        // x = 42, 128, 213, inside the stripes 0-85, 86-170 and 171-255.
        int x = (2 * i + 1) * 128 / colors.length; // centre of stripe i
        assertEquals("mask of stripe " + i, (selected ? Color.BLACK : Color.WHITE).getRGB(),
                model.getMaskImage().getRGB(x, 96));
        assertEquals("output of stripe " + i, selected ? 0 : colors[i].getRGB(),
                model.getOutputImage().getRGB(x, 96));
    }

    @Test
    public void defaultWindowSelectsBlueOnlyAndNotifiesEveryImage() {
        List<Object> heard = new ArrayList<>();
        model.addObserver((o, arg) -> heard.add(arg));
        Color[] c = load(Color.BLUE, Color.RED, GREY);

        assertSelected(c, 0, true);
        assertSelected(c, 1, false);
        assertSelected(c, 2, false);
        // Loading one image notifies observers once per derived image, with these string arguments
        // and in this order.
        assertEquals(Arrays.asList("INPUT", "RED", "GREEN", "BLUE", "HUE", "SATURATION", "VALUE",
                "OUTPUT", "MASK", "LEGEND"), heard);
    }

    @Test
    public void hueWindowWrapsAroundZeroOnBothSides() {
        // The hues are 0°, about 4.9° (21 / 255 * 60) and about 349.9° (360 - 43 / 255 * 60). So
        // the selection at 350 must reach past 0, and the one at 10 must reach back below 360.
        Color[] c = load(Color.RED, new Color(255, 21, 0), new Color(255, 0, 43), Color.GREEN);

        model.setHueValue(350);
        assertSelected(c, 0, true);
        assertSelected(c, 1, true);
        assertSelected(c, 3, false);

        model.setHueValue(10);
        assertSelected(c, 2, true);
        assertSelected(c, 3, false);
    }

    @Test
    public void saturationAndBrightnessWindowsBoundTheSelection() {
        // Grey has saturation 0 and brightness about 50 %. The dark red has saturation 1 and
        // brightness about 8 % (20 / 255). Each becomes selected only once its matching setting is
        // set to 50.
        Color[] c = load(GREY, new Color(20, 0, 0));
        model.setHueValue(0);
        assertSelected(c, 0, false);
        assertSelected(c, 1, false);

        model.setSaturationValue(50);
        assertSelected(c, 0, true);
        assertSelected(c, 1, false);

        model.setValue(50);
        assertSelected(c, 1, true);
    }

    private void assertLegend(int hue, float brightness) {
        // Row 359 - hue holds that hue, so row 0 is 359° and row 359 is 0°. Each row shows the
        // fully saturated hue at brightness 1 if it is selected and 0.5 if not.
        assertEquals("legend at " + hue + "°", Color.HSBtoRGB(hue / 360f, 1, brightness),
                model.getLegend().getRGB(0, 359 - hue));
    }

    @Test
    public void legendBrightensTheSelectedHues() {
        load(Color.BLUE);
        assertLegend(220, 1);
        assertLegend(185, 1);
        assertLegend(100, 0.5f);
        assertLegend(300, 0.5f);

        model.setHueValue(350);
        assertLegend(355, 1);
        assertLegend(20, 1);
        assertLegend(100, 0.5f);
        assertLegend(300, 0.5f);
    }

    @Test
    public void channelImagesShowEachChannel() {
        load(new Color(200, 100, 50));

        assertEquals(new Color(200, 200, 200).getRGB(), model.getRedImage().getRGB(10, 10));
        assertEquals(new Color(100, 100, 100).getRGB(), model.getGreenImage().getRGB(10, 10));
        assertEquals(new Color(50, 50, 50).getRGB(), model.getBlueImage().getRGB(10, 10));
        // At 20°, the hue is a third of the way from red to yellow, so green is 255 / 3 = 85.
        assertEquals(new Color(255, 85, 0).getRGB(), model.getHueImage().getRGB(10, 10));
        assertEquals(new Color(191, 191, 191).getRGB(), model.getSaturationImage().getRGB(10, 10));
        assertEquals(new Color(200, 200, 200).getRGB(), model.getValueImage().getRGB(10, 10));
    }

    private int alpha(int x, int y) {
        return model.getInputImage().getRGB(x, y) >>> 24;
    }

    @Test
    public void resizeFitsTheWholeImageIntoTheLabel() {
        // 512x128 scales to 256x64, and 128x384 scales to 64x192. Alpha is 0 just past those
        // edges, so the picture sits at the top or left of the 256x192 result with transparent
        // padding.
        model.setInputImage(new BufferedImage(512, 128, BufferedImage.TYPE_INT_RGB));
        assertEquals(256, model.getInputImage().getWidth());
        assertEquals(192, model.getInputImage().getHeight());
        assertEquals(255, alpha(250, 60));
        assertEquals(0, alpha(250, 70));

        model.setInputImage(new BufferedImage(128, 384, BufferedImage.TYPE_INT_RGB));
        assertEquals(255, alpha(60, 190));
        assertEquals(0, alpha(70, 190));

        model.setInputImage(new BufferedImage(320, 256, BufferedImage.TYPE_INT_RGB)); // 5:4, all of it in 240x192
        assertEquals(255, alpha(235, 190));
        assertEquals(0, alpha(245, 190));
    }
}

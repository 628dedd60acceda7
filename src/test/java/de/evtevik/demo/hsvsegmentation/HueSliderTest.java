/*
 * Paints a vertical hue slider off-screen and checks that its track shows the model's hue legend.
 * Hues inside the selection are drawn at full brightness and the rest at half. The check is made
 * once after an image is loaded and again after the hue value moves.
 */
package de.evtevik.demo.hsvsegmentation;

import static de.evtevik.demo.TestImages.stripes;
import static org.junit.Assert.assertTrue;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;

import javax.swing.JSlider;
import javax.swing.plaf.basic.BasicSliderUI;

import org.junit.Test;

public class HueSliderTest {

    /** Whether the painted slider's rows at the given hue hold that hue at the given brightness. */
    private static boolean trackShows(HueSlider slider, int hue, float brightness) {
        BufferedImage painted = new BufferedImage(80, 400, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = painted.createGraphics();
        slider.paint(g);
        g.dispose();
        // The target is the fully saturated colour of the hue. A pixel matches when its red, green
        // and blue differences from it add up to at most 12.
        Color want = new Color(Color.HSBtoRGB(hue / 360f, 1, brightness));
        BasicSliderUI ui = (BasicSliderUI) slider.getUI();
        for (int y = 0; y < painted.getHeight(); y++) {
            // Only rows that the slider UI itself maps to exactly this hue are searched, so the
            // check follows the UI's value-to-position mapping.
            if (ui.valueForYPosition(y) != hue) {
                continue;
            }
            for (int x = 0; x < painted.getWidth(); x++) {
                Color c = new Color(painted.getRGB(x, y));
                if (Math.abs(c.getRed() - want.getRed()) + Math.abs(c.getGreen() - want.getGreen())
                        + Math.abs(c.getBlue() - want.getBlue()) <= 12) {
                    return true;
                }
            }
        }
        return false;
    }

    @Test
    public void trackShowsTheModelsLegend() {
        Model model = new Model();
        HueSlider slider = new HueSlider();
        slider.setOrientation(JSlider.VERTICAL);
        slider.setMaximum(360);
        slider.setValue(0);
        slider.setSize(80, 400);
        model.addObserver(slider);
        // The legend is handed over only once. The later checks pass only if the slider, as an
        // observer, shows the model's updated legend after each change.
        slider.setBackgroundImage(model.getLegend());

        model.setInputImage(stripes(Color.BLUE));
        assertTrue(trackShows(slider, 220, 1));

        model.setHueValue(100);
        assertTrue(trackShows(slider, 220, 0.5f));
        assertTrue(trackShows(slider, 100, 1));
    }
}

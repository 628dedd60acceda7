package de.evtevik.demo;

import java.awt.Color;
import java.awt.image.BufferedImage;

/** Draws the small images the tests need. */
public class TestImages {

    /** A 256x192 image of equally wide vertical stripes, one per colour. */
    public static BufferedImage stripes(Color... colors) {
        BufferedImage img = new BufferedImage(256, 192, BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < 256; x++) {
            for (int y = 0; y < 192; y++) {
                // Stripe index is x * n / 256, so with three colours x = 85 gives 0 and x = 86
                // gives 1; no colours throws.
                img.setRGB(x, y, colors[x * colors.length / 256].getRGB());
            }
        }
        return img;
    }
}

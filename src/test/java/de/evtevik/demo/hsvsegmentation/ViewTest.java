/*
 * Starts the real window, finds it among the open frames, and drives it through the file chooser
 * and sliders. Its private labels and sliders are read by reflection. Each test opens the chooser
 * by clicking the input label, then approves or cancels it on the event thread. It then waits for,
 * or flushes, the event queue before checking which images are shown and whether the six sliders
 * are enabled. The window is disposed after each test.
 */
package de.evtevik.demo.hsvsegmentation;

import static de.evtevik.demo.TestImages.stripes;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.awt.Color;
import java.awt.Container;
import java.awt.EventQueue;
import java.awt.Frame;
import java.awt.Window;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.io.File;
import java.util.concurrent.Callable;

import javax.imageio.ImageIO;
import javax.swing.ImageIcon;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JSlider;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** Drives the window as a user does; needs a display (Xvfb in CI). */
public class ViewTest {

    /**
     * These are field names in View that are read by reflection; renaming one there breaks these
     * tests.
     */
    private static final String[] SLIDERS = { "hueSlider", "hueThresholdSlider", "saturationSlider",
            "satThresholdSlider", "valSlider", "valThresholdSlider" };

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private View view;

    private static void waitFor(Callable<Boolean> condition) throws Exception {
        // Polls every 50 ms for up to 200 tries, about 10 seconds, then checks once more so that a
        // late success still passes.
        for (int i = 0; i < 200 && !condition.call(); i++) {
            Thread.sleep(50);
        }
        assertTrue("timed out", condition.call());
    }

    @Before
    public void start() throws Exception {
        View.main(new String[0]);
        // Frames are searched on the event thread. Only a showing View counts, so frames disposed
        // by earlier tests are skipped.
        EventQueue.invokeAndWait(() -> {
            for (Frame f : Frame.getFrames()) {
                if (f instanceof View && f.isShowing()) {
                    view = (View) f;
                }
            }
        });
        assertNotNull(view);
    }

    @After
    public void close() throws Exception {
        EventQueue.invokeAndWait(view::dispose);
    }

    @SuppressWarnings("unchecked")
    private <T> T get(String field) throws Exception {
        java.lang.reflect.Field f = View.class.getDeclaredField(field);
        f.setAccessible(true);
        return (T) f.get(view);
    }

    private BufferedImage image(String label) throws Exception {
        ImageIcon icon = (ImageIcon) this.<JLabel>get(label).getIcon();
        assertNotNull(label, icon);
        return (BufferedImage) icon.getImage();
    }

    private static JFileChooser find(Container c) {
        for (java.awt.Component child : c.getComponents()) {
            // Searches depth first and returns the first chooser among the container's
            // descendants, or null if there is none.
            JFileChooser found = child instanceof JFileChooser ? (JFileChooser) child
                    : child instanceof Container ? find((Container) child) : null;
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** Clicks the input area and returns the "Bild öffnen" chooser that opens. */
    private JFileChooser clickInputArea() throws Exception {
        JLabel input = get("inputImageLabel");
        assertEquals("hier klicken um Bild zu laden", input.getText());
        // The click is posted with invokeLater, so the test thread stays free to poll for the
        // dialog even if handling the click blocks while the chooser is open.
        EventQueue.invokeLater(() -> input.dispatchEvent(
                new MouseEvent(input, MouseEvent.MOUSE_CLICKED, System.currentTimeMillis(), 0, 20, 20, 1, false)));
        JDialog[] dialog = new JDialog[1];
        waitFor(() -> {
            for (Window w : Window.getWindows()) {
                // The chooser dialog is recognised only by its title.
                if (w instanceof JDialog && w.isShowing() && "Bild öffnen".equals(((JDialog) w).getTitle())) {
                    dialog[0] = (JDialog) w;
                }
            }
            return dialog[0] != null;
        });
        return find(dialog[0]);
    }

    /** Clicks the input area and picks the given file in the chooser. */
    private void pick(File file) throws Exception {
        JFileChooser chooser = clickInputArea();
        EventQueue.invokeAndWait(() -> {
            chooser.setSelectedFile(file);
            chooser.approveSelection();
        });
    }

    private void loadBlueAndRed() throws Exception {
        File png = tmp.newFile("blue-red.png");
        ImageIO.write(stripes(Color.BLUE, Color.RED), "png", png);
        pick(png);
        // The last slider becoming enabled is taken as the sign that loading has finished.
        waitFor(() -> this.<JSlider>get("valThresholdSlider").isEnabled());
    }

    private void assertMask(Color blue, Color red) throws Exception {
        BufferedImage mask = image("maskImageLabel");
        // x 64 and x 192 are the centres of the blue and red stripes.
        assertEquals(blue.getRGB(), mask.getRGB(64, 96));
        assertEquals(red.getRGB(), mask.getRGB(192, 96));
    }

    @Test
    public void loadingAnImageShowsAllImagesAndEnablesTheSliders() throws Exception {
        loadBlueAndRed();

        assertEquals(Color.BLUE.getRGB(), image("inputImageLabel").getRGB(64, 96));
        assertMask(Color.BLACK, Color.WHITE);
        assertEquals(Color.RED.getRGB(), image("outputImageLabel").getRGB(192, 96));
        for (String label : new String[] { "redImageLabel", "greenImageLabel", "blueImageLabel", "hueImageLabel",
                "saturationImageLabel", "valueImageLabel", "redHistImageLabel", "greenHistImageLabel",
                "blueHistImageLabel", "hueHistImageLabel", "satHistImageLabel", "valHistImageLabel" }) {
            // Fails if the label has no icon yet.
            image(label);
        }
        assertSliders(true);
    }

    private void assertSliders(boolean enabled) throws Exception {
        for (String slider : SLIDERS) {
            assertEquals(slider, enabled, this.<JSlider>get(slider).isEnabled());
        }
    }

    @Test
    public void cancellingTheChooserLeavesTheSlidersDisabled() throws Exception {
        JFileChooser chooser = clickInputArea();
        EventQueue.invokeAndWait(chooser::cancelSelection);
        // The two empty round trips let any events queued by the cancel, and any events those
        // queue in turn, run before the sliders are checked.
        EventQueue.invokeAndWait(() -> { });
        EventQueue.invokeAndWait(() -> { });
        assertSliders(false);
    }

    @Test
    public void pickingAFileThatIsNoImageFailsWithoutAnUncaughtException() throws Exception {
        File txt = tmp.newFile("no-image.txt");
        Throwable[] uncaught = new Throwable[1];
        // Exceptions that escape a thread are stored here. The finally block removes the handler
        // again so that later tests are unaffected.
        Thread.setDefaultUncaughtExceptionHandler((t, e) -> uncaught[0] = e);
        try {
            pick(txt);
            EventQueue.invokeAndWait(() -> { });
            EventQueue.invokeAndWait(() -> { });
        } finally {
            Thread.setDefaultUncaughtExceptionHandler(null);
        }
        assertNull(uncaught[0]);
        assertSliders(false);
    }

    @Test
    public void movingTheHueSliderMovesTheSegmentation() throws Exception {
        loadBlueAndRed();
        JSlider hue = get("hueSlider");
        EventQueue.invokeAndWait(() -> hue.setValue(10));

        assertEquals("10°", this.<JLabel>get("hueSliderValue").getText());
        // With the hue at 10, the blue stripe leaves the selection and the red one enters it.
        assertMask(Color.WHITE, Color.BLACK);
    }
}

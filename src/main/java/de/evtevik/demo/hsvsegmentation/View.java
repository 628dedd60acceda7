/*
 * Builds the Swing window for an HSV/RGB colour segmentation demo and keeps it in step with a
 * Model through the Observer pattern. The constructor must run three steps in order: create the
 * Model, build every widget, then register this window and the hue slider as observers and give
 * that slider its legend image. Clicking the input area opens a file chooser, hands the decoded
 * image to the model, draws RGB and HSV histograms into their labels and enables the six sliders.
 * Each slider listener sends its value to a matching model setter and echoes it in a text label.
 * The model answers through update() with a string key, and each key puts one model image into one
 * label.
 */
package de.evtevik.demo.hsvsegmentation;

import de.evtevik.demo.histogram.HSVHistogram;
import de.evtevik.demo.histogram.RGBHistogram;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.util.Observable;
import java.util.Observer;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.imageio.ImageIO;
import javax.swing.ImageIcon;
import javax.swing.JFileChooser;
import javax.swing.JFrame;

/**
 * <h1> HSV/RGB Farbsegmentierung - DEMO View </h1>
 * <p>
 * Benutzeroberfläche des Farbsegmentierungs-Demos
 * in diesem Fall mit Swing
 */
public class View extends JFrame implements Observer {
    
    // Holt sich das Model ab
    private Model model;
    
    // initComponents vorbereiten und Model-Instanz erstellen
    private void preInitComponents() {
        // The model is created before any widget exists so that the field is already set when
        // postInitComponents registers observers on it and when a slider listener later forwards a
        // value.
        model = new Model();
    }
    
    // initComponents fertigstellen und Observer-Callback einrichten
    private void postInitComponents() {
        // Benachrichtigungen über Änderungen im Model angehängt
        model.addObserver(this);
        
        // HueSlider ebenfalls als Observer des Models anhängen
        model.addObserver((HueSlider)this.hueSlider);
        
        // Hintergrundbild des HueSliders setzen
        BufferedImage legend = model.getLegend();
        ((HueSlider)this.hueSlider).setBackgroundImage(legend);
    }

    /**
     * Erzeugt die Swing-UI für den Segmentierungs-Demo Anwendung
     */
    private void initComponents() {
        // Every widget is instantiated first and configured afterwards, so a widget can be added
        // to a container created later in this list without a null reference.
        inputFileChooser = new javax.swing.JFileChooser();
        jPanel7 = new javax.swing.JPanel();
        jLabel2 = new javax.swing.JLabel();
        jPanel5 = new javax.swing.JPanel();
        jPanel3 = new javax.swing.JPanel();
        jLabel4 = new javax.swing.JLabel();
        jPanel6 = new javax.swing.JPanel();
        rgbHistImageLabel = new javax.swing.JLabel();
        westPanel = new javax.swing.JPanel();
        imageTabs = new javax.swing.JTabbedPane();
        imageTab = new javax.swing.JPanel();
        inputLabel = new javax.swing.JLabel();
        inputImageLabel = new javax.swing.JLabel();
        maskLabel = new javax.swing.JLabel();
        maskImageLabel = new javax.swing.JLabel();
        outputLabel = new javax.swing.JLabel();
        outputImageLabel = new javax.swing.JLabel();
        eastPanel = new javax.swing.JPanel();
        channelTabs = new javax.swing.JTabbedPane();
        rgbChannelTab = new javax.swing.JPanel();
        redLabel = new javax.swing.JLabel();
        redImageLabel = new javax.swing.JLabel();
        greenLabel = new javax.swing.JLabel();
        greenImageLabel = new javax.swing.JLabel();
        blueLabel = new javax.swing.JLabel();
        blueImageLabel = new javax.swing.JLabel();
        hsvChannelTab = new javax.swing.JPanel();
        hueLabel = new javax.swing.JLabel();
        hueImageLabel = new javax.swing.JLabel();
        saturationLabel = new javax.swing.JLabel();
        saturationImageLabel = new javax.swing.JLabel();
        valueLabel = new javax.swing.JLabel();
        valueImageLabel = new javax.swing.JLabel();
        histogramTab = new javax.swing.JPanel();
        rgbHistLabel = new javax.swing.JLabel();
        rgbHist = new javax.swing.JPanel();
        redHistImageLabel = new javax.swing.JLabel();
        greenHistImageLabel = new javax.swing.JLabel();
        blueHistImageLabel = new javax.swing.JLabel();
        hsvHistLabel = new javax.swing.JLabel();
        hsvHist = new javax.swing.JPanel();
        hueHistImageLabel = new javax.swing.JLabel();
        satHistImageLabel = new javax.swing.JLabel();
        valHistImageLabel = new javax.swing.JLabel();
        centerPanel = new javax.swing.JPanel();
        jTabbedPane1 = new javax.swing.JTabbedPane();
        jPanel1 = new javax.swing.JPanel();
        hueValuePanel = new javax.swing.JPanel();
        hueSliderLabel = new javax.swing.JLabel();
        hueSliderValue = new javax.swing.JLabel();
        hueSlider = new HueSlider(); // eigene Slider-Klasse mit Hintergrundbild
        hueThreshholdPanel = new javax.swing.JPanel();
        hueThresholdSliderLabel = new javax.swing.JLabel();
        hueThresholdSliderValue = new javax.swing.JLabel();
        hueThresholdSlider = new javax.swing.JSlider();
        saturationValuePanel = new javax.swing.JPanel();
        saturationValueLabel = new javax.swing.JLabel();
        saturationSliderValueLabel = new javax.swing.JLabel();
        saturationSlider = new javax.swing.JSlider();
        satThresholdSliderLabel = new javax.swing.JLabel();
        satThresholdSliderValue = new javax.swing.JLabel();
        satThresholdSlider = new javax.swing.JSlider();
        satThreshholdPanel = new javax.swing.JPanel();
        valueThreshholdPanel = new javax.swing.JPanel();
        valSliderLabel = new javax.swing.JLabel();
        valSliderValue = new javax.swing.JLabel();
        valSlider = new javax.swing.JSlider();
        valThresholdSliderLabel = new javax.swing.JLabel();
        valThresholdSliderValue = new javax.swing.JLabel();
        valThresholdSlider = new javax.swing.JSlider();
        jPanel8 = new javax.swing.JPanel();
        jLabel5 = new javax.swing.JLabel();

        // The chooser opens in the process's working directory on the first click. It is a single
        // field, so later clicks start where the last dialog left off.
        inputFileChooser.setCurrentDirectory(new java.io.File("."));
        inputFileChooser.setDialogTitle("Bild öffnen");

        // This grid puts a label spanning two columns on row 0, two 32x32 swatches side by side on
        // row 1, a second label on row 2 and a third swatch on row 3.
        jPanel7.setLayout(new java.awt.GridBagLayout());

        jLabel2.setText("Farbwert Abweichung");
        // gridwidth 2 lets the first label span both swatch columns of row 1.
        java.awt.GridBagConstraints gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.gridwidth = 2;
        jPanel7.add(jLabel2, gridBagConstraints);

        jPanel5.setBackground(new java.awt.Color(204, 255, 204));
        jPanel5.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        // Minimum, maximum and preferred size are all 32x32, so the grid cannot stretch or shrink
        // the swatch.
        jPanel5.setMaximumSize(new java.awt.Dimension(32, 32));
        jPanel5.setMinimumSize(new java.awt.Dimension(32, 32));
        jPanel5.setPreferredSize(new java.awt.Dimension(32, 32));

        javax.swing.GroupLayout jPanel5Layout = new javax.swing.GroupLayout(jPanel5);
        jPanel5.setLayout(jPanel5Layout);
        // The 30 pixel gap plus the one pixel line border on each side gives the 32 pixel swatch
        // size (30 + 2 = 32).
        jPanel5Layout.setHorizontalGroup(
            jPanel5Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGap(0, 30, Short.MAX_VALUE)
        );
        jPanel5Layout.setVerticalGroup(
            jPanel5Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGap(0, 30, Short.MAX_VALUE)
        );

        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        jPanel7.add(jPanel5, gridBagConstraints);

        jPanel3.setBackground(new java.awt.Color(204, 255, 204));
        jPanel3.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        jPanel3.setMaximumSize(new java.awt.Dimension(32, 32));
        jPanel3.setMinimumSize(new java.awt.Dimension(32, 32));
        jPanel3.setPreferredSize(new java.awt.Dimension(32, 32));

        javax.swing.GroupLayout jPanel3Layout = new javax.swing.GroupLayout(jPanel3);
        jPanel3.setLayout(jPanel3Layout);
        jPanel3Layout.setHorizontalGroup(
            jPanel3Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGap(0, 30, Short.MAX_VALUE)
        );
        jPanel3Layout.setVerticalGroup(
            jPanel3Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGap(0, 30, Short.MAX_VALUE)
        );

        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 1;
        jPanel7.add(jPanel3, gridBagConstraints);

        jLabel4.setText("Farbwert");
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 2;
        jPanel7.add(jLabel4, gridBagConstraints);

        jPanel6.setBackground(new java.awt.Color(204, 255, 204));
        jPanel6.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        jPanel6.setMaximumSize(new java.awt.Dimension(32, 32));
        jPanel6.setMinimumSize(new java.awt.Dimension(32, 32));
        jPanel6.setPreferredSize(new java.awt.Dimension(32, 32));

        javax.swing.GroupLayout jPanel6Layout = new javax.swing.GroupLayout(jPanel6);
        jPanel6.setLayout(jPanel6Layout);
        jPanel6Layout.setHorizontalGroup(
            jPanel6Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGap(0, 30, Short.MAX_VALUE)
        );
        jPanel6Layout.setVerticalGroup(
            jPanel6Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGap(0, 30, Short.MAX_VALUE)
        );

        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 3;
        jPanel7.add(jPanel6, gridBagConstraints);

        // This label receives the combined RGB histogram icon when an image is loaded. Its size
        // and border match the three single-channel histogram labels below.
        rgbHistImageLabel.setBackground(new java.awt.Color(255, 255, 255));
        rgbHistImageLabel.setBorder(javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 1));
        rgbHistImageLabel.setMaximumSize(new java.awt.Dimension(256, 100));
        rgbHistImageLabel.setMinimumSize(new java.awt.Dimension(256, 100));
        rgbHistImageLabel.setOpaque(true);
        rgbHistImageLabel.setPreferredSize(new java.awt.Dimension(256, 100));

        // Closing the window ends the process. The frame is pinned to 1000x750 and cannot be
        // resized, so the three columns and the bottom strip always share that fixed area.
        setDefaultCloseOperation(javax.swing.WindowConstants.EXIT_ON_CLOSE);
        setTitle("HSV Farbsegmentierung DEMO | www.farbdemo.example");
        setMaximumSize(new java.awt.Dimension(1000, 750));
        setMinimumSize(new java.awt.Dimension(1000, 750));
        setPreferredSize(new java.awt.Dimension(1000, 750));
        setResizable(false);

        westPanel.setBorder(javax.swing.BorderFactory.createEmptyBorder(4, 4, 4, 4));
        // PAGE_AXIS stacks the image tabs vertically inside the left column.
        westPanel.setLayout(new javax.swing.BoxLayout(westPanel, javax.swing.BoxLayout.PAGE_AXIS));

        imageTab.setBorder(javax.swing.BorderFactory.createEmptyBorder(4, 4, 4, 4));
        imageTab.setLayout(new javax.swing.BoxLayout(imageTab, javax.swing.BoxLayout.Y_AXIS));

        // Font style 1 is Font.BOLD. The same bold 12 point heading style is used for every image
        // caption in the side tabs.
        inputLabel.setFont(new java.awt.Font("Tahoma", 1, 12));
        inputLabel.setText("Eingabebild");
        // The empty border adds 8 pixels above and 4 below each caption, which separates it from
        // the preceding image.
        inputLabel.setBorder(javax.swing.BorderFactory.createEmptyBorder(8, 0, 4, 0));
        imageTab.add(inputLabel);

        inputImageLabel.setBackground(new java.awt.Color(255, 255, 255));
        inputImageLabel.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        inputImageLabel.setText("hier klicken um Bild zu laden");
        inputImageLabel.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        // The hand cursor marks this label as the one clickable area. Its mouse listener below is
        // the only place that loads an image.
        inputImageLabel.setCursor(new java.awt.Cursor(java.awt.Cursor.HAND_CURSOR));
        // Each image label is pinned to 256x192 so the vertical BoxLayout cannot resize it. An
        // icon set later is drawn at the image's own pixel size and is not scaled to fit.
        inputImageLabel.setMaximumSize(new java.awt.Dimension(256, 192));
        inputImageLabel.setMinimumSize(new java.awt.Dimension(256, 192));
        inputImageLabel.setOpaque(true);
        inputImageLabel.setPreferredSize(new java.awt.Dimension(256, 192));
        // A single click calls the loader. The placeholder text shown until then tells the user
        // where to click.
        inputImageLabel.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                inputImageLabelMouseClicked(evt);
            }
        });
        imageTab.add(inputImageLabel);

        maskLabel.setFont(new java.awt.Font("Tahoma", 1, 12));
        maskLabel.setText("Segmentierung");
        maskLabel.setBorder(javax.swing.BorderFactory.createEmptyBorder(8, 0, 4, 0));
        imageTab.add(maskLabel);

        // The mask label starts empty and is filled only when the model sends the MASK key to
        // update().
        maskImageLabel.setBackground(new java.awt.Color(255, 255, 255));
        maskImageLabel.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        maskImageLabel.setMaximumSize(new java.awt.Dimension(256, 192));
        maskImageLabel.setMinimumSize(new java.awt.Dimension(256, 192));
        maskImageLabel.setOpaque(true);
        maskImageLabel.setPreferredSize(new java.awt.Dimension(256, 192));
        imageTab.add(maskImageLabel);

        outputLabel.setFont(new java.awt.Font("Tahoma", 1, 12));
        outputLabel.setText("Ausgabebild");
        outputLabel.setBorder(javax.swing.BorderFactory.createEmptyBorder(8, 0, 4, 0));
        imageTab.add(outputLabel);

        outputImageLabel.setBackground(new java.awt.Color(255, 255, 255));
        outputImageLabel.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        outputImageLabel.setMaximumSize(new java.awt.Dimension(256, 192));
        outputImageLabel.setMinimumSize(new java.awt.Dimension(256, 192));
        outputImageLabel.setOpaque(true);
        outputImageLabel.setPreferredSize(new java.awt.Dimension(256, 192));
        imageTab.add(outputImageLabel);

        // The left column has one tab holding input, segmentation mask and output, one above the
        // other.
        imageTabs.addTab("Segmentierung", imageTab);

        westPanel.add(imageTabs);

        // LINE_START puts the input, mask and output column on the left edge of the BorderLayout
        // content pane.
        getContentPane().add(westPanel, java.awt.BorderLayout.LINE_START);

        eastPanel.setBorder(javax.swing.BorderFactory.createEmptyBorder(4, 4, 4, 4));
        eastPanel.setLayout(new javax.swing.BoxLayout(eastPanel, javax.swing.BoxLayout.PAGE_AXIS));

        rgbChannelTab.setBorder(javax.swing.BorderFactory.createEmptyBorder(4, 4, 4, 4));
        // The RGB tab stacks red, green and blue channel images, each under its own heading.
        rgbChannelTab.setLayout(new javax.swing.BoxLayout(rgbChannelTab, javax.swing.BoxLayout.PAGE_AXIS));

        redLabel.setFont(new java.awt.Font("Tahoma", 1, 12));
        redLabel.setText("Rot");
        redLabel.setBorder(javax.swing.BorderFactory.createEmptyBorder(8, 0, 4, 0));
        rgbChannelTab.add(redLabel);

        // The red, green and blue labels stay blank until update() receives the RED, GREEN and
        // BLUE keys.
        redImageLabel.setBackground(new java.awt.Color(255, 255, 255));
        redImageLabel.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        redImageLabel.setMaximumSize(new java.awt.Dimension(256, 192));
        redImageLabel.setMinimumSize(new java.awt.Dimension(256, 192));
        redImageLabel.setOpaque(true);
        redImageLabel.setPreferredSize(new java.awt.Dimension(256, 192));
        rgbChannelTab.add(redImageLabel);

        greenLabel.setFont(new java.awt.Font("Tahoma", 1, 12));
        greenLabel.setText("Grün");
        greenLabel.setBorder(javax.swing.BorderFactory.createEmptyBorder(8, 0, 4, 0));
        rgbChannelTab.add(greenLabel);

        greenImageLabel.setBackground(new java.awt.Color(255, 255, 255));
        greenImageLabel.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        greenImageLabel.setMaximumSize(new java.awt.Dimension(256, 192));
        greenImageLabel.setMinimumSize(new java.awt.Dimension(256, 192));
        greenImageLabel.setOpaque(true);
        greenImageLabel.setPreferredSize(new java.awt.Dimension(256, 192));
        rgbChannelTab.add(greenImageLabel);

        blueLabel.setFont(new java.awt.Font("Tahoma", 1, 12));
        blueLabel.setText("Blau");
        blueLabel.setBorder(javax.swing.BorderFactory.createEmptyBorder(8, 0, 4, 0));
        rgbChannelTab.add(blueLabel);

        blueImageLabel.setBackground(new java.awt.Color(255, 255, 255));
        blueImageLabel.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        blueImageLabel.setMaximumSize(new java.awt.Dimension(256, 192));
        blueImageLabel.setMinimumSize(new java.awt.Dimension(256, 192));
        blueImageLabel.setOpaque(true);
        blueImageLabel.setPreferredSize(new java.awt.Dimension(256, 192));
        rgbChannelTab.add(blueImageLabel);

        channelTabs.addTab("RGB", rgbChannelTab);

        // The HSV tab repeats the RGB layout for hue, saturation and value images. Those are
        // filled by the HUE, SATURATION and VALUE keys.
        hsvChannelTab.setBorder(javax.swing.BorderFactory.createEmptyBorder(4, 4, 4, 4));
        hsvChannelTab.setLayout(new javax.swing.BoxLayout(hsvChannelTab, javax.swing.BoxLayout.Y_AXIS));

        hueLabel.setFont(new java.awt.Font("Tahoma", 1, 12));
        hueLabel.setText("Farbton");
        hueLabel.setBorder(javax.swing.BorderFactory.createEmptyBorder(8, 0, 4, 0));
        hsvChannelTab.add(hueLabel);

        hueImageLabel.setBackground(new java.awt.Color(255, 255, 255));
        hueImageLabel.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        hueImageLabel.setMaximumSize(new java.awt.Dimension(256, 192));
        hueImageLabel.setMinimumSize(new java.awt.Dimension(256, 192));
        hueImageLabel.setOpaque(true);
        hueImageLabel.setPreferredSize(new java.awt.Dimension(256, 192));
        hsvChannelTab.add(hueImageLabel);

        saturationLabel.setFont(new java.awt.Font("Tahoma", 1, 12));
        saturationLabel.setText("Sättigung");
        saturationLabel.setBorder(javax.swing.BorderFactory.createEmptyBorder(8, 0, 4, 0));
        hsvChannelTab.add(saturationLabel);

        saturationImageLabel.setBackground(new java.awt.Color(255, 255, 255));
        saturationImageLabel.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        saturationImageLabel.setMaximumSize(new java.awt.Dimension(256, 192));
        saturationImageLabel.setMinimumSize(new java.awt.Dimension(256, 192));
        saturationImageLabel.setOpaque(true);
        saturationImageLabel.setPreferredSize(new java.awt.Dimension(256, 192));
        hsvChannelTab.add(saturationImageLabel);

        valueLabel.setFont(new java.awt.Font("Tahoma", 1, 12));
        valueLabel.setText("Helligkeit");
        valueLabel.setBorder(javax.swing.BorderFactory.createEmptyBorder(8, 0, 4, 0));
        hsvChannelTab.add(valueLabel);

        valueImageLabel.setBackground(new java.awt.Color(255, 255, 255));
        valueImageLabel.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        valueImageLabel.setMaximumSize(new java.awt.Dimension(256, 192));
        valueImageLabel.setMinimumSize(new java.awt.Dimension(256, 192));
        valueImageLabel.setOpaque(true);
        valueImageLabel.setPreferredSize(new java.awt.Dimension(256, 192));
        hsvChannelTab.add(valueImageLabel);

        channelTabs.addTab("HSV", hsvChannelTab);

        histogramTab.setBorder(javax.swing.BorderFactory.createEmptyBorder(4, 4, 4, 4));
        histogramTab.setLayout(new javax.swing.BoxLayout(histogramTab, javax.swing.BoxLayout.Y_AXIS));

        // The histogram tab shows two bordered groups: red, green and blue histograms first, then
        // hue, saturation and value.
        rgbHistLabel.setFont(new java.awt.Font("Tahoma", 1, 12));
        rgbHistLabel.setText("Rot - Grün - Blau");
        rgbHistLabel.setBorder(javax.swing.BorderFactory.createEmptyBorder(8, 0, 4, 0));
        histogramTab.add(rgbHistLabel);

        rgbHist.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        rgbHist.setLayout(new javax.swing.BoxLayout(rgbHist, javax.swing.BoxLayout.PAGE_AXIS));

        // Each histogram label is 256x100 with a one pixel empty border. That leaves 254x98
        // inside, the size passed to both histogram constructors in the click handler.
        redHistImageLabel.setBackground(new java.awt.Color(255, 255, 255));
        redHistImageLabel.setBorder(javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 1));
        redHistImageLabel.setMaximumSize(new java.awt.Dimension(256, 100));
        redHistImageLabel.setMinimumSize(new java.awt.Dimension(256, 100));
        redHistImageLabel.setOpaque(true);
        redHistImageLabel.setPreferredSize(new java.awt.Dimension(256, 100));
        rgbHist.add(redHistImageLabel);

        greenHistImageLabel.setBackground(new java.awt.Color(255, 255, 255));
        greenHistImageLabel.setBorder(javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 1));
        greenHistImageLabel.setMaximumSize(new java.awt.Dimension(256, 100));
        greenHistImageLabel.setMinimumSize(new java.awt.Dimension(256, 100));
        greenHistImageLabel.setOpaque(true);
        greenHistImageLabel.setPreferredSize(new java.awt.Dimension(256, 100));
        rgbHist.add(greenHistImageLabel);

        blueHistImageLabel.setBackground(new java.awt.Color(255, 255, 255));
        blueHistImageLabel.setBorder(javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 1));
        blueHistImageLabel.setMaximumSize(new java.awt.Dimension(256, 100));
        blueHistImageLabel.setMinimumSize(new java.awt.Dimension(256, 100));
        blueHistImageLabel.setOpaque(true);
        blueHistImageLabel.setPreferredSize(new java.awt.Dimension(256, 100));
        rgbHist.add(blueHistImageLabel);

        histogramTab.add(rgbHist);

        hsvHistLabel.setFont(new java.awt.Font("Tahoma", 1, 12));
        hsvHistLabel.setText("Farbton - Sättigung - Helligkeit");
        // The 16 pixel top gap, double the usual 8, separates the HSV histogram group from the RGB
        // group above it.
        hsvHistLabel.setBorder(javax.swing.BorderFactory.createEmptyBorder(16, 0, 4, 0));
        histogramTab.add(hsvHistLabel);

        hsvHist.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        hsvHist.setLayout(new javax.swing.BoxLayout(hsvHist, javax.swing.BoxLayout.PAGE_AXIS));

        hueHistImageLabel.setBackground(new java.awt.Color(255, 255, 255));
        hueHistImageLabel.setBorder(javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 1));
        hueHistImageLabel.setMaximumSize(new java.awt.Dimension(256, 100));
        hueHistImageLabel.setMinimumSize(new java.awt.Dimension(256, 100));
        hueHistImageLabel.setOpaque(true);
        hueHistImageLabel.setPreferredSize(new java.awt.Dimension(256, 100));
        hsvHist.add(hueHistImageLabel);

        satHistImageLabel.setBackground(new java.awt.Color(255, 255, 255));
        satHistImageLabel.setBorder(javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 1));
        satHistImageLabel.setMaximumSize(new java.awt.Dimension(256, 100));
        satHistImageLabel.setMinimumSize(new java.awt.Dimension(256, 100));
        satHistImageLabel.setOpaque(true);
        satHistImageLabel.setPreferredSize(new java.awt.Dimension(256, 100));
        hsvHist.add(satHistImageLabel);

        valHistImageLabel.setBackground(new java.awt.Color(255, 255, 255));
        valHistImageLabel.setBorder(javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 1));
        valHistImageLabel.setMaximumSize(new java.awt.Dimension(256, 100));
        valHistImageLabel.setMinimumSize(new java.awt.Dimension(256, 100));
        valHistImageLabel.setOpaque(true);
        valHistImageLabel.setPreferredSize(new java.awt.Dimension(256, 100));
        hsvHist.add(valHistImageLabel);

        histogramTab.add(hsvHist);

        channelTabs.addTab("Histogramm", histogramTab);

        eastPanel.add(channelTabs);

        // The channel and histogram tabs form the right-hand column of the frame.
        getContentPane().add(eastPanel, java.awt.BorderLayout.EAST);

        centerPanel.setBorder(javax.swing.BorderFactory.createEmptyBorder(4, 4, 4, 4));
        centerPanel.setLayout(new javax.swing.BoxLayout(centerPanel, javax.swing.BoxLayout.PAGE_AXIS));

        jPanel1.setBorder(javax.swing.BorderFactory.createEmptyBorder(4, 4, 4, 4));
        // LINE_AXIS puts the slider groups side by side from left to right in the centre settings
        // tab.
        jPanel1.setLayout(new javax.swing.BoxLayout(jPanel1, javax.swing.BoxLayout.LINE_AXIS));

        hueValuePanel.setLayout(new javax.swing.BoxLayout(hueValuePanel, javax.swing.BoxLayout.Y_AXIS));

        hueSliderLabel.setFont(new java.awt.Font("Tahoma", 1, 13));
        hueSliderLabel.setText("Farbwert");
        hueValuePanel.add(hueSliderLabel);

        // Each value label starts at 0° or 0%, whatever the slider's initial position. It only
        // shows the real value after the slider's listener first fires.
        hueSliderValue.setText("0°");
        hueValuePanel.add(hueSliderValue);

        // The hue slider runs from the default minimum 0 to 360 degrees. Major ticks every 36 give
        // eleven labels: 0, 36, 72 and so on up to 360.
        hueSlider.setMajorTickSpacing(36);
        hueSlider.setMaximum(360);
        hueSlider.setMinorTickSpacing(2);
        hueSlider.setOrientation(javax.swing.JSlider.VERTICAL);
        hueSlider.setPaintLabels(true);
        hueSlider.setPaintTicks(true);
        // The start value of 220 is set before the change listener is attached, so it is not sent
        // to the model while the window is being built.
        hueSlider.setValue(220);
        // All six sliders start disabled and are enabled only after an image has been read
        // successfully. This means no setter reaches the model before it has an input image.
        hueSlider.setEnabled(false);
        hueSlider.addChangeListener(new javax.swing.event.ChangeListener() {
            public void stateChanged(javax.swing.event.ChangeEvent evt) {
                hueSliderStateChanged(evt);
            }
        });
        hueValuePanel.add(hueSlider);

        jPanel1.add(hueValuePanel);

        hueThreshholdPanel.setLayout(new javax.swing.BoxLayout(hueThreshholdPanel, javax.swing.BoxLayout.Y_AXIS));

        hueThresholdSliderLabel.setFont(new java.awt.Font("Tahoma", 1, 13));
        hueThresholdSliderLabel.setText("Abweichung");
        hueThreshholdPanel.add(hueThresholdSliderLabel);

        hueThresholdSliderValue.setText("0°");
        hueThreshholdPanel.add(hueThresholdSliderValue);

        // The hue tolerance runs from 0 to 80 degrees with labels every 10. With a minor spacing
        // of 1, snap-to-ticks still allows every whole value, for example 37.
        hueThresholdSlider.setMajorTickSpacing(10);
        hueThresholdSlider.setMaximum(80);
        hueThresholdSlider.setMinorTickSpacing(1);
        hueThresholdSlider.setOrientation(javax.swing.JSlider.VERTICAL);
        hueThresholdSlider.setPaintLabels(true);
        hueThresholdSlider.setPaintTicks(true);
        // Snapping only changes anything once minor ticks are wider than 1. With the current
        // spacing every integer is a tick.
        hueThresholdSlider.setSnapToTicks(true);
        hueThresholdSlider.setValue(40);
        hueThresholdSlider.setEnabled(false);
        hueThresholdSlider.addChangeListener(new javax.swing.event.ChangeListener() {
            public void stateChanged(javax.swing.event.ChangeEvent evt) {
                hueThresholdSliderStateChanged(evt);
            }
        });
        hueThreshholdPanel.add(hueThresholdSlider);

        jPanel1.add(hueThreshholdPanel);

        saturationValuePanel.setLayout(new javax.swing.BoxLayout(saturationValuePanel, javax.swing.BoxLayout.Y_AXIS));

        saturationValueLabel.setFont(new java.awt.Font("Tahoma", 1, 13));
        saturationValueLabel.setText("Sättigung");
        saturationValuePanel.add(saturationValueLabel);

        saturationSliderValueLabel.setText("0%");
        saturationValuePanel.add(saturationSliderValueLabel);

        // No maximum is set, so the slider keeps JSlider's default range of 0 to 100, which the
        // handler displays as a percentage.
        saturationSlider.setMajorTickSpacing(10);
        saturationSlider.setMinorTickSpacing(1);
        saturationSlider.setOrientation(javax.swing.JSlider.VERTICAL);
        saturationSlider.setPaintLabels(true);
        saturationSlider.setPaintTicks(true);
        saturationSlider.setSnapToTicks(true);
        // Saturation starts at 100 and its tolerance at 80, again before the listeners are
        // attached, so neither value reaches the model until the user moves it.
        saturationSlider.setValue(100);
        saturationSlider.setEnabled(false);
        saturationSlider.addChangeListener(new javax.swing.event.ChangeListener() {
            public void stateChanged(javax.swing.event.ChangeEvent evt) {
                saturationSliderStateChanged(evt);
            }
        });
        // The saturation slider and its tolerance slider share one vertical panel, one below the
        // other, unlike the hue pair, which uses two panels.
        saturationValuePanel.add(saturationSlider);

        satThresholdSliderLabel.setFont(new java.awt.Font("Tahoma", 1, 13));
        satThresholdSliderLabel.setText("Abweichung");
        saturationValuePanel.add(satThresholdSliderLabel);

        satThresholdSliderValue.setText("0%");
        saturationValuePanel.add(satThresholdSliderValue);

        satThresholdSlider.setMajorTickSpacing(10);
        satThresholdSlider.setMinorTickSpacing(1);
        satThresholdSlider.setOrientation(javax.swing.JSlider.VERTICAL);
        satThresholdSlider.setPaintLabels(true);
        satThresholdSlider.setPaintTicks(true);
        satThresholdSlider.setSnapToTicks(true);
        satThresholdSlider.setValue(80);
        satThresholdSlider.setEnabled(false);
        satThresholdSlider.addChangeListener(new javax.swing.event.ChangeListener() {
            public void stateChanged(javax.swing.event.ChangeEvent evt) {
                satThresholdSliderStateChanged(evt);
            }
        });
        saturationValuePanel.add(satThresholdSlider);

        jPanel1.add(saturationValuePanel);

        // This panel is added to the row without any children, so it only takes part in the
        // BoxLayout spacing.
        satThreshholdPanel.setLayout(new javax.swing.BoxLayout(satThreshholdPanel, javax.swing.BoxLayout.Y_AXIS));
        jPanel1.add(satThreshholdPanel);

        // The brightness pair uses the same 0 to 100 range and the same start values as the
        // saturation pair: 100 for the value and 80 for its tolerance.
        valueThreshholdPanel.setLayout(new javax.swing.BoxLayout(valueThreshholdPanel, javax.swing.BoxLayout.Y_AXIS));

        valSliderLabel.setFont(new java.awt.Font("Tahoma", 1, 13));
        valSliderLabel.setText("Helligkeit");
        valueThreshholdPanel.add(valSliderLabel);

        valSliderValue.setText("0%");
        valueThreshholdPanel.add(valSliderValue);

        valSlider.setMajorTickSpacing(10);
        valSlider.setMinorTickSpacing(1);
        valSlider.setOrientation(javax.swing.JSlider.VERTICAL);
        valSlider.setPaintLabels(true);
        valSlider.setPaintTicks(true);
        valSlider.setSnapToTicks(true);
        valSlider.setValue(100);
        valSlider.setEnabled(false);
        valSlider.addChangeListener(new javax.swing.event.ChangeListener() {
            public void stateChanged(javax.swing.event.ChangeEvent evt) {
                valSliderStateChanged(evt);
            }
        });
        valueThreshholdPanel.add(valSlider);

        valThresholdSliderLabel.setFont(new java.awt.Font("Tahoma", 1, 13));
        valThresholdSliderLabel.setText("Abweichung");
        valueThreshholdPanel.add(valThresholdSliderLabel);

        valThresholdSliderValue.setText("0%");
        valueThreshholdPanel.add(valThresholdSliderValue);

        valThresholdSlider.setMajorTickSpacing(10);
        valThresholdSlider.setMinorTickSpacing(1);
        valThresholdSlider.setOrientation(javax.swing.JSlider.VERTICAL);
        valThresholdSlider.setPaintLabels(true);
        valThresholdSlider.setPaintTicks(true);
        valThresholdSlider.setSnapToTicks(true);
        valThresholdSlider.setValue(80);
        valThresholdSlider.setEnabled(false);
        valThresholdSlider.addChangeListener(new javax.swing.event.ChangeListener() {
            public void stateChanged(javax.swing.event.ChangeEvent evt) {
                valThresholdSliderStateChanged(evt);
            }
        });
        valueThreshholdPanel.add(valThresholdSlider);

        jPanel1.add(valueThreshholdPanel);

        // All six sliders sit on one tab called Einstellungen in the centre column.
        jTabbedPane1.addTab("Einstellungen", jPanel1);

        centerPanel.add(jTabbedPane1);

        getContentPane().add(centerPanel, java.awt.BorderLayout.CENTER);

        jPanel8.setLayout(new java.awt.BorderLayout());

        jPanel8.add(jLabel5, java.awt.BorderLayout.CENTER);

        // The south strip holds a label that is never given text, so it takes up no visible
        // height.
        getContentPane().add(jPanel8, java.awt.BorderLayout.SOUTH);

        // pack() lays the frame out at its preferred 1000x750 after all components are in place.
        pack();
    }

    /**
     * Loads an image chosen by the user and wires it into the model, the histogram labels and the
     * slider state. Nothing changes when the dialog is cancelled or the file cannot be decoded,
     * apart from the placeholder text being cleared.
     */
    private void inputImageLabelMouseClicked(java.awt.event.MouseEvent evt) {                                             
        // The hint text is cleared before the dialog opens, so it is gone even if the user
        // cancels. The label is then blank until an INPUT update arrives.
        inputImageLabel.setText("");
        // showOpenDialog is modal and blocks this handler until the user approves or cancels.
        int answer = inputFileChooser.showOpenDialog(this);
        if(answer == JFileChooser.APPROVE_OPTION) {
            File f = inputFileChooser.getSelectedFile();
            try {
                // ImageIO.read returns null when no installed reader understands the file. That
                // case is turned into an IOException so that it takes the same logging path as a
                // read failure.
                BufferedImage img = ImageIO.read(f);
                if (img == null) {
                    throw new IOException("Kein lesbares Bild: " + f);
                }
                
                // Model füttern
                model.setInputImage(img);
                
                // Histogramme erstellen
                RGBHistogram rgbH = new RGBHistogram(img,254,98);
                // Both histograms are drawn at 254x98, which fills the inner area of the 256x100
                // labels after their one pixel borders.
                HSVHistogram hsvH = new HSVHistogram(img,254,98);
                
                // Ins UI injezieren
                rgbHistImageLabel.setIcon(new ImageIcon(rgbH.getRGBHistogramImage()));
                // Each histogram image gets a new ImageIcon, so loading a second file replaces all
                // seven icons instead of adding to them.
                redHistImageLabel.setIcon(new ImageIcon(rgbH.getRedHistogramImage()));
                greenHistImageLabel.setIcon(new ImageIcon(rgbH.getGreenHistogramImage()));
                blueHistImageLabel.setIcon(new ImageIcon(rgbH.getBlueHistogramImage()));
                
                // The hue, saturation and value histograms go into the second bordered group of
                // the histogram tab.
                hueHistImageLabel.setIcon(new ImageIcon(hsvH.getHueHistogramImage()));
                satHistImageLabel.setIcon(new ImageIcon(hsvH.getSatHistogramImage()));
                valHistImageLabel.setIcon(new ImageIcon(hsvH.getValHistogramImage()));
                
                // Slider jetzt aktivieren wenn ein Bild geladen wurde
                hueSlider.setEnabled(true);
                // After the first successful load, these calls leave already enabled sliders
                // unchanged. After a failed load the sliders keep their previous state.
                hueThresholdSlider.setEnabled(true);
                saturationSlider.setEnabled(true);
                satThresholdSlider.setEnabled(true);
                valSlider.setEnabled(true);
                valThresholdSlider.setEnabled(true);
            } catch (IOException ex) {
                // Failures are only logged at SEVERE level. The user sees no dialog, and the
                // labels keep whatever they showed before.
                Logger.getLogger(View.class.getName()).log(Level.SEVERE, null, ex);
            }
        }
        
    }                                            

    /**
     * The slider fires while it is being dragged, so the model receives every intermediate hue,
     * for example each step from 220 down to 180, and the label then shows values such as 180°.
     */
    private void hueSliderStateChanged(javax.swing.event.ChangeEvent evt) {                                       
        // Model füttern
        model.setHueValue(hueSlider.getValue());
        
        // UI für MenschInput-Zurückmeldungsgedöns
        hueSliderValue.setText(Integer.toString(hueSlider.getValue())+"°");
    }                                      

    /**
     * Sends the tolerance in degrees (0 to 80) to the model and shows it with a degree sign, for
     * example 40°.
     */
    private void hueThresholdSliderStateChanged(javax.swing.event.ChangeEvent evt) {                                                
        // Model füttern
        model.setHueThreshold(hueThresholdSlider.getValue());
        
        // UI für MenschInput-Zurückmeldungsgedöns
        hueThresholdSliderValue.setText(Integer.toString(hueThresholdSlider.getValue())+"°");
    }                                               

    /**
     * Forwards saturation as a whole number from 0 to 100 and shows it as a percentage, for
     * example 100%.
     */
    private void saturationSliderStateChanged(javax.swing.event.ChangeEvent evt) {                                              
        // Model füttern
         model.setSaturationValue(saturationSlider.getValue());
         
         // UI für MenschInput-Zurückmeldungsgedöns
         saturationSliderValueLabel.setText(Integer.toString(saturationSlider.getValue())+"%");
    }                                             

    /**
     * This handler and the two below update the label before the model, while the three above do
     * the opposite. Both steps read getValue() separately, so the order does not change either
     * result.
     */
    private void satThresholdSliderStateChanged(javax.swing.event.ChangeEvent evt) {                                                
        // UI für MenschInput-Zurückmeldungsgedöns
        satThresholdSliderValue.setText(Integer.toString(satThresholdSlider.getValue())+"%");
        
        // Model füttern
        model.setSaturationThreshold(satThresholdSlider.getValue());
    }                                               

    /**
     * Sends the brightness value from 0 to 100 to the model's setValue and shows it as a
     * percentage.
     */
    private void valSliderStateChanged(javax.swing.event.ChangeEvent evt) {                                       
        // UI für MenschInput-Zurückmeldungsgedöns
        valSliderValue.setText(Integer.toString(valSlider.getValue())+"%");
        
        // Model füttern
        model.setValue(valSlider.getValue());
    }                                      

    /**
     * Sends the brightness tolerance, 80 at the start, to the model and shows it as a percentage.
     */
    private void valThresholdSliderStateChanged(javax.swing.event.ChangeEvent evt) {                                                
        // UI für MenschInput-Zurückmeldungsgedöns
        valThresholdSliderValue.setText(Integer.toString(valThresholdSlider.getValue())+"%");
        
        // Model füttern
        model.setValueThreshold(valThresholdSlider.getValue());
    }                                               

    /**
     * Called by the model with a string key naming the image that changed. Each key updates
     * exactly one label, and unknown keys are ignored. The arg must be non-null because equals is
     * called on it.
     */
    @Override
    public void update(Observable o, Object arg) {
        // Only the Model is registered as observable for this window, so the cast holds for every
        // notification it sends.
        Model m = (Model)o;
        // The input key refreshes the large image in the left column with the model's current
        // input image.
        if(arg.equals("INPUT")) {
            inputImageLabel.setIcon(new ImageIcon(m.getInputImage()));
        } else if(arg.equals("RED")) {
            // The three RGB channel keys each refresh one label in the RGB tab of the right
            // column.
            redImageLabel.setIcon(new ImageIcon(m.getRedImage())); 
        } else if(arg.equals("GREEN")) {
            greenImageLabel.setIcon(new ImageIcon(m.getGreenImage())); 
        } else if(arg.equals("BLUE")) {
           blueImageLabel.setIcon(new ImageIcon(m.getBlueImage()));
        } else if(arg.equals("HUE")) {
            // The hue, saturation and value keys refresh the three labels in the HSV tab.
            hueImageLabel.setIcon(new ImageIcon(m.getHueImage()));
        }else if(arg.equals("SATURATION")) {
            saturationImageLabel.setIcon(new ImageIcon(m.getSaturationImage()));
        }else if(arg.equals("VALUE")) {
           valueImageLabel.setIcon(new ImageIcon(m.getValueImage()));
        }else if(arg.equals("OUTPUT")) {
            // OUTPUT and MASK go to the left column next to the input, so the segmentation result
            // can be seen beside its source.
            outputImageLabel.setIcon(new ImageIcon(m.getOutputImage()));
        }else if(arg.equals("MASK")) {
            maskImageLabel.setIcon(new ImageIcon(m.getMaskImage()));
        }
    }
    
    // Variables declaration
    private javax.swing.JLabel blueHistImageLabel;
    /**
     * The channel and result image labels are written only by update(). No other method sets their
     * icons.
     */
    private javax.swing.JLabel blueImageLabel;
    private javax.swing.JLabel blueLabel;
    private javax.swing.JPanel centerPanel;
    private javax.swing.JTabbedPane channelTabs;
    private javax.swing.JPanel eastPanel;
    private javax.swing.JLabel greenHistImageLabel;
    private javax.swing.JLabel greenImageLabel;
    private javax.swing.JLabel greenLabel;
    private javax.swing.JPanel hsvChannelTab;
    private javax.swing.JPanel histogramTab;
    private javax.swing.JPanel hsvHist;
    private javax.swing.JLabel hueHistImageLabel;
    private javax.swing.JLabel hsvHistLabel;
    private javax.swing.JLabel hueImageLabel;
    private javax.swing.JLabel hueLabel;
    /**
     * Declared as JSlider but created as a HueSlider. postInitComponents casts this field to
     * HueSlider, so it must keep that runtime type.
     */
    private javax.swing.JSlider hueSlider;
    private javax.swing.JLabel hueSliderLabel;
    /**
     * Shows the hue slider value as text with a degree sign, starting at 0° until the first
     * change.
     */
    private javax.swing.JLabel hueSliderValue;
    private javax.swing.JPanel hueThreshholdPanel;
    private javax.swing.JSlider hueThresholdSlider;
    private javax.swing.JLabel hueThresholdSliderLabel;
    private javax.swing.JLabel hueThresholdSliderValue;
    private javax.swing.JPanel hueValuePanel;
    private javax.swing.JPanel imageTab;
    private javax.swing.JTabbedPane imageTabs;
    /**
     * Created once and reused on every click, so the chooser keeps the folder it was last in.
     */
    private javax.swing.JFileChooser inputFileChooser;
    private javax.swing.JLabel inputImageLabel;
    private javax.swing.JLabel inputLabel;
    private javax.swing.JLabel jLabel2;
    private javax.swing.JLabel jLabel4;
    private javax.swing.JLabel jLabel5;
    private javax.swing.JPanel jPanel1;
    private javax.swing.JPanel jPanel3;
    private javax.swing.JPanel jPanel5;
    private javax.swing.JPanel jPanel6;
    private javax.swing.JPanel jPanel7;
    private javax.swing.JPanel jPanel8;
    private javax.swing.JTabbedPane jTabbedPane1;
    private javax.swing.JLabel maskImageLabel;
    private javax.swing.JLabel maskLabel;
    private javax.swing.JLabel outputImageLabel;
    private javax.swing.JLabel outputLabel;
    private javax.swing.JLabel redHistImageLabel;
    private javax.swing.JLabel redImageLabel;
    private javax.swing.JLabel redLabel;
    private javax.swing.JPanel rgbChannelTab;
    private javax.swing.JPanel rgbHist;
    /**
     * Gets the combined RGB histogram icon each time an image is loaded successfully.
     */
    private javax.swing.JLabel rgbHistImageLabel;
    private javax.swing.JLabel rgbHistLabel;
    private javax.swing.JLabel satHistImageLabel;
    /**
     * Stays empty. The saturation tolerance controls are placed in saturationValuePanel instead.
     */
    private javax.swing.JPanel satThreshholdPanel;
    /**
     * Range 0 to 100, start value 80. Changes are forwarded to model.setSaturationThreshold.
     */
    private javax.swing.JSlider satThresholdSlider;
    private javax.swing.JLabel satThresholdSliderLabel;
    private javax.swing.JLabel satThresholdSliderValue;
    private javax.swing.JLabel saturationImageLabel;
    private javax.swing.JLabel saturationLabel;
    private javax.swing.JSlider saturationSlider;
    private javax.swing.JLabel saturationSliderValueLabel;
    private javax.swing.JLabel saturationValueLabel;
    private javax.swing.JPanel saturationValuePanel;
    private javax.swing.JLabel valHistImageLabel;
    /**
     * Range 0 to 100, start value 100. Changes are forwarded to model.setValue.
     */
    private javax.swing.JSlider valSlider;
    private javax.swing.JLabel valSliderLabel;
    private javax.swing.JLabel valSliderValue;
    /**
     * Range 0 to 100, start value 80. Changes are forwarded to model.setValueThreshold.
     */
    private javax.swing.JSlider valThresholdSlider;
    private javax.swing.JLabel valThresholdSliderLabel;
    private javax.swing.JLabel valThresholdSliderValue;
    private javax.swing.JLabel valueImageLabel;
    private javax.swing.JLabel valueLabel;
    private javax.swing.JPanel valueThreshholdPanel;
    /**
     * The left-hand container for the input, segmentation and output tab.
     */
    private javax.swing.JPanel westPanel;
    // End of variables declaration

    public View() {
        // The model must exist before the widgets are built, and both must exist before
        // postInitComponents registers observers and reads the legend. Changing this order leaves
        // the model field or the hue slider null at that point.
        this.preInitComponents();
        this.initComponents();
        this.postInitComponents();
    }

    /**
     * Starts the demo without using any command-line arguments.
     */
    public static void main(String args[]) {
        // invokeLater builds and shows the window on the AWT event dispatch thread, the thread
        // where Swing expects components to be created and changed.
        java.awt.EventQueue.invokeLater(new Runnable() {
            public void run() {
                new View().setVisible(true);
            }
        });
    }
}

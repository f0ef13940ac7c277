/*
 * Startup splash with an image in the centre, a progress bar along the bottom and up to three
 * contact lines from the configuration drawn over the panel. A loader sets the task count with
 * setNumTasks, then reports progress and status text with setProgress and setMessage. These two
 * hand the update to the event dispatch thread through small Runnable classes and block the caller
 * until it has been applied.
 */
package gardelix;

import au.com.ordermate.OrderMateLog;
import au.com.ordermate.util.IconLoader;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.SwingUtilities;

import pocketmate.Configuration;

class SplashPanel extends JPanel {

    /**
     * Read once at construction; a null line is skipped when painting.
     */
    private String contactLine1;

    private String contactLine2;

    private String contactLine3;

    private JProgressBar progressBar;

    public SplashPanel() {
        setBackground(new Color(0xFF, 0xFF, 0xFF));
        setLayout(new BorderLayout());

        JLabel imageLabel = new JLabel(IconLoader.get("/pocketmate/images/pocketmate_splash_gradiant.png"));
        add(imageLabel, BorderLayout.CENTER);

        contactLine1 = Configuration.current.getContactLine1();
        contactLine2 = Configuration.current.getContactLine2();
        contactLine3 = Configuration.current.getContactLine3();


        progressBar = new JProgressBar();
        progressBar.setStringPainted(true);
        add(progressBar, BorderLayout.SOUTH);
    }

    /**
     * Text is drawn after super.paint so it appears above the image and the progress bar;
     * coordinates are fixed pixel offsets.
     */
    public void paint(Graphics g) {
        super.paint(g);
        g.setFont(new Font("Arial", Font.PLAIN, 9));

        g.drawString("2.7.10", 170, 28);

        if (contactLine1 != null) {
            g.drawString(contactLine1, 3, 245);
        }

        if (contactLine2 != null) {
            g.drawString(contactLine2, 3, 257);
        }

        if (contactLine3 != null) {
            g.drawString(contactLine3, 3, 269);
        }

    }

    public void setNumTasks(int totalNumTasks) {
        progressBar.setMaximum(0);
        progressBar.setMaximum(totalNumTasks);
    }

    /**
     * Must be called off the dispatch thread: invokeAndWait throws an Error there, which this
     * catch of Exception does not handle. Interruption or a failure in run is logged, not thrown.
     */
    public void setProgress(Integer progress) {
        try {
            SwingUtilities.invokeAndWait(new ProgressUpdater(progress));
        } catch (Exception e) {
            OrderMateLog.LOG.error("Error setting progress bar progress", e);
        }
    }

    private class ProgressUpdater implements Runnable {
        private Integer progress;

        public ProgressUpdater(Integer newProgress) {
            progress = newProgress;
        }

        public void run() {
            // A null progress fails here and reaches setProgress as an InvocationTargetException,
            // which is logged.
            progressBar.setValue(progress.intValue());
        }
    }

    /**
     * Same threading rule and error handling as setProgress.
     */
    public void setMessage(String message) {
        try {
            SwingUtilities.invokeAndWait(new MessageUpdater(message));
        } catch (Exception e) {
            OrderMateLog.LOG.error("Error setting progress bar message", e);
        }
    }


    private class MessageUpdater implements Runnable {
        private String startupMessage;

        public MessageUpdater(String message) {
            startupMessage = message;
        }

        public void run() {
            // The text is visible because the bar was set to paint its string.
            progressBar.setString(startupMessage);
        }
    }


}

/*
 * Copies the demo samples, bundled as resources/samples.zip, into a directory the user picks.
 * actionPerformed shows a chooser limited to directories and stores the choice in targetDir. It
 * then walks the zip entry by entry, handing each entry's name to unzip, which writes that entry's
 * bytes to targetDir plus the separator plus the name. unzip depends on targetDir having been set
 * by actionPerformed first.
 */
package de.ls10.vise3d.easyviewer.gui.actions;

import java.awt.event.ActionEvent;
import java.awt.event.InputEvent;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ResourceBundle;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import javax.swing.AbstractAction;
import javax.swing.JComponent;
import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.KeyStroke;

import org.apache.log4j.Logger;

/**
 * 
 * Class DemosAction
 * <p>
 * This class implements a simple Action to copy the demo samples, which are
 * included zip'ed in the application resources, into a chosen directory.
 */
public class DemosAction extends AbstractAction {

    private static final String ACTNAME = ResourceBundle.getBundle("de.ls10.vise3d.easyviewer.gui.resources.easyviewer").getString("easyviewer.gui.actions.demos_name");

    private static final String DESC = ResourceBundle.getBundle("de.ls10.vise3d.easyviewer.gui.resources.easyviewer").getString("easyviewer.gui.actions.demos_desc");

    private static final String SHORT = ResourceBundle.getBundle("de.ls10.vise3d.easyviewer.gui.resources.easyviewer").getString("easyviewer.gui.actions.demos_short");

    /**
     * This label replaces the default approve-button text in the directory chooser.
     */
    private static final String BUTTON = ResourceBundle.getBundle("de.ls10.vise3d.easyviewer.gui.resources.easyviewer").getString("easyviewer.gui.actions.demos_button");

    private Logger log = Logger.getLogger(getClass().getName());

    /**
     * Stays null until a directory has been approved in actionPerformed.
     */
    private String targetDir = null;

    public DemosAction() {
        putValue(NAME, ACTNAME);
        putValue(SHORT_DESCRIPTION, DESC);
        putValue(ACCELERATOR_KEY, KeyStroke.getKeyStroke(SHORT.charAt(0), InputEvent.CTRL_DOWN_MASK));
    }

    public void actionPerformed(ActionEvent ae) {

        JFileChooser jfc = new JFileChooser();
        jfc.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);

        // The event source must be a JComponent. It is used as the parent of the chooser and of
        // the error dialog.
        if (jfc.showDialog((JComponent) ae.getSource(), BUTTON) == JFileChooser.APPROVE_OPTION) {
            targetDir = jfc.getSelectedFile().getAbsolutePath();

            InputStream sourceFile = null;
            try {
                // The zip is looked up relative to EasyViewer's package, not this one.
                sourceFile = Class.forName("de.ls10.vise3d.easyviewer.gui.EasyViewer").getResourceAsStream("resources/samples.zip");
                try (ZipInputStream zip = new ZipInputStream(sourceFile)) {

                    ZipEntry entry = null;

                    // Each getNextEntry call positions the stream at the start of that entry's
                    // data. This is why unzip can read from the shared stream until -1 and get
                    // exactly one entry.
                    while ((entry = zip.getNextEntry()) != null) {
                        unzip(zip, entry.getName());
                    }
                }
            } catch (IOException e) {
                // Files copied before the error are left in place.
                log.error("Problem copying the demos.", e);
                JOptionPane.showMessageDialog((JComponent) ae.getSource(), "Exception while copying the demos");
            } catch (ClassNotFoundException e) {
                log.warn("Problem finding zip.", e);
            }
        } else {
            log.debug("cancelled demo action.");
        }
    }

    public void unzip(ZipInputStream zip, String entry) throws IOException {
        log.debug("unzipping " + targetDir + File.separator + entry);
        // Entry names are joined to targetDir unchanged. An existing file with the same name is
        // overwritten.
        try (FileOutputStream out = new FileOutputStream(targetDir + File.separator + entry)) {
            byte[] buffer = new byte[512];

            int len;

            // len is the number of bytes the last read returned, so only those bytes are written.
            // For example, a 1300-byte entry might arrive as 512, 512 and 276 bytes, and then -1
            // ends the entry.
            while ((len = zip.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
        }
    }

}

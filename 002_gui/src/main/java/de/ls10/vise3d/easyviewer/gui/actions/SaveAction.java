/*
 * Writes the XML panel's text to a file chosen in a save dialog, but only when the frame reports
 * unsaved changes. actionPerformed opens the chooser at the current file and asks before replacing
 * an existing file. On a successful write it records the new file, clears the modified flag and
 * puts the file name in the title. save does the write and turns PrintWriter's silent error state
 * into an IOException, so a failed write leaves the frame state untouched and is only logged.
 */
package de.ls10.vise3d.easyviewer.gui.actions;

import de.ls10.vise3d.easyviewer.gui.EVFrame;

import java.awt.event.ActionEvent;
import java.awt.event.InputEvent;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.util.ResourceBundle;

import javax.swing.AbstractAction;
import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.KeyStroke;

import org.apache.log4j.Logger;

public class SaveAction extends AbstractAction {

    private EVFrame parent;
    
    private final static String ACTNAME = ResourceBundle
            .getBundle("de.ls10.vise3d.easyviewer.gui.resources.easyviewer")
            .getString("easyviewer.gui.actions.save_name");

    private final static String DESC = ResourceBundle
            .getBundle("de.ls10.vise3d.easyviewer.gui.resources.easyviewer")
            .getString("easyviewer.gui.actions.save_desc");

    private final static String SHORT = ResourceBundle
            .getBundle("de.ls10.vise3d.easyviewer.gui.resources.easyviewer")
            .getString("easyviewer.gui.actions.save_short");

    private final static String TITLE = ResourceBundle.getBundle(
            "de.ls10.vise3d.easyviewer.gui.resources.easyviewer").getString(
            "easyviewer.gui.title");

    private Logger savelog = Logger.getLogger(this.getClass().getName());

    public SaveAction(EVFrame parent) {
        super();
        this.parent = parent;

        putValue(NAME, ACTNAME);
        putValue(SHORT_DESCRIPTION, DESC);
        putValue(ACCELERATOR_KEY, KeyStroke.getKeyStroke(SHORT.charAt(0),
            InputEvent.CTRL_DOWN_MASK)); 
    }

    public void actionPerformed(ActionEvent arg0) {
        File myFile = null;

        if (parent.isModified()) {
            // The chooser starts from the current file's path and preselects it, so pressing Save
            // without changes targets the same file.
            JFileChooser jfc = new JFileChooser(parent.getFile().getPath());
            jfc.setSelectedFile(parent.getFile());
            int status = jfc.showSaveDialog(parent);
            if (status != JFileChooser.APPROVE_OPTION) {
                savelog.info("Saving cancelled!");
                return;
            } else {
                myFile = jfc.getSelectedFile();
                savelog.info("Saving to " + myFile.toString());
            }
        // Every exception in this block, runtime ones included, is caught and logged instead of
        // propagating to the caller.
        try {
            if (myFile.exists()) {
                int answer = JOptionPane.showConfirmDialog(
                        parent,
                        "Really overwrite file", "Confirm file save",
                        JOptionPane.YES_NO_OPTION,
                        JOptionPane.QUESTION_MESSAGE);
                // Answering No skips saving without any log entry, and the modified flag stays
                // set.
                if (answer == JOptionPane.YES_OPTION) {
                    this.save(myFile);
                    parent.setFile(myFile);
                    parent.setModified(false);
                    // For a file named scene.evml the title becomes TITLE + " - scene.evml".
                    parent.setTitle(TITLE + " - " + myFile.getName());
                }
            } else {
                this.save(myFile);
                parent.setFile(myFile);
                parent.setModified(false);
                parent.setTitle(TITLE + " - " + myFile.getName());
            }
        } catch (Exception e) {
            savelog.error("Exception while saving!", e);
        }
      } else {
          savelog.info("File not modified!");
      }
    }

    private void save(File f) throws IOException {
            PrintWriter out = new PrintWriter( new BufferedWriter(new FileWriter(f)));
            out.print(parent.getXMLPanel().getXmltext().getText());
            // close records a failure of its final flush in the same error flag that the check
            // after it reads.
            out.close();
            // PrintWriter keeps write errors to itself
            if (out.checkError())
                throw new IOException("Could not write " + f);
    }
}

package de.ls10.vise3d.easyviewer.gui.actions;

import de.ls10.vise3d.easyviewer.gui.EVFrame;
import de.ls10.vise3d.easyviewer.lib.j3d.J3DSceneDisplay;

import java.awt.event.ActionEvent;
import java.awt.event.InputEvent;
import java.io.File;
import java.util.ResourceBundle;

import javax.swing.AbstractAction;
import javax.swing.JFileChooser;
import javax.swing.KeyStroke;

import org.apache.log4j.Logger;

/**
 * Class CaptureAction
 * <p>
 * This class implements a simple Action to popup a file chooser and save the
 * current 3D scene display to an image file.
 * 
 * @see EVFrame
 */
public class CaptureAction extends AbstractAction {

    private static final String ACTNAME = ResourceBundle.getBundle("de.ls10.vise3d.easyviewer.gui.resources.easyviewer").getString("easyviewer.gui.actions.capture_name");

    private static final String DESC = ResourceBundle.getBundle("de.ls10.vise3d.easyviewer.gui.resources.easyviewer").getString("easyviewer.gui.actions.capture_desc");

    /**
     * Only the first character is used, as a key code (see AboutAction).
     */
    private static final String SHORT = ResourceBundle.getBundle("de.ls10.vise3d.easyviewer.gui.resources.easyviewer").getString("easyviewer.gui.actions.capture_short");


    private EVFrame parent;

    private Logger capturelog = Logger.getLogger(getClass().getName());

    /**
     * Creates an action, which is performed, when calling actionPerformed().
     * 
     * @param parent
     *            the calling editor.
     */
    public CaptureAction(EVFrame parent) {
        this.parent = parent;
        putValue(NAME, ACTNAME);
        putValue(SHORT_DESCRIPTION, DESC);
        putValue(ACCELERATOR_KEY, KeyStroke.getKeyStroke(SHORT.charAt(0), InputEvent.CTRL_DOWN_MASK));
    }

    /**
     * Implements the callback method actionPerformed of ActionListener.
     * Performing all functions necessary for calling the capture file dialog
     * and saving the captured screen image to a file.
     */

    public void actionPerformed(ActionEvent ae) {

        // The parent must have a current file here. The chooser starts at its path and proposes it
        // as the target name.
        JFileChooser jfc = new JFileChooser(parent.getFile().getPath());
        jfc.setSelectedFile(parent.getFile());

        if (jfc.showSaveDialog(parent) == JFileChooser.APPROVE_OPTION) {
            // The cast requires the 3D panel's display to be a J3DSceneDisplay; any other display
            // throws ClassCastException.
            J3DSceneDisplay display = (J3DSceneDisplay)parent.getPanel3D().getSceneDisplay();
            File selected = jfc.getSelectedFile();
            capturelog.info("Saving to " + selected.toString());
            // The chosen file is passed unchanged; no extension is added or checked here.
            display.capture(selected);
        } else {
            // Also reached when the dialog returns ERROR_OPTION, not only on cancel.
            capturelog.info("Saving cancelled!");
        }
    }
}

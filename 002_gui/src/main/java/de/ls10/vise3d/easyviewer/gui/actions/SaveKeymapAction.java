/*
 * Serializes the 3D panel's current Controls object to a file picked in a save dialog, in the
 * single-object form that LoadKeymapAction.load reads back. An existing file is overwritten
 * without asking. Any exception, including one thrown when the controls are not serializable, is
 * caught and reported only through a message dialog, with nothing logged.
 */
package de.ls10.vise3d.easyviewer.gui.actions;

import de.ls10.vise3d.easyviewer.gui.EVFrame;

import java.awt.event.ActionEvent;
import java.awt.event.InputEvent;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectOutputStream;
import java.util.ResourceBundle;

import javax.swing.AbstractAction;
import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.KeyStroke;

public class SaveKeymapAction extends AbstractAction {


    private final static String ACTNAME = ResourceBundle.getBundle(
    "de.ls10.vise3d.easyviewer.gui.resources.easyviewer").getString(
    "easyviewer.gui.actions.savekm_name");
        
    private final static String DESC = ResourceBundle.getBundle(
    "de.ls10.vise3d.easyviewer.gui.resources.easyviewer").getString(
    "easyviewer.gui.actions.savekm_desc");
        
    private final static String SHORT = ResourceBundle.getBundle(
    "de.ls10.vise3d.easyviewer.gui.resources.easyviewer").getString(
    "easyviewer.gui.actions.savekm_short");

    private EVFrame parent;

    public SaveKeymapAction(EVFrame parent) {
        super();
        this.parent = parent;
        
        putValue(NAME, ACTNAME);
        putValue(SHORT_DESCRIPTION, DESC);
        
        putValue(ACCELERATOR_KEY, KeyStroke.getKeyStroke(SHORT.charAt(0),
                InputEvent.CTRL_DOWN_MASK)); 
    }


    public void actionPerformed(ActionEvent arg0) {
        try {
            JFileChooser jfc = new JFileChooser();
            jfc.setDialogTitle("Save KeyMap as ...");
            int status = jfc.showSaveDialog(parent);
            if (status == JFileChooser.APPROVE_OPTION) {
                // Cancelling the dialog writes nothing.
                this.save(jfc.getSelectedFile());
            }
        } catch (Exception ex) {
            JOptionPane.showMessageDialog(parent, "Exception while saving File");
        }
    }
    
    public void save(File f) throws FileNotFoundException, IOException {
        // Resources close in reverse order, the object stream before the file stream, so both are
        // closed even when writeObject throws.
        try (FileOutputStream fos = new FileOutputStream(f);
                ObjectOutputStream oos = new ObjectOutputStream(fos)) {
            // writeObject fails with NotSerializableException if the controls or anything they
            // reference is not Serializable.
            oos.writeObject( parent.getPanel3D().getControls());
            oos.flush();
        }
    }

}

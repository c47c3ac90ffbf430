package de.ls10.vise3d.easyviewer.gui.actions;

import de.ls10.vise3d.easyviewer.gui.EVFrame;

import java.awt.event.ActionEvent;
import java.awt.event.InputEvent;
import java.util.ResourceBundle;

import javax.swing.AbstractAction;
import javax.swing.JOptionPane;
import javax.swing.KeyStroke;

import org.apache.log4j.Logger;

/**
 * Class ExitAction
 * <p>
 * This class implements a simple Action for exiting the EVFrame main window
 * (using System.exit(0)) as callback function.
 * 
 * @see EVFrame
 */
public class ExitAction extends AbstractAction {

    private static final String ACTNAME = ResourceBundle.getBundle("de.ls10.vise3d.easyviewer.gui.resources.easyviewer").getString("easyviewer.gui.actions.exit_name");

    private static final String DESC = ResourceBundle.getBundle("de.ls10.vise3d.easyviewer.gui.resources.easyviewer").getString("easyviewer.gui.actions.exit_desc");

    private static final String SHORT = ResourceBundle.getBundle("de.ls10.vise3d.easyviewer.gui.resources.easyviewer").getString("easyviewer.gui.actions.exit_short");

    private static final String UNSAVED_CHANGES_MESSAGE = ResourceBundle.getBundle("de.ls10.vise3d.easyviewer.gui.resources.easyviewer").getString("easyviewer.gui.actions.exit_unsaved_changes_message");
    
    private static final String UNSAVED_CHANGES_TITLE = ResourceBundle.getBundle("de.ls10.vise3d.easyviewer.gui.resources.easyviewer").getString("easyviewer.gui.actions.exit_unsaved_changes_title");
    
    private EVFrame parent;

    private Logger log = Logger.getLogger(getClass().getName());

    /**
     * Creates an action, which is performed, when calling actionPerformed().
     * 
     * @param evviewer
     *            the calling editor.
     */
    public ExitAction(EVFrame evviewer) {
        parent = evviewer;
        putValue(NAME, ACTNAME);
        putValue(SHORT_DESCRIPTION, DESC);
        putValue(ACCELERATOR_KEY, KeyStroke.getKeyStroke(SHORT.charAt(0), InputEvent.CTRL_DOWN_MASK));
    }

    /**
     * Implements the callback method actionPerformed of ActionListener.
     * Performing all functions necessary for exiting the EVFrame and the files
     * contained therein.
     */
    public void actionPerformed(ActionEvent ae) {
        // The user is only asked when the parent reports unsaved changes.
        if (parent.isModified()) {
            // Closing the dialog returns CLOSED_OPTION, which matches none of the branches below,
            // so it behaves like Cancel.
            int result = JOptionPane.showConfirmDialog(parent, UNSAVED_CHANGES_MESSAGE, UNSAVED_CHANGES_TITLE, JOptionPane.YES_NO_CANCEL_OPTION, JOptionPane.QUESTION_MESSAGE);
            if (result == JOptionPane.NO_OPTION) {
                log.info("Quit without saving!");
                // Exits and discards the changes.
                System.exit(0);

            } else if (result == JOptionPane.YES_OPTION) {
                // The parent's SAVE action runs synchronously, and the JVM exits as soon as it
                // returns.
                parent.getAction(EVFrame.SAVE_ACTION).actionPerformed(new ActionEvent(this, 0, "Save on Exit"));
                System.exit(0);

            } else if (result == JOptionPane.CANCEL_OPTION) {
                log.info("Cancelled quit!");
                return;
            }

        } else {
            // Nothing is modified, so the program exits without asking.
            log.info("No dirty editors, okay to quit!");
            System.exit(0);

        }
    }

}

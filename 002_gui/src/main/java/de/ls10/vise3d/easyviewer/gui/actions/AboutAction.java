package de.ls10.vise3d.easyviewer.gui.actions;

import de.ls10.vise3d.easyviewer.gui.EVFrame;

import java.awt.event.ActionEvent;
import java.awt.event.InputEvent;
import java.util.ResourceBundle;

import javax.swing.AbstractAction;
import javax.swing.KeyStroke;

/**
 * Class AboutAction
 * <p>
 * This class implements a simple Action for about dialog.
 * 
 */
public class AboutAction extends AbstractAction {

    /**
     * All three strings come from the shared easyviewer bundle and are read once per class.
     */
    private static final String ACTNAME = ResourceBundle.getBundle("de.ls10.vise3d.easyviewer.gui.resources.easyviewer").getString("easyviewer.gui.actions.about_name");

    private static final String DESC = ResourceBundle.getBundle("de.ls10.vise3d.easyviewer.gui.resources.easyviewer").getString("easyviewer.gui.actions.about_desc");

    private static final String SHORT = ResourceBundle.getBundle("de.ls10.vise3d.easyviewer.gui.resources.easyviewer").getString("easyviewer.gui.actions.about_short");

    private EVFrame parent;

    /**
     * Creates an action, which is performed, when calling actionPerformed().
     * 
     * @param parent
     *            the calling editor.
     */
    public AboutAction(EVFrame parent) {
        this.parent = parent;
        putValue(NAME, ACTNAME);
        putValue(SHORT_DESCRIPTION, DESC);
        // Only the first character is used. Passing a char selects getKeyStroke(int, int), so it
        // is read as a key code: 'A' (65) equals VK_A. The entry should therefore start with an
        // upper-case letter or digit, and an empty entry throws.
        putValue(ACCELERATOR_KEY, KeyStroke.getKeyStroke(SHORT.charAt(0), InputEvent.CTRL_DOWN_MASK));
    }

    /**
     * Implements the callback method actionPerformed of ActionListener.
     * Shows the about dialog of the current EVFrame.
     */
    public void actionPerformed(ActionEvent ae) {
        parent.showAbout();
    }

}

/*
 * A menu and toolbar action that opens the keymap controls. It delegates to showControls on the
 * EVFrame given to its constructor. The action's name and tooltip come from the easyviewer
 * resource bundle, and so does the character for its Ctrl accelerator.
 */
package de.ls10.vise3d.easyviewer.gui.actions;

import de.ls10.vise3d.easyviewer.gui.EVFrame;

import java.awt.event.ActionEvent;
import java.awt.event.InputEvent;
import java.util.ResourceBundle;

import javax.swing.AbstractAction;
import javax.swing.KeyStroke;

/**
 * Class EditKeymapAction
 * <p>
 * This class implements a simple Action for calling keymap dialog.
 * 
 * @see EVFrame
 */
public class EditKeymapAction extends AbstractAction {

    private static final String ACTNAME = ResourceBundle.getBundle("de.ls10.vise3d.easyviewer.gui.resources.easyviewer").getString("easyviewer.gui.actions.editkm_name");

    private static final String DESC = ResourceBundle.getBundle("de.ls10.vise3d.easyviewer.gui.resources.easyviewer").getString("easyviewer.gui.actions.editkm_desc");

    private static final String SHORT = ResourceBundle.getBundle("de.ls10.vise3d.easyviewer.gui.resources.easyviewer").getString("easyviewer.gui.actions.editkm_short");

    private EVFrame parent;

    public EditKeymapAction(EVFrame evviewer) {
        parent = evviewer;
        putValue(NAME, ACTNAME);
        putValue(SHORT_DESCRIPTION, DESC);
        // The accelerator is Ctrl plus the first character of the bundle's short string, so that
        // string must not be empty.
        putValue(ACCELERATOR_KEY, KeyStroke.getKeyStroke(SHORT.charAt(0), InputEvent.CTRL_DOWN_MASK));
    }

    public void actionPerformed(ActionEvent ae) {
        // All the work happens in EVFrame; this action keeps no state of its own.
        parent.showControls();
    }

}

/*
 * A menu and toolbar action that shows the help window. It takes the frame from the EVFrame passed
 * to its constructor and makes it visible. The action's name, tooltip and Ctrl accelerator
 * character come from the easyviewer resource bundle.
 */
package de.ls10.vise3d.easyviewer.gui.actions;

import de.ls10.vise3d.easyviewer.gui.EVFrame;

import java.awt.event.ActionEvent;
import java.awt.event.InputEvent;
import java.util.ResourceBundle;

import javax.swing.AbstractAction;
import javax.swing.KeyStroke;

/**
 * Class HelpAction
 * <p>
 * This class implements a simple Action for help dialog.
 * 
 * @see EVFrame
 */
public class HelpAction extends AbstractAction {

    private static final String ACTNAME = ResourceBundle.getBundle("de.ls10.vise3d.easyviewer.gui.resources.easyviewer").getString("easyviewer.gui.actions.help_name");

    private static final String DESC = ResourceBundle.getBundle("de.ls10.vise3d.easyviewer.gui.resources.easyviewer").getString("easyviewer.gui.actions.help_desc");

    private static final String SHORT = ResourceBundle.getBundle("de.ls10.vise3d.easyviewer.gui.resources.easyviewer").getString("easyviewer.gui.actions.help_short");

    private EVFrame parent;

    public HelpAction(EVFrame evviewer) {
        parent = evviewer;
        putValue(NAME, ACTNAME);
        putValue(SHORT_DESCRIPTION, DESC);
        // Ctrl plus the first character of the bundle's short string, so that string must not be
        // empty.
        putValue(ACCELERATOR_KEY, KeyStroke.getKeyStroke(SHORT.charAt(0), InputEvent.CTRL_DOWN_MASK));
    }

    public void actionPerformed(ActionEvent ae) {
        // The help frame is obtained from EVFrame on each call rather than created here.
        parent.getHelpFrame().setVisible(true);
    }

}

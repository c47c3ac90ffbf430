package de.ls10.vise3d.easyviewer.gui.actions;

import de.ls10.vise3d.easyviewer.gui.EVFrame;

import java.awt.event.ActionEvent;
import java.awt.event.InputEvent;
import java.util.ResourceBundle;

import javax.swing.AbstractAction;
import javax.swing.KeyStroke;

/**
 * Class FullscreenAction
 * <p>
 * This class implements a simple Action to show the 3D panel in full-screen
 * mode and back again to windowed mode.
 * 
 * @see EVFrame
 */
public class FullscreenAction extends AbstractAction {

    private static final String ACTNAME = ResourceBundle.getBundle("de.ls10.vise3d.easyviewer.gui.resources.easyviewer").getString("easyviewer.gui.actions.fullscreen_name");

    private static final String DESC = ResourceBundle.getBundle("de.ls10.vise3d.easyviewer.gui.resources.easyviewer").getString("easyviewer.gui.actions.fullscreen_desc");

    private static final String SHORT = ResourceBundle.getBundle("de.ls10.vise3d.easyviewer.gui.resources.easyviewer").getString("easyviewer.gui.actions.fullscreen_short");

    private EVFrame parent;

    /**
     * Starts windowed. It only tracks toggles made through this action.
     */
    private boolean isFullscreen = false;

    /**
     * Creates an action, which is performed, when calling actionPerformed().
     * 
     * @param parent
     *            the calling editor.
     */
    public FullscreenAction(EVFrame parent) {
        this.parent = parent;
        putValue(NAME, ACTNAME);
        putValue(SHORT_DESCRIPTION, DESC);
        putValue(ACCELERATOR_KEY, KeyStroke.getKeyStroke(SHORT.charAt(0), InputEvent.CTRL_DOWN_MASK));
    }

    /**
     * Implements the callback method actionPerformed of ActionListener.
     * Toggles between full-screen and windowed mode.
     */
    public void actionPerformed(ActionEvent ae) {
        // The flag is flipped before the call, so the first invocation requests full-screen mode.
        isFullscreen = !isFullscreen;
        // The panel receives the new state and this action itself.
        parent.getPanel3D().showFullscreen(isFullscreen, this);
    }

}

package de.ls10.vise3d.easyviewer.gui.actions;

import de.ls10.vise3d.easyviewer.gui.EVFrame;

import java.awt.event.ActionEvent;
import java.awt.event.InputEvent;
import java.io.IOException;
import java.net.NoRouteToHostException;
import java.util.Arrays;

import javax.swing.AbstractAction;
import javax.swing.JOptionPane;
import javax.swing.KeyStroke;

import org.apache.log4j.Logger;

/**
 * Class BrowserAction
 * <p>
 * This class implements a simple Action for opening the user's standard
 * webbrowser. It is used by the GUI of the EasyViewer and by the HelpFrame to
 * display external addresses.
 */
public class BrowserAction extends AbstractAction {

    /**
     * Null when built with the one-argument constructor; the warning dialogs then have no owner
     * frame.
     */
    private EVFrame parent;
    private Logger log = Logger.getLogger(getClass());

    private String target;

    /**
     * Creates a browser action and sets the target address, that will be called
     * by actionPerformed.
     * 
     * @param target
     *            the url to be opened
     */
    public BrowserAction(String target) {
        this.target = target;
    }

    /**
     * Creates a browser action as above and sets the name, shortdescription and
     * hotkey for this action, to be used with menus and toolbars.
     * 
     * @param evvframe
     *            calling editor
     * @param target
     *            url to be opened
     * @param name
     *            name of the action
     * @param short_desc
     *            brief description of the action
     * @param shorthand
     *            hotkey to be used with the action
     */
    public BrowserAction(EVFrame evvframe, String target, String name, String short_desc, char shorthand) {
        this(target);
        parent = evvframe;
        putValue(NAME, name);
        putValue(SHORT_DESCRIPTION, short_desc);
        putValue(ACCELERATOR_KEY, KeyStroke.getKeyStroke(shorthand, InputEvent.CTRL_DOWN_MASK));
    }

    /**
     * Implements the callback method actionPerformed of ActionListener.
     * Performing all functions necessary for launching a webbrowser application
     * and opening the url.
     */
    public void actionPerformed(ActionEvent ae) {
        // The launcher is chosen from os.name. Linux must match exactly; the other systems are
        // matched by prefix.
        String os = System.getProperty("os.name");
        String[] command;
        if (os.equals("Linux")) { // Linux
            // mozilla is started by name, so it has to be on the PATH.
            command = new String[] { "mozilla", target };
        } else if (os.equals("Windows 95") || os.startsWith("Windows 98") || os.startsWith("Windows ME")) { // Windows DOS
            // Both Windows branches hand the URL to url.dll's FileProtocolHandler through
            // rundll32.
            command = new String[] { "rundll32", "url.dll,FileProtocolHandler", target };
        } else if (os.startsWith("Windows")) { // nt,xp,etc.
            command = new String[] { "rundll32", "url.dll,FileProtocolHandler", target };
        } else if (os.startsWith("Mac")) { // Mac
            // open passes the URL to the system's default application.
            command = new String[] { "open", target };
        } else { // none of the above?
            // On any other system the failure is only logged; the user sees no dialog.
            log.warn("Unable to determine OS");
            return;
        }
        log.debug("launching browser: " + Arrays.toString(command));
        try {
            // exec does not wait for the browser. Only a failure to start the process is reported;
            // its exit status is never checked.
            Runtime.getRuntime().exec(command);
        } catch (NoRouteToHostException nr) {
            log.warn("No internet connection available");
            JOptionPane.showMessageDialog(parent, "Cannot open \n" + '\"' + target + '\"', "No route to host", JOptionPane.WARNING_MESSAGE);
        } catch (IOException io) {
            log.warn("No default webbrowser available");
            JOptionPane.showMessageDialog(parent, "Cannot open \n" + '\"' + target + '\"', "Webbrowser not found", JOptionPane.WARNING_MESSAGE);
        }
    }
}

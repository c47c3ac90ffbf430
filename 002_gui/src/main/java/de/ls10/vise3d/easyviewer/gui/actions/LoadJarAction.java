package de.ls10.vise3d.easyviewer.gui.actions;

import de.ls10.vise3d.easyviewer.gui.EVFrame;

import java.awt.event.ActionEvent;
import java.awt.event.InputEvent;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.Properties;
import java.util.ResourceBundle;

import javax.swing.AbstractAction;
import javax.swing.JFileChooser;
import javax.swing.KeyStroke;

import org.apache.log4j.Logger;

/**
 * Class LoadJarAction
 * <p>
 * This class implements a simple Action to popup a file chooser and load the
 * visual objects of a jar-file, which are listed in its tags.properties.
 * 
 * @see EVFrame
 */
public class LoadJarAction extends AbstractAction {

    private static final String ACTNAME = ResourceBundle.getBundle("de.ls10.vise3d.easyviewer.gui.resources.easyviewer").getString("easyviewer.gui.actions.loadjar_name");

    private static final String DESC = ResourceBundle.getBundle("de.ls10.vise3d.easyviewer.gui.resources.easyviewer").getString("easyviewer.gui.actions.loadjar_desc");

    private static final String SHORT = ResourceBundle.getBundle("de.ls10.vise3d.easyviewer.gui.resources.easyviewer").getString("easyviewer.gui.actions.loadjar_short");

    private EVFrame parent;

    private Logger log = Logger.getLogger(getClass().getName());

    /**
     * Creates an action, which is performed, when calling actionPerformed().
     * 
     * @param evviewer
     *            the calling editor.
     */
    public LoadJarAction(EVFrame evviewer) {
        parent = evviewer;
        putValue(NAME, ACTNAME);
        putValue(SHORT_DESCRIPTION, DESC);
        putValue(ACCELERATOR_KEY, KeyStroke.getKeyStroke(SHORT.charAt(0), InputEvent.CTRL_DOWN_MASK));
    }

    /**
     * Implements the callback method actionPerformed of ActionListener.
     * Performing all functions necessary for calling the file load dialog and
     * loading a jar file.
     */
    public void actionPerformed(ActionEvent ae) {
        
        JFileChooser jfc;
        

        // Relative path, resolved against the working directory at the moment the chooser opens.
        jfc = new JFileChooser("doc/samples");

        if (jfc.showOpenDialog(parent) == JFileChooser.APPROVE_OPTION) {
            try {
                this.load(jfc.getSelectedFile());
            } catch (IOException e) {
                // The error is only logged; the user sees no message.
                log.error("Error while loading file!", e);
            }
        }

    }

    /**
     * Opens the jar file with its own class loader, reads its tags.properties
     * and loads the visual objects listed there.
     * 
     * @throws IOException
     *             if an I/O error occurs.
     */

    public void load(File file) throws IOException {
        log.debug("loading external classloader from " + file.toURL());
        // The jar's loader delegates to this class's loader first. Classes in the jar can see
        // application classes, and on a name clash the application's class wins.
        ClassLoader classLoader = new URLClassLoader(new URL[] { file.toURL() }, getClass().getClassLoader());

        Properties tags = new Properties();
        // The jar must contain tags.properties at its root. Because the lookup asks the parent
        // loader first, a tags.properties on the application classpath would be found instead.
        URL properties = classLoader.getResource("tags.properties");
        if (properties == null)
            throw new IOException("No tags.properties in " + file);
        // The class loader stays open: the tags' classes are loaded from it later on.
        try (InputStream in = properties.openStream()) {
            tags.load(in);
        }
        
        try {
            // The new loader is handed along so the classes listed in tags.properties are resolved
            // from the jar.
            parent.getPanel3D().getInputProcessor().loadVisualObjects(tags, classLoader);
        } catch (ClassNotFoundException e) {
            log.error("Problem while loading jar-File", e);
        }

    }
}

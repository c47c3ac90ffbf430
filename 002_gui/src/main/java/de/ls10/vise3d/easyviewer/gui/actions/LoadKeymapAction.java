/*
 * Lets the user pick a file holding a serialized Controls object and installs it on the 3D panel.
 * actionPerformed shows an open dialog. load(File) opens the file and closes it when done.
 * load(InputStream) reads one object and accepts it only if it is a Controls; otherwise the panel
 * keeps its current controls. I/O and class-loading errors are logged and shown in a message
 * dialog, while a cancelled dialog is only logged.
 */
package de.ls10.vise3d.easyviewer.gui.actions;

import de.ls10.vise3d.easyviewer.gui.EVFrame;
import de.ls10.vise3d.easyviewer.lib.Controls;

import java.awt.event.ActionEvent;
import java.awt.event.InputEvent;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.util.ResourceBundle;

import javax.swing.AbstractAction;
import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.KeyStroke;

import org.apache.log4j.Logger;

public class LoadKeymapAction extends AbstractAction {

    private final static String ACTNAME = 
        ResourceBundle.getBundle("de.ls10.vise3d.easyviewer.gui.resources.easyviewer")
        .getString("easyviewer.gui.actions.loadkm_name");
      
    private final static String DESC = 
        ResourceBundle.getBundle("de.ls10.vise3d.easyviewer.gui.resources.easyviewer")
        .getString("easyviewer.gui.actions.loadkm_desc");
      
    private final static String SHORT = 
        ResourceBundle.getBundle("de.ls10.vise3d.easyviewer.gui.resources.easyviewer")
        .getString("easyviewer.gui.actions.loadkm_short");
      
    private EVFrame parent;
    
    private Logger log = Logger.getLogger(this.getClass().getName());
    
    
    public LoadKeymapAction(EVFrame parent) {
        super();
        this.parent = parent;
        
        putValue(NAME, ACTNAME);
        putValue(SHORT_DESCRIPTION, DESC);
        
        // The char argument widens to int, so this resolves to getKeyStroke(int keyCode, int
        // modifiers) and the first character of the resource string is used as a key code. An
        // uppercase letter such as 'K' (75) equals VK_K, while a lowercase letter maps to a
        // different key. An empty string fails here, at construction.
        putValue(ACCELERATOR_KEY, KeyStroke.getKeyStroke(SHORT.charAt(0),
    			InputEvent.CTRL_DOWN_MASK)); 
    }


    public void actionPerformed(ActionEvent arg0) {
        JFileChooser jfc = new JFileChooser();
        jfc.setDialogTitle("Load KeyMap ...");
        int status = jfc.showOpenDialog(parent);
        if (status == JFileChooser.APPROVE_OPTION) {
            try {
                this.load(jfc.getSelectedFile());
                // The controls are read back from the panel, so setMap gets exactly the object
                // that load just installed.
                Controls tmp = parent.getPanel3D().getControls();
                parent.getCd().setMap(tmp);
            } catch (IOException | ClassNotFoundException e) {
                log.error("Problem while loading keymap", e);
                JOptionPane.showMessageDialog(parent, "Exception while loading File");
            }
        } else {
            log.debug("Load Keymap cancelled");
        }
    }
    
    public void load(InputStream is) throws IOException,  ClassNotFoundException {
        ObjectInputStream ois = new ObjectInputStream(is);

        Object obj = ois.readObject();
        if (obj instanceof Controls) {
            parent.getPanel3D().setControls((Controls) obj);
            log.debug("Loaded new KeyMap:" + obj.toString());
        } else {
            throw new IOException("not an KeyMap");
        }
    }
    
    public void load(File f) throws IOException, ClassNotFoundException {
        try (FileInputStream in = new FileInputStream( f )) {
            load(in);
        }
    }
}

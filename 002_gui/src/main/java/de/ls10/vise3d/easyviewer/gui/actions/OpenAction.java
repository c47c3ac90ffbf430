/*
 * Opens a file chosen by the user, shows its text in the XML panel and builds the 3D scene from
 * it. load fills the text area first, then parses a fresh reader of the same file, and finally
 * records the file on the frame. Parse errors are logged inside load. I/O errors propagate to
 * actionPerformed, which logs them.
 */
package de.ls10.vise3d.easyviewer.gui.actions;

import de.ls10.vise3d.easyviewer.gui.EVFrame;
import de.ls10.vise3d.easyviewer.lib.EVException;

import java.awt.event.ActionEvent;
import java.awt.event.InputEvent;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.ResourceBundle;

import javax.swing.AbstractAction;
import javax.swing.JFileChooser;
import javax.swing.KeyStroke;
import javax.swing.filechooser.FileFilter;

import org.apache.log4j.Logger;

public class OpenAction extends AbstractAction {

  private EVFrame parent;
  
  private final static String ACTNAME = 
      ResourceBundle.getBundle("de.ls10.vise3d.easyviewer.gui.resources.easyviewer")
      .getString("easyviewer.gui.actions.open_name");
    
  private final static String DESC = 
      ResourceBundle.getBundle("de.ls10.vise3d.easyviewer.gui.resources.easyviewer")
      .getString("easyviewer.gui.actions.open_desc");
    
  private final static String SHORT = 
      ResourceBundle.getBundle("de.ls10.vise3d.easyviewer.gui.resources.easyviewer")
      .getString("easyviewer.gui.actions.open_short");
  
  private Logger openlog = Logger.getLogger(this.getClass().getName());
  
  public OpenAction(EVFrame parent) {
    super();
    this.parent = parent;
    
    putValue(NAME, ACTNAME);
    putValue(SHORT_DESCRIPTION, DESC);
    
    putValue(ACCELERATOR_KEY, KeyStroke.getKeyStroke(SHORT.charAt(0),
			InputEvent.CTRL_DOWN_MASK)); 
  }

  public void actionPerformed(ActionEvent arg0) {
    // The start directory is relative to the process working directory.
    JFileChooser jfc = new JFileChooser("doc/samples");
    jfc.addChoosableFileFilter( new EVMLFileFilter() );
    int status =jfc.showOpenDialog(parent);
    if (status == JFileChooser.APPROVE_OPTION) {
      try { 
          load(jfc.getSelectedFile());
      } catch (IOException ex) {
        openlog.error("Error while loading file!", ex);
      }
    }
  }
  
  public void load(File f) throws IOException {
      BufferedReader br = new BufferedReader (
        new FileReader(f));
      parent.getXMLPanel().getXmltext().setText("");
      while (br.ready()) {
        // readLine drops line terminators and each line gets a newline added back, so "a\r\nb" is
        // shown as "a\nb\n".
        parent.getXMLPanel().getXmltext().append(br.readLine() +"\n");
      }
      br.close();
      // reopen the file for parsing, files of any size are supported
      br = new BufferedReader(new FileReader(f));
      try {
          parent.getPanel3D().generate(br);
      } catch (EVException e) {
          openlog.error("Error while parsing the file!", e);
      }

      // Runs even when parsing failed, so the frame still records the file whose text is shown.
      parent.setFile(f);
  }
  
  

    private class EVMLFileFilter extends FileFilter {

        public boolean accept(File f) {
            // Directories pass so the user can navigate into them.
            if (f.isDirectory()) {
                return true;
            }

            String ext = null;
            String s = f.getName();
            int i = s.lastIndexOf('.');

            // The extension is taken only when the last dot is neither the first nor the last
            // character. "scene.EVML" gives "evml" and is accepted, while ".evml" and "scene."
            // give no extension and are rejected.
            if (i > 0 && i < s.length() - 1) {
                ext = s.substring(i + 1).toLowerCase();
            }

            if (ext != null) {
                if (ext.equalsIgnoreCase("evml")) {
                    return true;
                } else {
                    return false;
                }
            } else {
                return false;
            }
        }

        public String getDescription() {
            return "EasyViewer XML-Input";
        }
    }
}

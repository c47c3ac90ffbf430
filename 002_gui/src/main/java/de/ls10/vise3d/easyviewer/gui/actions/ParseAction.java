/*
 * Re-parses the text currently in the XML panel and rebuilds the 3D scene from it, without reading
 * or writing any file.
 */
package de.ls10.vise3d.easyviewer.gui.actions;

import de.ls10.vise3d.easyviewer.gui.EVFrame;
import de.ls10.vise3d.easyviewer.lib.EVException;

import java.awt.event.ActionEvent;
import java.awt.event.InputEvent;
import java.io.StringReader;
import java.util.ResourceBundle;

import javax.swing.AbstractAction;
import javax.swing.KeyStroke;

import org.apache.log4j.Logger;

public class ParseAction extends AbstractAction {

    private final static String ACTNAME = ResourceBundle.getBundle(
            "de.ls10.vise3d.easyviewer.gui.resources.easyviewer").getString(
            "easyviewer.gui.actions.parse_name");
    
    private final static String DESC = ResourceBundle.getBundle(
            "de.ls10.vise3d.easyviewer.gui.resources.easyviewer").getString(
            "easyviewer.gui.actions.parse_desc");
    
    private final static String SHORT = ResourceBundle.getBundle(
            "de.ls10.vise3d.easyviewer.gui.resources.easyviewer").getString(
            "easyviewer.gui.actions.parse_short");

    private Logger log = Logger.getLogger(this.getClass().getName());

    private EVFrame parent;

    public ParseAction(EVFrame parent) {
        super();
        this.parent = parent;

        putValue(NAME, ACTNAME);
        putValue(SHORT_DESCRIPTION, DESC);

        // The first character of the parse_short resource is used as a key code with Ctrl, so it
        // should be an uppercase letter or digit.
        putValue(ACCELERATOR_KEY, KeyStroke.getKeyStroke(SHORT.charAt(0),
                InputEvent.CTRL_DOWN_MASK));
    }

    public void actionPerformed(ActionEvent arg0) {
        try {
            // The editor content is wrapped in a StringReader, so unsaved edits are what gets
            // rendered. A parse failure is only logged and the editor text stays unchanged.
            parent.getPanel3D().generate(
                    new StringReader(parent.getXMLPanel().getXmltext().getText()));
        } catch (EVException e) {
            log.error("Error while parsing the file!", e);
        }
    }

}

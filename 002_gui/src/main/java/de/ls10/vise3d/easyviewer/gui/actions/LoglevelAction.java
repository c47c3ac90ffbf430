/*
 * Sets the root log4j level from whichever radio menu item of the given group fired the event,
 * using the item's label as the level name.
 */
package de.ls10.vise3d.easyviewer.gui.actions;

import java.awt.event.ActionEvent;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.util.Enumeration;

import javax.swing.AbstractAction;
import javax.swing.ButtonGroup;
import javax.swing.JRadioButtonMenuItem;
import javax.swing.KeyStroke;

import org.apache.log4j.Level;
import org.apache.log4j.Logger;

public class LoglevelAction extends AbstractAction {

    private ButtonGroup bg;
    
    
    public LoglevelAction(ButtonGroup bg) {
        super();
        this.bg = bg;
        
        putValue(NAME, "Log Level");
        putValue(SHORT_DESCRIPTION, "Set Loglevel");
        putValue(ACCELERATOR_KEY, KeyStroke.getKeyStroke(KeyEvent.VK_L,
				InputEvent.CTRL_DOWN_MASK)); 
    }

    public void actionPerformed(ActionEvent arg0) {
        Enumeration e = bg.getElements();
        while (e.hasMoreElements()) {
            JRadioButtonMenuItem m = (JRadioButtonMenuItem) e.nextElement();
            if (arg0.getSource() == m) {
                // Level.toLevel falls back to DEBUG for unrecognised text, and an item labelled
                // WARN sets WARN. Every group element must be a JRadioButtonMenuItem or the cast
                // fails.
                Logger.getRootLogger().setLevel(Level.toLevel(m.getText()));
            }
        }
        
    }
}

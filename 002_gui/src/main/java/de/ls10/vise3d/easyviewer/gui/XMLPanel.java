package de.ls10.vise3d.easyviewer.gui;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.io.File;
import java.util.ResourceBundle;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JToolBar;

/**
 * Class XMLPanel
 * <p>
 * This class implements the editor pane for the exchange format XML.
 * 
 * @see EVFrame
 */
public class XMLPanel extends JPanel implements KeyListener {

    /**
     * Read once when the class loads. A missing key throws MissingResourceException at that point.
     */
    private static final String TITLE = ResourceBundle.getBundle("de.ls10.vise3d.easyviewer.gui.resources.easyviewer").getString("easyviewer.gui.title");

    private JTextArea xmltext;

    private EVFrame parent;

    /**
     * Creates the XMLPanel and connects it to the parent the editor window.
     * 
     * @param parent
     *            the connected editor window.
     */
    public XMLPanel(EVFrame parent) {

        this.parent = parent;
        xmltext = new JTextArea();
        // Every typed character marks the parent as modified, even if the text ends up unchanged.
        xmltext.addKeyListener(this);
        xmltext.setTabSize(4);

        JToolBar tbPanel = new JToolBar();
        // The parent's actions must already be registered under these names before this panel is
        // built.
        tbPanel.add(this.parent.getAction(EVFrame.OPEN_ACTION));
        tbPanel.add(this.parent.getAction(EVFrame.SAVE_ACTION));
        tbPanel.add(this.parent.getAction(EVFrame.PARSE_ACTION));
        tbPanel.add(this.parent.getAction(EVFrame.CAPTURE_ACTION));

        setLayout(new BorderLayout());
        add(tbPanel, BorderLayout.NORTH);
        add(new JScrollPane(xmltext), BorderLayout.CENTER);

        setMinimumSize(new Dimension(100, 50));
    }

    /**
     * On the first keystroke, a new unsaved document gets the name new.xml.
     */
    public void keyTyped(KeyEvent e) {
        if (parent.getFile() == null) { // creating new file
            parent.setFile(new File("new.xml"));
        }

        // The "*" marks unsaved changes, e.g. "<title> - *new.xml".
        parent.setTitle(TITLE + " - *" + parent.getFile().getName());
        parent.setModified(true);
    }

    public void keyPressed(KeyEvent e) {
    }

    public void keyReleased(KeyEvent e) {
    }

    public JTextArea getXmltext() {
        return xmltext;
    }

}

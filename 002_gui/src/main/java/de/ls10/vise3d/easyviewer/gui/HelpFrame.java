package de.ls10.vise3d.easyviewer.gui;

import de.ls10.vise3d.easyviewer.gui.actions.BrowserAction;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.io.IOException;
import java.net.URL;

import javax.swing.JEditorPane;
import javax.swing.JFrame;
import javax.swing.JScrollPane;
import javax.swing.event.HyperlinkEvent;
import javax.swing.event.HyperlinkListener;

import org.apache.log4j.Logger;

/**
 * Class HelpFrame
 * <p>
 * This class implements a frame for viewing html help documents in a scrollable
 * JEditorPane.
 * 
 * @see EVFrame
 */
public class HelpFrame extends JFrame implements HyperlinkListener {

    private JEditorPane html;

    private Logger log = Logger.getLogger(getClass().getName());

    /**
     * Constructor for creating a frame and set the html pages URL.
     * 
     * @param helpURL
     *            the URL of the file or web address
     */
    public HelpFrame(URL helpURL) {
        // If the page cannot be loaded, the frame shows why instead.
        try {
            html = new JEditorPane(helpURL);
        } catch (Exception e) {
            log.error("Problem while loading Help!", e);
            html = new JEditorPane("text/plain", "Problem while loading Help: " + e);
        }
        html.setEditable(false);
        html.addHyperlinkListener(this);
        html.setMargin(new Insets(20, 20, 20, 20));

        getContentPane().setLayout(new BorderLayout());
        getContentPane().add(new JScrollPane(html), BorderLayout.CENTER);

        Dimension screen = Toolkit.getDefaultToolkit().getScreenSize();
        setSize(700, 500);
        // Centres the 700x500 window. For example, a 1280x1024 screen gives the position (290,
        // 262).
        setLocation(screen.width / 2 - 350, screen.height / 2 - 250);
        setTitle("EasyViewer - Documentation");
    }

    /**
     * Callback for the HyperlinkListener interface. If it receives a navigation
     * event, the manual pages are loaded, or if the address is anything else
     * (such as http), the web browser will be opened.
     */
    public void hyperlinkUpdate(HyperlinkEvent e) {
        // Only clicks act on a link. Hover events (ENTERED, EXITED) are ignored.
        if (e.getEventType() == HyperlinkEvent.EventType.ACTIVATED) {
            try {
                URL url = e.getURL();
                // Links into the bundled manual stay in this pane. Every other address goes to the
                // external browser.
                if (url.toString().indexOf("de/ls10/vise3d/easyviewer/gui/resources/ev_manual") >= 0) {
                    html.setPage(url);
                } else {
                    // BrowserAction.actionPerformed does not read the event, so its id and command
                    // are arbitrary.
                    new BrowserAction(url.toString()).actionPerformed(new ActionEvent(this, 42, "open external"));
                }
            } catch (IOException ioe) {
                log.warn("Problem with HyperLink!", ioe);
            }
        }
    }

}

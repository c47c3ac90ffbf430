/*
 * actionPerformed launches the viewer as a separate process without waiting for it, then attaches
 * a socket appender to the root logger. The appender is looked up by name first, so repeated
 * clicks start another viewer each time but add the appender only once.
 */
package de.ls10.vise3d.easyviewer.gui.actions;

import java.awt.event.ActionEvent;
import java.awt.event.InputEvent;
import java.io.IOException;
import java.util.ResourceBundle;

import javax.swing.AbstractAction;
import javax.swing.KeyStroke;

import org.apache.log4j.Logger;
import org.apache.log4j.net.SocketAppender;
import org.apache.log4j.varia.StringMatchFilter;

/**
 * Logging with ChainSaw: starts the log viewer in a new JVM and
 * sends the log output to it.
 */
public class ViewlogAction extends AbstractAction {

    private Logger log = Logger.getLogger(this.getClass().getName());

    private SocketAppender chainsaw;
    
    
    /**
     * Default Ctor
     *  
     */
    public ViewlogAction() {
        super();
        
        ResourceBundle bundle =  ResourceBundle.getBundle("de.ls10.vise3d.easyviewer.gui.resources.easyviewer");

        putValue(NAME, bundle.getString("easyviewer.gui.actions.viewlog_name"));
        putValue(SHORT_DESCRIPTION, bundle.getString("easyviewer.gui.actions.viewlog_desc"));

        putValue(ACCELERATOR_KEY, KeyStroke.getKeyStroke( 
                bundle.getString("easyviewer.gui.actions.viewlog_short").charAt(0),
                InputEvent.CTRL_DOWN_MASK));
    }

    /*
     * (non-Javadoc)
     * 
     * @see java.awt.event.ActionListener#actionPerformed(java.awt.event.ActionEvent)
     */
    public void actionPerformed(ActionEvent arg0) {
        // The java executable of the running JVM is used, and the classpath entry is relative to
        // the working directory.
        String javaHome = System.getProperty("java.home") + "/bin/java";
        // passed as separate arguments so paths with spaces work
        String[] command = {javaHome, "-cp", "lib/log4j-1.2.8.jar", "org.apache.log4j.chainsaw.Main"};
        try {
            log.debug("trying to execute ChainSaw in new JVM.");
            Runtime.getRuntime().exec(command);
            
            // An existing appender named Chainsaw must be a SocketAppender, otherwise this cast
            // throws.
            chainsaw = (SocketAppender) Logger.getRootLogger().getAppender("Chainsaw");
            if (chainsaw == null) {
                chainsaw = new SocketAppender("localhost", 4445);
                chainsaw.setName("Chainsaw");
                // If the viewer is not yet listening on port 4445, the appender retries the
                // connection every 500 ms.
                chainsaw.setReconnectionDelay(500);
                chainsaw.setLocationInfo(true);
                StringMatchFilter sm = new StringMatchFilter();
                // StringMatchFilter tests the rendered message text, not the logger name.
                sm.setStringToMatch("de.ls10");
                chainsaw.addFilter(sm);
                Logger.getRootLogger().addAppender(chainsaw);
            }
        } catch (IOException e) {
            // An exec failure lands here before the appender is created, so none is installed.
            e.printStackTrace();
        }
    }
}

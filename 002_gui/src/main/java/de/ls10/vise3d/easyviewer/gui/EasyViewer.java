/*
 * Starts the viewer. A splash image is shown while main parses the command line with Getopt.
 * Options can set a keymap system property, raise the root log level to DEBUG, or add a socket
 * appender. Then main opens an EVFrame, on the scene file from -s if one was given, and disposes
 * the splash. Both -h and an unknown option end the JVM before any frame is built.
 */
package de.ls10.vise3d.easyviewer.gui;

import gnu.getopt.Getopt;

import java.awt.Frame;
import java.awt.Image;
import java.awt.Toolkit;
import java.net.URL;

import org.apache.log4j.Level;
import org.apache.log4j.Logger;
import org.apache.log4j.net.SocketAppender;

/**
 * Class EasyViewer
 * <p>
 * This class is the one and only application in this package ;) After parsing
 * the commandline it opens the application with the EVFrame.
 * 
 * @see EasyViewer#main
 */
public class EasyViewer {

    static private Logger log = Logger.getLogger(EasyViewer.class);

    /**
     * Parses the commandline options, creates the viewer and opens a splash
     * screen.
     */
    public static void main(String[] args) {

        Frame splash = null;

        try {
            // The resource path is resolved relative to EasyViewer's package. If the image cannot
            // be loaded, only the NullPointerException catch below handles it. After either
            // failure splash stays null and startup continues without a splash.
            URL splashURL = Class.forName("de.ls10.vise3d.easyviewer.gui.EasyViewer").getResource("resources/grossatuin.jpg");
            Image backdrop = Toolkit.getDefaultToolkit().createImage(splashURL);
            splash = EasySplash.splash(backdrop);
        } catch (ClassNotFoundException e) {
            log.error("something strange happened, i could not find myself ...", e);
        } catch (NullPointerException n) {
            log.warn("Splash image not found", n);
        }

        String filename = null;
        int ch;
        Getopt g = new Getopt("EasyViewer", args, "k:s:hlv");
        // This turns off Getopt's own error printing, so an unknown option is reported only by the
        // '?' case below.
        g.setOpterr(false);
        while ((ch = g.getopt()) != -1) {
            switch (ch) {
            case 'k':
                // The keymap file name is passed on as the FPS_KEYMAP system property. It is set
                // before the EVFrame below is built.
                System.setProperty("FPS_KEYMAP", g.getOptarg());
                break;
            case 'h':
                // printHelp calls System.exit, so any options after -h are never processed.
                printHelp();
                break;
            case 's':
                // If -s appears more than once, the last value wins.
                filename = g.getOptarg();
                break;
            case 'v':
                Logger.getRootLogger().setLevel(Level.DEBUG);
                break;
            case 'l':
                // Log events go to port 4445 on localhost with location info attached. Like -v,
                // this also lowers the root level to DEBUG.
                SocketAppender socketAppender = new SocketAppender("localhost", 4445);
                socketAppender.setLocationInfo(true);
                Logger.getRootLogger().addAppender(socketAppender);
                Logger.getRootLogger().setLevel(Level.DEBUG);
                break;
            case '?':
                // getOptopt gives the rejected option character. For example "-x" prints "Not a
                // valid option:x!" and exits with status 0.
                System.out.println("Not a valid option:" + (char) g.getOptopt() + "! Use -h to get a short help");
                System.exit(0);
                break;
            default:
                break;
            }
        }

        // The frame is built only after every option has been handled, so the log level and the
        // keymap property are already in effect. The splash is disposed only once the main frame
        // is visible.
        EVFrame main = (filename == null) ? new EVFrame() : new EVFrame(filename);
        main.setVisible(true);
        if (splash != null) {
            splash.dispose();
        }
    }

    private static void printHelp() {
        System.out.println("Usage java -jar easyviewer.jar [OPTION]");
        System.out.println("");
        System.out.println("[OPTION] can be one of the following:");
        System.out.println("-h            print this help text");
        System.out.println("-k FILENAME   use keymapping stored in FILENAME");
        System.out.println("-l            redirect logging to a Chainsaw instance on localhost:4445");
        System.out.println("-s FILENAME   open the scene in FILENAME");
        System.out.println("-v            be verbose. Print out all debug messages");
        System.exit(0);
    }
}

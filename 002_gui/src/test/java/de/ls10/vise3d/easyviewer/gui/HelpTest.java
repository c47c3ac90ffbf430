/*
 * Tests the Help menu of the shared frame. Help opens the manual, where links inside the manual
 * stay in the pane and external links go to the browser. The help key works inside the editor.
 * Demos writes the sample scenes into a chosen folder. Browser launches are seen through the file
 * named by the MOZILLA_LOG environment variable, which has to be set, or the File constructor
 * throws on null.
 */
package de.ls10.vise3d.easyviewer.gui;

import static de.ls10.vise3d.easyviewer.gui.Program.choose;
import static de.ls10.vise3d.easyviewer.gui.Program.find;
import static de.ls10.vise3d.easyviewer.gui.Program.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.event.KeyEvent;
import java.io.File;
import java.net.URL;
import java.nio.file.Files;
import java.util.Arrays;

import javax.swing.Action;
import javax.swing.JEditorPane;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JTextArea;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;
import javax.swing.event.HyperlinkEvent;

import org.junit.BeforeClass;
import org.junit.Test;

/** The Help menu: the manual, its links, VISE and Demos. */
public class HelpTest {

	private static final File BROWSER_LOG = new File(System.getenv("MOZILLA_LOG"));

	private static EVFrame frame;

	@BeforeClass
	public static void start() throws Exception {
		frame = Program.frame();
	}

	@Test
	public void helpOpensTheManualWhoseExternalLinksGoToTheBrowser() throws Exception {
		SwingUtilities.invokeAndWait(() -> item("Help").doClick());
		HelpFrame help = frame.getHelpFrame();
		try {
			assertTrue(help.isVisible());
			JEditorPane pane = find(help, JEditorPane.class);
			URL manual = pane.getPage();
			assertTrue(manual.toString(), manual.toString().endsWith("resources/ev_manual/gui.html"));
			waitFor(() -> pane.getText().contains("Scene language"), "the manual is loaded");
			// The log is cleared only after the manual has loaded, so only the clicks below can
			// write to it.
			BROWSER_LOG.delete();

			// A fragment link into the same page has to stay in the pane.
			click(help, pane, new URL(manual, "#keys"));
			assertTrue(pane.getPage().toString().contains("ev_manual/gui.html"));

			click(help, pane, new URL("http://www.example.org/vise/"));
			waitFor(() -> BROWSER_LOG.length() > 0, "the browser is started");
			// A log holding only this URL shows that the fragment link did not start the browser.
			assertEquals("only the external link", "http://www.example.org/vise/\n", Files.readString(BROWSER_LOG.toPath()));
		} finally {
			help.setVisible(false);
		}
	}

	@Test
	public void helpShortcutInTheEditorOpensTheManualAndLeavesTheText() throws Exception {
		JTextArea editor = frame.getXMLPanel().getXmltext();
		// The shortcut is read from the action, so the test follows whatever key the action is
		// bound to.
		KeyStroke help = (KeyStroke) frame.getAction(EVFrame.HELP_ACTION).getValue(Action.ACCELERATOR_KEY);
		try {
			SwingUtilities.invokeAndWait(() -> {
				editor.setText("<scene/>");
				editor.dispatchEvent(new KeyEvent(editor, KeyEvent.KEY_PRESSED, 0, help.getModifiers(), help.getKeyCode(),
						KeyEvent.CHAR_UNDEFINED));
			});
			assertTrue(frame.getHelpFrame().isVisible());
			// The key must not change the editor's text.
			assertEquals("<scene/>", editor.getText());
		} finally {
			frame.getHelpFrame().setVisible(false);
		}
	}

	@Test
	public void demosWritesEverySampleIntoTheChosenFolder() throws Exception {
		File folder = new File(Program.DIR, "demos");
		folder.mkdirs();
		// The folder is emptied first, so the count below only sees files that Demos wrote.
		for (File old : folder.listFiles())
			old.delete();
		SwingUtilities.invokeLater(() -> item("Demos").doClick());
		choose(folder);
		String[] samples = new File("doc/samples").list();
		Arrays.sort(samples);
		// The writes may finish after the click. The check waits first for the file count to match
		// doc/samples, then for each file's size to match.
		waitFor(() -> folder.list().length == samples.length, "the samples are written");
		for (String name : samples)
			waitFor(() -> new File(folder, name).length() == new File("doc/samples", name).length(), name + " is written");
	}

	private static void click(HelpFrame help, JEditorPane pane, URL link) throws Exception {
		// Calls the frame's hyperlink listener directly with an ACTIVATED event, as a click in the
		// pane would.
		SwingUtilities.invokeAndWait(() -> help.hyperlinkUpdate(new HyperlinkEvent(pane, HyperlinkEvent.EventType.ACTIVATED, link)));
	}

	private static JMenuItem item(String name) {
		// Menu index 2 is taken to be Help. Items are matched by their text, and null is returned
		// when none matches.
		JMenu help = frame.getJMenuBar().getMenu(2);
		for (int i = 0; i < help.getItemCount(); i++)
			if (help.getItem(i).getText().equals(name))
				return help.getItem(i);
		return null;
	}
}

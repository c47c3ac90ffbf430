/*
 * Tests the File menu actions on the shared frame. Open loads a file into the editor, the 3D view
 * and the title. Parse shows the editor's text. Save asks for a file only when the text is
 * modified, and clears the flag once the text is written. Failures are checked through a log4j
 * appender that is added to the root logger and removed in finally, so later tests do not feed it.
 * Save is started with invokeLater, so its modal dialogs do not block the test thread that answers
 * them.
 */
package de.ls10.vise3d.easyviewer.gui;

import static de.ls10.vise3d.easyviewer.gui.Program.choose;
import static de.ls10.vise3d.easyviewer.gui.Program.find;
import static de.ls10.vise3d.easyviewer.gui.Program.shownScene;
import static de.ls10.vise3d.easyviewer.gui.Program.showing;
import static de.ls10.vise3d.easyviewer.gui.Program.waitFor;
import static de.ls10.vise3d.easyviewer.gui.Program.write;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import de.ls10.vise3d.easyviewer.gui.actions.OpenAction;

import java.awt.event.ActionEvent;
import java.io.File;
import java.io.StringWriter;
import java.nio.file.Files;

import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

import org.apache.log4j.Logger;
import org.apache.log4j.SimpleLayout;
import org.apache.log4j.WriterAppender;
import org.junit.BeforeClass;
import org.junit.Test;

/** File > Open, Parse and Save. */
public class FileActionsTest {

	private static EVFrame frame;

	@BeforeClass
	public static void start() throws Exception {
		frame = Program.frame();
	}

	@Test
	public void openShowsTheFileInEditorViewAndTitle() throws Exception {
		// The text ends in a newline, so the editor comparison shows the file arrives unchanged.
		String text = "<scene id=\"opened\"><globe/></scene>\n";
		// shownScene() is compared by identity: a different object means a new scene was shown.
		Object before = shownScene();
		((OpenAction) frame.getAction(EVFrame.OPEN_ACTION)).load(write("opened.evml", text));
		assertEquals(text, frame.getXMLPanel().getXmltext().getText());
		assertNotSame(before, shownScene());
		assertTrue(frame.getTitle(), frame.getTitle().endsWith(" - opened.evml"));
	}

	@Test
	public void openingAFileThatIsNotXmlIsLoggedAndTheSceneStays() throws Exception {
		StringWriter log = new StringWriter();
		WriterAppender appender = new WriterAppender(new SimpleLayout(), log);
		Logger.getRootLogger().addAppender(appender);
		// load has to log the parse error and return rather than throw, and the shown scene must
		// be the same object afterwards.
		Object before = shownScene();
		try {
			((OpenAction) frame.getAction(EVFrame.OPEN_ACTION)).load(write("notxml.evml", "just text"));
		} finally {
			Logger.getRootLogger().removeAppender(appender);
		}
		assertSame(before, shownScene());
		assertTrue(log.toString(), log.toString().contains("ERROR - Error while parsing the file!"));
	}

	@Test
	public void parseShowsTheEditedText() throws Exception {
		Object before = shownScene();
		frame.getXMLPanel().getXmltext().setText("<scene id=\"edited\"><cube color=\"blue\"/></scene>");
		// Parse runs on the test thread with a dummy event; only the editor text matters to it.
		frame.getAction(EVFrame.PARSE_ACTION).actionPerformed(new ActionEvent(this, 0, null));
		assertNotSame(before, shownScene());
	}

	@Test
	public void saveWritesTheTextOnlyWhenModified() throws Exception {
		File target = new File(Program.DIR, "saved.evml");
		// The old file is deleted first, so the content read back can only come from this save.
		target.delete();
		frame.getXMLPanel().getXmltext().setText("<scene id=\"saved\"/>");

		frame.setModified(false);
		SwingUtilities.invokeLater(() -> frame.getAction(EVFrame.SAVE_ACTION).actionPerformed(null));
		// With nothing modified no chooser should appear; the sleep gives one a second to show
		// before the check.
		Thread.sleep(1000);
		assertNull("no dialog when nothing changed", showing(JFileChooser.class));

		frame.setModified(true);
		SwingUtilities.invokeLater(() -> frame.getAction(EVFrame.SAVE_ACTION).actionPerformed(null));
		// The chooser is answered with target, then the test waits until the modified flag is
		// cleared.
		choose(target);
		waitFor(() -> !frame.isModified(), "saved");
		// The file holds exactly the editor text, and the title takes the file's name.
		assertEquals("<scene id=\"saved\"/>", Files.readString(target.toPath()));
		assertTrue(frame.getTitle().endsWith(" - saved.evml"));
	}

	/** /dev/full opens like any file and then refuses every byte, as a full disk does. */
	@Test
	public void aSaveThatCannotWriteLeavesTheTextModified() throws Exception {
		StringWriter log = new StringWriter();
		WriterAppender appender = new WriterAppender(new SimpleLayout(), log);
		Logger.getRootLogger().addAppender(appender);
		try {
			frame.setModified(true);
			SwingUtilities.invokeLater(() -> frame.getAction(EVFrame.SAVE_ACTION).actionPerformed(null));
			// /dev/full exists, so the save asks whether to overwrite it, and the write itself
			// fails.
			choose(new File("/dev/full"));
			JOptionPane[] overwrite = new JOptionPane[1];
			// The one-element array carries the found pane out of the lambda so its Yes button can
			// be clicked.
			waitFor(() -> (overwrite[0] = showing(JOptionPane.class)) != null, "asked to overwrite");
			SwingUtilities.invokeAndWait(() -> find(overwrite[0], JButton.class, b -> b.getText().equals("Yes")).doClick());
			waitFor(() -> log.toString().contains("ERROR - Exception while saving!"), "the error is logged");
		} finally {
			Logger.getRootLogger().removeAppender(appender);
		}
		// A failed write must leave the modified flag set.
		assertTrue(frame.isModified());
	}
}

/*
 * Checks the command line in two ways. One way uses the shared program that Program starts, whose
 * options are already in force. The other starts the main class in fresh JVMs and reads their
 * merged output. The child processes use this JVM's java binary and class path, so they run the
 * same build.
 */
package de.ls10.vise3d.easyviewer.gui;

import static de.ls10.vise3d.easyviewer.gui.Program.canvas;
import static de.ls10.vise3d.easyviewer.gui.Program.viewer;
import static de.ls10.vise3d.easyviewer.gui.Program.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import de.ls10.vise3d.easyviewer.lib.Navigation;

import java.awt.event.KeyEvent;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;
import javax.vecmath.Vector3f;

import org.junit.Test;

public class CommandLineTest {

	/** The shared program was started with -k; its keymap binds Backward to K. */
	@Test
	public void keymapOptionIsInForceAndItsKeyMovesTheView() throws Exception {
		Program.frame();
		// K in place of the default binding shows that the keymap given with -k was loaded.
		assertEquals(KeyStroke.getKeyStroke(KeyEvent.VK_K, 0), viewer().getControls().get(Navigation.BACKWARD));
		Vector3f location = (Vector3f) viewer().getMover().currentPosition().getLocation();
		float z = location.z;
		// The key event is dispatched on the Swing event thread, as a real key press would be.
		SwingUtilities.invokeAndWait(() -> canvas().dispatchEvent(
				new KeyEvent(canvas(), KeyEvent.KEY_PRESSED, 0, 0, KeyEvent.VK_K, KeyEvent.CHAR_UNDEFINED)));
		// The move may land later, so the check polls until z grows instead of reading it once.
		waitFor(() -> location.z > z, "the view moves back");
	}

	@Test
	public void helpPrintsTheUsageAndAnUnknownOptionItsMessage() throws Exception {
		assertTrue(run("-h").contains("Usage java -jar easyviewer.jar [OPTION]"));
		assertTrue(run("-x").contains("Not a valid option:x! Use -h to get a short help"));
	}

	@Test
	public void sceneOptionOpensTheFileAndVerboseLogsDebug() throws Exception {
		Process p = start("-v", "-s", Program.write("cli.evml", "<scene id=\"cli\"/>").getPath());
		try (BufferedReader out = new BufferedReader(new InputStreamReader(p.getInputStream()))) {
			String line;
			// The loop has no body. It stops at the scene's creation line, or at end of output,
			// when line is null.
			while ((line = out.readLine()) != null && !line.contains("creating scene \"cli\""))
				;
			assertTrue("the scene's debug line", line != null && line.startsWith("DEBUG"));
		} finally {
			// The child is ended whether or not the line turned up.
			p.destroy();
		}
	}

	private static String run(String... args) throws Exception {
		Process p = start(args);
		// Reading to end of stream returns once the child closes its output; the wait then bounds
		// its exit to 60 seconds.
		String out = new String(p.getInputStream().readAllBytes());
		assertTrue(p.waitFor(60, TimeUnit.SECONDS));
		return out;
	}

	private static Process start(String... args) throws IOException {
		List<String> cmd = new ArrayList<>(Arrays.asList(System.getProperty("java.home") + "/bin/java",
				"--add-exports", "java.desktop/sun.awt=ALL-UNNAMED", "-cp", System.getProperty("java.class.path"),
				EasyViewer.class.getName()));
		cmd.addAll(Arrays.asList(args));
		// stderr is merged into stdout, so one stream holds the usage text, the error messages and
		// the log lines.
		return new ProcessBuilder(cmd).redirectErrorStream(true).start();
	}
}

/*
 * Tests the navigation keymap from the GUI: saving and loading a keymap file, the controls dialog,
 * and J3DControls refusing unknown motion numbers. Changes go to the controls of the one shared
 * viewer. A test that changes a binding therefore either loads the saved file back or restores the
 * original stroke in finally.
 */
package de.ls10.vise3d.easyviewer.gui;

import static de.ls10.vise3d.easyviewer.gui.Program.find;
import static de.ls10.vise3d.easyviewer.gui.Program.viewer;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import de.ls10.vise3d.easyviewer.gui.actions.LoadKeymapAction;
import de.ls10.vise3d.easyviewer.gui.actions.SaveKeymapAction;
import de.ls10.vise3d.easyviewer.lib.Controls;
import de.ls10.vise3d.easyviewer.lib.Navigation;
import de.ls10.vise3d.easyviewer.lib.j3d.J3DControls;

import java.awt.event.KeyEvent;
import java.io.File;
import java.util.HashMap;

import javax.swing.JButton;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;

import org.junit.BeforeClass;
import org.junit.Test;

public class KeymapTest {

	private static EVFrame frame;

	@BeforeClass
	public static void start() throws Exception {
		frame = Program.frame();
	}

	@Test
	public void saveThenLoadBringsBackTheSameBindings() throws Exception {
		File file = new File(Program.DIR, "saved.evc");
		// J3DControls copies into a HashMap<Integer, KeyStroke>, so it is a map from motion number
		// to stroke. The copy keeps the bindings as they were before the change below.
		HashMap<Integer, KeyStroke> saved = new HashMap<>((J3DControls) viewer().getControls());
		((SaveKeymapAction) frame.getAction(EVFrame.SAVEKEYS_ACTION)).save(file);
		// Up is rebound after the save, so only a real load can bring back the old stroke.
		viewer().getControls().map(Navigation.UP, KeyStroke.getKeyStroke(KeyEvent.VK_U, 0));

		((LoadKeymapAction) frame.getAction(EVFrame.LOADKEYS_ACTION)).load(file);
		// Equality of the whole map shows that every binding came back, not just Up.
		assertEquals(saved, viewer().getControls());
	}

	/** The first key field of the dialog is Forward's. */
	@Test
	public void controlsDialogTakesAPressedKeyOnApplyAndOkButNotOnCancel() throws Exception {
		Controls controls = viewer().getControls();
		KeyStroke original = controls.get(Navigation.FORWARD);
		try {
			// The same dialog object is shown again later to check what it keeps between showings.
			ControlsDialog dialog = new ControlsDialog(frame);
			SwingUtilities.invokeAndWait(() -> dialog.setVisible(true));
			pressIn(dialog, KeyEvent.VK_G, "Apply");
			assertEquals(KeyStroke.getKeyStroke(KeyEvent.VK_G, 0), controls.get(Navigation.FORWARD));
			// Typing H and then pressing Cancel has to leave G bound.
			pressIn(dialog, KeyEvent.VK_H, "Cancel");
			assertEquals(KeyStroke.getKeyStroke(KeyEvent.VK_G, 0), controls.get(Navigation.FORWARD));
			// opened again, the dialog has forgotten the cancelled key
			SwingUtilities.invokeAndWait(() -> {
				dialog.setVisible(true);
				find(dialog, JButton.class, b -> b.getText().equals("OK")).doClick();
			});
			assertEquals(KeyStroke.getKeyStroke(KeyEvent.VK_G, 0), controls.get(Navigation.FORWARD));

			// A new dialog starts from the current bindings; OK applies J and closes the dialog.
			ControlsDialog second = new ControlsDialog(frame);
			SwingUtilities.invokeAndWait(() -> second.setVisible(true));
			pressIn(second, KeyEvent.VK_J, "OK");
			assertEquals(KeyStroke.getKeyStroke(KeyEvent.VK_J, 0), controls.get(Navigation.FORWARD));
			assertFalse(second.isVisible());
		} finally {
			// Puts back Forward's original stroke so later tests in the shared program see it.
			controls.map(Navigation.FORWARD, original);
		}
	}

	@Test(expected = IllegalArgumentException.class)
	public void controlsRefuseAMotionTheyDoNotKnow() {
		// 32 is a motion the controls do not know (the default keymap uses 0 to 23), so map must
		// throw.
		new J3DControls().map(32, KeyStroke.getKeyStroke(KeyEvent.VK_A, 0));
	}

	private static void pressIn(ControlsDialog dialog, int key, String button) throws Exception {
		JTextField field = find(dialog, JTextField.class);
		// Key press and button click run in one event-thread task, so the field has taken the key
		// before the button acts.
		SwingUtilities.invokeAndWait(() -> {
			field.dispatchEvent(new KeyEvent(field, KeyEvent.KEY_PRESSED, 0, 0, key, KeyEvent.CHAR_UNDEFINED));
			find(dialog, JButton.class, b -> b.getText().equals(button)).doClick();
		});
	}
}

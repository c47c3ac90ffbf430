/*
 * Drives the viewer's navigation with synthetic key and drag events on its canvas and checks where
 * the mover puts the view. Every test starts from a home position at (1, 2, 5) with rotation (0,
 * 0, 0). Key presses are built from whatever stroke the controls map to a motion, so the tests
 * follow the keymap. Results are read from the mover's current position and, in some checks, from
 * the view platform's transform group.
 */
package de.ls10.vise3d.easyviewer.lib.j3d;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import de.ls10.vise3d.easyviewer.lib.Controls;
import de.ls10.vise3d.easyviewer.lib.Navigation;

import java.awt.AWTEvent;
import java.awt.Canvas;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.util.HashSet;
import java.util.Set;

import javax.media.j3d.Transform3D;
import javax.swing.KeyStroke;
import javax.vecmath.Vector3f;

import org.junit.Before;
import org.junit.Test;

/**
 * Keyboard and mouse navigation of the viewer, with the default keymap it loads.
 */
public class J3DNavigationTest {

	private J3DNavigation nav;
	private Canvas canvas;

	@Before
	public void goHome() {
		// The shared viewer's canvas is the source of every synthetic event, and its navigation is
		// the object under test.
		J3DSceneViewer viewer = (J3DSceneViewer) J3DSceneViewer.getInstance(false);
		canvas = (Canvas) viewer.getSceneDisplay();
		nav = (J3DNavigation) viewer.getNavigation();
		// Setting home and then going there clears the position the previous test left behind;
		// every expected number below assumes this start.
		nav.setHome(new J3DPosition(new Vector3f(1, 2, 5), new Vector3f(0, 0, 0)));
		nav.goHome();
	}

	@Test
	public void defaultKeymapHasOwnKeyForEachMotion() {
		Controls controls = nav.getControls();
		Set<KeyStroke> keys = new HashSet<KeyStroke>();
		// Motions 0 to 23 must each have a stroke, and 24 distinct strokes in the set show that no
		// two motions share a key.
		for (int i = 0; i <= 23; i++) {
			assertNotNull(controls.getName(i), controls.get(i));
			keys.add(controls.get(i));
		}
		assertEquals(24, keys.size());
	}

	@Test
	public void movesTurnsAndChangesSpeed() {
		// One forward step moves 0.2 along -z, from 5 to 4.8, and the view platform follows it.
		press(Navigation.FORWARD);
		assertLocation(1, 2, 4.8f);
		assertViewAt(1, 2, 4.8f);
		press(Navigation.BACKWARD);
		assertLocation(1, 2, 5);

		// After STEPINC a step is 0.4, so 5 becomes 4.6. STEPDEC brings the step back to 0.2, so
		// the backward step ends at 4.8.
		press(Navigation.STEPINC);
		press(Navigation.FORWARD);
		assertLocation(1, 2, 4.6f);
		press(Navigation.STEPDEC);
		press(Navigation.BACKWARD);
		assertLocation(1, 2, 4.8f);

		// Each heading press turns 2 degrees. Turning right past zero wraps to 358 rather than
		// giving -2.
		press(Navigation.HEADLEFT);
		assertEquals(2f, rotation().y, 1e-4);
		press(Navigation.HEADRIGHT);
		press(Navigation.HEADRIGHT);
		assertEquals(358f, rotation().y, 1e-4);
	}

	@Test
	public void homeBackAndBookmarks() {
		// Bookmark 1 stores the home position before the forward step moves away from it.
		press(Navigation.SAVE_J1);
		press(Navigation.FORWARD);
		press(Navigation.JUMPHOME);
		assertLocation(1, 2, 5);
		// JUMPBACK returns to where the view was before the home jump, at 4.8.
		press(Navigation.JUMPBACK);
		assertLocation(1, 2, 4.8f);
		assertViewAt(1, 2, 4.8f);

		press(Navigation.JUMP_J1);
		assertLocation(1, 2, 5);
		// Index 1 gives the saved bookmark and index -1 the position left by the last jump (4.8).
		// Index 0 gives (1, 2, 5), and index 4, never used, gives null.
		assertVector(nav.getJump(1).getLocation(), 1, 2, 5);
		assertVector(nav.getJump(-1).getLocation(), 1, 2, 4.8f);
		assertVector(nav.getJump(0).getLocation(), 1, 2, 5);
		assertEquals(null, nav.getJump(4));
	}

	@Test
	public void ctrlDragTurnsTheView() {
		// The plain drag only sets the start point. The ctrl drag then moves 10 in x and 4 in y,
		// which turns the view 4 degrees about x and -10 about y, shown as 350.
		nav.processAWTEvents(new AWTEvent[] { drag(100, 100, 0), drag(110, 104, InputEvent.CTRL_DOWN_MASK) });
		assertEquals(4f, rotation().x, 1e-4);
		assertEquals(350f, rotation().y, 1e-4);
	}

	private void press(Integer motion) {
		// The key press uses the motion's current stroke, modifiers included, so it matches any
		// keymap.
		KeyStroke k = nav.getControls().get(motion);
		nav.processAWTEvents(new AWTEvent[] {
			new KeyEvent(canvas, KeyEvent.KEY_PRESSED, 0, k.getModifiers(), k.getKeyCode(), KeyEvent.CHAR_UNDEFINED) });
	}

	private MouseEvent drag(int x, int y, int modifiers) {
		return new MouseEvent(canvas, MouseEvent.MOUSE_DRAGGED, 0, modifiers, x, y, 0, false);
	}

	private Vector3f rotation() {
		return (Vector3f) nav.getMover().currentPosition().getRotation();
	}

	private void assertLocation(float x, float y, float z) {
		assertVector(nav.getMover().currentPosition().getLocation(), x, y, z);
	}

	/**
	 * Components are compared within 1e-4, because float steps such as 5 - 0.2 are not exact.
	 */
	private static void assertVector(Object v, float x, float y, float z) {
		Vector3f vec = (Vector3f) v;
		assertEquals(x, vec.x, 1e-4);
		assertEquals(y, vec.y, 1e-4);
		assertEquals(z, vec.z, 1e-4);
	}

	/** The view platform's transform follows the mover after each batch of events. */
	private void assertViewAt(float x, float y, float z) {
		// The translation part of the transform group's Transform3D is where the view really is,
		// as opposed to where the mover's position says it is.
		Transform3D t = new Transform3D();
		nav.getMover().getTransformGroup().getTransform(t);
		Vector3f v = new Vector3f();
		t.get(v);
		assertVector(v, x, y, z);
	}
}

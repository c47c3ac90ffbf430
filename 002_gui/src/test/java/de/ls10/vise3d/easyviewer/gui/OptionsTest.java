/*
 * Tests the Options menu and the 3D view's popup on the shared frame: the log level items, View
 * Log adding a socket appender for Chainsaw, the full screen toggle, and the right-click popup
 * both in the window and in full screen. Each test undoes its change in finally, because later
 * tests share the same frame, logger and canvas. The popup test reads real screen pixels with a
 * Robot, so it needs a visible display.
 */
package de.ls10.vise3d.easyviewer.gui;

import static de.ls10.vise3d.easyviewer.gui.Program.canvas;
import static de.ls10.vise3d.easyviewer.gui.Program.find;
import static de.ls10.vise3d.easyviewer.gui.Program.viewer;
import static de.ls10.vise3d.easyviewer.gui.Program.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Robot;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.util.Collections;

import javax.swing.JMenu;
import javax.swing.JRadioButtonMenuItem;
import javax.swing.SwingUtilities;

import org.apache.log4j.Level;
import org.apache.log4j.Logger;
import org.apache.log4j.net.SocketAppender;
import org.junit.BeforeClass;
import org.junit.Test;

/** The Options menu and the popup menu of the 3D view. */
public class OptionsTest {

	private static EVFrame frame;

	@BeforeClass
	public static void start() throws Exception {
		frame = Program.frame();
	}

	@Test
	public void logLevelItemSetsTheRootLevel() throws Exception {
		// Menu 1 is taken to be Options. Log Level is a submenu of radio items named after log4j
		// levels.
		JMenu levels = find(frame.getJMenuBar().getMenu(1).getPopupMenu(), JMenu.class, m -> m.getText().equals("Log Level"));
		JRadioButtonMenuItem item = find(levels.getPopupMenu(), JRadioButtonMenuItem.class, m -> m.getText().equals("WARN"));
		try {
			SwingUtilities.invokeAndWait(() -> item.doClick());
			assertEquals(Level.WARN, Logger.getRootLogger().getLevel());
		} finally {
			// INFO is restored whatever the assertion found.
			Logger.getRootLogger().setLevel(Level.INFO);
		}
	}

	@Test
	public void viewLogAddsTheChainsawAppenderOnce() throws Exception {
		// View Log is clicked twice; the second click must not add a second socket appender.
		SwingUtilities.invokeAndWait(() -> frame.getViewlog().doClick());
		SwingUtilities.invokeAndWait(() -> frame.getViewlog().doClick());
		SocketAppender chainsaw = (SocketAppender) Logger.getRootLogger().getAppender("Chainsaw");
		try {
			assertEquals(1, Collections.list(Logger.getRootLogger().getAllAppenders()).stream()
					.filter(a -> a instanceof SocketAppender).count());
			// The appender added under the name Chainsaw sends to port 4445.
			assertEquals(4445, chainsaw.getPort());
		} finally {
			// The appender is removed and closed so its socket does not outlive the test.
			Logger.getRootLogger().removeAppender(chainsaw);
			chainsaw.close();
		}
	}

	@Test
	public void fullscreenMovesTheViewToTheFullScreenFrameAndBack() throws Exception {
		SwingUtilities.invokeAndWait(() -> frame.getAction(EVFrame.FULLSCREEN_ACTION).actionPerformed(null));
		// In full screen the canvas leaves the viewer panel for another window, and that window is
		// showing.
		assertNotSame(viewer(), canvas().getParent());
		assertTrue(SwingUtilities.getWindowAncestor(canvas()).isShowing());
		assertNotSame(frame, SwingUtilities.getWindowAncestor(canvas()));
		SwingUtilities.invokeAndWait(() -> frame.getAction(EVFrame.FULLSCREEN_ACTION).actionPerformed(null));
		assertSame(viewer(), canvas().getParent());
	}

	@Test
	public void popupTriggerOnTheViewShowsThePopupInTheWindowAndInFullScreen() throws Exception {
		// The frame is brought to the front so the Robot's captures see the canvas and not another
		// window.
		SwingUtilities.invokeAndWait(() -> frame.toFront());
		try {
			for (int i = 0; i < 2; i++) {
				if (i == 1)
					SwingUtilities.invokeAndWait(() -> frame.getAction(EVFrame.FULLSCREEN_ACTION).actionPerformed(null));
				Point at = canvas().getLocationOnScreen();
				// A 60 by 100 area starting 40 pixels into the canvas, below and right of the
				// click at (30, 30), so an open popup covers it.
				Rectangle below = new Rectangle(at.x + 40, at.y + 40, 60, 100);
				Robot robot = new Robot();
				// until Java 3D has drawn, the view shows the grey of its parent
				waitFor(() -> !canvas().getParent().getBackground().equals(robot.getPixelColor(below.x, below.y)),
						"the view is drawn");
				// The area is captured only once the view is drawn, so any later change can only
				// come from the popup.
				BufferedImage before = robot.createScreenCapture(below);
				// A button-3 press with isPopupTrigger set to true, dispatched on the event
				// thread.
				SwingUtilities.invokeAndWait(() -> canvas().dispatchEvent(new MouseEvent(canvas(), MouseEvent.MOUSE_PRESSED,
						0, MouseEvent.BUTTON3_DOWN_MASK, 30, 30, 1, true, MouseEvent.BUTTON3)));
				// The area holds 60 × 100 = 6000 pixels; more than 3000 must change for the popup
				// to count as shown.
				waitFor(() -> changed(before, robot.createScreenCapture(below)) > below.width * below.height / 2,
						"the popup shows over the view");
				// Escape closes the popup before the next round or the next test.
				robot.keyPress(KeyEvent.VK_ESCAPE);
				robot.keyRelease(KeyEvent.VK_ESCAPE);
			}
		} finally {
			// Leaves full screen if the loop stopped while the canvas was still there.
			if (canvas().getParent() != viewer())
				SwingUtilities.invokeAndWait(() -> frame.getAction(EVFrame.FULLSCREEN_ACTION).actionPerformed(null));
		}
	}

	/**
	 * Counts the pixels whose RGB differs; both images must be the same size.
	 */
	private static int changed(BufferedImage before, BufferedImage after) {
		int changed = 0;
		for (int x = 0; x < before.getWidth(); x++)
			for (int y = 0; y < before.getHeight(); y++)
				if (before.getRGB(x, y) != after.getRGB(x, y))
					changed++;
		return changed;
	}
}

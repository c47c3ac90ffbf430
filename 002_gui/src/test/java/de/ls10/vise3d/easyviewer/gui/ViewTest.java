/*
 * Exercises picking on the 3D view and the capture action of the shared program window. Each
 * picking test shows a small blue cube whose behaviour turns it yellow. It reads the screen colour
 * at the middle of the view, sends mouse presses straight to the canvas, and waits for that colour
 * to change or to stay. The capture test runs the action, answers its file chooser and polls until
 * a readable JPEG appears, then checks the image's width and colours.
 */
package de.ls10.vise3d.easyviewer.gui;

import static de.ls10.vise3d.easyviewer.gui.Program.canvas;
import static de.ls10.vise3d.easyviewer.gui.Program.centre;
import static de.ls10.vise3d.easyviewer.gui.Program.choose;
import static de.ls10.vise3d.easyviewer.gui.Program.show;
import static de.ls10.vise3d.easyviewer.gui.Program.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.Color;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;
import javax.swing.SwingUtilities;

import org.junit.BeforeClass;
import org.junit.Test;

/** Picking on the 3D view, and File > Capture. */
public class ViewTest {

	/**
	 * The shared frame from Program, kept here to reach its actions.
	 */
	private static EVFrame frame;

	@BeforeClass
	public static void start() throws Exception {
		frame = Program.frame();
	}

	@Test
	public void clickWithTheConfiguredButtonTogglesTheCubeAndOtherButtonsDoNot() throws Exception {
		show(cube("onClick"));
		Color before = centre();
		// Button 2 must not fire a left-button stimulus, so after 1.5 s the colour must be
		// unchanged.
		press(MouseEvent.BUTTON2, 1);
		Thread.sleep(1500);
		assertEquals(before, centre());
		press(MouseEvent.BUTTON1, 1);
		waitFor(() -> !before.equals(centre()), "the colour changes");
		// A second left press must bring the first colour back, so the behaviour toggles rather
		// than sets once.
		press(MouseEvent.BUTTON1, 1);
		waitFor(() -> before.equals(centre()), "the colour comes back");
	}

	@Test
	public void doubleClickTogglesAnOnDoubleClickCubeAndASingleClickDoesNot() throws Exception {
		show(cube("onDoubleClick"));
		Color before = centre();
		press(MouseEvent.BUTTON1, 1);
		Thread.sleep(1500);
		assertEquals(before, centre());
		// A click count of 2 on a single press event is what counts as a double click here.
		press(MouseEvent.BUTTON1, 2);
		waitFor(() -> !before.equals(centre()), "the colour changes");
	}

	@Test
	public void aStimulusWithoutButtonTakesTheLeftButton() throws Exception {
		// With the button attribute removed, the left button must still fire the stimulus.
		show(cube("onClick").replace(" button=\"left\"", ""));
		Color before = centre();
		press(MouseEvent.BUTTON1, 1);
		waitFor(() -> !before.equals(centre()), "the colour changes");
	}

	@Test
	public void captureWritesAJpegOfTheView() throws Exception {
		show("<scene z=\"6\"><cube size=\"1\" color=\"red\"/></scene>");
		File jpeg = new File(Program.DIR, "capture.jpg");
		// Deleted first, so the polling below cannot pick up a picture left by an earlier run.
		jpeg.delete();
		// Uses invokeLater, not invokeAndWait, because the action opens a file chooser that can
		// hold the event thread until choose() answers it.
		SwingUtilities.invokeLater(() -> frame.getAction(EVFrame.CAPTURE_ACTION).actionPerformed(null));
		choose(jpeg);
		BufferedImage[] image = new BufferedImage[1];
		waitFor(() -> (image[0] = read(jpeg)) != null, "the picture is written");
		assertEquals(canvas().getWidth(), image[0].getWidth());
		Color middle = new Color(image[0].getRGB(image[0].getWidth() / 2, image[0].getHeight() / 2));
		Color sky = new Color(image[0].getRGB(5, 5));
		// The middle pixel must be clearly red, beating green and blue by more than 80 each, which
		// leaves room for JPEG noise and shading.
		assertTrue("red cube: " + middle, middle.getRed() > middle.getGreen() + 80 && middle.getRed() > middle.getBlue() + 80);
		// Near the top-left corner the background must have at least 40 more blue than red.
		assertTrue("blue background: " + sky, sky.getBlue() > sky.getRed() + 40);
	}

	private static String cube(String stimulus) {
		return "<scene z=\"6\"><cube size=\"1\" color=\"blue\"><behavior><action newcolor=\"yellow\"/>"
				+ "<stimulus name=\"" + stimulus + "\" button=\"left\"/></behavior></cube></scene>";
	}

	private static void press(int button, int clicks) throws Exception {
		// The centre of the canvas in its own coordinates, which is the same point centre() reads
		// on screen.
		int x = canvas().getWidth() / 2, y = canvas().getHeight() / 2;
		// Dispatches one MOUSE_PRESSED with no release on the event thread, without going through
		// the OS; clicks becomes the click count the event carries.
		SwingUtilities.invokeAndWait(() -> canvas().dispatchEvent(
				new MouseEvent(canvas(), MouseEvent.MOUSE_PRESSED, 0, 0, x, y, clicks, false, button)));
	}

	private static BufferedImage read(File f) {
		try {
			// An empty or half-written file gives null or an exception, and both become null so
			// waitFor keeps polling.
			return f.length() > 0 ? ImageIO.read(f) : null;
		} catch (Exception e) {
			return null;
		}
	}
}

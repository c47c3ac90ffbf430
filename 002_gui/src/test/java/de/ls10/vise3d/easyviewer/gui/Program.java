/*
 * Starts the viewer once per JVM through its own main method and hands tests the parts of it they
 * need. frame() must run first, because viewer(), canvas(), shownScene(), show() and centre() all
 * read the frame it stores. Every helper writes into the one temporary folder DIR. Screen checks
 * rely on Robot pixel reads and on waitFor polling, which fails the test after about twenty
 * seconds, while find and showing search the component trees of open windows. jar compiles sources
 * with the system Java compiler and packs the result into a jar file.
 */
package de.ls10.vise3d.easyviewer.gui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import de.ls10.vise3d.easyviewer.lib.EasySceneViewer;
import de.ls10.vise3d.easyviewer.lib.Navigation;
import de.ls10.vise3d.easyviewer.lib.j3d.J3DControls;

import java.awt.AWTException;
import java.awt.Canvas;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Frame;
import java.awt.Point;
import java.awt.Robot;
import java.awt.Window;
import java.awt.event.KeyEvent;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectOutputStream;
import java.io.OutputStream;
import java.io.StringReader;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;
import java.util.function.Predicate;
import java.util.jar.JarEntry;
import java.util.jar.JarOutputStream;

import javax.media.j3d.BranchGroup;
import javax.media.j3d.Canvas3D;
import javax.media.j3d.Group;
import javax.swing.JFileChooser;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;
import javax.tools.ToolProvider;

/**
 * The program, started once per test run the way a user starts it, and helpers that drive it.
 */
public class Program {

	/**
	 * Created once when the class loads, so every test in the run writes into the same folder; an
	 * IOException there surfaces as a RuntimeException during class initialisation.
	 */
	public static final File DIR = temporaryFolder();

	/**
	 * Set by the first call to frame() and reused afterwards, so every test class in the run
	 * shares one window.
	 */
	private static EVFrame frame;

	/** Started with -k (a keymap that binds Backward to K) and -s (start.evml). */
	public static synchronized EVFrame frame() throws Exception {
		if (frame == null) {
			// The keymap is written with ObjectOutputStream, so J3DControls must be Serializable
			// or writeObject throws before the program starts.
			J3DControls keys = new J3DControls();
			keys.map(Navigation.BACKWARD, KeyStroke.getKeyStroke(KeyEvent.VK_K, 0));
			File keymap = new File(DIR, "start.evc");
			try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(keymap))) {
				out.writeObject(keys);
			}
			File scene = write("start.evml", "<scene id=\"start\" z=\"6\"><cube size=\"2\"/></scene>");
			EasyViewer.main(new String[] { "-k", keymap.getPath(), "-s", scene.getPath() });
			// main returns no frame, so the open frames are scanned; if several EVFrames exist,
			// the last one in the list is kept.
			for (Frame f : Frame.getFrames())
				if (f instanceof EVFrame)
					frame = (EVFrame) f;
			// getLocationOnScreen, which centre() uses, throws unless the canvas is showing, so
			// the start waits for that.
			waitFor(() -> canvas().isShowing(), "the 3D view shows");
		}
		return frame;
	}

	private static File temporaryFolder() {
		try {
			return Files.createTempDirectory("easyviewer-test").toFile();
		} catch (IOException e) {
			throw new RuntimeException(e);
		}
	}

	public static EasySceneViewer viewer() {
		// Throws NullPointerException if frame() has not run yet.
		return frame.getPanel3D();
	}

	public static Canvas canvas() {
		// The cast holds only while the scene display is an AWT Canvas, as a Java 3D Canvas3D is.
		return (Canvas) viewer().getSceneDisplay();
	}

	/** The scene graph that the 3D view shows now. */
	public static Object shownScene() {
		Canvas3D c = (Canvas3D) viewer().getSceneDisplay();
		// Goes from the canvas's view through its view platform to the locale and checks each
		// attached branch graph in turn.
		Enumeration<?> graphs = c.getView().getViewPlatform().getLocale().getAllBranchGraphs();
		while (graphs.hasMoreElements()) {
			BranchGroup bg = (BranchGroup) graphs.nextElement();
			// Java 3D refuses to read the children of a live group without this capability, so
			// such groups are skipped. The match is the first child whose user data is the string
			// "tagged", and the method returns null when no graph has one.
			if (bg.getCapability(Group.ALLOW_CHILDREN_READ) && bg.numChildren() > 0
					&& "tagged".equals(bg.getChild(0).getUserData()))
				return bg.getChild(0);
		}
		return null;
	}

	/** Shows the scene in front and gives Java 3D time to draw it. */
	public static void show(String xml) throws Exception {
		viewer().generate(new StringReader(xml));
		// toFront runs on the event thread, and the call waits for it, so the frame is in front
		// before the pause starts.
		SwingUtilities.invokeAndWait(() -> frame.toFront());
		// A fixed pause of 1.5 seconds stands in for any render check; the pixels are only assumed
		// to be drawn after it.
		Thread.sleep(1500);
	}

	/** The colour on the screen at the middle of the 3D view. */
	public static Color centre() {
		Point p = canvas().getLocationOnScreen();
		try {
			// Reads the real screen, so the window must be uncovered; for a 400 x 300 canvas at
			// screen (100, 50) the pixel read is (300, 200).
			return new Robot().getPixelColor(p.x + canvas().getWidth() / 2, p.y + canvas().getHeight() / 2);
		} catch (AWTException e) {
			throw new RuntimeException(e);
		}
	}

	public static File write(String name, String text) throws IOException {
		File f = new File(DIR, name);
		// Replaces any file of the same name already in DIR.
		Files.writeString(f.toPath(), text);
		return f;
	}

	/** Selects the file in the chooser that an action opened, and approves it. */
	public static void choose(File f) throws Exception {
		// A one-element array lets the lambda hand out the chooser it finds; the chooser is then
		// changed only on the event thread.
		JFileChooser[] jfc = new JFileChooser[1];
		waitFor(() -> (jfc[0] = showing(JFileChooser.class)) != null, "a file chooser opens");
		SwingUtilities.invokeAndWait(() -> {
			jfc[0].setSelectedFile(f);
			jfc[0].approveSelection();
		});
	}

	public static <T> T showing(Class<T> type) {
		for (Window w : Window.getWindows()) {
			// Hidden windows are skipped, and the first showing window that contains a match wins,
			// in the order Window.getWindows gives.
			T found = w.isShowing() ? find(w, type) : null;
			if (found != null)
				return found;
		}
		return null;
	}

	public static <T> T find(Container c, Class<T> type) {
		return find(c, type, t -> true);
	}

	public static <T> T find(Container c, Class<T> type, Predicate<T> test) {
		// Searches depth-first in child order: each child is tested before its own children, and
		// the container passed in is never tested itself.
		for (Component child : c.getComponents()) {
			if (type.isInstance(child) && test.test(type.cast(child)))
				return type.cast(child);
			T found = child instanceof Container ? find((Container) child, type, test) : null;
			if (found != null)
				return found;
		}
		return null;
	}

	public static void waitFor(BooleanSupplier condition, String what) throws InterruptedException {
		// 200 checks 100 ms apart give about 20 seconds before the test fails with the given
		// description.
		for (int i = 0; i < 200; i++) {
			if (condition.getAsBoolean())
				return;
			Thread.sleep(100);
		}
		fail("timed out waiting until " + what);
	}

	/** Compiles the .java entries against the test class path and packs them with the others into a jar. */
	public static File jar(String name, Map<String, String> files) throws IOException {
		Path src = new File(DIR, name).toPath();
		// Class files go into the same folder as the sources, so the later walk finds both and
		// only has to skip the .java files.
		List<String> args = new ArrayList<>(List.of("-cp", System.getProperty("java.class.path"), "-d", src.toString()));
		for (Map.Entry<String, String> e : files.entrySet()) {
			// Keys are paths relative to the folder, such as a package path, and missing parent
			// folders are created.
			Path p = src.resolve(e.getKey());
			Files.createDirectories(p.getParent());
			Files.writeString(p, e.getValue());
			if (p.toString().endsWith(".java"))
				args.add(p.toString());
		}
		// The compiler returns 0 on success, so any compile error fails the test here.
		assertEquals(0, ToolProvider.getSystemJavaCompiler().run(null, null, null, args.toArray(new String[0])));
		File jar = new File(DIR, name + ".jar");
		try (OutputStream fos = new FileOutputStream(jar); JarOutputStream out = new JarOutputStream(fos)) {
			for (Path p : (Iterable<Path>) Files.walk(src).filter(Files::isRegularFile)::iterator) {
				if (p.toString().endsWith(".java"))
					continue;
				// Entry names are relative to the source folder, so a class compiled into
				// pkg/A.class is stored as pkg/A.class.
				out.putNextEntry(new JarEntry(src.relativize(p).toString()));
				Files.copy(p, out);
			}
		}
		return jar;
	}
}

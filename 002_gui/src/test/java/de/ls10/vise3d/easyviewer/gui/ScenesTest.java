/*
 * Checks that scenes build on the viewer of the shared program. The about scene and every bundled
 * sample must replace the shown scene, and a scene with an unknown tag must be rejected without
 * changing what is shown. A tagdef element must give a derived tag its own default.
 */
package de.ls10.vise3d.easyviewer.gui;

import static de.ls10.vise3d.easyviewer.gui.Program.shownScene;
import static de.ls10.vise3d.easyviewer.gui.Program.viewer;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.fail;

import de.ls10.vise3d.easyviewer.lib.EVException;
import de.ls10.vise3d.easyviewer.lib.j3d.J3DSceneViewer;
import de.ls10.vise3d.easyviewer.parsing.DefaultNode;
import de.ls10.vise3d.easyviewer.parsing.Node;
import de.ls10.vise3d.easyviewer.visualobjects.Cube;

import java.awt.Color;
import java.io.File;
import java.io.FileReader;
import java.io.StringReader;

import org.junit.BeforeClass;
import org.junit.Test;

public class ScenesTest {

	@BeforeClass
	public static void start() throws Exception {
		// Starts the program once for the run; later test classes reuse the same frame.
		Program.frame();
	}

	@Test
	public void aboutSceneAndEverySampleBuildOnTheViewer() throws Exception {
		Object before = shownScene();
		// Asking for the instance with true is expected to put the about scene in place of the
		// scene shown.
		J3DSceneViewer.getInstance(true);
		assertNotSame("about scene", before, shownScene());

		// Read relative to the working directory, where exactly three .evml files must exist.
		File[] samples = new File("doc/samples").listFiles((dir, name) -> name.endsWith(".evml"));
		assertEquals(3, samples.length);
		for (File sample : samples) {
			before = shownScene();
			viewer().generate(new FileReader(sample));
			// Each sample must produce a shown scene that is a different object from the one
			// before, compared by identity.
			assertNotNull(sample.getName(), shownScene());
			assertNotSame(sample.getName(), before, shownScene());
		}
	}

	@Test
	public void unregisteredTagFailsAndTheShownSceneStays() throws Exception {
		Object before = shownScene();
		try {
			viewer().generate(new StringReader("<scene><nosuchtag/></scene>"));
			fail("no EVException");
		} catch (EVException expected) {
		}
		// An identity check: the failed parse must leave the very same scene object in the view.
		assertSame(before, shownScene());
	}

	@Test
	public void tagdefExtendsATagWithANewDefault() throws Exception {
		// Only parses the markup into a structure; nothing is shown.
		Node scene = viewer().getInputProcessor().generateStructure(new StringReader(
				"<scene><tagdef tag=\"bigcube\" extends=\"cube\" size=\"3\"/><bigcube/></scene>"));
		Cube cube = (Cube) ((DefaultNode) scene).getChildren().next();
		assertEquals(3f, cube.getSize(), 0f);
		// The size comes from the tagdef's 3, and the colour from the cube's own default, which
		// the test expects to be red.
		assertEquals(Color.red, cube.getColor());
	}
}

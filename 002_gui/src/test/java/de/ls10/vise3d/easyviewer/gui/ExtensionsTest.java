/*
 * Tests how the viewer takes in outside code at run time. One test loads a jar through the Load
 * Jar action, which adds a tag. Another loads an OBJ model through externalfile with a loader
 * class from the class path or from a named jar. A third gives jars by http URL, and their classes
 * must not be used. Program.jar builds each jar from source text, and all tests share the one
 * frame Program starts.
 */
package de.ls10.vise3d.easyviewer.gui;

import static de.ls10.vise3d.easyviewer.gui.Program.jar;
import static de.ls10.vise3d.easyviewer.gui.Program.shownScene;
import static de.ls10.vise3d.easyviewer.gui.Program.viewer;
import static de.ls10.vise3d.easyviewer.gui.Program.write;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import de.ls10.vise3d.easyviewer.gui.actions.LoadJarAction;
import de.ls10.vise3d.easyviewer.lib.EVException;
import de.ls10.vise3d.easyviewer.lib.ModelNode;
import de.ls10.vise3d.easyviewer.parsing.DefaultNode;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.StringReader;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.Iterator;
import java.util.Map;

import javax.media.j3d.BranchGroup;
import javax.media.j3d.Group;
import javax.media.j3d.Shape3D;

import org.junit.BeforeClass;
import org.junit.Test;

/** Tags from a loaded jar, and models loaded through the externalfile tag. */
public class ExtensionsTest {

	private static EVFrame frame;

	@BeforeClass
	public static void start() throws Exception {
		frame = Program.frame();
	}

	@Test
	public void loadJarAddsATagThatASceneCanUse() throws Exception {
		String scene = "<scene><tri/></scene>";
		try {
			// Generating before the jar is loaded has to throw, which shows that the tag comes
			// from the jar and not from the class path.
			viewer().generate(new StringReader(scene));
			fail("tri is not known yet");
		} catch (EVException expected) {
		}
		// tags.properties maps the class evtest.Tri to the tag tri. The creator returns a group
		// holding a ColorCube, so the scene has something to show.
		File jar = jar("tri", Map.of(
				"tags.properties", "evtest.Tri=tri\n",
				"evtest/Tri.java", "package evtest; public class Tri extends de.ls10.vise3d.easyviewer.lib.ModelNode {}",
				"evtest/j3d/J3DTriCreator.java", "package evtest.j3d;\n"
						+ "public class J3DTriCreator extends de.ls10.vise3d.easyviewer.lib.j3d.J3DBGCreator {\n"
						+ "  public de.ls10.vise3d.easyviewer.lib.SceneGraphNode createSGN(de.ls10.vise3d.easyviewer.lib.ModelNode n) {\n"
						+ "    de.ls10.vise3d.easyviewer.lib.j3d.J3DSceneGraphNode g = new de.ls10.vise3d.easyviewer.lib.j3d.J3DSceneGraphNode();\n"
						+ "    g.addChild(new com.sun.j3d.utils.geometry.ColorCube());\n"
						+ "    return g;\n  }\n}\n"));
		((LoadJarAction) frame.getAction(EVFrame.LOADJAR_ACTION)).load(jar);

		// A new shownScene object shows that generate accepted the new tag.
		Object before = shownScene();
		viewer().generate(new StringReader(scene));
		assertNotSame(before, shownScene());
	}

	/** The loader class comes from the class path, or from the jar that jarloader names. */
	@Test
	public void externalFileLoadsAnObjModelWithItsLoader() throws Exception {
		// A one-triangle OBJ file written to the test folder and passed as a file URI.
		String obj = write("triangle.obj", "v 0 0 0\nv 1 0 0\nv 0 1 0\nf 1 2 3\n").toURI().toString();
		String loaderJar = jar("loader", Map.of("evtest/JarLoader.java",
				"package evtest; public class JarLoader extends com.sun.j3d.loaders.objectfile.ObjectFile {}")).toURI().toString();
		// Both externalfile elements name the same file; they differ only in the loader class and
		// where that class comes from.
		DefaultNode scene = (DefaultNode) viewer().getInputProcessor().generateStructure(new StringReader("<scene>"
				+ "<externalfile file=\"" + obj + "\" loader=\"com.sun.j3d.loaders.objectfile.ObjectFile\"/>"
				+ "<externalfile file=\"" + obj + "\" loader=\"evtest.JarLoader\" jarloader=\"" + loaderJar + "\"/>"
				+ "</scene>"));
		for (Iterator<?> files = scene.getChildren(); files.hasNext();) {
			// Each created branch group holds a placement group whose first child is the loaded
			// model. A Shape3D as the model's first child means the loader read the triangle.
			Group placed = (Group) ((BranchGroup) ((ModelNode) files.next()).create()).getChild(0);
			Group model = (Group) placed.getChild(0);
			assertTrue(model.getChild(0) instanceof Shape3D);
		}
	}

	/** A scene may name jars for tag classes and model loaders, but only jars on this machine. */
	@Test
	public void jarsFromOtherHostsAreNotLoaded() throws Exception {
		String obj = write("remote.obj", "v 0 0 0\nv 1 0 0\nv 0 1 0\nf 1 2 3\n").toURI().toString();
		// The jar's bytes are served over HTTP, so the scene can name the jar by URL.
		byte[] jar = Files.readAllBytes(jar("remote", Map.of(
				"evtest/RemoteNode.java", "package evtest; public class RemoteNode extends de.ls10.vise3d.easyviewer.lib.ModelNode {}",
				"evtest/RemoteLoader.java", "package evtest; public class RemoteLoader extends com.sun.j3d.loaders.objectfile.ObjectFile {}"))
				.toPath());
		// Port 0 lets the system pick a free port, which is read back for the URL.
		HttpServer server = HttpServer.create(new InetSocketAddress("localhost", 0), 0);
		server.createContext("/", x -> {
			// The server answers every path with the whole jar and status 200, so a refusal cannot
			// come from a failed download.
			x.sendResponseHeaders(200, jar.length);
			x.getResponseBody().write(jar);
			x.close();
		});
		server.start();
		String url = "http://localhost:" + server.getAddress().getPort() + "/remote.jar";
		try {
			try {
				// A tagdef that names a class in the served jar has to make generate throw.
				viewer().generate(new StringReader("<scene><tagdef tag=\"remote\" class=\"evtest.RemoteNode\" jar=\"" + url + "\"/></scene>"));
				fail("a tag class from another host");
			} catch (EVException expected) {
			}
			DefaultNode scene = (DefaultNode) viewer().getInputProcessor().generateStructure(new StringReader("<scene>"
					+ "<externalfile file=\"" + obj + "\" loader=\"evtest.RemoteLoader\" jarloader=\"" + url + "\"/></scene>"));
			// Unlike the tagdef, the refused loader jar does not throw. The externalfile node is
			// still created, but with an empty placement group.
			Group placed = (Group) ((BranchGroup) ((ModelNode) scene.getChildren().next()).create()).getChild(0);
			assertEquals("no model", 0, placed.numChildren());
		} finally {
			// stop(0) shuts the server at once; it runs in finally so a failed assertion does not
			// leave it listening.
			server.stop(0);
		}
	}
}

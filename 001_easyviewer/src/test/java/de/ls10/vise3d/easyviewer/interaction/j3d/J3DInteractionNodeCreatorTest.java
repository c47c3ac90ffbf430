package de.ls10.vise3d.easyviewer.interaction.j3d;

import static org.junit.Assert.assertNull;

import de.ls10.vise3d.easyviewer.lib.EventNode;
import de.ls10.vise3d.easyviewer.lib.j3d.J3DSceneGraphNode;
import de.ls10.vise3d.easyviewer.lib.j3d.J3DSceneViewer;
import de.ls10.vise3d.easyviewer.lib.j3d.J3DXMLProcessor;
import de.ls10.vise3d.easyviewer.parsing.DefaultNode;

import java.io.StringReader;

import org.junit.Test;

public class J3DInteractionNodeCreatorTest {

	/** A behavior needs an action it knows and a stimulus it knows; without them it is left out. */
	@Test
	public void behaviorWithoutActionOrKnownStimulusBuildsNothing() throws Exception {
		// the picking behaviors pick on the viewer's canvas
		J3DSceneViewer.getInstance(false);
		for (String inside : new String[] { "<action newcolor=\"red\"/>", "<action newcolor=\"red\"/><stimulus name=\"onHover\"/>", "<stimulus/>",
				"<action name=\"move\"/><stimulus/>" }) {
			DefaultNode scene = (DefaultNode) new J3DXMLProcessor().generateStructure(
					new StringReader("<scene><behavior>" + inside + "</behavior></scene>"));
			EventNode behavior = (EventNode) scene.getChildren().next();
			assertNull(inside, behavior.createBehavior(new J3DSceneGraphNode()));
		}
	}
}

/*
 * Builds scene graphs from scene-language strings through the XML processor and the root model
 * node's create(), then checks children at fixed positions in the result. One test reads the
 * texture coordinates of the floor. The other finds a cube's label transform and checks that the
 * label turns about the point that transform moves it to.
 */
package de.ls10.vise3d.easyviewer.visualobjects.j3d;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import de.ls10.vise3d.easyviewer.lib.ModelNode;
import de.ls10.vise3d.easyviewer.lib.j3d.J3DXMLProcessor;

import java.io.StringReader;

import javax.media.j3d.BranchGroup;
import javax.media.j3d.GeometryArray;
import javax.media.j3d.Group;
import javax.media.j3d.OrientedShape3D;
import javax.media.j3d.Shape3D;
import javax.media.j3d.Transform3D;
import javax.media.j3d.TransformGroup;
import javax.vecmath.Point3f;
import javax.vecmath.Vector3f;

import org.junit.Test;

/** Scene graphs built from the scene language, as the viewer builds them. */
public class J3DSceneCreatorTest {

	private static BranchGroup build(String xml) throws Exception {
		// Parses the text and creates the root node's branch group from it.
		return (BranchGroup) ((ModelNode) new J3DXMLProcessor().generateStructure(new StringReader(xml))).create();
	}

	/** The floor spans -200..200 in x and z, and its texture repeats every ten units. */
	@Test
	public void floorTextureRepeatsEveryTenUnits() throws Exception {
		// Child 1 of an empty scene's branch group is the floor shape.
		GeometryArray floor = (GeometryArray) ((Shape3D) build("<scene/>").getChild(1)).getGeometry();
		float[] st = new float[8];
		floor.getTextureCoordinates(0, 0, st);
		// The floor's corners are at ±200 and their texture coordinates are ±20, so 400 units hold
		// 40 repeats: one every 10 units.
		assertArrayEquals(new float[] { 20, -20, -20, -20, -20, 20, 20, 20 }, st, 0f);
	}

	@Test
	public void labelTurnsAboutItsAnchor() throws Exception {
		Group cube = (Group) ((Group) build("<scene><cube size=\"2\" label=\"x\"/></scene>").getChild(4)).getChild(0);
		TransformGroup label = (TransformGroup) ((Group) cube.getChild(0)).getChild(1);
		Transform3D t = new Transform3D();
		label.getTransform(t);
		Vector3f anchor = new Vector3f();
		t.get(anchor);
		// For a cube of size 2, the label's transform puts it at (0, 3, 0).
		assertEquals(new Vector3f(0, 3, 0), anchor);
		Point3f pivot = new Point3f();
		((OrientedShape3D) label.getChild(0)).getRotationPoint(pivot);
		// Moving the shape's rotation point by the label transform must land on the anchor, so the
		// label turns about the anchor and not about the scene origin.
		t.transform(pivot);
		assertEquals(new Point3f(anchor), pivot);
	}
}

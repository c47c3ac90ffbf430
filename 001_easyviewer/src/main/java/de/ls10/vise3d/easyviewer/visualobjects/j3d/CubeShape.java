package de.ls10.vise3d.easyviewer.visualobjects.j3d;

import javax.media.j3d.Appearance;
import javax.media.j3d.GeometryArray;
import javax.media.j3d.QuadArray;
import javax.media.j3d.Shape3D;

/**
 * A cube centred on the origin, spanning -size to +size on each axis. Every face has its own
 * normal, so the appearance's material is lit. Size 0 shows nothing.
 */
public class CubeShape extends Shape3D {

	private static final float[] CORNERS = {
		// front (+z)
		1, -1, 1,   1, 1, 1,   -1, 1, 1,   -1, -1, 1,
		// back (-z)
		-1, -1, -1,   -1, 1, -1,   1, 1, -1,   1, -1, -1,
		// right (+x)
		1, -1, -1,   1, 1, -1,   1, 1, 1,   1, -1, 1,
		// left (-x)
		-1, -1, 1,   -1, 1, 1,   -1, 1, -1,   -1, -1, -1,
		// top (+y)
		1, 1, 1,   1, 1, -1,   -1, 1, -1,   -1, 1, 1,
		// bottom (-y)
		-1, -1, 1,   -1, -1, -1,   1, -1, -1,   1, -1, 1
	};

	private static final float[] NORMALS = {
		0, 0, 1,   0, 0, -1,   1, 0, 0,   -1, 0, 0,   0, 1, 0,   0, -1, 0
	};

	public CubeShape(float size, Appearance appearance) {
		QuadArray quads = new QuadArray(24, GeometryArray.COORDINATES | GeometryArray.NORMALS);
		float[] coords = new float[CORNERS.length];
		float[] normals = new float[CORNERS.length];
		for (int i = 0; i < CORNERS.length; i++) {
			coords[i] = CORNERS[i] * size;
			// the four corners of face i/12 share its normal
			normals[i] = NORMALS[i / 12 * 3 + i % 3];
		}
		quads.setCoordinates(0, coords);
		quads.setNormals(0, normals);
		setGeometry(quads);
		setAppearance(appearance);
	}

}

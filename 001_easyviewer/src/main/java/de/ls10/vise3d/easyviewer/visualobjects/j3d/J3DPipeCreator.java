/*
 * Builds the Java 3D subgraph for a pipe model. The pipe is a polyline that starts at the pipe's
 * X/Y/Z point, bends at each Fulcrum child and ends at its U/V/W point. createSGN walks the
 * children in order, adding a sphere joint and a cylinder segment for each Fulcrum and turning
 * EventNode children into behaviors; it then adds an optional label and the end piece built by
 * createPipeEnd. Each segment is a unit-height cylinder that is scaled to the segment length,
 * rotated by calRotationMatrix and moved to the segment midpoint. createSGN sets the pipe and cone
 * fields first, and the helpers read them afterwards.
 */
package de.ls10.vise3d.easyviewer.visualobjects.j3d;

import com.sun.j3d.utils.geometry.Cone;
import com.sun.j3d.utils.geometry.Cylinder;
import com.sun.j3d.utils.geometry.Sphere;

import de.ls10.vise3d.easyviewer.lib.EventNode;
import de.ls10.vise3d.easyviewer.lib.ModelNode;
import de.ls10.vise3d.easyviewer.lib.SceneGraphNode;
import de.ls10.vise3d.easyviewer.lib.j3d.J3DBGCreator;
import de.ls10.vise3d.easyviewer.lib.j3d.J3DSceneGraphNode;
import de.ls10.vise3d.easyviewer.visualobjects.ColorParser;
import de.ls10.vise3d.easyviewer.visualobjects.Fulcrum;
import de.ls10.vise3d.easyviewer.visualobjects.Pipe;

import java.awt.Color;
import java.awt.Font;
import java.util.Iterator;

import javax.media.j3d.Appearance;
import javax.media.j3d.BranchGroup;
import javax.media.j3d.Font3D;
import javax.media.j3d.FontExtrusion;
import javax.media.j3d.Link;
import javax.media.j3d.Material;
import javax.media.j3d.OrientedShape3D;
import javax.media.j3d.Shape3D;
import javax.media.j3d.SharedGroup;
import javax.media.j3d.Text3D;
import javax.media.j3d.Transform3D;
import javax.media.j3d.TransformGroup;
import javax.media.j3d.TransparencyAttributes;
import javax.vecmath.Color3f;
import javax.vecmath.Matrix3d;
import javax.vecmath.Vector3d;
import javax.vecmath.Vector3f;

public class J3DPipeCreator extends J3DBGCreator {

	/**
	 * Material colors shared by the shapes built here; black is passed as the emissive color, so
	 * nothing glows.
	 */
	public static final Color3f ambient = new Color3f(0.25f,
			0.25f, 0.25f), diffuse = new Color3f(0.7f, 0.7f, 0.7f), specular = new Color3f(
			0.9f, 0.9f, 0.9f), ambientRed = new Color3f(0.2f, 0.05f, 0.0f),
			bgColor = new Color3f(0.05f, 0.05f, 0.20f),
			black = new Color3f(Color.BLACK);

	/**
	 * Tested by getSharedCyl and getSharedSphere, which build a new group only while it is null.
	 */
	private SharedGroup cyl;

	private Pipe pipe;

	// pipe end data
	private float coneheight;

	/**
	 * Set to twice the pipe radius in createSGN, while coneheight is set to four times it.
	 */
	private float coneradius;

	/**
	 * A Java 3D Cylinder is centered on the origin along the Y axis, so with height 1 callers can
	 * stretch it to any segment length by scaling Y alone. The pipe color goes in the material's
	 * ambient slot, and the shared diffuse constant goes in its diffuse slot.
	 */
	private SharedGroup getSharedCyl(float r, Color3f col) {
		SharedGroup shCyl = null;
		TransparencyAttributes ta;
		if (cyl == null) {
			shCyl = new SharedGroup();
			Cylinder tmp = new Cylinder(r, 1.0f);
			ta = new TransparencyAttributes(TransparencyAttributes.FASTEST, 1.0f);
			Appearance ap = new Appearance();
			ap.setTransparencyAttributes(ta);
			tmp.getShape(Cylinder.TOP).setAppearance(ap);
			tmp.getShape(Cylinder.BOTTOM).setAppearance(ap);
			Shape3D sh = tmp.getShape(Cylinder.BODY);
			ta.setTransparency(0.0f);
			ap.setTransparencyAttributes(ta);
			Material mat = new Material(col, black, diffuse, specular, 64.0f);
			ap.setMaterial(mat);
			sh.setAppearance(ap);
			shCyl.addChild(tmp);
		}
		return shCyl;
	}

	/**
	 * Sphere with the pipe radius, placed at each bend so that joined segments meet in a rounded
	 * joint.
	 */
	private SharedGroup getSharedSphere(float r, Color3f col) {
		SharedGroup shSphere = null;
		if (cyl == null) {
			shSphere = new SharedGroup();
			Sphere tmp = new Sphere(r);
			Appearance ap = new Appearance();
			Material mat = new Material(col, black, diffuse, specular, 64.0f);
			ap.setMaterial(mat);
			tmp.setAppearance(ap);
			shSphere.addChild(tmp);
		}
		return shSphere;
	}

	/**
	 * Returns a segment spanning from to to, reusing the unit cylinder from getSharedCyl.
	 */
	private TransformGroup createPipe(Vector3f from, Vector3f to) {
		Vector3f vec = null;
		// ----------create Pipe Middle Part(s)----------
		TransformGroup tg = new TransformGroup();
		tg.addChild(new Link(getSharedCyl(pipe.getRadius(), new Color3f(pipe
				.getColor()))));

		Transform3D s = new Transform3D();
		vec = new Vector3f(to); // endpunkt
		vec.sub(from); // -startpunkt
		s.setScale(new Vector3d(1.0d, vec.length(), 1.0d));

		Transform3D r = new Transform3D();
		r.set(calRotationMatrix(from, to));

		Transform3D t = new Transform3D();
		// Turns the span vector into the midpoint from + (to - from) / 2, which is where the
		// centered cylinder must sit.
		vec.scale(0.5f);
		vec.add(from);
		t.setTranslation(vec);

		Transform3D tr = new Transform3D();
		// tr = t * r * s, so each point is scaled first, then rotated, then translated. For
		// example, from (0,0,0) to (0,4,0) gives a Y scale of 4 (-2..2), an identity rotation and
		// a move to (0,2,0), so the segment covers 0..4.
		tr.mul(t);
		tr.mul(r);
		tr.mul(s);

		tg.setTransform(tr);
		return tg;
	}

	@Override
	public SceneGraphNode createSGN(ModelNode model) {
		J3DSceneGraphNode mod = new J3DSceneGraphNode();

		Vector3f from, to = null;
		BranchGroup cont = new BranchGroup();
		pipe = (Pipe) model;

		// Arrow size is proportional to the radius; for example, radius 0.5 gives a cone 2 high
		// with base radius 1.
		coneheight = pipe.getRadius() * 4;
		coneradius = pipe.getRadius() * 2;

		Iterator i = pipe.getChildren();
		// The first segment starts at the pipe's own X/Y/Z point, and each Fulcrum then advances
		// from.
		from = new Vector3f(pipe.getX(), pipe.getY(), pipe.getZ());
		while (i.hasNext()) {
			Object o = i.next();
			// Child order sets the path. Children that are neither Fulcrum nor EventNode are
			// skipped.
			if (o instanceof Fulcrum) {
				Fulcrum tmp = (Fulcrum) o;
				// ----------create Cylinder Joints----------
				TransformGroup tg2 = new TransformGroup();
				tg2
						.addChild(new Link(getSharedSphere(pipe.getRadius(),
								new Color3f(pipe.getColor()))));

				Transform3D t2 = new Transform3D();
				t2.setTranslation(new Vector3f(tmp.getX(), tmp.getY(), tmp
						.getZ()));
				Transform3D tr = new Transform3D();
				tr.mul(t2);
				tg2.setTransform(tr);
				cont.addChild(tg2);

				// Cylinder mittel Vector
				to = new Vector3f(tmp.getX(), tmp.getY(), tmp.getZ());

				// add Cylinder(pipe) from last Coordinate to current Coordinate
				cont.addChild(createPipe(from, to));

				// set last Coordinate (for next pipe)
				from = new Vector3f(to);
			} else if (o instanceof EventNode) {
				// Behaviors are attached to the returned node, not to the geometry container.
				mod.addChild(((EventNode) o).createBehavior(mod));
			}
		}

		// draw Label if there is one
		String label = model.getAttr("label");
		if (label != null) {
			TransformGroup tg = new TransformGroup();
			Transform3D t = new Transform3D();
			// The label sits at the midpoint of the start and end points, whatever fulcrums lie
			// between them; billboardAnchor is overwritten on each call.
			Vector3f tmpVect = new Vector3f(pipe.getX(), pipe.getY(), pipe.getZ());
			Vector3f tmpVect2 = new Vector3f(pipe.getU(), pipe.getV(), pipe.getW());
			billboardAnchor.x = (tmpVect.x+tmpVect2.x) / 2.0f;
			billboardAnchor.y = (tmpVect.y+tmpVect2.y) / 2.0f;
			billboardAnchor.z = (tmpVect.z+tmpVect2.z) / 2.0f;
			t.setTranslation(billboardAnchor);
	        Color3f col = new Color3f(255.0f,255.0f,255.0f);
	        if (model.getAttr("labelcolor") != null) {
	            // Without a labelcolor attribute the default above is used.
	            col = new Color3f(ColorParser.parse(model.getAttr("labelcolor")));
	        }
			tg.addChild(createBillboard(label, col));
			tg.setTransform(t);
			cont.addChild(tg);
		}

		// beim letzten Punkt (Startpunkt einsetzen)
		cont.addChild(createPipeEnd(from));

		mod.addChild(cont);
		return mod;
	}

	/**
	 * @param from
	 * @return The Pipe Terminator
	 */
	private BranchGroup createPipeEnd(Vector3f from) {
		Vector3f vec = null;
		// Builds the last segment, from the last fulcrum (or the start point) to U/V/W, together
		// with the optional arrow cone at U/V/W.
		Vector3f to = new Vector3f(pipe.getU(), pipe.getV(), pipe.getW());

		BranchGroup cont = new BranchGroup();
		// ----------create Pipe Middle Part----------
		TransformGroup tg = new TransformGroup();
		tg.addChild(new Link(getSharedCyl(pipe.getRadius(), new Color3f(pipe
				.getColor()))));

		vec = new Vector3f(to); // endpunkt
		vec.sub(from); // -startpunkt
		Transform3D s = new Transform3D();
		// The last segment is shortened by coneheight/2 but stays centered on its midpoint. For
		// example, radius 0.5 and length 10 give a scale of 9, covering 0.5..9.5 along the
		// segment.
		s.setScale(new Vector3d(1.0d, vec.length() -  coneheight/2, 1.0d));

		Transform3D r = new Transform3D();
		r.set(calRotationMatrix(from, to));

		Transform3D t = new Transform3D();
		vec.scale(0.5f);
		vec.add(from);
		t.setTranslation(vec);

		Transform3D tr = new Transform3D();
		tr.mul(t);
		tr.mul(r);
		tr.mul(s);

		tg.setTransform(tr);
		cont.addChild(tg);
		// ----------create Pipe end----------
		TransformGroup tg2 = new TransformGroup();
		Cone c;
		// getEnd must not be null here. A cone is added only for "arrow" in any letter case;
		// otherwise tg2 stays empty but is still added.
		if (pipe.getEnd().equalsIgnoreCase("arrow")) {
			Appearance ap = new Appearance();
			Material mat = new Material(new Color3f(pipe.getColor()), black,
					diffuse, specular, 64.0f);
			ap.setMaterial(mat);
			// Cone is centered on the origin along Y, so r2 turns its axis along the last segment
			// and t2 centers it on U/V/W.
			c = new Cone(coneradius, coneheight, ap);
			tg2.addChild(c);
		} else if (to.equals("none")) {
			// do nothing
		}

		Transform3D r2 = new Transform3D();
		r2.set(calRotationMatrix(from, to));
		Transform3D t2 = new Transform3D();
		t2.setTranslation(new Vector3f(pipe.getU(), pipe.getV(), pipe.getW()));
		Transform3D tr2 = new Transform3D();
		tr2.mul(t2);
		tr2.mul(r2);
		tg2.setTransform(tr2);
		cont.addChild(tg2);
		return cont;
	}

	/**
	 * Berechnung der Drehmatrix Ausrichtung eines Objekts von from nach to
	 *
	 * @param from
	 * @param to
	 * @return the rotation matrix
	 */
	private static Matrix3d calRotationMatrix(Vector3f from, Vector3f to) {
		// calculate direction vector (the pipe)
		Vector3f normV = new Vector3f((to.x - from.x), (to.y - from.y), (to.z - from.z));

		// calculate cos values to from
		double cosxz = normV.x / Math.sqrt(normV.x * normV.x + normV.z
				* normV.z);
		// cosxz is the heading in the XZ plane and cosxyz is the angle from the Y axis; both are
		// built so that the cylinder's Y axis can be turned onto the direction vector.
		double cosxyz = (normV.y)
				/ Math.sqrt(normV.x * normV.x + normV.y * normV.y + normV.z
						* normV.z);

		// A direction along Y needs no rotation. This check also comes before any use of cosxz,
		// which is 0/0 = NaN in this case.
		if (normV.x == 0.0f && normV.z == 0.0f) {
			// no rotation when x and z are zero
			return new Matrix3d(1.0, 0.0, 0.0, 0.0, 1.0, 0.0, 0.0, 0.0, 1.0);
		}else{
			// Check Input
			if (cosxz > 1)
				cosxz = 1;
			// Clamping keeps float rounding from pushing a cosine past ±1, which would make the
			// square roots below NaN.
			if (cosxyz > 1)
				cosxyz = 1;
			if (cosxz < -1)
				cosxz = -1;
			if (cosxyz < -1)
				cosxyz = -1;

			// calculate sin
			double sinxz = Math.sqrt(1 - cosxz * cosxz);
			double sinxyz = Math.sqrt(1 - cosxyz * cosxyz);

			// sign of the sine follows the sign of z
			double zz = (normV.z < 0) ? sinxz * -1 : (normV.z > 0 ? sinxz * 1
					: sinxz * 0.0);

			// Example for direction (1,0,0): cosxz = 1 and zz = 0 make this matrix the identity;
			// cosxyz = 0 and sinxyz = 1 make the next one map (0,1,0) to (1,0,0).
			Matrix3d m = new Matrix3d(cosxz, 0.0, -zz, // -xz -> richtung
					0.0, 1.0, 0.0, zz, // xz ->richtung
					0.0, cosxz);

			// now rotate around z
			m.mul(new Matrix3d(cosxyz, sinxyz, 0.0, -sinxyz, // -xyz -> richtung
					cosxyz, 0.0, 0.0, 0.0, 1.0));
			return m;
		}
	}

	/**
	 * Diese Methode erstellt ein Textkörpermodell in 3D
	 *
	 * @param text
	 *            der Text
	 * @param farbe
	 *            die Farbe
	 * @return ZusammengesetzteTextkörperund Fläche
	 */
	protected TransformGroup createBillboard(String text,
			Color3f farbe) {
		// A font size of 1 makes the text about one unit high in scene coordinates.
		Font3D fontData = new Font3D(new Font("Arial", Font.BOLD, 1),
				new FontExtrusion());
		Text3D currentText = new Text3D(fontData, text);
		OrientedShape3D shape = new OrientedShape3D();
		Transform3D transform = new Transform3D();
		TransformGroup tg = new TransformGroup();

		Appearance a = new Appearance();
		Material mat = new Material(farbe, black, diffuse, specular, 80.0f);
		a.setMaterial(mat);

		// The shape keeps turning about (0,1,0) to face the viewer, which matches the one-unit
		// lift applied below.
		shape.setAlignmentMode(OrientedShape3D.ROTATE_ABOUT_POINT);
		shape.setRotationPoint(0.0f, 1.0f, 0.0f);
		shape.setGeometry(currentText);
		shape.setAppearance(a);

		transform.setTranslation(new Vector3d(0.0d, 1.0d, 0.0d));
		tg.setTransform(transform);
		tg.addChild(shape);

		return tg;
	}
}

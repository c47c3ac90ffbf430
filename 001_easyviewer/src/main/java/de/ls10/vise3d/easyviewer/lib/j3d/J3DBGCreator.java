package de.ls10.vise3d.easyviewer.lib.j3d;

import de.ls10.vise3d.easyviewer.lib.Creator;
import de.ls10.vise3d.easyviewer.lib.ModelNode;
import de.ls10.vise3d.easyviewer.lib.SceneGraphNode;

import java.awt.Font;

import javax.media.j3d.Appearance;
import javax.media.j3d.Font3D;
import javax.media.j3d.FontExtrusion;
import javax.media.j3d.Material;
import javax.media.j3d.OrientedShape3D;
import javax.media.j3d.Text3D;
import javax.media.j3d.Transform3D;
import javax.media.j3d.TransformGroup;
import javax.vecmath.Color3f;
import javax.vecmath.Vector3f;

/**
 * Abstract BranchGroup creator class for J3D visual representation.
 * Provides a helper for creating text billboards.
 */
public abstract class J3DBGCreator implements Creator {

	/**
	 * Shared by every billboard this creator makes. createBillboard copies it before adding the
	 * offset, so the field itself is left unchanged there.
	 */
	protected Vector3f billboardAnchor = new Vector3f(0f,1f,0f);
	
	public J3DBGCreator() {
		
	}
	
	/**
	 * Only the first argument is used, and it must be a ModelNode. The method is final, so
	 * subclasses supply createSGN instead.
	 */
	public final Object create(Object ... params) {
		return createSGN((ModelNode)params[0]);
	}
	
	public abstract SceneGraphNode createSGN(ModelNode sNode);
	
	/**
	 * Creates a new instance of billboard. This protected method
	 * will set all basic values needed. The billboard rotates about
	 * its anchor point, which is raised by the given y offset.
	 */
	protected TransformGroup createBillboard(String text, float y_dt, Color3f ciCol) {
		Font3D fontData = new Font3D(new Font("Arial", Font.BOLD, 1), new FontExtrusion());
		Text3D currentText = new Text3D(fontData, text);
		OrientedShape3D billshape = new OrientedShape3D();
		Transform3D transform = new Transform3D();
		TransformGroup tg = new TransformGroup();
		Appearance app = new Appearance();

		// Working on a copy leaves billboardAnchor intact. For example, anchor (0,1,0) with y_dt
		// 0.5 gives (0,1.5,0).
		Vector3f placeTo = new Vector3f(billboardAnchor);
		placeTo.y += y_dt;

		
	       // Only the ambient colour follows ciCol. Black emissive means the text does not light
	       // itself.
	       app.setMaterial(new Material(	
	              ciCol, 			//Ambient
	              new Color3f(0.f,0.f,0.f),           //Emissive
	              new Color3f(.7f,.7f,.7f),        //Diffuse
	              new Color3f(.9f,.9f,.9f),      //Specular
	              80.0f ));     //Shine
	       
		// ROTATE_ABOUT_POINT keeps the text turned toward the viewer around the rotation point set
		// next, in the shape's own coordinates: the origin is the anchor the transform moves it to.
		billshape.setAlignmentMode(OrientedShape3D.ROTATE_ABOUT_POINT);
		billshape.setRotationPoint(0f, 0f, 0f);
		billshape.setGeometry(currentText);
		billshape.setAppearance(app);
		billshape.setUserData("Beschriftung von " + text);
		
		transform.setTranslation(placeTo);
		tg.setTransform(transform);
		tg.addChild(billshape);
		return tg;
	}
	
}

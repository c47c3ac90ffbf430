package de.ls10.vise3d.easyviewer.interaction.j3d.actions;

import de.ls10.vise3d.easyviewer.interaction.BehaviorAction;

import java.util.HashMap;
import java.util.Map;

import javax.media.j3d.Appearance;
import javax.media.j3d.Material;
import javax.media.j3d.Shape3D;
import javax.vecmath.Color3f;

/**
 * A J3DColorChangeAction toggles a picked shape between its original appearance and a highlight appearance.
 * 
 * 
 */
public class J3DColorChangeAction extends BehaviorAction {

	private Appearance highlightAppearance;
	/**
	 * The original appearance of each highlighted shape; a shape not in it is not highlighted.
	 */
	private Map<Shape3D, Appearance> originalAppearances = new HashMap<Shape3D, Appearance>();

	public J3DColorChangeAction( Color3f color ) {
		
		Color3f specularColor = new Color3f(1.0f, 1.0f, 1.0f);
		Color3f black = new Color3f(0.0f, 0.0f, 0.0f);
		Color3f ambientColor = new Color3f(0.3f, 0.3f, 0.3f);

		// Arguments are ambient, emissive, diffuse, specular and shininess. The given color is the
		// diffuse term over 0.3 grey ambient, with no emission, white specular and shininess 80 on
		// Java 3D's 1–128 scale.
		Material mat = new Material(ambientColor, black, color, specularColor, 80.0f);
		highlightAppearance = new Appearance();
		highlightAppearance.setMaterial(mat);
	}	

	/**
	 * Starts the action if a picking behavior has selected an object 
	 */
	@Override
	public void run() {
		Shape3D shape = (Shape3D) attributes.get("shape");
		if (shape != null)
			if (!originalAppearances.containsKey(shape)) {
				originalAppearances.put(shape, shape.getAppearance());
				shape.setAppearance(highlightAppearance);
			} else {
				shape.setAppearance(originalAppearances.remove(shape));
			}
	}
}

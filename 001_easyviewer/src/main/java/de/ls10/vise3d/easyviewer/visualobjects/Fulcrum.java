/*
 * Defines a model node with only ModelNode's default attributes. Its createSGN returns null, so it
 * yields no scene graph node of its own.
 */
package de.ls10.vise3d.easyviewer.visualobjects;

import de.ls10.vise3d.easyviewer.lib.ModelNode;
import de.ls10.vise3d.easyviewer.lib.SceneGraphNode;

import java.util.HashMap;
import java.util.Map;

public class Fulcrum extends ModelNode {

	private static Map<String,String> defaults = new HashMap<String,String>();
	
	static {
		defaults.putAll(ModelNode.getDefaults());
	}
	
	public SceneGraphNode createSGN() {
		return null;
	}

	public static Map<String,String> getDefaults() {
		return defaults;
	}

	public static void setDefaults(Map<String,String> defaults) {
		Fulcrum.defaults = defaults;
	}
}

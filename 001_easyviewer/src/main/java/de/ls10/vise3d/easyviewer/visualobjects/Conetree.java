/*
 * Keeps a cone tree's radius and height as string attributes and parses them to floats on every
 * read. Its defaults copy ModelNode's defaults and add radius 2 and height 1.
 */
package de.ls10.vise3d.easyviewer.visualobjects;

import de.ls10.vise3d.easyviewer.lib.ModelNode;

import java.util.HashMap;
import java.util.Map;

public class Conetree extends ModelNode {

	private static Map<String, String> defaults = new HashMap<String, String>();
	
	static {
		defaults.putAll(ModelNode.getDefaults());
		defaults.put("radius", "2");
		defaults.put("height", "1");
	}
	
	public float getHeight() {
		return Float.parseFloat(this.getAttr("height"));
	}
	public float getRadius() {
		return Float.parseFloat(this.getAttr("radius"));
	}
	public void setHeight(String height) {
		this.setAttr("height", height);
	}
	public void setRadius(String radius) {
		this.setAttr("radius", radius);
	}
	
	public static Map<String, String> getDefaults() {
		return defaults;
	}
	
}

/*
 * Keeps a box's width, height, depth and color as string attributes. The float and string setters
 * store the same text, and the getters parse it again on each call. The defaults copy ModelNode's
 * defaults and add 5 for each dimension and lightGray.
 */
package de.ls10.vise3d.easyviewer.visualobjects;

import de.ls10.vise3d.easyviewer.lib.ModelNode;

import java.awt.Color;
import java.util.HashMap;
import java.util.Map;

public class InformationCube extends ModelNode {

	private static Map<String, String> defaults = new HashMap<String, String>(); 
	
	static {
		defaults.putAll(ModelNode.getDefaults());
		defaults.put("width", "5");
		defaults.put("height", "5");
		defaults.put("depth", "5");
		defaults.put("color", "lightGray");
	}

	public Color getColor() {
		return ColorParser.parse(getAttr("color"));
	}

	public float getDepth() {
		return Float.parseFloat(getAttr("depth"));
	}

	public float getHeight() {
		return Float.parseFloat(getAttr("height"));
	}

	public float getWidth() {
		return Float.parseFloat(getAttr("width"));
	}

	public void setDepth(float depth) {
		setDepth(String.valueOf(depth));
	}
	
	public void setDepth(String depth) {
		setAttr("depth", depth);
	}


	public void setHeight(float height) {
		setHeight(String.valueOf(height));
	}
	
	public void setHeight(String height) {
		setAttr("height", height);
	}

	public void setWidth(float width) {
		setWidth(String.valueOf(width));
	}
	
	public void setWidth(String width) {
		setAttr("width", width);
	}

	/**
	 * Stores the color as an "rgb(r,g,b)" string, see {@link #setColor(String)}.
	 * @param color
	 */
	public void setColor(Color color) {
		// Color.toString gives text like "java.awt.Color[r=255,g=200,b=0]". Each substring takes
		// the digits between one "x=" and the comma before the next, and the last one drops the
		// closing bracket. The result is "rgb(255,200,0)", which ColorParser's rgb pattern reads
		// back. Alpha is not carried over.
		String rgb = "rgb(";
		String col = color.toString();
		rgb +=col.substring(col.indexOf("r=")+2, col.indexOf("g=")-1)+",";
		rgb +=col.substring(col.indexOf("g=")+2, col.indexOf("b=")-1)+",";
		rgb +=col.substring(col.indexOf("b=")+2, col.length()-1)+")";
		setColor(rgb);
	}
	
	public void setColor(String color) {
		setAttr("color",color);
	}
	
	public static Map<String, String> getDefaults() {
		return defaults;
	}
	public static void setDefaults(Map<String, String> defaults) {
		InformationCube.defaults = defaults;
	}
	
}

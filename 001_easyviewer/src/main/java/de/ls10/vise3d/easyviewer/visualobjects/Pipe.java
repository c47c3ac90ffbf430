/*
 * Holds a pipe's u, v and w values, its radius, quality, color and end as string attributes. Each
 * has setters that store text and getters that parse it on every call. The defaults copy
 * ModelNode's defaults and add u 0, v 2, w 0, radius 0.2, quality 10, color lightGray and end
 * none.
 */
package de.ls10.vise3d.easyviewer.visualobjects;

import de.ls10.vise3d.easyviewer.lib.ModelNode;

import java.awt.Color;
import java.util.HashMap;
import java.util.Map;

public class Pipe extends ModelNode {
	private static Map<String, String> defaults = new HashMap<String, String>();
	
	static {
		defaults.putAll(ModelNode.getDefaults());
		defaults.put("u", "0");
		defaults.put("v", "2");
		defaults.put("w", "0");
		defaults.put("radius", "0.2");
		defaults.put("quality", "10");
		defaults.put("color", "lightGray");
		defaults.put("end", "none");
	}

	public void setU(String u) {
		setAttr("u",u);
	}
	/**
	 * Stores String.valueOf(u), so setU(1.5f) stores "1.5", which getU parses back to the same
	 * float.
	 */
	public void setU(float u) {
		setU(String.valueOf(u));
	}
	public float getU() {
		return Float.parseFloat(getAttr("u"));
	}
	public void setV(String v) {
		setAttr("v",v);
	}
	public void setV(float v) {
		setV(String.valueOf(v));
	}
	public float getV() {
		return Float.parseFloat(getAttr("v"));
	}
	public void setW(String w) {
		setAttr("w",w);
	}
	public void setW(float w) {
		setW(String.valueOf(w));
	}
	public float getW() {
		return Float.parseFloat(getAttr("w"));
	}
	public void setColor(String color) {
		setAttr("color", color);
	}
	public void setColor(Color color) {
		// Same conversion as InformationCube.setColor(Color): Color(0,128,255) becomes
		// "rgb(0,128,255)", and alpha is dropped.
		String rgb = "rgb(";
		String col = color.toString();
		rgb +=col.substring(col.indexOf("r=")+2, col.indexOf("g=")-1)+",";
		rgb +=col.substring(col.indexOf("g=")+2, col.indexOf("b=")-1)+",";
		rgb +=col.substring(col.indexOf("b=")+2, col.length()-1)+")";
		setColor(rgb);
	}
	public Color getColor() {
		return ColorParser.parse(getAttr("color"));
	}
	public void setQuality(String quality) {
		setAttr("quality", quality);
	}
	public void setQuality(int quality) {
		setQuality(String.valueOf(quality));
	}
	/**
	 * Parsed as an int, so a quality stored through setQuality(String) as "10.5" makes this throw
	 * NumberFormatException.
	 */
	public int getQuality() {
		return Integer.parseInt(getAttr("quality"));
	}
	public void setRadius(String radius) {
		setAttr("radius", radius);
	}
	public void setRadius(float radius) {
		setRadius(String.valueOf(radius));
	}
	public float getRadius() {
		return Float.parseFloat(getAttr("radius"));
	}
	public void setEnd(String end) {
		setAttr("end",end);
	}
	public String getEnd() {
		return getAttr("end");
	}
	public static Map<String, String> getDefaults() {
		return defaults;
	}
	public static void setDefaults(Map<String, String> defaults) {
		Pipe.defaults = defaults;
	}
}

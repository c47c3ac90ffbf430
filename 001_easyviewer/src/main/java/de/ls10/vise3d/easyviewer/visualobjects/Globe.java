/*
 * Models a globe whose color and size are kept as strings in the node's attributes. getColor turns
 * the color string into a java.awt.Color through ColorParser, and getSize parses the size as a
 * float on each call. The defaults copy ModelNode's defaults and add blue and 1.
 */
package de.ls10.vise3d.easyviewer.visualobjects;

import de.ls10.vise3d.easyviewer.lib.ModelNode;
import de.ls10.vise3d.easyviewer.parsing.Node;

import java.awt.Color;
import java.util.HashMap;
import java.util.Map;

import org.apache.log4j.Logger;

public class Globe extends ModelNode {
	private Logger log = Logger.getLogger(this.getClass());
	private static Map<String, String> defaults = new HashMap<String, String>();
	
	static {
		defaults.putAll(ModelNode.getDefaults());
		defaults.put("color", "blue");
		defaults.put("size", "1");
	}
	
	@Override
	public void addChild(Node n) {
		// Only ModelNode children are refused with a warning; any other Node kind still reaches
		// the parent class.
		if (n instanceof ModelNode) {
			log.warn(this.getId()+" must not have children. (ignoring "+n.toString()+")");
		} else {
			super.addChild(n);
		}
	}
	
	public void setColor(String color) {
		this.setAttr("color", color);
	}
	public Color getColor() {
		return ColorParser.parse(getAttr("color"));
	}

	public float getSize() {
		return Float.parseFloat(this.getAttr("size"));
	}

	public void setSize(String size) {
		this.setAttr("size", size);
	}
	public static Map<String, String> getDefaults() {
		return defaults;
	}
	public static void setDefaults(Map<String, String> defaults) {
		Globe.defaults = defaults;
	}
	
}

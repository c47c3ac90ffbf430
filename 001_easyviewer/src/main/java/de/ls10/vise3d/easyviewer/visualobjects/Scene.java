/*
 * Represents the scene root. It keeps a floor attribute, by default the URL string of the
 * txtr_0191.jpg resource next to this class, and refuses nested Scene children while accepting any
 * other node.
 */
package de.ls10.vise3d.easyviewer.visualobjects;

import de.ls10.vise3d.easyviewer.lib.ModelNode;
import de.ls10.vise3d.easyviewer.parsing.Node;

import java.util.HashMap;
import java.util.Map;

import org.apache.log4j.Logger;

public class Scene extends ModelNode {

	private static Map<String, String> defaults;
	private Logger log = Logger.getLogger(this.getClass());

	static {
		defaults = new HashMap<String, String>();
		defaults.putAll(ModelNode.getDefaults());
		try {
			// The resource is resolved once, when the class initializes, relative to this class's
			// package.
			defaults.put("floor", Class.forName("de.ls10.vise3d.easyviewer.visualobjects.Scene").getResource("txtr_0191.jpg").toString());
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
		}
	}
	
	@Override
	public void addChild(Node n) {
		if (n instanceof Scene) {
			log.warn(this.getId()+" must not have children of type \"scene\". ignoring "+n);
		} else {
			super.addChild(n);
		}
	}

	public static Map<String, String> getDefaults() {
		return defaults;
	}
	
	public String getFloor() {
		return getAttr("floor");
	}
	public void setFloor(String floor) {
		setAttr("floor", floor);
	}
}

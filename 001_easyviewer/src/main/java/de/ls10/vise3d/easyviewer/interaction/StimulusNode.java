/*
 * Describes a stimulus element as an event node that accepts no children; its defaults add name
 * onClick and button left to the inherited ones, and the interaction creator reads both attributes
 * to choose and configure a picking behavior.
 */
package de.ls10.vise3d.easyviewer.interaction;

import de.ls10.vise3d.easyviewer.lib.EventNode;
import de.ls10.vise3d.easyviewer.parsing.Node;

import java.util.HashMap;
import java.util.Map;

import org.apache.log4j.Logger;

public class StimulusNode extends EventNode {
	
	private Logger log = Logger.getLogger(this.getClass());
	
	private static Map<String, String> defaults = new HashMap<String, String>();
	
	static {
		defaults.putAll(EventNode.getDefaults());
		defaults.put("name", "onClick");
		defaults.put("button", "left");
	}

	public StimulusNode() {
		super();		
	}
	
	@Override
	public void addChild(Node node) {
		// Children are discarded with a warning, so a stimulus stays a leaf.
		log.warn(getId() + " must not have children. (ignoring " + node.toString() + ")");
	}

	public static Map<String, String> getDefaults() {
		return defaults;
	}

	public static void setDefaults(Map<String, String> defaults) {
		StimulusNode.defaults = defaults;
	}

}

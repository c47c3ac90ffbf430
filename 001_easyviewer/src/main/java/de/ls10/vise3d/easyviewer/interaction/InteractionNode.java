/*
 * Describes an interaction element as an event node whose defaults are a copy of the inherited
 * ones with nothing added.
 */
package de.ls10.vise3d.easyviewer.interaction;

import de.ls10.vise3d.easyviewer.lib.EventNode;

import java.util.HashMap;
import java.util.Map;

public class InteractionNode extends EventNode {
	
	private static Map<String, String> defaults = new HashMap<String, String>();
	
	static {
		// The copy is taken once at class load, so later changes to the parent's map are not seen
		// here.
		defaults.putAll(EventNode.getDefaults());
	}
	
	public InteractionNode() {
		super();
	}

	public static Map<String, String> getDefaults() {
		return defaults;
	}

	public static void setDefaults(Map<String, String> defaults) {
		InteractionNode.defaults = defaults;
	}

}

/*
 * Describes an action element as an event node that accepts no children; its defaults are the
 * inherited ones plus name set to colorchange, the only action name the interaction creator knows.
 */
package de.ls10.vise3d.easyviewer.interaction;

import de.ls10.vise3d.easyviewer.lib.EventNode;
import de.ls10.vise3d.easyviewer.parsing.Node;

import java.util.HashMap;
import java.util.Map;

import org.apache.log4j.Logger;

public class ActionNode extends EventNode {
	private Logger log = Logger.getLogger(this.getClass());
	
	private static Map<String, String> defaults = new HashMap<String, String>();
	
	static {
		// The parent's defaults are copied first so that the name put below overrides any
		// inherited name.
		defaults.putAll(EventNode.getDefaults());
		defaults.put("name", "colorchange");
	}
	
	public ActionNode() {
		super();
	}
	
	@Override
	public void addChild(Node node) {
		// Children are dropped with a warning instead of being attached.
		log.warn(getId() + " must not have children. (ignoring " + node.toString() + ")");
	}

	public static Map<String, String> getDefaults() {
		return defaults;
	}

	public static void setDefaults(Map<String, String> defaults) {
		ActionNode.defaults = defaults;
	}
	
}

package de.ls10.vise3d.easyviewer.interaction;

import java.util.HashMap;
import java.util.Map;

/**
 * The action a picking behavior runs on what it picked. The behavior stores the picked shape as
 * the attribute "shape" and then calls run().
 */
public abstract class BehaviorAction implements Runnable {

	protected Map<String, Object> attributes = new HashMap<String, Object>();

	public void setAttribute(String key, Object value) {
		attributes.put(key, value);
	}

}

package de.ls10.vise3d.easyviewer.lib.j3d;

import de.ls10.vise3d.easyviewer.lib.Controls;

import java.io.Serializable;
import java.util.HashMap;

import javax.swing.KeyStroke;

/**
 * Implementation of the Controls interface. It is implemented as extension
 * of <code>HashMap</code>, and provides methods to map KeyStroke-values
 * to navigation commands.
 * <p>
 *  Implementation note: <code>Vector</code> should be useful, but it could be
 *  problematic storing data, because the classical vector position is incorrect.
 * </p>
 */

public class J3DControls extends HashMap<Integer, KeyStroke> implements Serializable, Controls {
	
	/**
	 * Sets the given key values to the specific motion.
	 * Old values are overwritten.
	 * @throws IllegalArgumentException when invalid index is given.
	 */
	public void map(Integer motion, KeyStroke key) throws IllegalArgumentException {
		
		// Only motions named in J3DNavigation.motionNames are accepted, so getName returns a name
		// for every mapped id.
		if(!J3DNavigation.motionNames.keySet().contains(motion)) {
			String msg = "Motion " + motion.toString() + " not supported";
			throw new IllegalArgumentException(msg);
		}
		
		// Overwrites any earlier key for this motion. Values are not checked, so one KeyStroke may
		// end up bound to several motions.
		put(motion, key);
	}
	
	/**
	 * Retrieves the saved keystrokes for this associated motion type.
	 * @see J3DNavigation
	 */
	public KeyStroke get(Integer motion) {
		// Returns null for a motion that was never mapped.
		return super.get(motion);
	}

	public String getName(Integer motion) {
		return J3DNavigation.motionNames.get(motion);
	}
	
}

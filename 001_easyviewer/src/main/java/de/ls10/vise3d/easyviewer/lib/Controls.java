package de.ls10.vise3d.easyviewer.lib;

import javax.swing.KeyStroke;

/**
 * Map to use for listing all key control mappings. It's extended to provide
 * some useful methods setting a key control mapping and to check if a motion
 * is really supported.
 */
public interface Controls {

	/**
	 * Sets a control mapping entry.
	 * @param motion motion to bind
	 * @param key associated key stroke
	 * @throws IllegalArgumentException if the motion is not supported
	 * @see Navigation
	 */
	public void map(Integer motion, KeyStroke key) throws IllegalArgumentException;
	
	/**
	 * Returns a key stroke for given motion.
	 * @param motion motion to check
	 * @return associated key stroke
	 */
	public KeyStroke get(Integer motion);
	
	/**
	 * Returns the correct motion name
	 * @param motion motion to look up
	 * @return name of the motion
	 */
	public String getName(Integer motion);
	
	

}

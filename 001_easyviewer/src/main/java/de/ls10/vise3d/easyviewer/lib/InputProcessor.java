package de.ls10.vise3d.easyviewer.lib;

import de.ls10.vise3d.easyviewer.parsing.Node;

import java.util.Properties;

/**
 * Interface for general input parsing for concrete implementations, e.g. scheme
 * or XML-parsers. This constellation helps in concentrating parser data to be used
 * for generating the scene.
 */
public interface InputProcessor {

	/**
	 * Starts processing of the abstract structure. Throws a
	 * <code>EVException</code>, if any errors occure during processing.
	 */
	public Node generateStructure(Object input) throws EVException;
	
	/**
	 * Calls creator/loader-instances and let them load/create their
	 * data using the given properties and class loader.
	 */
	public void loadVisualObjects(Properties vsIO, ClassLoader loader) throws ClassNotFoundException;
	
	

}

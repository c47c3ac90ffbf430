package de.ls10.vise3d.easyviewer.lib;

import java.util.HashMap;

/**
 * Organizes and maintains various libraries, i.e. JAVA3D, OpenGL.
 */
public class LibraryManager {
	
	/**
     * Singleton class's instance.
     */
    private static LibraryManager instance = null;
    
    private HashMap<Class, Creator> creators;
	
	private LibraryManager() {
		creators = new HashMap<Class, Creator>();
	}
	
    /**
     * Created on the first call; every later call returns that same instance.
     */
    public static LibraryManager getInstance() {
        if(instance == null)
            instance = new LibraryManager();
        
        return instance;
    }
    
    /**
     * Adds a new creator instance to the engine, thus it can be used by
     * the engine.
     */
    public void addCreator(Class c, Creator creator) {
    	// Keyed by the exact class, and subclasses are not matched. Registering the same class
    	// again replaces the earlier creator.
    	creators.put(c, creator);
    }
    
    /**
     * Returns a creator which is assigned to the given class type or <code>null</code> if no
     * such assignment has been made.
     */
    public Creator getCreator(Class c) {
    	return creators.get(c);
    }

}

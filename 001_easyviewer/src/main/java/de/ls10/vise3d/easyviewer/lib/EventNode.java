/*
 * Builds a Java 3D Behavior for a scene graph node by passing itself and that node to the Creator
 * registered for its runtime class in the LibraryManager.
 */
package de.ls10.vise3d.easyviewer.lib;

import de.ls10.vise3d.easyviewer.parsing.DefaultNode;

import java.util.HashMap;
import java.util.Map;

import javax.media.j3d.Behavior;

public class EventNode extends DefaultNode {
    /**
     * Shared by all EventNode instances; setDefaults replaces the whole map instead of merging
     * into it.
     */
    private static Map<String, String> defaults = new HashMap<String, String>();
    
    static {
        defaults.put("id", "no id");
    }
    
    
    public String getId() {
        return getAttr("id");
    }
    
    public void setId(String id) {
        setAttr("id", id);
    }

	/**
	 * Creates the behavior for the scene graph node given as first parameter.
	 */
	public Object create(Object ... params) {
		// Only the first parameter is used, and it must be a SceneGraphNode.
		return createBehavior((SceneGraphNode)params[0]);
	}
	
    public Behavior createBehavior(SceneGraphNode sc) {
        // A Creator must already be registered for this exact runtime class; otherwise getCreator
        // returns null.
        Creator creator = LibraryManager.getInstance().getCreator(this.getClass());
        return (Behavior) creator.create(this, sc);
    }
    
    public static Map<String, String> getDefaults() {
        return defaults;
    }
    
    public static void setDefaults(Map<String, String> def) {
        defaults = def;
    }
    
    

}

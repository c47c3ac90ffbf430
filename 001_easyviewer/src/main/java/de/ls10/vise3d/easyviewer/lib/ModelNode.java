/*
 * Abstract model node holding an id and x, y, z coordinates as string attributes, with float
 * accessors that parse and format that text. create hands the node to the Creator registered for
 * its runtime class in the LibraryManager and returns that result unchanged.
 */
package de.ls10.vise3d.easyviewer.lib;

import de.ls10.vise3d.easyviewer.parsing.DefaultNode;

import java.util.HashMap;
import java.util.Map;

public abstract class ModelNode extends DefaultNode {
    
    /**
     * Class-wide defaults of an id text and zero coordinates; setDefaults swaps the whole map for
     * every instance.
     */
    private static Map<String, String> defaults = new HashMap<String, String>();
    
    static {
        defaults.put("id", "no id");
        defaults.put("x", "0");
        defaults.put("y", "0");
        defaults.put("z", "0");
    }
    
    public String getId() {
        return getAttr("id");
    }
    
    public void setId(String id) {
        setAttr("id", id);
    }
    
    public float getX() {
        // Float.parseFloat throws NumberFormatException on text that is not a number.
        return Float.parseFloat(getAttr("x"));
    }

    public float getY() {
        return Float.parseFloat(getAttr("y"));
    }

    public float getZ() {
        return Float.parseFloat(getAttr("z"));
    }

    public void setX(String x) {
        setAttr("x", x);
    }

    public void setY(String y) {
        setAttr("y", y);
    }

    public void setZ(String z) {
        setAttr("z", z);
    }    
    
    public void setX(float x) {
        // Stored as String.valueOf text, e.g. 1.5f becomes "1.5", which getX parses back to 1.5f.
        setX(String.valueOf(x));
    }

    public void setY(float y) {
        setY(String.valueOf(y));
    }

    public void setZ(float z) {
        setZ(String.valueOf(z));
    }
    
    public static Map<String, String> getDefaults() {
        return defaults;
    }
    
    public static void setDefaults(Map<String, String> def) {
        defaults = def;
    }
    
    public Object create(Object ... params) {
    	LibraryManager mgr = LibraryManager.getInstance();
    	// The params are ignored; a Creator must be registered for the exact subclass, or null
    	// comes back here.
    	Creator creator = mgr.getCreator(getClass());
    	return creator.create(this);
    }

}

/*
 * Pairs a node class with a per-tag copy of its default attributes, taken from the class's static
 * getDefaults when the descriptor is created.
 */
package de.ls10.vise3d.easyviewer.parsing;

import java.util.HashMap;
import java.util.Map;

import org.apache.log4j.Logger;

public class TagDescriptor {

    private Class classobj;
    private Map<String, String> defaultvalues;
    private Logger log = Logger.getLogger(this.getClass().getName());

    public TagDescriptor(Class clazz) {
        this.classobj = clazz;

        try {
            // getDefaults is invoked as a static method and must return a HashMap. The shallow
            // clone keeps per-tag overrides out of the class-wide map. If any step fails, the
            // stack trace is printed and the map stays null.
            this.defaultvalues = (HashMap<String,String>) (((HashMap<String,String>) this.classobj.getMethod("getDefaults").invoke(null))).clone();
            this.log.debug("get defaults for " + this.classobj.getName().substring(this.classobj.getName().lastIndexOf('.') + 1) + ": " + this.defaultvalues.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public Class getClassobj() {
        return this.classobj;
    }

    public Map getDefaultvalues() {
        return this.defaultvalues;
    }

    public String getDefault(String key) {
        return this.defaultvalues.get(key);
    }

    public void setDefault(String key, String value) {
        this.defaultvalues.put(key, value);
    }
}

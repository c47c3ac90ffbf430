/*
 * Abstract base for parsed nodes. It keeps string attributes in a map, children in insertion
 * order, and a class-wide defaults map that TagDescriptor reads through the static getDefaults.
 * Creating the object for a node is left to subclasses.
 */
package de.ls10.vise3d.easyviewer.parsing;

import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public abstract class DefaultNode implements Node {

    private Map<String, String> attributes;
    private Node parent;
    private List<Node> children;
    /**
     * Static, so one map is shared by DefaultNode and every subclass that does not declare its own
     * getDefaults.
     */
    private static Map<String, String> defaults = new HashMap<String, String>();

    public DefaultNode() {
        children = new LinkedList<Node>();
        attributes = new HashMap<String, String>();
        parent = null;
    }

    public void setAttr(String key, String value) {
        attributes.put(key, value);
    }

    public String getAttr(String key) {
        return attributes.get(key);
    }

    /**
     * Does not set the child's parent; setParent is a separate call.
     */
    public void addChild(Node n) {
        children.add(n);
    }

    public Iterator getChildren() {
        return children.iterator();
    }

    public boolean hasChildren() {
        return !children.isEmpty();
    }

    /**
     * @return Returns the parent.
     */
    public Node getParent() {
        return parent;
    }

    /**
     * @param parent
     *            The parent to set.
     */
    public void setParent(DefaultNode parent) {
        this.parent = parent;
    }

    public static Map<String, String> getDefaults() {
        return DefaultNode.defaults;
    }

    /**
     * Replaces the shared map; only TagDescriptors created afterwards copy the new values.
     */
    public static void setDefaults(Map<String, String> d) {
        DefaultNode.defaults = d;
    }
}

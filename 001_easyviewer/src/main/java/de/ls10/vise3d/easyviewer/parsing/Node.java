/*
 * Tree element with attributes and ordered children that creates an object from parameters.
 */
package de.ls10.vise3d.easyviewer.parsing;

import java.util.Iterator;

public interface Node {

    void setAttr(String key, String value);

    Object getAttr(String key);

    void addChild(Node n);

    Iterator getChildren();

    Object create(Object... parameters);
}

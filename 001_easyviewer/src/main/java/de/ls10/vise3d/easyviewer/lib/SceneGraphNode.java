/*
 * Empty marker type passed from SceneGenerator output to SceneDisplay.setSceneGraph.
 */
package de.ls10.vise3d.easyviewer.lib;

public interface SceneGraphNode {
}

package de.ls10.vise3d.easyviewer.lib.j3d;

import de.ls10.vise3d.easyviewer.lib.SceneGraphNode;

import javax.media.j3d.BranchGroup;

/**
 * Java3D implementation of the SceneGraphNode interface
 */
public class J3DSceneGraphNode extends BranchGroup implements SceneGraphNode{}

/*
 * Builds a Java3D scene from a model tree. It asks the LibraryManager for the creator registered
 * for the root node's class and times that call. The creator must return a J3DSceneGraphNode.
 * ALLOW_DETACH is set before compile, which lets the display later remove the scene from its live
 * root.
 */
package de.ls10.vise3d.easyviewer.lib.j3d;

import de.ls10.vise3d.easyviewer.lib.LibraryManager;
import de.ls10.vise3d.easyviewer.lib.ModelNode;
import de.ls10.vise3d.easyviewer.lib.SceneGenerator;
import de.ls10.vise3d.easyviewer.lib.SceneGraphNode;

import javax.media.j3d.BranchGroup;

import org.apache.log4j.Logger;

/**
 * a class for generating a J3DSceneGraphNode from a branch-node-tree
 */
public class J3DSceneGenerator implements SceneGenerator{
	private Logger log=Logger.getLogger(this.getClass().getName());
	
	public SceneGraphNode generateGraph(ModelNode branch){

		log.debug("creating scene \"" + branch.toString() + "\"");
		long start = System.currentTimeMillis();
		
		J3DSceneGraphNode sg=(J3DSceneGraphNode)LibraryManager
			.getInstance()
			.getCreator(branch.getClass())
			.create(branch);
		
		log.debug("creating branchgroup took: " + (System.currentTimeMillis() - start) + "ms");
		
		sg.setCapability(BranchGroup.ALLOW_DETACH);
		sg.compile();
		return sg;
	}
}

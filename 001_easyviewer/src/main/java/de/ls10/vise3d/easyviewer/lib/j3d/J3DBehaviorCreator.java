/*
 * Base for creators that build Java 3D behaviors, unpacking the generic create parameters into an
 * EventNode and a BranchGroup for createBehavior.
 */
package de.ls10.vise3d.easyviewer.lib.j3d;

import de.ls10.vise3d.easyviewer.lib.Creator;
import de.ls10.vise3d.easyviewer.lib.EventNode;
import de.ls10.vise3d.easyviewer.parsing.DefaultNode;

import javax.media.j3d.Behavior;
import javax.media.j3d.BranchGroup;

/**
 * Creator for J3D behaviors ready for attaching to the BranchGroup content.
 */
public abstract class J3DBehaviorCreator implements Creator {
	
	public final Object create(Object ... params) {
		// Each cast throws ClassCastException on a wrong type.
		return createBehavior((EventNode)params[0], (BranchGroup)params[1]);
	}
	
	public abstract Behavior createBehavior(DefaultNode node, BranchGroup bg);
	

}

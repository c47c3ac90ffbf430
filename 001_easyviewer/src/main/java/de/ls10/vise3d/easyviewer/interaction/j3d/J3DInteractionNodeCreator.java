/*
 * Builds a Java 3D picking behavior from a behavior element. It takes the first action child and
 * every stimulus child, turns the action into a color-change action, and turns each stimulus named
 * onclick or ondoubleclick into a matching picking behavior bound to that action. Each stimulus's
 * button attribute is mapped to an AWT mouse button constant. The first behavior built is
 * returned, or null when the action or every stimulus has an unknown name.
 */
package de.ls10.vise3d.easyviewer.interaction.j3d;

import de.ls10.vise3d.easyviewer.interaction.AbstractBehavior;
import de.ls10.vise3d.easyviewer.interaction.ActionNode;
import de.ls10.vise3d.easyviewer.interaction.BehaviorAction;
import de.ls10.vise3d.easyviewer.interaction.StimulusNode;
import de.ls10.vise3d.easyviewer.interaction.j3d.actions.J3DColorChangeAction;
import de.ls10.vise3d.easyviewer.interaction.j3d.behaviors.J3DDoubleClickPickingBehavior;
import de.ls10.vise3d.easyviewer.interaction.j3d.behaviors.J3DPickingBehavior;
import de.ls10.vise3d.easyviewer.lib.j3d.J3DBehaviorCreator;
import de.ls10.vise3d.easyviewer.parsing.DefaultNode;
import de.ls10.vise3d.easyviewer.visualobjects.ColorParser;

import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.Iterator;

import javax.media.j3d.Behavior;
import javax.media.j3d.BoundingSphere;
import javax.media.j3d.BranchGroup;
import javax.vecmath.Color3f;
import javax.vecmath.Point3d;

import org.apache.log4j.Logger;

public class J3DInteractionNodeCreator extends J3DBehaviorCreator {
	
	private Logger log = Logger.getLogger(this.getClass());
	
	public J3DInteractionNodeCreator() {
		super();
	}
	
	@Override
	public Behavior createBehavior(DefaultNode node, BranchGroup rootGroup) {
		ActionNode myActionNode = null;
		ArrayList<StimulusNode> myStimulusNodeList = new ArrayList<StimulusNode>();
		Iterator<?> childIterator = node.getChildren();
		while(childIterator.hasNext()) {
			Object next = childIterator.next();
			// Only the first ActionNode is kept; a later one fails this test, is not a
			// StimulusNode either, and is ignored.
			if (myActionNode == null && next instanceof ActionNode) {
				myActionNode = (ActionNode) next; 
			} else if (next instanceof StimulusNode) {
				myStimulusNodeList.add((StimulusNode)next);
			}
		}		
		
		BehaviorAction myAction = null;		
		
		if (myActionNode == null) {
			log.error("No action-tag found within behavior tag");
		} else {
			// The name is matched case-insensitively. For example, ColorChange with a newcolor
			// attribute gives a color-change action in the color that ColorParser reads; any other
			// name leaves myAction null, and the check below then returns null.
			if (myActionNode.getAttr("name").equalsIgnoreCase("colorchange")) {
				myAction = new J3DColorChangeAction(new Color3f(ColorParser.parse(myActionNode.getAttr("newcolor"))));
			}
		}
		
		// pick up first valid stimulus tag
		ArrayList<AbstractBehavior> behaviors = new ArrayList<AbstractBehavior>();
		// Every recognised stimulus builds a behavior, though only the first is returned. Each
		// gets a sphere of radius Float.MAX_VALUE at the origin as its bounds, so its scheduling
		// region covers the whole scene.
		for (StimulusNode myStim : myStimulusNodeList) {					
			if (myStim.getAttr("name").equalsIgnoreCase("onclick")) {
				behaviors.add(new J3DPickingBehavior(rootGroup, new BoundingSphere(new Point3d(0.0,0.0,0.0), Float.MAX_VALUE), myAction, getButton(myStim)));
			} else if (myStim.getAttr("name").equalsIgnoreCase("ondoubleclick")) {
				behaviors.add(new J3DDoubleClickPickingBehavior(rootGroup, new BoundingSphere(new Point3d(0.0,0.0,0.0), Float.MAX_VALUE), myAction, getButton(myStim)));
			}			
		}
						
		// Only the first behavior built is returned. Without an action or a stimulus with a known
		// name nothing is built.
		if (myAction == null || behaviors.isEmpty()) {
			log.error("No valid action- and stimulus-tag found within behavior tag");
			return null;
		}
		// The cast holds because both picking classes extend PickMouseBehavior, which is a Java 3D
		// Behavior.
		return (Behavior) behaviors.get(0);

	}

	/**
	 * Maps the button attribute case-insensitively to an AWT constant: left is BUTTON1, middle is
	 * BUTTON2, right is BUTTON3. The stimulus defaults to left; an unknown value gives 0, which is
	 * MouseEvent.NOBUTTON.
	 */
	private int getButton(StimulusNode myStim) {
		// A missing attribute also yields 0.
		if (myStim.getAttr("button") != null) {
			if (myStim.getAttr("button").equalsIgnoreCase("left")) {
				return MouseEvent.BUTTON1;
			} else if (myStim.getAttr("button").equalsIgnoreCase("middle")) {
				return MouseEvent.BUTTON2;
			} else if (myStim.getAttr("button").equalsIgnoreCase("right")) {
				return MouseEvent.BUTTON3;
			}					
		}
		return 0;			
	}

}

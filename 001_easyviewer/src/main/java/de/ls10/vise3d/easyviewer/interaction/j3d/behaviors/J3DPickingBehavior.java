/*
 * Java 3D mouse picking behavior that runs its action on a press or click of one configured
 * button, whatever the click count. Each matching event goes from processStimulus through
 * updateScene to doAction, which picks the closest shape under the pointer. That shape is handed
 * to the BehaviorAction only if its appearance can be read and written.
 */
package de.ls10.vise3d.easyviewer.interaction.j3d.behaviors;

import com.sun.j3d.utils.picking.PickResult;
import com.sun.j3d.utils.picking.PickTool;
import com.sun.j3d.utils.picking.behaviors.PickMouseBehavior;

import de.ls10.vise3d.easyviewer.interaction.AbstractBehavior;
import de.ls10.vise3d.easyviewer.interaction.BehaviorAction;
import de.ls10.vise3d.easyviewer.lib.j3d.J3DSceneViewer;

import java.awt.AWTEvent;
import java.awt.event.MouseEvent;
import java.util.Enumeration;

import javax.media.j3d.Bounds;
import javax.media.j3d.BranchGroup;
import javax.media.j3d.Canvas3D;
import javax.media.j3d.Shape3D;
import javax.media.j3d.WakeupCriterion;
import javax.media.j3d.WakeupOnAWTEvent;

import org.apache.log4j.Logger;

public class J3DPickingBehavior extends PickMouseBehavior implements AbstractBehavior{
	
	private BehaviorAction myAction;
	private Logger log = Logger.getLogger(this.getClass());
	private int button;

	/**
	 * Creates a Picking Behavior which allows the selection of objects in the J3D Scene. It updates the
	 * action specified in the call.
	 * 
	 * @param root
	 * @param b
	 * @param action
	 * @param buttonId
	 */
	public J3DPickingBehavior(BranchGroup root, Bounds b, BehaviorAction action, int buttonId) {
		// The constructor fails with a ClassCastException unless the scene viewer's display is a
		// Canvas3D.
		super((Canvas3D)J3DSceneViewer.getInstance(false).getSceneDisplay(), root, b);
		log.debug("created new behavior");
		// A 4-pixel tolerance lets a click slightly off a shape still pick it.
		setTolerance(4.0f);
		setSchedulingBounds(b);
		myAction = action;
		button = buttonId;
		// Picking against bounds rather than geometry favours speed; overlapping bounds can make a
		// nearer shape's box win over the shape actually under the pointer.
		pickCanvas.setMode(PickTool.BOUNDS);
	}

	@Override
	public void processStimulus (Enumeration criteria) {
		AWTEvent[] events = null;
		int id;

		while (criteria.hasMoreElements()) {
			WakeupCriterion wakeup = (WakeupCriterion)criteria.nextElement();
			if (wakeup instanceof WakeupOnAWTEvent)
				events = ((WakeupOnAWTEvent)  wakeup).getAWTEvent();
		}

		// Only the first event of the last AWT wakeup is examined; any others delivered in the
		// same batch are skipped.
		if (events[0] instanceof MouseEvent) {
			mevent = (MouseEvent) events[0];
			id = mevent.getID();
			if ((id == MouseEvent.MOUSE_PRESSED) | (id == MouseEvent.MOUSE_CLICKED)) {
				// The mapped button must match exactly; a stimulus with an unknown button name
				// maps to 0, MouseEvent.NOBUTTON.
				if (mevent.getButton() == button)
					updateScene(mevent.getPoint().x, mevent.getPoint().y);
			}
		}	
		// The wakeup condition must be set again each time, or Java 3D stops calling this
		// behavior.
		wakeupOn(wakeupCondition);
	}
	
	public void updateScene(int x, int y) {
		log.debug("updateScene triggered");
		doAction(x, y);
	}
	
	@Override
	public void doAction( Object... args ) {
		// The two Integers unbox to the x and y pixel position on the canvas.
		int xpos = (Integer) args[0];
		int ypos = (Integer) args[1];
		
		Shape3D shape=null;	    

		pickCanvas.setShapeLocation (xpos, ypos);
		PickResult pickResult = pickCanvas.pickClosest ();
		if (pickResult != null) {
			shape = (Shape3D) pickResult.getNode (PickResult.SHAPE3D);
            
    		// Both capability bits are required because the action reads and replaces the
    		// appearance; doing either on a live shape without its bit throws.
    		if ((shape != null) && (shape.getCapability(Shape3D.ALLOW_APPEARANCE_READ)) && (shape.getCapability(Shape3D.ALLOW_APPEARANCE_WRITE))) { 
    			log.debug("Picked the " + shape.getUserData() + " " + shape);
    			// Setting the shape before run matters, because run reads it from the attributes;
    			// with a color-change action, a second pick of the same shape restores its
    			// original appearance.
    			myAction.setAttribute("shape", shape);
    			myAction.run();
    		}
		}
	}

}

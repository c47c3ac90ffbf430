/*
 * One varargs entry point; the picking behaviors read its arguments as the x and y pointer
 * position.
 */
package de.ls10.vise3d.easyviewer.interaction;

public interface AbstractBehavior {
	
	public void doAction(Object... args);	

}

package de.ls10.vise3d.easyviewer.lib;

/**
 * An interface which provides access to navigation data apart from direct
 * position values. It maps a numeric ID to keystroke values which can be used
 * in catching key events and convert them into movements.
 * <p>
 *  Also preferences functionality can be extended by using this instance.
 * </p>
 */
public interface Navigation {

	/**
	 * Motion ids run consecutively from 0 to 31. They are boxed objects created with new, so
	 * compare them with equals and never with ==. J3DControls rejects any id that has no entry in
	 * J3DNavigation.motionNames, so a new motion needs a name there as well.
	 */
	public final static Integer FORWARD    = new Integer(0);
	public final static Integer BACKWARD   = new Integer(1);
	public final static Integer RIGHT      = new Integer(2);
	public final static Integer LEFT       = new Integer(3);
	public final static Integer UP         = new Integer(4);
	public final static Integer DOWN       = new Integer(5);
	public final static Integer STEPINC    = new Integer(6);
	public final static Integer STEPDEC    = new Integer(7);
	public final static Integer PITCHUP    = new Integer(8);
	public final static Integer PITCHDOWN  = new Integer(9);
	public final static Integer ROLLLEFT   = new Integer(10);
	public final static Integer ROLLRIGHT  = new Integer(11);
	public final static Integer HEADLEFT   = new Integer(12);
	public final static Integer HEADRIGHT  = new Integer(13);
	public final static Integer ANGLEINC   = new Integer(14);
	public final static Integer ANGLEDEC   = new Integer(15);
	/**
	 * These jump commands are motion ids; they are not the index values that getJump takes.
	 */
	public final static Integer JUMPHOME   = new Integer(16);
	public final static Integer JUMPBACK   = new Integer(17);

	/**
	 * Bookmarks of current camera view.
	 */
	public final static Integer JUMP_J1    = new Integer(18);
	/**
	 * Each bookmark has a jump id followed by a save id. getJump addresses the three bookmarks as
	 * 1, 2 and 3, not by these ids.
	 */
	public final static Integer SAVE_J1    = new Integer(19);
	public final static Integer JUMP_J2    = new Integer(20);
	public final static Integer SAVE_J2    = new Integer(21);
	public final static Integer JUMP_J3    = new Integer(22);
	public final static Integer SAVE_J3    = new Integer(23);

	
	/**
	 * Eight action slots, ids 24 to 31, follow the bookmark ids. Keep new motions after 31 so
	 * existing key mappings stay valid.
	 */
	public final static Integer ACTION1    = new Integer(24);
	public final static Integer ACTION2    = new Integer(25);
	public final static Integer ACTION3    = new Integer(26);
	public final static Integer ACTION4    = new Integer(27);
	public final static Integer ACTION5    = new Integer(28);
	public final static Integer ACTION6    = new Integer(29);
	public final static Integer ACTION7    = new Integer(30);
	public final static Integer ACTION8    = new Integer(31);
	
	/**
	 * Sets the current assigned control mapping.
	 * @param cont control mapping used when moving.
	 */
	public void setControls(Controls cont);
	
	/**
	 * Returns the current control mapping.
	 */
	public Controls getControls();
	
	/**
	 * Sets the current mover instance. This instance does the 
	 * generated movements and will express them to the associated
	 * graphics canvas.
	 * @param move Mover instance
	 */
	public void setMover(Mover move);
	
	/**
	 * Returns the currently set movement instance.
	 * @see #setMover
	 */
	public Mover getMover();
	
	/**
	 * Returns the position which is associated with the command given by index.
	 * Supported jump index-values are:
	 * <code>{1,2,3}</code> for the independent bookmarks, <code>{0}</code>
	 * for the jump to homeland (initial scene) and <code>{-1}</code> for
	 * returning to latest position when {@linkplain #JUMP_J1} was called.
	 */
	public Position getJump(int index);

}

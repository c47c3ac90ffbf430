package de.ls10.vise3d.easyviewer.lib;

import java.awt.Panel;
import java.awt.PopupMenu;

import javax.swing.AbstractAction;

/**
 * General class for graphics API-independent implementation
 * of a 3D scene-viewer. The viewer is roughly divided into two parts:
 * The scene -or graph- creator and the display which shows the scene.
 * Model creation can be done by using the SceneGenerator interface which
 * connects when actual display is not concerned with actual implementation using
 * any visual library, e.g. JOGL for OpenGL, J3D for the Java3D-package etc.
 * <p>
 * Other important parts of a 3D display are navigation and input processing.
 * Navigation is accessed through this class and the scene display.
 * The mover is used to transfer position/manipulation data
 * from input events to the actual graphics objects.
 * Input processing differs depending on input format, thus an interface should
 * be used.
 * </p>
 * Model descriptions are passed to the generate method, which should check for the
 * correct type.
 * <p>
 * This class provides a static instance field for usage with other utility classes
 * for static data transfer. It is not encapsulated by
 * singleton to avoid unneccessary graphic software allocating.
 * @todo add toolkit to connect input processor and graphics creator
 */
public abstract class EasySceneViewer extends Panel {

	/**
	 * Generator for initial scene construction with given input (by passing to
	 * method <code>generate()</code>).
	 * @see SceneGenerator
	 * @see #generate(Object)
	 */
	protected SceneGenerator generator;
	
	/**
	 * Display which corresponds to the actual implementation of the scene and all
	 * its elements with corresponding graphic library.
	 * @see SceneDisplay
	 */
	protected SceneDisplay display;
	
	/**
	 * Input processor for possible things like serialized files or other formats.
	 * @see InputProcessor
	 */
	protected InputProcessor input;

	/**
	 * This instance should be used temporarily until a working <code>Singleton</code> class is available.
	 */
	protected static EasySceneViewer instance = null;
	
	/**
	 * Leaves generator, display and input null. A scene display must be set before any navigation
	 * shortcut below is used, because they all dereference it.
	 */
	public EasySceneViewer() {
	}

	/**
	 * Starts generating graphics from given model. Also configures the viewer
	 * corresponding to the model's specifications.
	 * @throws EVException whenever an error occurs.
	 */
	public abstract void generate(Object model) throws EVException;
	
	public abstract PopupMenu getPopup();
	
	public abstract void setPopup(PopupMenu popup);
	
	public InputProcessor getInputProcessor() {
		return input;
	}
	
	public void setInputProcessor(InputProcessor in) {
		input =in;
	}
	
	public SceneGenerator getSceneGenerator() {
		return generator;
	}
	
	public void setSceneGenerator(SceneGenerator gen) {
		generator = gen;
	}
	
	public SceneDisplay getSceneDisplay() {
		return display;
	}
	
	public void setSceneDisplay(SceneDisplay disp) {
		display = disp;
	}
	
	/**
	 * Returns the current navigation instance which is currently used by the
	 * scene display. Necessary for e.g. pop-up generation.
	 * @see #getControls()
	 * @see #getMover()
	 */
	public final Navigation getNavigation() {
		// Throws NullPointerException when no scene display has been set; there is no fallback
		// navigation.
		return getSceneDisplay().getNavigation();
	}
	
	/**
	 * Replaces the navigation on the display itself, so controls or a mover fetched earlier still
	 * belong to the previous navigation.
	 */
	public final void setNavigation(Navigation nv) {
		getSceneDisplay().setNavigation(nv);
	}
	
	/**
	 * Returns the current control mapping used for holding navigation mappings.
	 * Shortcut for <code>getSceneDisplay().getNavigation().getControls()</code>.
	 * @see #setControls(Controls)
	 * @see #getNavigation()
	 * @see #getMover()
	 */
	public final Controls getControls() {
		// Resolved on every call rather than cached, so it follows a navigation swapped in later.
		// Fails with NullPointerException if the display or its navigation is unset.
		return getSceneDisplay().getNavigation().getControls();
	}
	
	/**
	 * Sets the control mapping which maps shown navigation commands to keystroke.
	 * Shortcut for <code>getSceneDisplay().getNavigation().setControls(c)</code>.
	 * @see #getControls()
	 * @see #getNavigation()
	 * @see #setMover(Mover)
	 */
	public final void setControls(Controls c) {
		// Applies only to the navigation present on the display at call time.
		getSceneDisplay().getNavigation().setControls(c);
	}
	
	/**
	 * Mover is used to manipulate current view data (e.g. camera position)
	 * and can be plugged in/out to change the behaviour of navigation graphics.
	 * @see #setMover(Mover)
	 * @see #getNavigation()
	 * @see #getControls()
	 */
	public final Mover getMover() {
		// Looked up through the display on every call; the same null rules as getControls apply.
		return getSceneDisplay().getNavigation().getMover();
	}
	
	/**
	 * Changes the mover instance. Used for exchangeability of navigation effects.
	 * Shortcut for <code>getSceneDisplay().getNavigation().setMover(m)</code>.
	 * @param m new mover instance
	 * @see #getMover()
	 * @see #getNavigation()
	 * @see #setControls(Controls)
	 */
	public final void setMover(Mover m) {
		// Applies only to the navigation present at call time, and takes effect for movements made
		// after this call.
		getSceneDisplay().getNavigation().setMover(m);
	}
	
	/**
	 * Creates and returns a new, empty position instance. Neccessary to keep
	 * concrete implementations separate from API itself.
	 * @todo extend with some kind of unique id, used to ease internal position usage.
	 */
	public abstract Position getEmptyPosition();
	
	/**
	 * Shows or hides the main display in full screen mode when activated. The second
	 * argument provides any kind of action which can be passed to the graphics implementation,e.g.
	 * some menu entries, buttons etc.
	 */
	public abstract void showFullscreen(boolean show, AbstractAction act);
	

}

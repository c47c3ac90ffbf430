/*
 * Builds the single viewer. The private constructor wires in an XML input processor, a scene
 * generator and a display canvas, attaches a popup menu, prepares an undecorated screen-sized
 * frame for fullscreen, and loads the default key map from a serialized resource. generate sends
 * input through processor, generator and display in that order, then moves the camera to the
 * scene's coordinates. showFullscreen moves the one canvas between this panel and the fullscreen
 * frame, binding Ctrl+F in the frame to the given action.
 */
package de.ls10.vise3d.easyviewer.lib.j3d;

import de.ls10.vise3d.easyviewer.lib.Controls;
import de.ls10.vise3d.easyviewer.lib.EVException;
import de.ls10.vise3d.easyviewer.lib.EasySceneViewer;
import de.ls10.vise3d.easyviewer.lib.ModelNode;
import de.ls10.vise3d.easyviewer.lib.Position;
import de.ls10.vise3d.easyviewer.lib.SceneGraphNode;
import de.ls10.vise3d.easyviewer.visualobjects.Scene;

import java.awt.BorderLayout;
import java.awt.Canvas;
import java.awt.PopupMenu;
import java.awt.Toolkit;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.io.ObjectInputStream;
import java.io.Reader;
import java.io.StringReader;
import java.util.ResourceBundle;

import javax.media.j3d.BranchGroup;
import javax.swing.AbstractAction;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.KeyStroke;
import javax.vecmath.Vector3f;

import org.apache.log4j.Logger;

/**
 * Java 3D implementation of the EasySceneViewer frame
 * 
 */
public class J3DSceneViewer extends EasySceneViewer {

	private JFrame fullframe;
	private JPanel container;

	private PopupMenu popup;
	private Logger log = Logger.getLogger(this.getClass().getName());
	private ModelNode mn = new Scene();

	/*
	 * sets the inputProcessor, sceneGenerator and sceneDisplay, prepares the
	 * fullscreen frame and loads the default controls
	 */
	private J3DSceneViewer() {
		// concrete componentes
		setInputProcessor(new J3DXMLProcessor());
		setSceneGenerator(new J3DSceneGenerator());
		setSceneDisplay(new J3DSceneDisplay());

		// add them to the frame
		this.setLayout(new BorderLayout());
		// The display canvas fills the center of this panel's BorderLayout.
		this.add((Canvas) display, BorderLayout.CENTER);
		setPopup(new PopupMenu());
		((Canvas) display).addMouseListener(new MouseAdapter() {
			public void mousePressed(MouseEvent e) {
				if (e.isPopupTrigger()) {
					// the canvas may sit in the fullscreen frame, outside this panel
					e.getComponent().add(popup);
					// The popup opens at the click point, relative to the clicked component.
					popup.show(e.getComponent(), e.getX(), e.getY());
				}
			}
		});

		// fullscreen frame
		fullframe = new JFrame("Fullscreen Mode");
		container = new JPanel();
		container.setLayout(new BorderLayout());
		fullframe.getContentPane().add(container);
		fullframe.setUndecorated(true);
		// The frame is packed and then sized to the whole screen, so the canvas covers the display
		// once it is moved in.
		fullframe.pack();
		fullframe.setSize(Toolkit.getDefaultToolkit().getScreenSize());

		// load default keymap
		try (ObjectInputStream in = new ObjectInputStream(this.getClass()
				.getResourceAsStream("resources/default.evc"))) {
			// The resource is found relative to this class's package. A missing resource or
			// unreadable content lands in the catch and only logs an error.
			setControls((Controls) in.readObject());
		} catch (Exception e) {
			log
					.error(
							"Could not load navigation-controls. Navigation will be broken. Try to reconfigure the controls via the option menu.",
							e);
		}
	}

	/**
	 * instantiates the EasySceneViewer-instance, optionally showing the about scene
	 */
	public static EasySceneViewer getInstance(final boolean showAbout) {
		// The viewer is created on the first call only; later calls return the same instance.
		if (EasySceneViewer.instance == null) {
			EasySceneViewer.instance = new J3DSceneViewer();
		}

		if (showAbout) {
			try {
				// Showing the about scene replaces whatever scene is loaded, and its errors are
				// dropped without a log entry.
				EasySceneViewer.instance.generate(getAboutScene());
			} catch (EVException e) {
			}
		}

		return EasySceneViewer.instance;
	}

	/**
	 * generates a scene from the given input
	 * 
	 * @param input
	 *            the content which will be transformed into the scene
	 * @throws EVException
	 */
	public void generate(Object input) throws EVException {
		log.debug("generate modelnode-structure");
		// The stored model node is replaced first, and the scene graph and home position are then
		// built from it.
		mn = (ModelNode) getInputProcessor().generateStructure(input);

		log.debug("generate scene-graph");
		BranchGroup j3dsg = (BranchGroup) getSceneGenerator()
				.generateGraph(mn);

		log.debug("put scene-graph on canvas");
		getSceneDisplay().setSceneGraph((SceneGraphNode) j3dsg);

		// Home is the scene root's x, y and z with zero rotation. For the about scene (x=15,
		// y=0.5, z=40) the camera goes to (15,0.5,40).
		Vector3f loc = new Vector3f(mn.getX(), mn.getY(), mn.getZ());
		((J3DNavigation) display.getNavigation()).setHome(new J3DPosition(loc,
				new Vector3f(0, 0, 0)));
		((J3DNavigation) display.getNavigation()).goHome();

		log.info("XML-Contents parsed.");
	}

	/**
	 * alters the components to switch or leave fullscreen
	 * 
	 * @param b
	 *            value indicates wether to go fullscreen or not
	 * @param a
	 *            the action to be executed on CTRL-F
	 */
	public void showFullscreen(boolean b, AbstractAction a) {
		// This local variable hides the field and gives it the Canvas type that add and remove
		// need.
		Canvas display = (Canvas) this.display;

		if (b) {
			// The canvas has only one parent at a time, so it leaves this panel before joining the
			// fullscreen container.
			setVisible(false);
			remove(display);
			validate();

			container.add(display, BorderLayout.CENTER);

			// WHEN_IN_FOCUSED_WINDOW makes Ctrl+F fire while focus is on the canvas inside the
			// frame.
			container.getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(
					KeyStroke.getKeyStroke("control F"), "switchBack");
			container.getActionMap().put("switchBack", a);

			fullframe.setVisible(true);
			display.requestFocus();
			fullframe.validate();
		} else {
			fullframe.setVisible(false);
			container.remove(display);

			// map the key stroke to no action
			container.getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(
					KeyStroke.getKeyStroke("control F"), "none");
			fullframe.validate();

			// With no constraint, BorderLayout puts the canvas back in the center.
			add(display);
			setVisible(true);
			display.requestFocus();
			validate();
		}
	}

	/**
	 * sets the PopupMenu
	 * 
	 * @param p
	 */
	public void setPopup(PopupMenu p) {
		popup = p;
		// Each call adds the new menu to this panel. A popup trigger later moves it onto the
		// clicked component.
		add(popup);
	}

	public PopupMenu getPopup() {
		return popup;
	}

	/**
	 * defines the about scene
	 */
	private static Reader getAboutScene() {
		ResourceBundle strings = ResourceBundle.getBundle(
                "de.ls10.vise3d.easyviewer.gui.resources.easyviewer");

		// Label lines sit at y from 0 to 8.4 in steps of 1.2, with the title higher at 11. The
		// scene's x, y and z become the home position through generate.
		String str = "<scene id=\"about\" x=\"15\" z=\"40\" y=\"0.5\">" +
				"<cube size=\"0\" y=\"11\" label=\"" + strings.getString("easyviewer.gui.aboutscene.libtitle") + "\" labelcolor=\"black\"/>" +
				"<cube size=\"0\" y=\"8.4\" label=\"" + strings.getString("easyviewer.gui.aboutscene.libname") + "\" labelcolor=\"black\"/>" +
				"<cube size=\"0\" y=\"7.2\" label=\"" + strings.getString("easyviewer.gui.aboutscene.libdescription") + "\" labelcolor=\"black\"/>" +
				"<cube size=\"0\" y=\"6.0\" label=\"" + strings.getString("easyviewer.gui.aboutdialog.version") + "\" labelcolor=\"black\"/>" +
				"<cube size=\"0\" y=\"4.8\" label=\"" + strings.getString("easyviewer.gui.aboutdialog.copyright") + "\" labelcolor=\"black\"/>" +
				"<cube size=\"0\" y=\"3.6\" label=\"" + strings.getString("easyviewer.gui.aboutdialog.chair") + "\" labelcolor=\"black\"/>" +
				"<cube size=\"0\" y=\"2.4\" label=\"" + strings.getString("easyviewer.gui.aboutdialog.university") + "\" labelcolor=\"black\"/>" +
				"<cube size=\"0\" y=\"1.2\" label=\"" + strings.getString("easyviewer.gui.aboutdialog.link") + "\" labelcolor=\"black\"/>" +
				"<cube size=\"0\" y=\"0.0\" label=\"" + strings.getString("easyviewer.gui.aboutdialog.contact")+ "\" labelcolor=\"black\"/>" +
				"</scene>";

		return new StringReader(str);
	}

    public Position getEmptyPosition() {
		// Gives a position with zero location and zero rotation.
		return new J3DPosition();
	}

	public void requestFocus(){
		// Focus goes to the panel and then to the canvas, so key events reach the navigation
		// behavior.
		super.requestFocus();
		((Canvas)display).requestFocus();
	}
}

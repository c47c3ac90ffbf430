/*
 * Main application window: builds a registry of actions keyed by string constants, then lays out a
 * 3D scene viewer and an XML panel side by side in a split pane, with a menu bar and a popup menu
 * wired to the same action objects. The actions receive this frame and reach its state through the
 * getters, such as the current scene file, the modified flag and the viewer panel. The help
 * window, about box and controls dialog are created on first use and then reused. Closing the
 * window is routed through the exit action instead of disposing directly.
 */
package de.ls10.vise3d.easyviewer.gui;

import de.ls10.vise3d.easyviewer.gui.actions.AboutAction;
import de.ls10.vise3d.easyviewer.gui.actions.BrowserAction;
import de.ls10.vise3d.easyviewer.gui.actions.CaptureAction;
import de.ls10.vise3d.easyviewer.gui.actions.DemosAction;
import de.ls10.vise3d.easyviewer.gui.actions.EditKeymapAction;
import de.ls10.vise3d.easyviewer.gui.actions.ExitAction;
import de.ls10.vise3d.easyviewer.gui.actions.FullscreenAction;
import de.ls10.vise3d.easyviewer.gui.actions.HelpAction;
import de.ls10.vise3d.easyviewer.gui.actions.LoadJarAction;
import de.ls10.vise3d.easyviewer.gui.actions.LoadKeymapAction;
import de.ls10.vise3d.easyviewer.gui.actions.LoglevelAction;
import de.ls10.vise3d.easyviewer.gui.actions.OpenAction;
import de.ls10.vise3d.easyviewer.gui.actions.ParseAction;
import de.ls10.vise3d.easyviewer.gui.actions.SaveAction;
import de.ls10.vise3d.easyviewer.gui.actions.SaveKeymapAction;
import de.ls10.vise3d.easyviewer.gui.actions.ViewlogAction;
import de.ls10.vise3d.easyviewer.lib.EasySceneViewer;
import de.ls10.vise3d.easyviewer.lib.j3d.J3DSceneViewer;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.Font;
import java.awt.MenuItem;
import java.awt.PopupMenu;
import java.awt.event.ActionEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.ResourceBundle;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.ButtonGroup;
import javax.swing.JCheckBoxMenuItem;
import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JRadioButtonMenuItem;
import javax.swing.JSplitPane;

import org.apache.log4j.Logger;

//  Frame fuer EasyViewer extends JFrame
public class EVFrame extends JFrame {

	/**
	 * Keys into the actions map; getAction looks actions up by these strings, so their values must
	 * stay distinct.
	 */
	public final static String OPEN_ACTION 		= "OPEN";
	public final static String SAVE_ACTION 		= "SAVE";
	public final static String CAPTURE_ACTION 	= "CAPTURE";
	public final static String PARSE_ACTION 	= "PARSE";
	public final static String EXIT_ACTION 		= "EXIT";
	public final static String LOADKEYS_ACTION 	= "LOADKEYS";
	public final static String SAVEKEYS_ACTION 	= "SAVEKEYS";
	public final static String EDITKEYS_ACTION 	= "EDITKEYS";
	public final static String LOADJAR_ACTION 	= "LOADJAR";
	public final static String VIEWLOG_ACTION	= "VIEWLOG";
	public final static String NAV_ACTION 		= "NAV";
	public final static String LOGLEVEL_ACTION 	= "LOGLEVEL";
	public final static String FULLSCREEN_ACTION = "FULSCREEN";
	public final static String HELP_ACTION 		= "HELP";
	public final static String ABOUT_ACTION 	= "ABOUT";
	public final static String VISE_ACTION 		= "VISE";
	public final static String BUG_ACTION 		= "BUG";
	public final static String DEMOS_ACTION 	= "DEMOS";
	

	/**
	 * Set only through setModified and read through isModified; nothing in this class changes it
	 * otherwise.
	 */
	private boolean fileModified;
	/**
	 * Current scene file; starts as the user's home directory until setFile replaces it.
	 */
	private File scene;

	private EasySceneViewer panel3D;
	private HelpFrame helpframe;
	private EVAboutDialog aboutdialog;
	private ControlsDialog cd;
	
	private XMLPanel xmlpanel;
	
	/**
	 * Kept so callers can reach the log check box through getViewlog.
	 */
	private JCheckBoxMenuItem viewlog;

	private Logger log = Logger.getLogger(this.getClass().getName());

	// Hashmap der moeglichen Actions	
	private HashMap<String,AbstractAction> actions;
	
	private String title;	

	public EVFrame() {
		super();
		setSize(1024, 650);
		
		// set application title
		ResourceBundle p = ResourceBundle.getBundle("de.ls10.vise3d.easyviewer.gui.resources.easyviewer"); //$NON-NLS-1$
		title= p.getString("easyviewer.gui.title"); //$NON-NLS-1$
		setTitle(title);
		
		// initiat actions
		actions = new HashMap<String,AbstractAction>();
		// The actions must be registered before createPopup, the keymap load and createMenu below,
		// since all three read them from this map.
		this.actions.put(OPEN_ACTION, new OpenAction(this));
		this.actions.put(SAVE_ACTION, new SaveAction(this));
		this.actions.put(CAPTURE_ACTION, new CaptureAction(this));
		this.actions.put(PARSE_ACTION, new ParseAction(this));
		this.actions.put(EXIT_ACTION, new ExitAction(this));
		this.actions.put(LOADJAR_ACTION, new LoadJarAction(this));
		this.actions.put(LOADKEYS_ACTION, new LoadKeymapAction(this));
		this.actions.put(SAVEKEYS_ACTION, new SaveKeymapAction(this));
		this.actions.put(EDITKEYS_ACTION, new EditKeymapAction(this));
		this.actions.put(VIEWLOG_ACTION, new ViewlogAction());
		this.actions.put(FULLSCREEN_ACTION, new FullscreenAction(this));
		this.actions.put(ABOUT_ACTION, new AboutAction(this));
		this.actions.put(HELP_ACTION, new HelpAction(this));
		this.actions.put(DEMOS_ACTION, new DemosAction());
		// Each browser action gets a URL, a name, a description and the first character of its
		// short entry from the bundle; an empty short entry makes charAt(0) throw.
		this.actions.put(VISE_ACTION, new BrowserAction(this,ResourceBundle.getBundle("de.ls10.vise3d.easyviewer.gui.resources.easyviewer").getString("easyviewer.gui.actions.vise_url"), ResourceBundle.getBundle("de.ls10.vise3d.easyviewer.gui.resources.easyviewer").getString("easyviewer.gui.actions.vise_name"), ResourceBundle.getBundle("de.ls10.vise3d.easyviewer.gui.resources.easyviewer").getString("easyviewer.gui.actions.vise_desc"),ResourceBundle.getBundle("de.ls10.vise3d.easyviewer.gui.resources.easyviewer").getString("easyviewer.gui.actions.vise_short").charAt(0)));
		this.actions.put(BUG_ACTION, new BrowserAction(this, ResourceBundle.getBundle("de.ls10.vise3d.easyviewer.gui.resources.easyviewer").getString("easyviewer.gui.actions.bug_url"), ResourceBundle.getBundle("de.ls10.vise3d.easyviewer.gui.resources.easyviewer").getString("easyviewer.gui.actions.bug_name"), ResourceBundle.getBundle("de.ls10.vise3d.easyviewer.gui.resources.easyviewer").getString("easyviewer.gui.actions.bug_desc"),ResourceBundle.getBundle("de.ls10.vise3d.easyviewer.gui.resources.easyviewer").getString("easyviewer.gui.actions.bug_short").charAt(0)));
			
		xmlpanel = new XMLPanel(this);
		
		// initiate 3D-renderer 			
		panel3D = J3DSceneViewer.getInstance(true);
		
		// The popup is built now, before createMenu registers the log-level action, so that action
		// gets no popup item.
		panel3D.setPopup(createPopup());
		
		// keymap given with -k
		String keymap = System.getProperty("FPS_KEYMAP");
		// On any failure the error is logged and the default keymap stays in use, so a bad path
		// does not stop startup.
		if (keymap != null) {
			try {
				((LoadKeymapAction) this.getAction(LOADKEYS_ACTION)).load(new File(keymap));
			} catch (Exception exc) {
				log.error("Could not load keymap " + keymap + ", using the default keymap", exc);
			}
		}
		
		// homedir per default
		scene = new File(System.getProperty("user.home"));
		
		// layout of left and right hand side
		JPanel m = new JPanel();
		m.setLayout(new BorderLayout());
		m.add(panel3D,BorderLayout.CENTER);
		
//		create splitpane between 3D part and data/settings part
		JSplitPane split = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT,m, xmlpanel);
		split.setOneTouchExpandable(true);
		// The divider starts 600 pixels from the left edge of the 1024-pixel-wide frame, giving
		// the 3D side 600 pixels.
		split.setDividerLocation(600);
		split.setContinuousLayout(true);

		// set menubar
		setJMenuBar(createMenu());		

		// add splitpane
		Container cp = getContentPane();
		cp.setLayout(new BorderLayout());
		cp.add(split, BorderLayout.CENTER);

		// Windowlistener
		setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);
		addWindowListener(new WindowAdapter(){
			public void windowClosing(WindowEvent e){
				((ExitAction) actions.get(EXIT_ACTION)).actionPerformed(new ActionEvent(this,0,"Exit on WindowEvent"));
			}
		});
				
	}
	
	public EVFrame(String filename) {
		// Builds the full frame first, then opens the file; an IOException is only logged, so the
		// frame still comes up without that scene.
		this();
		
		try {
			((OpenAction) this.getAction(EVFrame.OPEN_ACTION)).load(new File(filename));
		} catch (IOException exc ) {
			log.error("Error with initial file!",exc);
		}
	}

	/**
	 * Adds one AWT menu item per registered action, labelled with its NAME; items follow HashMap
	 * iteration order, not registration order.
	 */
	private PopupMenu createPopup() {
		PopupMenu popup = new PopupMenu();
		MenuItem item = null;
		// Creating all MenuItems
		for (Action a : actions.values()) {
			item = new MenuItem((String) a.getValue(Action.NAME));
			item.addActionListener(a);
			popup.add(item);
		}
		popup.setFont(new Font("Dialog",Font.BOLD,9));	
		return popup;
	}
	
	// Creating the menubar with its menu items
	private JMenuBar createMenu() {
		// Makes every Swing popup created afterwards heavyweight, drawn in its own native window
		// rather than inside the frame's lightweight layer, so menus can appear above heavyweight
		// components.
		JPopupMenu.setDefaultLightWeightPopupEnabled(false);
		
		ResourceBundle p = ResourceBundle.getBundle("de.ls10.vise3d.easyviewer.gui.resources.easyviewer"); //$NON-NLS-1$
		String mFile = p.getString("easyviewer.gui.menu_file");
		String mOptions = p.getString("easyviewer.gui.menu_options");
		String mHelp = p.getString("easyviewer.gui.menu_help");
		
		JMenuBar menubar = new JMenuBar();
		
		// Creating and adding JMenus OPEN,SAVE,CAPTURE,PARSE,EXIT
		JMenu menu = new JMenu(mFile);
		menu.add(this.getAction(OPEN_ACTION));
		menu.add(this.getAction(SAVE_ACTION));
		menu.add(this.getAction(CAPTURE_ACTION));
		menu.addSeparator();
		menu.add(this.getAction(PARSE_ACTION));
		menu.addSeparator();
		menu.add(this.getAction(EXIT_ACTION));
		
		// Option Menu
		JMenu options = new JMenu(mOptions);
		//LOG
		viewlog =  new JCheckBoxMenuItem(this.getAction(VIEWLOG_ACTION));
		
		options.add(viewlog);
		// When the webstart property is set the log-view action is disabled, which also greys out
		// the check box built from it.
		if (System.getProperty("webstart")!=null)
			this.getAction(VIEWLOG_ACTION).setEnabled(false);
		// Loglevel: one radio item per level, each handled by the action
		ButtonGroup loglevel = new ButtonGroup();
		this.actions.put(LOGLEVEL_ACTION, new LoglevelAction(loglevel));
		JMenu loglevelMenu = new JMenu((String) this.getAction(LOGLEVEL_ACTION).getValue(Action.NAME));
		// The ButtonGroup keeps one level selected at a time; every item shares the single
		// LoglevelAction, which was given the group, and each item's action command is its level
		// name.
		for (String level : new String[] {"DEBUG", "INFO", "WARN", "ERROR", "FATAL", "OFF"}) {
			JRadioButtonMenuItem loglevelItem = new JRadioButtonMenuItem(level);
			loglevelItem.addActionListener(this.getAction(LOGLEVEL_ACTION));
			loglevel.add(loglevelItem);
			loglevelMenu.add(loglevelItem);
		}
		options.add(loglevelMenu);
		// Fullscreen
		options.add(this.getAction(FULLSCREEN_ACTION));
		//LOADJAR
		options.add(this.getAction(LOADJAR_ACTION));
		
		options.addSeparator();
		// Keyevents
		options.add(this.getAction(LOADKEYS_ACTION));
		options.add(this.getAction(SAVEKEYS_ACTION));
		options.add(this.getAction(EDITKEYS_ACTION));
				
		JMenu help = new JMenu(mHelp);
		help.add(this.getAction(EVFrame.ABOUT_ACTION));
		help.add(this.getAction(EVFrame.VISE_ACTION));
		help.add(this.getAction(EVFrame.BUG_ACTION));
		help.add(this.getAction(EVFrame.HELP_ACTION));
		help.add(this.getAction(EVFrame.DEMOS_ACTION));
		
		menubar.add(menu);
		menubar.add(options);
		menubar.add(help);
				
		return menubar;
	}

	public Action getAction(String key) {
		return actions.get(key);
	}
	
	public File getFile() {
		return this.scene;
	}
	
	public void setFile(File f) {
		this.scene = f;
		// The title becomes the bundle title, a dash and the file name, for example 'Viewer -
		// scene.xml' for the title 'Viewer'.
		setTitle(title+ " - " +getFile().getName());
	}

	public boolean isModified() {
		return fileModified;
	}
	
	public void setModified(boolean modified) {
		fileModified = modified;
	}
	
	public EasySceneViewer getPanel3D() {
		return panel3D;
	}
	
	public XMLPanel getXMLPanel() {
		return xmlpanel;
	}

	/**
	 * Created on the first call from the bundled manual page and reused afterwards.
	 */
	public HelpFrame getHelpFrame() {
		if (helpframe==null)
			helpframe = new HelpFrame(EVFrame.class.getResource("resources/ev_manual/gui.html"));
		return helpframe;
	}
	
	public void showAbout() {
		// One about box is created and reused; being modal, setVisible blocks here until it is
		// closed.
		if(aboutdialog == null)
			aboutdialog = new EVAboutDialog(this);
		aboutdialog.setVisible(true);
	}
	
	public void showControls() {
		// ControlsDialog.setVisible refreshes its key fields before showing.
		getCd().setVisible(true);
	}
	
	public ControlsDialog getCd() {
		// Built lazily, so the dialog reads the viewer's controls at first use rather than during
		// frame construction.
		if (cd==null)
			cd = new ControlsDialog(this);
		return cd;
	}
	
	public void setCd(ControlsDialog cd) {
		// Replaces the cached dialog; later showControls calls show this one.
		this.cd = cd;
	}
	
	public JCheckBoxMenuItem getViewlog() {
		return this.viewlog;
	}
}

/*
 * Lets the user rebind 32 numbered control slots by focusing a field and pressing a key. Edits go
 * into a pending copy (tmpmap) and are copied into the 3D panel's Controls object only on OK or
 * Apply. Cancel resets the pending copy from that object. The dialog is its own key, focus and
 * button listener, so each handler first checks which field or button sent the event.
 */
package de.ls10.vise3d.easyviewer.gui;

import de.ls10.vise3d.easyviewer.lib.Controls;
import de.ls10.vise3d.easyviewer.lib.j3d.J3DControls;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.util.HashMap;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.KeyStroke;

import org.apache.log4j.Logger;

public class ControlsDialog extends JDialog implements KeyListener,FocusListener, ActionListener {
	
	/**
	 * Committed bindings, slot index to KeyStroke; the HashMap casts in this class require the
	 * object to be one.
	 */
	private Controls map;
	
	/**
	 * Pending bindings edited by keyPressed; they reach map only through OK or Apply.
	 */
	private HashMap<Integer,KeyStroke> tmpmap= new HashMap<Integer,KeyStroke>();
	
	private EVFrame parent;
	
	private JLabel[] label= new JLabel[32];
	private JTextField[] keyfield = new JTextField[32];

	private JButton ok = new JButton ("OK");
	private JButton apply = new JButton("Apply");
	private JButton cancel = new JButton("Cancel");
	private Logger log = Logger.getLogger(ControlsDialog.class);
	
	public ControlsDialog(EVFrame parent) {		
		this.parent = parent;
		this.map = this.parent.getPanel3D().getControls();
		// Seeds the pending copy; without panel controls a fresh J3DControls supplies the slot
		// names and tmpmap starts empty.
		if (map!=null)
			tmpmap.putAll((HashMap<Integer,KeyStroke>) map);
		else
			map = new J3DControls();
		this.setTitle("Customize Controls");
		this.setSize(800, 300);
		
		JLabel head = new JLabel();
		head.setText("Select your action with the mouse or TAB, then press the new Key.");
		head.setHorizontalAlignment(JLabel.CENTER);
		head.setFont(new Font(null,Font.BOLD,16));
		head.setSize(100,30);
		
		
		JPanel panel = new JPanel();
		panel.setLayout(new GridLayout(8,8,2,2));
		
		
				
		for (int i=0; i<32; i++) {
			String name = map!=null?map.getName(i):"no name";
			this.label[i] = new JLabel();
			if (name!=null)
				this.label[i].setText(name);
			else
				this.label[i].setText("no name");
			keyfield[i] = new JTextField();
			keyfield[i].setBorder(BorderFactory.createEtchedBorder());
			// Not editable, so key presses never change the text directly, yet focusable so
			// keyPressed still receives them.
			keyfield[i].setEditable(false);
			keyfield[i].setFocusable(true);
			keyfield[i].addKeyListener(this);
			keyfield[i].addFocusListener(this);
		}
				updateFields();
				
		// Row i shows slots i, 8+i, 16+i and 24+i, so each label and field column pair lists eight
		// consecutive slots; row 2, for example, holds slots 2, 10, 18 and 26.
		for (int i=0; i<8; i++) {
			panel.add(this.label[i]);
			panel.add(keyfield[i]);
			panel.add(this.label[8+i]);
			panel.add(keyfield[8+i]);
			panel.add(this.label[16+i]);
			panel.add(keyfield[16+i]);
			panel.add(this.label[24+i]);
			panel.add(keyfield[24+i]);
		}

		keyfield[0].requestFocusInWindow();
		
		JPanel buttonPane = new JPanel();
		
		buttonPane.add( ok);
		buttonPane.add( cancel);
		buttonPane.add(apply );
		ok.addActionListener(this);
		cancel.addActionListener(this);
		apply.addActionListener(this);
		

		getContentPane().setLayout(new BorderLayout());
		getContentPane().add(head,BorderLayout.NORTH);
		getContentPane().add(panel,BorderLayout.CENTER);
		getContentPane().add(buttonPane,BorderLayout.SOUTH);
		
	}
	
	private void updateFields() {
		for (int i=0; i<32; i++) {
			String s=""; //$NON-NLS-1$
			// Slots with no binding in map read 'undef'; 'N/A' appears only when the conversion
			// yields an empty string.
			if (map!=null && map.get(i)!=null) {
				s= convertKeyStrokeToString(map.get(i));
				
			}
			else
				s = "undef";
			if (s.length()>=1)
				keyfield[i].setText(s);
			else
				keyfield[i].setText("N/A");
		}
	}
	
	/**
	 * Joins the modifier text and the key with '+', then drops the leading '+' left when there are
	 * no modifiers: Shift with A gives 'Shift+A', a bare A gives '+A' and then 'A'. Keystrokes
	 * without a key code show their key character.
	 */
	private String convertKeyStrokeToString(KeyStroke ks) {
		String s;
		if (ks.getKeyCode() == KeyEvent.VK_UNDEFINED) {
			s = KeyEvent.getKeyModifiersText(ks.getModifiers())+"+"+ks.getKeyChar(); //$NON-NLS-1$
			if (s.startsWith("+")) //$NON-NLS-1$
				s=s.substring(1);
		} else {
			s = KeyEvent.getKeyModifiersText(ks.getModifiers())+"+"+KeyEvent.getKeyText(ks.getKeyCode()); //$NON-NLS-1$
			if (s.startsWith("+")) //$NON-NLS-1$
				s=s.substring(1);
		}
		return s;
	}
	
	@Override
	public void setVisible(boolean b) {
		// The fields show the committed map each time the dialog appears, not edits left from an
		// earlier visit.
		updateFields();
		super.setVisible(b);
	}
	
	public void keyPressed(KeyEvent ev) {
		Object source = ev.getSource();
		for (int i=0; i<32; i++) {
			// Finds the slot by identity with the event source, records the pressed keystroke as
			// pending and shows it at once.
			if (source==keyfield[i]) {
				tmpmap.put(i, KeyStroke.getKeyStrokeForEvent(ev));
				keyfield[i].setText(convertKeyStrokeToString(tmpmap.get(i)));
				log.debug("Key "+i+": "+tmpmap.get(i).toString().substring(8)); //$NON-NLS-1$ //$NON-NLS-2$
			}
		}
	}
	
	public void keyReleased(KeyEvent ev) {
		
	}
	
	public void keyTyped(KeyEvent ev) {
		
	}

	public void focusGained(FocusEvent ev) {
		if (ev.getSource() instanceof JTextField)
		((JTextField)ev.getSource()).setBorder(BorderFactory.createEtchedBorder(Color.red,Color.red));
	}

	public void focusLost(FocusEvent ev) {
		if (ev.getSource() instanceof JTextField)
		((JTextField)ev.getSource()).setBorder(BorderFactory.createEtchedBorder());
	}

	public void actionPerformed(ActionEvent ev) {
		// OK and Apply both copy the pending bindings; only OK and Cancel close the dialog, and
		// Cancel drops the pending ones.
		if  (ev.getSource()==ok) {
			((HashMap<Integer,KeyStroke>) map).putAll(tmpmap);
			dispose();
		} else if (ev.getSource() == cancel) {
			// Resets pending edits to the committed bindings.
			tmpmap.clear();
			tmpmap.putAll((HashMap<Integer,KeyStroke>) map);
			this.dispose();
		}
		else if (ev.getSource()==apply)
			((HashMap<Integer,KeyStroke>) map).putAll(tmpmap);
		
			
	}
	
	public void setMap(Controls map) {
		// Adds the new map's entries to the pending copy without clearing it; the fields change on
		// the next setVisible.
		this.map = map;
		tmpmap.putAll((HashMap<Integer,KeyStroke>) this.map);
	}
	
	

}

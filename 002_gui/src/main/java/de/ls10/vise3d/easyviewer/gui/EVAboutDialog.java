/*
 * Builds a modal about box titled from the easyviewer resource bundle, with an image above a
 * column of bundle texts, fixed in size and centred over the parent frame.
 */
package de.ls10.vise3d.easyviewer.gui;

import java.awt.GridLayout;
import java.awt.HeadlessException;
import java.net.URL;
import java.util.ResourceBundle;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.border.Border;

//  About-Dialog extends JDialog
public class EVAboutDialog extends JDialog {

	public EVAboutDialog(JFrame parent) throws HeadlessException {
		// The true argument makes the dialog modal, so setVisible(true) blocks until it is closed.
		super(parent, ResourceBundle.getBundle("de.ls10.vise3d.easyviewer.gui.resources.easyviewer").getString("easyviewer.gui.aboutdialog.abouttitle"), true); //$NON-NLS-1$ //$NON-NLS-2$
		

		// setup Layout an padding
		JPanel pane = new JPanel();
		// Two equal rows: the image on top, the text panel below.
		pane.setLayout(new GridLayout(2, 1));
		Border blackline = BorderFactory.createEmptyBorder(10,10,10,10);
		// Nests an etched line between two 10-pixel empty margins, giving padding both outside and
		// inside the line.
		pane.setBorder(BorderFactory.createCompoundBorder(blackline, BorderFactory.createCompoundBorder(BorderFactory.createEtchedBorder(), blackline)));		
		
		// set image
		URL url = getClass().getResource("resources/grossatuin.jpg");
		ImageIcon image = new ImageIcon(url);
		pane.add(new JLabel(image));
		
		pane.add(setInfotext());
		getContentPane().add(pane);
		setResizable(false);
		pack();
		// Centres over the parent once pack has fixed the size: a parent at x 100 with width 1024
		// and a dialog 400 wide give x = 100 + (1024 - 400) / 2 = 412.
		setLocation(parent.getX() + (parent.getWidth() - getWidth())/2, parent.getY() + (parent.getHeight() - getHeight())/2);
	}
	
	private JPanel setInfotext() {
		ResourceBundle bundle = ResourceBundle.getBundle("de.ls10.vise3d.easyviewer.gui.resources.easyviewer"); //$NON-NLS-1$
		JPanel p = new JPanel();
		// Ten equal rows, one per label; the two empty labels act as spacing rows.
		p.setLayout(new GridLayout(10,1));
		p.add(new JLabel(bundle.getString("easyviewer.gui.aboutdialog.appname"), JLabel.CENTER)); //$NON-NLS-1$
		p.add(new JLabel(bundle.getString("easyviewer.gui.aboutdialog.description"),JLabel.CENTER)); //$NON-NLS-1$
		p.add(new JLabel(bundle.getString("easyviewer.gui.aboutdialog.version"),JLabel.CENTER)); //$NON-NLS-1$
		p.add(new JLabel("")); //$NON-NLS-1$
		p.add(new JLabel(bundle.getString("easyviewer.gui.aboutdialog.copyright"),JLabel.CENTER)); //$NON-NLS-1$
		p.add(new JLabel(bundle.getString("easyviewer.gui.aboutdialog.chair"),JLabel.CENTER)); //$NON-NLS-1$
		p.add(new JLabel(bundle.getString("easyviewer.gui.aboutdialog.university"),JLabel.CENTER)); //$NON-NLS-1$
		p.add(new JLabel(""));	 //$NON-NLS-1$
		p.add(new JLabel(bundle.getString("easyviewer.gui.aboutdialog.link"),JLabel.CENTER)); //$NON-NLS-1$
		p.add(new JLabel(bundle.getString("easyviewer.gui.aboutdialog.contact"),JLabel.CENTER)); //$NON-NLS-1$
		return p;
	}
	
	
}

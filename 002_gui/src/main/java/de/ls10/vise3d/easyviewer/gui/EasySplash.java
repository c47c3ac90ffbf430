/*
 * Shows an image in an undecorated window centred on screen and lets a caller on another thread
 * wait until it has been painted. paintCalled is shared between painter and waiter and signalled
 * through the window's monitor; a mouse click also sets it and closes the window.
 */
package de.ls10.vise3d.easyviewer.gui;

import java.awt.Dimension;
import java.awt.EventQueue;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.MediaTracker;
import java.awt.Toolkit;
import java.awt.Window;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

public class EasySplash extends Window {

	private Image splashImage;	
	private boolean paintCalled = false;
	
	public EasySplash(Frame parent, Image splashImage) {
		super(parent);		
		this.splashImage = splashImage;
		MediaTracker mt = new MediaTracker(this);
		mt.addImage(splashImage,0);
		try {
			// Waits for the image to load so width and height below are real sizes rather than -1.
			mt.waitForID(0);
		} catch (InterruptedException ie) {}
		int width = splashImage.getWidth(this);
		int height = splashImage.getHeight(this);
		this.setSize(width, height);
		
		Dimension screenDim = Toolkit.getDefaultToolkit().getScreenSize();
		// Centres the window: a 1920x1080 screen and a 400x300 image give (760, 390).
		this.setLocation((screenDim.width - width)/2, (screenDim.height - height)/2);
		
		addMouseListener(new MouseAdapter() {
			public void mouseClicked(MouseEvent ev) {
				synchronized(EasySplash.this) {
					EasySplash.this.paintCalled = true;
					EasySplash.this.notifyAll();
				}
				EasySplash.this.dispose();
			}
		});
	}

	/**
	 * Skips the default background clear and paints the image directly, avoiding a blank flash.
	 */
	public void update(Graphics g){
		g.setColor(getForeground());
		paint(g);
	}
	
	public void paint(Graphics g){
		g.drawImage(this.splashImage, 0, 0, this);
		
		if(!paintCalled){
			paintCalled = true;
			synchronized(this){ notifyAll(); }
		}
	}
	
	/** Shows the splash window and, outside the event dispatch thread,
	 *  waits until it has been painted. Returns the parent Frame of the window.
	 */
	static public Frame splash(Image splashImage){
		Frame parent = new Frame();
		final EasySplash splash = new EasySplash(parent, splashImage);
		splash.toFront();
		splash.setVisible(true);
		
		// Waiting on the event thread would block the paint that sets the flag, so only other
		// threads wait.
		if (!EventQueue.isDispatchThread()) {
			synchronized(splash){
				while (!splash.paintCalled){
					try{
						splash.wait();
					} catch (InterruptedException e){}
				}
			}
		}
		return parent;
	}

}

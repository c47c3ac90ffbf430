/*
 * A Java3D canvas that owns a SimpleUniverse, a navigation behavior and a root BranchGroup into
 * which one tagged scene is swapped at a time. setSceneGraph first removes the child marked with
 * the tag string, then adds the new scene and tags it. capture only records the file, sets a flag
 * and repaints. After the next buffer swap, postSwap reads that frame and writes it as a JPEG.
 */
package de.ls10.vise3d.easyviewer.lib.j3d;

import com.sun.image.codec.jpeg.ImageFormatException;
import com.sun.image.codec.jpeg.JPEGCodec;
import com.sun.image.codec.jpeg.JPEGEncodeParam;
import com.sun.image.codec.jpeg.JPEGImageEncoder;
import com.sun.j3d.utils.behaviors.vp.ViewPlatformBehavior;
import com.sun.j3d.utils.universe.SimpleUniverse;

import de.ls10.vise3d.easyviewer.lib.Navigation;
import de.ls10.vise3d.easyviewer.lib.SceneDisplay;
import de.ls10.vise3d.easyviewer.lib.SceneGraphNode;

import java.awt.Dimension;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Enumeration;

import javax.media.j3d.BranchGroup;
import javax.media.j3d.Canvas3D;
import javax.media.j3d.GraphicsContext3D;
import javax.media.j3d.ImageComponent2D;
import javax.media.j3d.Raster;
import javax.media.j3d.SceneGraphObject;
import javax.vecmath.Point3f;

import org.apache.log4j.Logger;

/**
 * Java3D implementation of SceneDisplay.
 * The standard screenshot methods of the superclass are not working, so screenshots are read back after the buffer swap.
 * The canvas captures the mouse, so you have to properly request focus back to the canvas when needed.
 */
public class J3DSceneDisplay extends Canvas3D implements SceneDisplay{
	private Logger log=Logger.getLogger(this.getClass().getName());
	private SimpleUniverse u;
	private Navigation j3dNavigation;

	private BranchGroup objRoot;

	public final String tag="tagged";
	private boolean writeJPEG;
	private File capture;

	/*
	 * Creates a Java3D Universe and a Canvas3D which it's added to
	 */
	public J3DSceneDisplay(){
		super(SimpleUniverse.getPreferredConfiguration());

		log.debug("new Canvas3D");

		
		log.debug("creating Universe");
		u=new SimpleUniverse(this);
		// Moves the far clipping plane out to 100000, so distant parts of large scenes are not cut
		// off.
		getView().setBackClipDistance(100000);
		
		log.debug("creating Navigation (with default values)");	 
		// This must follow the universe's creation, because setNavigation installs the behavior on
		// that universe's viewing platform.
		setNavigation(new J3DNavigation(this));
				
		log.debug("creating objRoot");
		objRoot=new BranchGroup();
		// These capabilities must be set before addBranchGraph makes the root live. Without them,
		// later adding or removing scenes would throw a CapabilityNotSetException.
		objRoot.setCapability(BranchGroup.ALLOW_CHILDREN_EXTEND);
		objRoot.setCapability(BranchGroup.ALLOW_CHILDREN_READ);
		objRoot.setCapability(BranchGroup.ALLOW_CHILDREN_WRITE);
		u.addBranchGraph(objRoot);
	}
	public void setSceneGraph(SceneGraphNode o){
		log.debug("remove old Scene");
		removeSceneGraph();
		
		log.debug("set SceneGraph: "+o.toString());
		// Only a BranchGroup can be added under a live group, so the node must be one.
		BranchGroup rn=(BranchGroup)o;
		objRoot.addChild(rn);
		rn.setUserData(tag);

		// Focus returns to the canvas so keyboard navigation works as soon as a scene is loaded.
		requestFocus();
	}
	public void removeSceneGraph(){
		// cnt follows the enumeration position, because removeChild takes the child's index.
		int cnt=0;
		Enumeration children=objRoot.getAllChildren();
		
		log.debug("trying to remove current BranchGroup");
		while (children.hasMoreElements()) {
			SceneGraphObject o=(SceneGraphObject)children.nextElement();
			String d=(String)o.getUserData();
			// Children are expected to carry String user data. Only the first child with this tag
			// is removed.
			if(d.equals(tag)){//only remove current world
				objRoot.removeChild(cnt);
				log.debug("current BranchGroup removed");
				break;
			}
			cnt++;
		}
	}
	
	public void setNavigation(Navigation nav){
		j3dNavigation=nav;
		// The Navigation must also be a ViewPlatformBehavior, or this cast fails.
		u.getViewingPlatform().setViewPlatformBehavior((ViewPlatformBehavior)j3dNavigation);
	}
	public Navigation getNavigation(){ return j3dNavigation;}

	/**
	 * A zero minimum size lets layouts shrink the canvas as far as they like.
	 */
	public Dimension getMinimumSize(){ return new Dimension(0,0);}

	/**
	 * Java3D calls this after every frame's buffer swap, so the flag check is what limits work to
	 * frames a capture was asked for.
	 */
	public void postSwap() {
		if(writeJPEG) {
			log.debug("Writing JPEG");

			GraphicsContext3D ctx = this.getGraphicsContext3D();
			// One try per capture, whether or not the file can be written.
			writeJPEG = false;

			// The raster covers the whole canvas from (0,0) at its current size. The BufferedImage
			// inside it receives the pixels.
			int w = getBounds().width;
			int h = getBounds().height;


			Raster rr = new Raster(
					new Point3f(-1.0f,-1.0f,-1.0f),
					Raster.RASTER_COLOR,
					0, 0, w, h,
					new ImageComponent2D(ImageComponent2D.FORMAT_RGB,
							new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB)),
					null);

			// readRaster copies the frame just swapped into the raster's image.
			ctx.readRaster(rr);

			BufferedImage img = rr.getImage().getImage();

			// The stream closes on every path. Failures are only logged, and since the flag is
			// already cleared, the capture is not tried again.
			try (FileOutputStream out = new FileOutputStream(capture)) {
				JPEGImageEncoder enc = JPEGCodec.createJPEGEncoder(out);
				JPEGEncodeParam param = enc.getDefaultJPEGEncodeParam(img);
				param.setQuality(0.9f, false);
				enc.setJPEGEncodeParam(param);
				enc.encode(img);

				log.info("Screenshot taken: "+capture.getCanonicalPath());
			}catch (FileNotFoundException e){
				log.error("Could not write the screenshot", e);
			}catch(ImageFormatException e) {
				log.error("Could not write the screenshot", e);
			}catch(IOException e) {
				log.error("Could not write the screenshot", e);
			}
		}
	}

	/**
	 * The file is written later, on the next rendered frame. If capture is called twice before a
	 * frame is rendered, only the last file gets written.
	 */
	public void capture(File f){
		capture = f;
		writeJPEG = true;
		this.repaint();
	}
}

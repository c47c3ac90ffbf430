/*
 * Keeps a camera pose as a location plus Euler angles in degrees and changes it by deltas or
 * absolute values. The view platform transform of the given ViewPlatformBehavior changes only when
 * integrateTransforms runs, so it must follow the other calls. move and integrateTransforms build
 * the same rotation, Y then X then Z.
 */
package de.ls10.vise3d.easyviewer.lib.j3d;

import com.sun.j3d.utils.behaviors.vp.ViewPlatformBehavior;

import de.ls10.vise3d.easyviewer.lib.Mover;
import de.ls10.vise3d.easyviewer.lib.Position;

import javax.media.j3d.Transform3D;
import javax.media.j3d.TransformGroup;
import javax.vecmath.AxisAngle4d;
import javax.vecmath.Vector3f;

import org.apache.log4j.Logger;

/**
 * J3D-specific implementation of the mover interface. Uses the view platform
 * transform of the given ViewPlatformBehavior for presenting the view.
 * @see Mover
 * @see Position
 */
public class J3DMover implements Mover {
    
    /**
     * The code treats its location and rotation as mutable Vector3f objects and edits them in
     * place.
     */
    private Position currentPosition;
    /**
     * View platform behavior whose viewing platform transform is manipulated.
     */
    private ViewPlatformBehavior vpb;
    private Logger log;
    
    /** Creates a new instance of J3DMover, whith a given Position instance. */
    public J3DMover(Position initPos, ViewPlatformBehavior vpb) {
        log = Logger.getLogger(getClass().getName());
        currentPosition = new J3DPosition(initPos);
        this.vpb = vpb;
        
    }
    
    public void rotate(float dx, float dy, float dz) {
        ((Vector3f)currentPosition.getRotation()).x += dx;
        
        // Only one 360 is added or subtracted per axis, e.g. x of 350 plus 20 gives 370, then 10;
        // a delta above 360 can stay out of range.
        if(((Vector3f)currentPosition.getRotation()).x >= 360)
            ((Vector3f)currentPosition.getRotation()).x -= 360;
        
        // For x and z an exact 0 becomes 360, giving (0, 360]; y uses < 0 and stays within [0,
        // 360).
        if(((Vector3f)currentPosition.getRotation()).x <= 0)
            ((Vector3f)currentPosition.getRotation()).x += 360;

        ((Vector3f)currentPosition.getRotation()).y += dy;
        
        if(((Vector3f)currentPosition.getRotation()).y >= 360)
            ((Vector3f)currentPosition.getRotation()).y -= 360;

        if(((Vector3f)currentPosition.getRotation()).y < 0)
            ((Vector3f)currentPosition.getRotation()).y += 360;

        ((Vector3f)currentPosition.getRotation()).z += dz;
        
        if(((Vector3f)currentPosition.getRotation()).z >= 360)
            ((Vector3f)currentPosition.getRotation()).z -= 360;

        if(((Vector3f)currentPosition.getRotation()).z <= 0)
            ((Vector3f)currentPosition.getRotation()).z += 360;
    }
    
    public void setLocation(float x, float y, float z) {
        currentPosition.setLocation(new Vector3f(x,y,z));
    }
    
    /**
     * Sets the held rotation vector in place, with no wrapping into 0 to 360.
     */
    public void setRotation(float x, float y, float z) {
        ((Vector3f)currentPosition.getRotation()).set(x,y,z);
    }
    
    public void move(float dx, float dy, float dz) {
        Transform3D trans = new Transform3D();
        Transform3D xrot = new Transform3D();
        Transform3D yrot = new Transform3D();
        Transform3D zrot = new Transform3D();
        
        
        // The degrees are converted to radians, and the delta is turned as the camera faces. With
        // y at 90 and delta (0,0,-1) the step becomes (-1,0,0).
        xrot.set(new AxisAngle4d(1,0, 0, Math.toRadians(((Vector3f)currentPosition.getRotation()).x)));
        yrot.set(new AxisAngle4d(0,1, 0, Math.toRadians(((Vector3f)currentPosition.getRotation()).y)));
        zrot.set(new AxisAngle4d(0,0, 1, Math.toRadians(((Vector3f)currentPosition.getRotation()).z)));
        trans.mul(yrot);
        trans.mul(xrot);
        trans.mul(zrot);
        
        Vector3f vec = new Vector3f(dx,dy,dz);
        
        // turn the delta into the current view direction
        trans.transform(vec);
        
        ((Vector3f)currentPosition.getLocation()).y += vec.y;
        ((Vector3f)currentPosition.getLocation()).x += vec.x;
        ((Vector3f)currentPosition.getLocation()).z += vec.z;
        
    }
    
    /**
     * Ignored; the transform used is always the one from vpb, as getTransformGroup shows.
     */
    public void setTransformGroup(TransformGroup tg) {
    	// Do nothing. Use instance-related TG.
    }
    
    public TransformGroup getTransformGroup() {
    	return vpb.getViewingPlatform().getViewPlatformTransform();
    }
    
    public void integrateTransforms() {
        Transform3D rot = new Transform3D();
        Transform3D xrot = new Transform3D();
        Transform3D yrot = new Transform3D();
        Transform3D zrot = new Transform3D();
        
        // set(Vector3f) makes rot a pure translation, so the rotations multiplied on the right
        // turn the view about the location.
        rot.set((Vector3f)currentPosition.getLocation());
        
        xrot.set(new AxisAngle4d(1,0, 0, Math.toRadians(((Vector3f)currentPosition.getRotation()).x)));
        yrot.set(new AxisAngle4d(0,1, 0, Math.toRadians(((Vector3f)currentPosition.getRotation()).y)));
        zrot.set(new AxisAngle4d(0,0, 1, Math.toRadians(((Vector3f)currentPosition.getRotation()).z)));
        
        rot.mul(yrot);
        rot.mul(xrot);
        rot.mul(zrot);
        
        vpb.getViewingPlatform().getViewPlatformTransform().setTransform(rot);
        
    }
    
    /**
     * The held object stays the same instance, and its values are set from pos.
     */
    public void setPosition(Position pos) {
        log.debug("Setting Position to: " + pos.toString());
        
        currentPosition.setPosition(new J3DPosition(pos));
    }
    
    /**
     * Returns the live object, so a caller's edits change this mover's pose.
     */
    public Position currentPosition() {
        return currentPosition;
    }
    
    
    
}

package de.ls10.vise3d.easyviewer.lib;

import javax.media.j3d.TransformGroup;

/**
 * Mover for implementation of different intentions, e.g. direct movements,
 * hybrid movements or similar can be easily exchanged.
 * All coordinates move and set functions are based on absolute 3D world
 * coordinates. Furthermore, stored transformation data is added to the
 * TransformGroup which separates movement and base view/head point matrix
 * management.
 * <p>
 *  Concrete transform-group customization should be integrated, maybe
 *  to treat any kind of transform not only move. This could help to enhance
 *  e.g. JOGL based graphics where OpenGL matrices are active all times
 * </p>
 * @see Position
 */
public interface Mover {
    
    /**
     * Moves by given (delta) values.
     * @param dx translation in x
     * @param dy translation in y
     * @param dz translation in z
     * @see #rotate(float,float,float)
     */
    public void move(float dx, float dy, float dz);
    
    /**
     * Rotates about given (delta) values.
     * @param dx angle in x
     * @param dy angle in y
     * @param dz angle in z
     * @see #move(float,float,float)
     */
    public void rotate(float dx, float dy, float dz);
    
    /**
     * Sets the current position with vectors from given Position instance.
     * @see #setLocation(float,float,float)
     * @see #setRotation(float,float,float)
     */
    public void setPosition(Position pos);
    
    /**
     * Sets absolute location. Differs from <code>move()</code>
     *method which does movements relative to current camera view
     * @param x absolute x-location
     * @param y absolute y-location
     * @param z absolute z-location
     * @see #setRotation
     */
    public void setLocation(float x, float y, float z);
    
    /**
     * Sets the absolute rotation angles.
     */
    public void setRotation(float dx, float dy, float dz);
    
    /**
     * Returns current settings (position) of this instance.
     * @see Position
     */
    public Position currentPosition();
    
    /**
     * Sets a user-specific <code>TransformGroup</code> node which is used
     * for the view transformation.
     */
    public void setTransformGroup(TransformGroup tg);
    
    /**
     * Returns the current TransformGroup node which is used.
     */
    public TransformGroup getTransformGroup();
    
    /**
     * Activates all stored values and transforms the view correspondingly.
     */
    public void integrateTransforms();
    
    
    
}

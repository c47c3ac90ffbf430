package de.ls10.vise3d.easyviewer.lib;

/**
 * Position data management for displays using similar handling of location
 * and rotation informations. By using the interface approach, the actual data representation is
 * extracted (implemented by concrete graphics/view representation) and can
 * be used for any obligated instance.
 *
 * @see Mover
 */
public interface Position {
    
    /**
     * Copies data (location + rotation) from given <code>Position</code> instance.
     * @param pos position to copy from
     */
    public void setPosition(Position pos);
    
    /**
     * Returns the current location view instance. The concrete type depends
     * on the implementation. This leads
     * to a flexible structure which is not mapped to representations such as
     * <code>Vector3d</code>.
     * <p>
     *  View name might be bad. Another idea: <code>viewLocation()</code>
     * </p>
     */
    public Object getLocation();
    
    /**
     * Returns the current rotation view instance. The concrete type depends
     * on the implementation. This leads
     * to a flexible structure which is not mapped to representations such as
     * <code>Vector3d</code>.
     * <p>
     *  View name might be bad. Another idea: <code>screenFaceTowards()</code>
     * </p>
     */
    public Object getRotation();
    
    /**
     * Sets the rotation.
     */
    public void setRotation(Object vals);
    
    /**
     * Sets the location independently.
     */
    public void setLocation(Object vals);

}

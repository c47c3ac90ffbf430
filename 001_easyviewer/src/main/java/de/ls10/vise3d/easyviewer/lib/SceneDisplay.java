package de.ls10.vise3d.easyviewer.lib;

/**
 * This interface has to be used to setup a usable graphic interface for the
 * EasySceneViewer (ESV). It is a part of the toolkit for creating (long-term)
 * an universal toolkit which can be extended so it can be used for
 * generating several graphics accelerators.
 * <p>
 * It uses an abstracted scene graph which is converted into graphical
 * data which is plugged into the concrete graphics engine. This approach
 * should lead to an possible combination of JOGL-based graphics with
 * J3D-related graphics, which would store its data in a structured way. Additional
 * (engine-specific) converters should be added as options to the source of the graphics
 * engines, so no additional wrapper (layer) overhead has to be charged by software.
 */
public interface SceneDisplay {
    
    /**
     * Sets the root of the graph which is to be rendered. This
     * method should be called continuously (e.g. transparency option changes)
     * and will be only executed by the Event Dispatch Thread.
     */
    public void setSceneGraph(SceneGraphNode root);
    
    /**
     * Removes an previous set scene graph.
     * This is an extended version of <code>setSceneGraph(null)</code>,
     * which should clean up things for memory management.
     */
    public void removeSceneGraph();
    
    
    /**
     * Navigation instance is used for accessing view data.
     * @see Navigation
     */
    public void setNavigation(Navigation navi);
    
    /**
     * EasySceneViewer's control and mover shortcuts dereference this result without a null check,
     * so it must be set before those are used.
     */
    public Navigation getNavigation();


}

package de.ls10.vise3d.easyviewer.lib;

/**
 * Scene creator for model organization, handling and graphics object generation,
 * i.e. optimizations which are independent of concrete model representation.
 * There are several object and sorting instances, but those are more or less
 * hard-coded from graphic structure and should not be modified.
 * <p>
 * Basically the creator can be splitted into several parts:
 * <ol>
 *  <li>Bases for scene -root- node and static/automatic access structure.
 *      Static structure is the standard approach when using <code>Group</code>-based
 *      structures like J3d. More complex data structure might use the scene creator
 *      for optionally adding several objects (animations or a user generated instance
 *      for generating the desired structure).</li>
 *  <li>Visual object representations (also <code>SGN</code> classes)
 *      from model description and creator instances. Can be done either on loading
 *      time or as post-generator method.
 *    <ul>
 *      <li>Model element sorting</li>
 *      <li>SGN structure creation</li>
 *      <li>Additional organizer objects (dynamic data extension instances)</li>
 *    </ul></li>
 * </ol>
 * <p>
 * All content is - as discribed above - based on the visual-oriented structures describing
 * nodes which are used to represent the desired graphical output. Due to this fact, there
 * exist only method to access the graphics-level data manipulations and other various,
 * reduced methods.
 * <p>
 * In case of interested behaviour, several objects could be stored in the scene creator.
 * This feature can be used in a more active approach, e.g. <b>jump to focus</b>, where an
 * action-listener after opening the corresponding menu moves to the desired position.
 */

public interface SceneGenerator {
    
    
    
    /**
     * This method can be used either synchronously and asynchronously. It will
     * create the SGN-representation and returns it back as single node for the
     * last node and all its sub-elements (thus all the content). By this, the
     * request can be stopped easily at several levels (depending on implementation)
     * and thread recovery is easier. In addition, a node system is easily reduced, so
     * exchanging complex structures should be easier.
     */
    public SceneGraphNode generateGraph(ModelNode node);
}

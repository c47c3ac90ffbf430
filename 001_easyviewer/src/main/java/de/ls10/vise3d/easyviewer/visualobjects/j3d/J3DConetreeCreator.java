/*
 * Builds the Java 3D subgraph for a cone tree: the first child of the model node is the root, and
 * every further model child is drawn together with a pipe from the root to it. A translucent cone
 * hangs below the root. Event children become behaviors created against the returned group. When a
 * child is itself a cone tree, the pipe ends at that subtree's own first child, so nested trees
 * link root to root.
 */
package de.ls10.vise3d.easyviewer.visualobjects.j3d;

import com.sun.j3d.utils.geometry.Cone;

import de.ls10.vise3d.easyviewer.lib.EventNode;
import de.ls10.vise3d.easyviewer.lib.ModelNode;
import de.ls10.vise3d.easyviewer.lib.SceneGraphNode;
import de.ls10.vise3d.easyviewer.lib.j3d.J3DBGCreator;
import de.ls10.vise3d.easyviewer.lib.j3d.J3DSceneGraphNode;
import de.ls10.vise3d.easyviewer.visualobjects.Conetree;
import de.ls10.vise3d.easyviewer.visualobjects.Pipe;

import java.awt.Color;
import java.util.Iterator;

import javax.media.j3d.Appearance;
import javax.media.j3d.Material;
import javax.media.j3d.Transform3D;
import javax.media.j3d.TransformGroup;
import javax.media.j3d.TransparencyAttributes;
import javax.vecmath.Color3f;
import javax.vecmath.Vector3f;

public class J3DConetreeCreator extends J3DBGCreator
{
    public static final Color3f ambient = new Color3f(0.25f, 0.25f, 0.25f);
    public static final Color3f diffuse = new Color3f(0.7f, 0.7f, 0.7f);
    public static final Color3f specular = new Color3f(0.9f, 0.9f, 0.9f);
    public static final Color3f ambientRed = new Color3f(0.2f, 0.05f, 0.0f);
    public static final Color3f bgColor = new Color3f(0.05f, 0.05f, 0.2f);
    public static final Color3f black = new Color3f(Color.BLACK);

    @Override
    public SceneGraphNode createSGN(ModelNode node)
    {
        // The iterator must yield at least one element, and the first one must be a ModelNode;
        // otherwise next() throws or the cast fails. That first element is consumed here, so the
        // loop below sees only the remaining children.
        Iterator children = ((Conetree)node).getChildren();
        ModelNode root = (ModelNode)children.next();

        J3DSceneGraphNode nodes = new J3DSceneGraphNode();
        nodes.setCapability(TransformGroup.ALLOW_TRANSFORM_WRITE);
        nodes.setCapability(TransformGroup.ALLOW_TRANSFORM_READ);
        nodes.setCapability(TransformGroup.ENABLE_PICK_REPORTING);
        nodes.setCapability(TransformGroup.ALLOW_PICKABLE_READ);
        nodes.setCapability(TransformGroup.ALLOW_PICKABLE_WRITE);
        nodes.setCapability(TransformGroup.ALLOW_BOUNDS_READ);
        nodes.setBoundsAutoCompute(true);

        nodes.addChild((J3DSceneGraphNode)root.create());

        while(children.hasNext())
        {
            Object o = children.next();
            if(o instanceof ModelNode)
            {
                ModelNode node2 = (ModelNode)o;
					
                // The pipe runs from the root position, held in U/V/W, to the child position in
                // X/Y/Z.
                Pipe p = new Pipe();
                p.setU(root.getX());
                p.setV(root.getY());
                p.setW(root.getZ());
                p.setX(node2.getX());
                p.setY(node2.getY());
                p.setZ(node2.getZ());
                p.setEnd("arrow");
                // a sub-tree is connected at its own root node
                if (node2 instanceof Conetree)
                {
                    // Only the subtree's first child is inspected; if it is a ModelNode its
                    // position overrides the pipe end, otherwise the pipe keeps ending at the
                    // subtree node's own coordinates.
                    Object child = node2.getChildren().next();
                    if(child instanceof ModelNode)
                    {
                        ModelNode childNode = (ModelNode)child;
                        p.setX(childNode.getX());
                        p.setY(childNode.getY());
                        p.setZ(childNode.getZ());
                    }
                }
                p.setColor("black");
                p.setRadius(0.05f);
                p.setQuality(12);

                nodes.addChild((J3DSceneGraphNode)p.create());
                nodes.addChild((J3DSceneGraphNode)node2.create());
            }
            else if(o instanceof EventNode)
            {
                nodes.addChild(((EventNode)o).createBehavior(nodes));
            }
        }

        Transform3D cur3d = new Transform3D();
        // Cone geometry is centred on the origin along the Y axis, so moving it down by half its
        // height puts the apex at the origin; with height 4 the apex sits at y 0 and the base at y
        // -4.
        cur3d.setTranslation(new Vector3f(0.0f,((Conetree)node).getHeight()/-2.0f,0.0f));
        TransformGroup curTransformGroup = new TransformGroup(cur3d);

        Cone cone = new Cone(((Conetree)node).getRadius(), ((Conetree)node).getHeight());
        Material m = new Material(ambientRed, black, diffuse, specular, 110.0f);
        m.setLightingEnable(true);
        Appearance curAppearance = new Appearance();
        curAppearance.setMaterial(m);
        TransparencyAttributes trAt = new TransparencyAttributes();
        trAt.setTransparency(0.7f);
        trAt.setTransparencyMode(TransparencyAttributes.NICEST);
        curAppearance.setTransparencyAttributes(trAt);
        cone.setAppearance(curAppearance);

        curTransformGroup.addChild(cone);

        
        // The outer translation moves the apex-at-origin cone onto the root node's position, so
        // the cone opens downward from the root by its height.
        Transform3D rootPosTransform = new Transform3D();
        rootPosTransform.setTranslation(new Vector3f(root.getX(), root.getY(), root.getZ()));
        TransformGroup rootPositionGroup = new TransformGroup(rootPosTransform);
        rootPositionGroup.addChild(curTransformGroup);

        nodes.addChild(rootPositionGroup);

        return nodes;
    }
}

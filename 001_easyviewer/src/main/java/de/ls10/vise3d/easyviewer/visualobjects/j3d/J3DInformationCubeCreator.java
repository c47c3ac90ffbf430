/*
 * Builds the Java 3D subgraph for an information cube: a half-transparent box at the node's
 * position, an optional label billboard, the subgraphs of its model children and the behaviors of
 * its event children. The children go into the outer group beside the positioned box, not inside
 * it, so they are placed by their own coordinates.
 */
package de.ls10.vise3d.easyviewer.visualobjects.j3d;

import com.sun.j3d.utils.geometry.Box;

import de.ls10.vise3d.easyviewer.lib.EventNode;
import de.ls10.vise3d.easyviewer.lib.ModelNode;
import de.ls10.vise3d.easyviewer.lib.SceneGraphNode;
import de.ls10.vise3d.easyviewer.lib.j3d.J3DBGCreator;
import de.ls10.vise3d.easyviewer.lib.j3d.J3DSceneGraphNode;
import de.ls10.vise3d.easyviewer.visualobjects.ColorParser;
import de.ls10.vise3d.easyviewer.visualobjects.InformationCube;

import java.awt.Color;
import java.util.Iterator;

import javax.media.j3d.Appearance;
import javax.media.j3d.Material;
import javax.media.j3d.Transform3D;
import javax.media.j3d.TransformGroup;
import javax.media.j3d.TransparencyAttributes;
import javax.vecmath.Color3f;
import javax.vecmath.Vector3f;

public class J3DInformationCubeCreator extends J3DBGCreator
{
    public static final Color3f white = new Color3f(Color.WHITE);
    public static final Color3f black = new Color3f(Color.BLACK);

    @Override
    public SceneGraphNode createSGN(ModelNode node)
    {
        J3DSceneGraphNode nodes = new J3DSceneGraphNode();
        InformationCube ic = (InformationCube) node;

        Appearance appearance = new Appearance();
        Color3f color = new Color3f(ic.getColor());
        if (color == null)
        {
            color = new Color3f(Color.LIGHT_GRAY);
        }

        // The node colour serves as both ambient and diffuse colour, with white highlights and
        // shininess 80.
        Material material = new Material(color, black, color, white, 80.0f);
        appearance.setMaterial(material);

        // Half transparency with the FASTEST mode keeps content inside or behind the box visible.
        TransparencyAttributes transparency = new TransparencyAttributes(
            TransparencyAttributes.FASTEST, 0.5f);
        appearance.setTransparencyAttributes(transparency);

        // Box dimensions are half-extents from the centre, so a width of 1 makes a box 2 units
        // wide.
        Box b = new Box(ic.getWidth(), ic.getHeight(), ic.getDepth(), appearance);

        TransformGroup tg = new TransformGroup();

        Transform3D trans = new Transform3D();
        Vector3f curPos = new Vector3f(ic.getX(), ic.getY(), ic.getZ());
        trans.setTranslation(curPos);
        tg.setTransform(trans);

        tg.addChild(b);

        Iterator children = ic.getChildren();

        while (children.hasNext())
        {
            Object o = children.next();

            if (o instanceof ModelNode)
            {
                // Each child model node builds its own subgraph through create(); the cast
                // requires that result to be a J3DSceneGraphNode.
                nodes.addChild((J3DSceneGraphNode) ((ModelNode) o).create());
            }
            else if (o instanceof EventNode)
            {
                nodes.addChild(((EventNode) o).createBehavior(nodes));
            }
        }

        String label = ic.getAttr("label");

        if (label != null)
        {
            Color3f labelColor = new Color3f(255,255,255);

            if(ic.getAttr("labelcolor") != null)
            {
                labelColor = new Color3f(ColorParser.parse(ic.getAttr("labelcolor")));
            }
            // The label billboard is sized with the box height instead of a single size value.
            tg.addChild(createBillboard(label, ic.getHeight(), labelColor));
        }

        nodes.addChild(tg);
        return nodes;
    }
}

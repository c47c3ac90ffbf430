/*
 * Builds the Java 3D subgraph for a cube model node: a cube shape with a lit material, placed at
 * the node's position by a transform group, with an optional text billboard. Each event child adds
 * a behavior to the outer group. It also opens the transform group to picking and transform
 * rewrites and tags the shape with the user data "cube".
 */
package de.ls10.vise3d.easyviewer.visualobjects.j3d;

import de.ls10.vise3d.easyviewer.lib.EventNode;
import de.ls10.vise3d.easyviewer.lib.ModelNode;
import de.ls10.vise3d.easyviewer.lib.SceneGraphNode;
import de.ls10.vise3d.easyviewer.lib.j3d.J3DBGCreator;
import de.ls10.vise3d.easyviewer.lib.j3d.J3DSceneGraphNode;
import de.ls10.vise3d.easyviewer.visualobjects.ColorParser;
import de.ls10.vise3d.easyviewer.visualobjects.Cube;

import java.awt.Color;
import java.util.Iterator;

import javax.media.j3d.Appearance;
import javax.media.j3d.Material;
import javax.media.j3d.Shape3D;
import javax.media.j3d.Transform3D;
import javax.media.j3d.TransformGroup;
import javax.vecmath.Color3f;
import javax.vecmath.Vector3f;

import org.apache.log4j.Logger;

public class J3DCubeCreator extends J3DBGCreator
{
    public static final Color3f white = new Color3f(Color.WHITE);
    public static final Color3f black = new Color3f(Color.BLACK);
    public static final Color3f diffuse = new Color3f(0.7f, 0.7f, 0.7f);
    public static final Color3f specular = new Color3f(0.9f, 0.9f, 0.9f);
	
    private Logger log = Logger.getLogger(this.getClass());

	
    @Override
    public SceneGraphNode createSGN(ModelNode node)
    {
        log.debug("Creating Cube " + node.getId());
        Cube cube = (Cube)node;

        J3DSceneGraphNode nodes = new J3DSceneGraphNode();

        float size = cube.getSize();

        Appearance appearance = new Appearance();
        Color3f color = new Color3f(cube.getColor());
        if (color == null)
        {
            color = new Color3f(Color.LIGHT_GRAY);
        }
        // The node colour is used as the ambient colour, with no emission, grey diffuse, bright
        // specular and shininess 80.
        Material material = new Material(color, black, diffuse, specular, 80.0f);
        appearance.setMaterial(material);

        CubeShape cs = new CubeShape(size, appearance);
        // These capabilities are set before the shape can go live, as Java 3D requires, so its
        // appearance can be read and replaced afterwards.
        cs.setCapability( Shape3D.ALLOW_APPEARANCE_READ );
        cs.setCapability( Shape3D.ALLOW_APPEARANCE_WRITE );

        TransformGroup tg = new TransformGroup();

        Transform3D trans = new Transform3D();
        Vector3f curPos = new Vector3f(cube.getX(), cube.getY(), cube.getZ());
        trans.setTranslation(curPos);
        tg.setTransform(trans);

        tg.addChild(cs);

        String label = cube.getAttr("label");

        // The billboard is added only when a label attribute exists; its colour comes from the
        // labelcolor attribute when set, and it is sized with the cube size.
        if (label != null)
        {
            Color3f labelColor = new Color3f(255,255,255);

            if(cube.getAttr("labelcolor") != null)
            {
                labelColor = new Color3f(ColorParser.parse(cube.getAttr("labelcolor")));
            }
            tg.addChild(createBillboard(label, size, labelColor));
        }

        Iterator children = cube.getChildren();

        while (children.hasNext())
        {
            Object o = children.next();

            // Non-event children are ignored, so a cube carries no nested model nodes.
            if (o instanceof EventNode)
            {
                nodes.addChild(((EventNode)o).createBehavior(nodes));
                tg.setCapability( TransformGroup.ENABLE_PICK_REPORTING );
                tg.setCapability( TransformGroup.ALLOW_TRANSFORM_READ );
                tg.setCapability( TransformGroup.ALLOW_TRANSFORM_WRITE );
                cs.setUserData("cube");
            }
        }
		
        // Behaviors were added before the transform group, so the outer group holds them first and
        // the positioned shape last.
        nodes.addChild(tg);
        return nodes;
    }
}

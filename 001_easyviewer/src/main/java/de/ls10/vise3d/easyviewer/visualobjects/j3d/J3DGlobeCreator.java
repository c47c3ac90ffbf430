/*
 * Builds the Java 3D subgraph for a globe: a lit sphere at the node's position with an optional
 * label billboard. Each event child's behavior is created against the outer group but attached
 * inside the transform group, next to the sphere.
 */
package de.ls10.vise3d.easyviewer.visualobjects.j3d;

import com.sun.j3d.utils.geometry.Sphere;

import de.ls10.vise3d.easyviewer.lib.EventNode;
import de.ls10.vise3d.easyviewer.lib.ModelNode;
import de.ls10.vise3d.easyviewer.lib.SceneGraphNode;
import de.ls10.vise3d.easyviewer.lib.j3d.J3DBGCreator;
import de.ls10.vise3d.easyviewer.lib.j3d.J3DSceneGraphNode;
import de.ls10.vise3d.easyviewer.visualobjects.ColorParser;
import de.ls10.vise3d.easyviewer.visualobjects.Globe;

import java.awt.Color;
import java.util.Iterator;

import javax.media.j3d.Appearance;
import javax.media.j3d.Material;
import javax.media.j3d.Transform3D;
import javax.media.j3d.TransformGroup;
import javax.vecmath.Color3f;
import javax.vecmath.Vector3f;

import org.apache.log4j.Logger;

public class J3DGlobeCreator extends J3DBGCreator
{
    public static final Color3f white = new Color3f(Color.WHITE);
    public static final Color3f black = new Color3f(Color.BLACK);
    public static final Color3f diffuse = new Color3f(0.7f, 0.7f, 0.7f);
    public static final Color3f specular = new Color3f(0.9f, 0.9f, 0.9f);
	
    private Logger log = Logger.getLogger(this.getClass());

	
    @Override
    public SceneGraphNode createSGN(ModelNode node)
    {
        log.debug("Creating Globe " + node.getId());
        Globe globe = (Globe)node;

        J3DSceneGraphNode nodes = new J3DSceneGraphNode();

        float size = globe.getSize();

        Appearance appearance = new Appearance();
        Color3f color = new Color3f(globe.getColor());
        if (color == null)
        {
            color = new Color3f(Color.LIGHT_GRAY);
        }
        // The node colour becomes the ambient colour, with no emission, grey diffuse, bright
        // specular and shininess 80.
        Material material = new Material(color, black, diffuse, specular, 80.0f);
        appearance.setMaterial(material);

        // The globe size is used as the sphere radius, so size 1 gives a sphere spanning -1 to 1
        // around the node position.
        Sphere sp = new Sphere(size, appearance);

        TransformGroup tg = new TransformGroup();

        Transform3D trans = new Transform3D();
        Vector3f curPos = new Vector3f(globe.getX(), globe.getY(), globe.getZ());
        trans.setTranslation(curPos);
        tg.setTransform(trans);

        tg.addChild(sp);

        String label = globe.getAttr("label");

        // Only a label attribute triggers the billboard; labelcolor, when present, is parsed by
        // ColorParser, and the billboard is sized with the sphere radius.
        if (label != null)
        {
            Color3f labelColor = new Color3f(255,255,255);

            if(globe.getAttr("labelcolor") != null)
            {
                labelColor = new Color3f(ColorParser.parse(globe.getAttr("labelcolor")));
            }
            tg.addChild(createBillboard(label, size, labelColor));
        }

        Iterator children = globe.getChildren();

        while (children.hasNext())
        {
            Object o = children.next();

            // Any other kind of child, including model nodes, is skipped.
            if (o instanceof EventNode)
            {
                tg.addChild(((EventNode)o).createBehavior(nodes));
            }
        }
		
        // The outer group ends up with the single transform group, which holds the sphere, the
        // optional label and the behaviors.
        nodes.addChild(tg);
		
        return nodes;
    }
}

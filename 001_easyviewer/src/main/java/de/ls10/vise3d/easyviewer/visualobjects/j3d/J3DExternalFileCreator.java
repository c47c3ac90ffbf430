/*
 * Places an externally loaded model at the node's position: the node's loader reads its file, and
 * the resulting scene group is hung under a translating transform group inside the returned node.
 */
package de.ls10.vise3d.easyviewer.visualobjects.j3d;

import com.sun.j3d.loaders.IncorrectFormatException;
import com.sun.j3d.loaders.ParsingErrorException;

import de.ls10.vise3d.easyviewer.lib.ModelNode;
import de.ls10.vise3d.easyviewer.lib.SceneGraphNode;
import de.ls10.vise3d.easyviewer.lib.j3d.J3DBGCreator;
import de.ls10.vise3d.easyviewer.lib.j3d.J3DSceneGraphNode;
import de.ls10.vise3d.easyviewer.visualobjects.ExternalFile;

import java.io.FileNotFoundException;

import javax.media.j3d.Transform3D;
import javax.media.j3d.TransformGroup;
import javax.vecmath.Vector3f;

public class J3DExternalFileCreator extends J3DBGCreator
{
    @Override
    public SceneGraphNode createSGN(ModelNode node)
    {
        ExternalFile ef = (ExternalFile)node;

        J3DSceneGraphNode nodes = new J3DSceneGraphNode();

        TransformGroup tg = new TransformGroup();

        Transform3D trans = new Transform3D();
        Vector3f curPos = new Vector3f(ef.getX(), ef.getY(), ef.getZ());
        trans.setTranslation(curPos);
        tg.setTransform(trans);
       
        try
        {
            // Only the loaded scene's group is attached; the other contents of the loaded scene
            // are not used. Without a loader (its class could not be created) nothing is loaded.
            if (ef.getLoader() != null)
                tg.addChild(ef.getLoader().load(ef.getFile()).getSceneGroup());
        }
        catch (FileNotFoundException e)
        {
            // Load failures are only printed; the empty transform group is still attached, so the
            // caller gets a node without the model.
            e.printStackTrace();
        }
        catch (IncorrectFormatException e)
        {
            e.printStackTrace();
        }
        catch (ParsingErrorException e)
        {
            e.printStackTrace();
        }

        // Children of the external file node are not visited, so no behaviors are attached here.
        nodes.addChild(tg);

        return nodes;
    }
}

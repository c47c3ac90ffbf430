/*
 * Builds the root Java 3D subgraph for a Scene model. The root holds a background color, a
 * textured floor, white ambient and directional lights, and one TransformGroup with the nodes
 * created by each child ModelNode. EventNode children become behaviors on the root. createSGN
 * stores the scene in a field before createFloor reads its floor URL, so createFloor depends on
 * being called from there.
 */
package de.ls10.vise3d.easyviewer.visualobjects.j3d;

import com.sun.j3d.utils.image.TextureLoader;

import de.ls10.vise3d.easyviewer.lib.EventNode;
import de.ls10.vise3d.easyviewer.lib.ModelNode;
import de.ls10.vise3d.easyviewer.lib.SceneGraphNode;
import de.ls10.vise3d.easyviewer.lib.j3d.J3DBGCreator;
import de.ls10.vise3d.easyviewer.lib.j3d.J3DSceneGraphNode;
import de.ls10.vise3d.easyviewer.visualobjects.Scene;

import java.awt.Color;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Iterator;

import javax.media.j3d.AmbientLight;
import javax.media.j3d.Appearance;
import javax.media.j3d.Background;
import javax.media.j3d.BoundingSphere;
import javax.media.j3d.DirectionalLight;
import javax.media.j3d.GeometryArray;
import javax.media.j3d.QuadArray;
import javax.media.j3d.Shape3D;
import javax.media.j3d.Texture;
import javax.media.j3d.Texture2D;
import javax.media.j3d.TransformGroup;
import javax.vecmath.Color3f;
import javax.vecmath.Point3d;
import javax.vecmath.Vector3f;

import org.apache.log4j.Logger;

public class J3DSceneCreator extends J3DBGCreator {

	public static final Color3f white = new Color3f(Color.WHITE);

  public static final Color3f backColor = new Color3f(0.7f, 0.81f, 0.98f);

    private Logger log = Logger.getLogger(getClass());

	private Scene scene;

	@Override
	public SceneGraphNode createSGN(ModelNode model) {
		scene = (Scene) model;
		log.debug("creating scene \"" + model.getId() + "\"");

		J3DSceneGraphNode ret = new J3DSceneGraphNode();

		// create a Bounding Sphere with maximum radius
		BoundingSphere bounds = new BoundingSphere(new Point3d(),
				Double.POSITIVE_INFINITY);
		// An infinite radius means the background and both lights reach every object, however far
		// it is from the origin.
		ret.setBounds(bounds);

	    // add Background
        log.debug("loading background");
	    Background background = new Background();
	    background.setApplicationBounds(bounds);
        background.setColor(backColor);
        ret.addChild(background);

	    // Floor
	    ret.addChild(createFloor(200));

		// add some lights
        log.debug("creating lights");
		AmbientLight ambientLight = new AmbientLight(white);
		ambientLight.setInfluencingBounds(bounds);
		// The light points down and toward negative X and Z.
		Vector3f dir = new Vector3f(-1f, -1f, -1f);
		DirectionalLight directionalLight = new DirectionalLight(white, dir);
		directionalLight.setInfluencingBounds(bounds);

		ret.addChild(ambientLight);
		ret.addChild(directionalLight);

        // a container for scene elements
        TransformGroup elements = new TransformGroup();
        // These capabilities let the elements' transform still be read and changed once the graph
        // is live.
        elements.setCapability(TransformGroup.ALLOW_TRANSFORM_READ);
        elements.setCapability(TransformGroup.ALLOW_TRANSFORM_WRITE);

        log.debug("adding children to scene");
        Iterator it = model.getChildren();
		while (it.hasNext()) {
			Object o = it.next();
			if (o instanceof ModelNode) {
				// Each child's create() must return a J3DSceneGraphNode, or this cast throws
				// ClassCastException.
				J3DSceneGraphNode sgn = (J3DSceneGraphNode) ((ModelNode) o)
						.create();
                elements.addChild(sgn);
			} else if (o instanceof EventNode) {
				ret.addChild(((EventNode) o).createBehavior(ret));
			}
		}

        ret.addChild(elements);

		return ret;
	}

  /**
   * This method creates a floor (texture plane) in 3D space.
   *
   * @param size The size of the floor
   * @return A 3D surface
   */
  protected Shape3D createFloor(int size) {

    // the area
    QuadArray area = new QuadArray(4, GeometryArray.COORDINATES
        | GeometryArray.TEXTURE_COORDINATE_2);
    // Four corners of a square with side 2*size, lying in the plane y = -5; for size 200, x and z
    // run from -200 to 200.
    area.setCoordinates(0, new float[] {
        size, -5.0f, -size,
                  -size, -5.0f, -size,
                  -size, -5.0f,  size,
                   size, -5.0f, size
    }
    , 0, 4);

      // load texture
      Texture2D t = null;
      try{
        URL textureFile = null;
        // The floor setting is used as a URL string. If it is malformed, the error is logged, t
        // stays null and the floor is drawn untextured.
        textureFile = new URL(scene.getFloor());
        t = (Texture2D) new TextureLoader(textureFile,Texture.BASE_LEVEL,null).getTexture();
        log.debug("loaded Texture: " + scene.getFloor());
       } catch (MalformedURLException e) {
           log.error("ungültige URL beim laden der Textur",e);
      }
    // size/10 is integer division, so 200 gives 20 and the coordinates run from -20 to 20; with
    // Java 3D's default WRAP boundary mode, the texture tiles 40 times along each axis.
    area.setTextureCoordinates(0,0, new float[] {
        size/10, -size/10,
                  -size/10, -size/10,
                  -size/10,  size/10,
                   size/10, size/10
    } , 0, 4);

    // the appearance
    Appearance a = new Appearance();
      // The texture is set only if it loaded.
      if (t != null) a.setTexture(t);

    // assign the parts to a new Shape3D object
    Shape3D s = new Shape3D();
    s.setGeometry(area);
    s.setAppearance(a);

    return s;
  }

}

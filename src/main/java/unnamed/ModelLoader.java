package unnamed;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.Iterator;

import org.jogamp.java3d.Appearance;
import org.jogamp.java3d.Geometry;
import org.jogamp.java3d.Group;
import org.jogamp.java3d.Node;
import org.jogamp.java3d.Shape3D;
import org.jogamp.java3d.loaders.Scene;
import org.jogamp.java3d.loaders.objectfile.ObjectFile;

/**
 * Loads the small 3D models the program ships (Wavefront OBJ files among its resources) as shapes.
 */
public final class ModelLoader {

    private ModelLoader() {
    }

    /**
     * @param resource path of the OBJ file among the program's resources
     * @return the loaded scene, or null when the file is missing or can't be read
     */
    public static Scene load(String resource) {
        InputStream in = ModelLoader.class.getClassLoader().getResourceAsStream(resource);
        if (in == null) {
            Log.logger.warn("Model not found: " + resource);
            return null;
        }
        try (Reader reader = new InputStreamReader(in, StandardCharsets.US_ASCII)) {
            return new ObjectFile(ObjectFile.RESIZE).load(reader);
        } catch (IOException | RuntimeException e) {
            Log.logger.warn("Model " + resource + " can't be read: " + e.getMessage());
            return null;
        }
    }

    /** @return a shape with the geometry of the scene's shapes and the given appearance; empty when scene is null */
    public static Shape3D createShape(Scene scene, Appearance appearance) {
        Shape3D shape = new Shape3D();
        shape.removeAllGeometries();
        if (scene != null) {
            addGeometries(scene.getSceneGroup(), shape);
        }
        shape.setAppearance(appearance);
        return shape;
    }

    private static void addGeometries(Node node, Shape3D target) {
        if (node instanceof Shape3D) {
            Iterator<Geometry> all = ((Shape3D) node).getAllGeometries();
            while (all.hasNext()) {
                target.addGeometry(all.next());
            }
        } else if (node instanceof Group) {
            Iterator<Node> children = ((Group) node).getAllChildren();
            while (children.hasNext()) {
                addGeometries(children.next(), target);
            }
        }
    }
}

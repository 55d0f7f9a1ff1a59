package unnamed;

import geometry.Position2;
import geometry.Transform;

import org.jogamp.java3d.Shape3D;

/** One square of a face of a cube map, as a shape of the scene: the quad of its place on the face. */
public class TileShape extends Shape3D {

    /** The placement of the top face, which each face's rotation turns into place. */
    public static final Transform baseTransform = MatrixAngles.identity();

    /** The corners of the quad in the scene. */
    private final Position2[] corners = new Position2[4];

    public TileShape(TileGeometry geometry, int x, int y) {
        setGeometry(geometry.buildQuad(x, y, corners));
    }
}

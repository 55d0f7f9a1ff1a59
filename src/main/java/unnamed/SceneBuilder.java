package unnamed;

import geometry.Point3;
import geometry.Position2;

import java.awt.Color;

import org.jogamp.java3d.BranchGroup;
import org.jogamp.java3d.Transform3D;
import org.jogamp.vecmath.Vector3d;

/** Builds the parts a panorama panel gives the scenes of the other views. */
public class SceneBuilder {
    /** Size of the marker of a point of view, in world units. */
    private static final double MARKER_SCALE = 0.5;

    /**
     * @param color colour of the marker
     * @param viewTransform the camera placement of the panorama view (camera to world)
     * @param offset shift of the marker from the camera position
     * @return a marker at the camera of the panorama view
     */
    public BranchGroup buildMarker(Color color, Transform3D viewTransform, Point3 offset) {
        Vector3d at = new Vector3d();
        viewTransform.get(at);
        if (offset != null)
            at.add(offset);
        BranchGroup group = new BranchGroup();
        group.addChild(Services.getMarkerBuilder().createMarker(color, MARKER_SCALE, new Position2(at)));
        return group;
    }
}

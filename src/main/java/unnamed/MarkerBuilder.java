package unnamed;

import geometry.Position2;

import java.awt.Color;

import org.jogamp.java3d.Appearance;
import org.jogamp.java3d.BranchGroup;
import org.jogamp.java3d.ColoringAttributes;
import org.jogamp.java3d.LineArray;
import org.jogamp.java3d.LineAttributes;
import org.jogamp.java3d.Node;
import org.jogamp.java3d.Shape3D;
import org.jogamp.vecmath.Color3f;
import org.jogamp.vecmath.Point3d;

/**
 * Makes the marker that shows a point of the scene (such as the project's origin): a cross of three axis lines.
 */
public class MarkerBuilder {

    /** Length of each arm of the cross, in pixels on the screen. */
    private static final double ARM_PIXELS = 20;

    /**
     * @param color colour of the cross
     * @param scale world units per pixel where the marker is seen, so that it keeps its size on the screen
     * @param at where the marker stands, in world coordinates
     */
    public Node createMarker(Color color, double scale, Position2 at) {
        double arm = ARM_PIXELS * (scale > 0 ? scale : 1);
        LineArray lines = new LineArray(6, LineArray.COORDINATES);
        lines.setCoordinates(0, new Point3d[] {
            new Point3d(at.x - arm, at.y, at.z), new Point3d(at.x + arm, at.y, at.z),
            new Point3d(at.x, at.y - arm, at.z), new Point3d(at.x, at.y + arm, at.z),
            new Point3d(at.x, at.y, at.z - arm), new Point3d(at.x, at.y, at.z + arm)});
        Appearance appearance = new Appearance();
        appearance.setColoringAttributes(new ColoringAttributes(new Color3f(color.getRed() / 255f, color.getGreen() / 255f, color.getBlue() / 255f), ColoringAttributes.FASTEST));
        appearance.setLineAttributes(new LineAttributes(2f, LineAttributes.PATTERN_SOLID, true));
        BranchGroup group = new BranchGroup();
        group.setCapability(BranchGroup.ALLOW_DETACH);
        group.setPickable(false);
        group.addChild(new Shape3D(lines, appearance));
        return group;
    }
}

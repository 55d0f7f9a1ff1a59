package unnamed;

import org.jogamp.java3d.Appearance;
import org.jogamp.java3d.BranchGroup;
import org.jogamp.java3d.ColoringAttributes;
import org.jogamp.java3d.Group;
import org.jogamp.java3d.LineArray;
import org.jogamp.java3d.Shape3D;
import org.jogamp.java3d.Transform3D;
import org.jogamp.java3d.TransformGroup;
import org.jogamp.vecmath.Color3f;
import org.jogamp.vecmath.Point3d;

import geometry.Position2;

/**
 * A layer of a canvas's scene that belongs to one context: it draws the regions of the collision spaces added
 * to it as box outlines (isolating regions green, excluding ones red).
 */
public class SceneLayer {

    private final BranchGroup group = new BranchGroup();

    SceneLayer() {
        group.setCapability(BranchGroup.ALLOW_DETACH);
        group.setCapability(Group.ALLOW_CHILDREN_EXTEND);
        group.setCapability(Group.ALLOW_CHILDREN_WRITE);
        group.setCapability(Group.ALLOW_CHILDREN_READ);
    }

    BranchGroup getGroup() {
        return group;
    }

    /** Removes everything the layer draws. */
    public void clear() {
        group.removeAllChildren();
    }

    /**
     * Draws the regions of the space; a space not in force, or added hidden, draws nothing.
     *
     * @param visible whether the space's regions are shown
     */
    public void add(CollisionSpace space, boolean visible) {
        if (!visible || !space.isEnabled())
            return;
        BranchGroup branch = new BranchGroup();
        branch.setCapability(BranchGroup.ALLOW_DETACH);
        Transform3D placement = space.getPlacement();
        TransformGroup placed = new TransformGroup(placement == null ? new Transform3D() : placement);
        for (BoundingBox box : space.getRegions(CollisionMode.ISOLATE))
            placed.addChild(outline(box, new Color3f(0.1f, 0.7f, 0.1f)));
        for (BoundingBox box : space.getRegions(CollisionMode.EXCLUDE))
            placed.addChild(outline(box, new Color3f(0.8f, 0.1f, 0.1f)));
        branch.addChild(placed);
        group.addChild(branch);
    }

    /** @return the twelve edges of the box, in the colour */
    private static Shape3D outline(BoundingBox box, Color3f color) {
        Position2 a = box.getMin();
        Position2 b = box.getMax();
        Point3d[] c = new Point3d[8];
        for (int i = 0; i < 8; i++)
            c[i] = new Point3d((i & 1) == 0 ? a.x : b.x, (i & 2) == 0 ? a.y : b.y, (i & 4) == 0 ? a.z : b.z);
        int[] edges = {0, 1, 1, 3, 3, 2, 2, 0, 4, 5, 5, 7, 7, 6, 6, 4, 0, 4, 1, 5, 2, 6, 3, 7};
        LineArray lines = new LineArray(edges.length, LineArray.COORDINATES);
        for (int i = 0; i < edges.length; i++)
            lines.setCoordinate(i, c[edges[i]]);
        Appearance appearance = new Appearance();
        appearance.setColoringAttributes(new ColoringAttributes(color, ColoringAttributes.SHADE_FLAT));
        return new Shape3D(lines, appearance);
    }
}

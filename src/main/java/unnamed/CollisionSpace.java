package unnamed;

import java.util.ArrayList;
import java.util.List;

import org.jogamp.java3d.Transform3D;

/** The group (zone) a candidate of a render surface belongs to; candidates are equal only within one. */
public class CollisionSpace {
    private final String name;

    /** The model the regions are of; null when the space is only a name. */
    private BodyItem model;

    /** Where the regions are placed in the scene; null for the world frame. */
    private Transform3D placement;

    private boolean enabled = true;

    /** The regions added, each with what it does. */
    private final List<BoundingBox> regions = new ArrayList<>();
    private final List<CollisionMode> modes = new ArrayList<>();

    public CollisionSpace(String name) {
        this.name = name;
    }

    /**
     * @param model     the model the regions are of
     * @param placement where the regions are placed in the scene, null for the world frame
     * @param enabled   whether the space is in force
     * @param name      the name of the space
     */
    public CollisionSpace(BodyItem model, Transform3D placement, boolean enabled, String name) {
        this(name);
        this.model = model;
        this.placement = placement;
        this.enabled = enabled;
    }

    /** Adds a region that isolates or excludes what lies in it. */
    public void add(BoundingBox region, CollisionMode mode) {
        regions.add(region);
        modes.add(mode);
    }

    /**
     * Adds a shape as a region: a box (in the world) as it is, so that {@link #remove} takes it out again; a layer
     * by the box round its points in the world. The margin grows a layer's region on every side.
     *
     * @param context the context the shape belongs to
     */
    public void add(Object shape, Context context, CollisionMode mode, float margin) {
        BoundingBox box;
        if (shape instanceof BoundingBox) {
            box = (BoundingBox) shape;
        } else if (shape instanceof Layer) {
            box = new BoundingBox();
            for (org.jogamp.vecmath.Point3f p : ((Layer) shape).getPoints(true))
                box.add(new org.jogamp.vecmath.Point3d(p.x, p.y, p.z));
        } else {
            return;
        }
        if (margin != 0 && !(shape instanceof BoundingBox) && BoundingBox.isValid(box)) {
            BoundingBox grown = new BoundingBox();
            grown.add(new org.jogamp.vecmath.Point3d(box.getMin().x - margin, box.getMin().y - margin, box.getMin().z - margin));
            grown.add(new org.jogamp.vecmath.Point3d(box.getMax().x + margin, box.getMax().y + margin, box.getMax().z + margin));
            box = grown;
        }
        regions.add(box);
        modes.add(mode);
    }

    /** Takes the region out; a no-op when it is not in the space. */
    public void remove(BoundingBox region) {
        int i = regions.indexOf(region);
        if (i >= 0) {
            regions.remove(i);
            modes.remove(i);
        }
    }

    /** @return the regions added with the mode, in the order they were added */
    public List<BoundingBox> getRegions(CollisionMode mode) {
        List<BoundingBox> result = new ArrayList<>();
        for (int i = 0; i < regions.size(); i++)
            if (modes.get(i) == mode)
                result.add(regions.get(i));
        return result;
    }

    /** @return the model the regions are of; null when the space is only a name */
    public BodyItem getModel() {
        return model;
    }

    /** @return where the regions are placed in the scene; null for the world frame */
    public Transform3D getPlacement() {
        return placement;
    }

    public boolean isEnabled() {
        return enabled;
    }

    /** Shows the point cloud: puts it into its branch and the branch under the scene node. */
    public void attach(PointCloudNode cloud, org.jogamp.java3d.BranchGroup branch, SceneNode node) {
        if (cloud.getParent() == null)
            branch.addChild(cloud);
        if (branch.getParent() == null)
            node.addChild(branch);
    }

    /** Hides the point cloud: takes it out of its branch, and the branch from the scene node once it is empty. */
    public void detach(PointCloudNode cloud, org.jogamp.java3d.BranchGroup branch, SceneNode node) {
        branch.removeChild(cloud);
        if (branch.numChildren() == 0 && branch.getParent() == node)
            node.removeChild(branch);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof CollisionSpace other && name.equals(other.name);
    }

    @Override
    public int hashCode() {
        return name.hashCode();
    }

    @Override
    public String toString() {
        return name;
    }
}

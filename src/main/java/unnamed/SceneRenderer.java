package unnamed;

import geometry.Point3;
import geometry.Position2;

import org.jogamp.java3d.BranchGroup;
import org.jogamp.java3d.Group;
import org.jogamp.java3d.LineArray;
import org.jogamp.java3d.Shape3D;
import org.jogamp.vecmath.Color3f;
import org.jogamp.vecmath.Point3d;

/**
 * The map editor's drawing of the selected item: the outline of the item's box (its isolation bounds), drawn
 * again when the item, the view mode or the options change.
 */
public class SceneRenderer extends BranchGroup {

    private Session item;
    private String mode;

    public SceneRenderer() {
        setCapability(Group.ALLOW_CHILDREN_EXTEND);
        setCapability(Group.ALLOW_CHILDREN_WRITE);
        setCapability(Group.ALLOW_CHILDREN_READ);
        setCapability(BranchGroup.ALLOW_DETACH);
    }

    /** @return whether something is drawn */
    public boolean hasContent() {
        return numChildren() > 0;
    }

    /** Draws the item when it or the mode changed since the last drawing. */
    public void update(Session item, String mode, boolean autoFit, boolean flipped, boolean showHidden,
            boolean interactive) {
        if (item == this.item && mode != null && mode.equals(this.mode) && (item == null) != hasContent())
            return;
        rebuild(item, mode, autoFit, flipped, showHidden, interactive);
    }

    /** Draws the item again: the outline of its box; nothing for no item or an empty box. */
    public void rebuild(Session item, String mode, boolean autoFit, boolean flipped, boolean showHidden,
            boolean interactive) {
        this.item = item;
        this.mode = mode;
        removeAllChildren();
        Bounds2 box = item == null ? null : item.getIsolationBounds();
        if (box == null || !box.isValid())
            return;
        Position2 min = box.getMin();
        Position2 max = box.getMax();
        double[][] c = new double[8][];
        for (int i = 0; i < 8; i++)
            c[i] = new double[] {(i & 1) == 0 ? min.x : max.x, (i & 2) == 0 ? min.y : max.y, (i & 4) == 0 ? min.z : max.z};
        int[][] edges = {{0, 1}, {2, 3}, {4, 5}, {6, 7}, {0, 2}, {1, 3}, {4, 6}, {5, 7}, {0, 4}, {1, 5}, {2, 6}, {3, 7}};
        LineArray lines = new LineArray(edges.length * 2, LineArray.COORDINATES | LineArray.COLOR_3);
        Color3f colour = showHidden ? new Color3f(0.6f, 0.6f, 0.6f) : new Color3f(0.9f, 0.2f, 0.1f);
        for (int i = 0; i < edges.length; i++) {
            for (int j = 0; j < 2; j++) {
                double[] p = c[edges[i][j]];
                lines.setCoordinate(2 * i + j, new Point3d(p[0], p[1], p[2]));
                lines.setColor(2 * i + j, colour);
            }
        }
        BranchGroup group = new BranchGroup();
        group.setCapability(BranchGroup.ALLOW_DETACH);
        Shape3D shape = new Shape3D(lines);
        shape.setPickable(true);
        group.addChild(shape);
        addChild(group);
    }

    /**
     * Picks the drawing at the pixel of the canvas.
     *
     * @return "hit" true and the world "point" hit, or null for no hit
     */
    public Item pickAt(Condition canvas, int x, int y) {
        Position2 p = canvas.pickPoint(x, y);
        if (p == null)
            return null;
        Item result = new Item();
        result.put("hit", Boolean.TRUE);
        result.put("point", new Point3(p));
        return result;
    }
}

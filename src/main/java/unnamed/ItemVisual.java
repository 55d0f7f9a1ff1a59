package unnamed;

/**
 * What an item adds to a 3D view: its shape node, null when it has nothing to show.
 */
public class ItemVisual {

    public final ShapeNode node;

    public ItemVisual(ShapeNode node) {
        this.node = node;
    }
}

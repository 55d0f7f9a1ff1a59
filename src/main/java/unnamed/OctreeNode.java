package unnamed;

/**
 * An item of the project whose points are kept in an octree: a point cloud. Its images are
 * projected in one colour.
 */
public class OctreeNode extends ClassInfo {

	/**
	 * @param className the name of the item's class
	 * @param title     the item's own name
	 */
	public OctreeNode(String className, String title) {
		super(className, title);
	}

	/**
	 * @param overlap how far, as a share of its size, the box reaches past the largest cube inside the item's
	 *                bounding sphere
	 * @param item    the item the box is fitted into
	 * @param center  the centre of the box, in the item's context
	 * @param settings the view settings
	 * @return the box, its axes the world's; null for an item without a size
	 */
	public static BoxItem fitInnerBox(double overlap, PrimitiveItem item, geometry.Position2 center, Item settings) {
		if (!item.isDefined())
			return null;
		double half = (1.0 + overlap) * item.getSize(false) / Math.sqrt(3.0);
		Bounds frame = new Bounds();
		frame.setOrigin(center);
		BoxItem box = BoxItem.create(frame, item.getContext(), 2 * half, 2 * half, 2 * half, "", item.getMaterial(), false,
				false, item.getGroupKey(), item.getLayerKey(), item.getViewKey());
		box.initialize();
		return box;
	}
}

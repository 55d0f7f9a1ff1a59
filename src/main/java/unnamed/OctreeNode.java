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
}

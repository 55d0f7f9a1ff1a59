package unnamed;

/**
 * Owner of an octree's menu: applies, removes or replaces a node.
 */
public interface TreeOwner {

    void apply(OctreeNode item);

    void remove(OctreeNode item);

    void replace(OctreeNode item);
}

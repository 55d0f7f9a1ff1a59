package unnamed;

import java.util.function.Predicate;

/**
 * Filters eligible targetables for selection so only pickable class infos participate.
 */
class PickFilter implements Predicate<Targetable> {
    private final CommandSource source;
    /**
     * Constructs a filter that rejects non-ClassInfo and octree targets.
     *
     */
    PickFilter(CommandSource dispatchSource) {
        this.source = dispatchSource;
    }

    @Override
    public boolean test(Targetable t) {
        Site[] site = ItemNode.getSites();
        return t instanceof ClassInfo classInfo && site != null
                && !(t instanceof OctreeNode)
                && classInfo.isPickableBy(source);
    }
}

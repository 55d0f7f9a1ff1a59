package unnamed;

/** Where a search of a node tree looks: the direct children only, or all descendants depth first. */
public enum SearchMode {
    CHILD_DIRECT, DFS
}

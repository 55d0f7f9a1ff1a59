package unnamed;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;
import java.util.function.Predicate;

/** A node of the tree of a block file: its content and its child nodes. */
public class NodeTree {
    private final NodeTree parent;
    private final Flags2 value;
    private final List<NodeTree> children = new ArrayList<>();

    public NodeTree(NodeTree parent, Flags2 value) {
        this.parent = parent;
        this.value = value;
    }

    public Flags2 getValue() {
        return value;
    }

    public NodeTree getParent() {
        return parent;
    }

    /** @return the value as the class, or null when it is not one */
    public <C> C valueAs(Class<C> type) {
        return type.isInstance(value) ? type.cast(value) : null;
    }

    /** Adds a child node holding the value. @return the child */
    public NodeTree add(Flags2 content) {
        final NodeTree child = new NodeTree(this, content);
        children.add(child);
        return child;
    }

    public void clear() {
        children.clear();
    }

    /** Replaces the children with those of the other tree (their contents shared) */
    public void copy(NodeTree other) {
        children.clear();
        for (NodeTree child : other.children) {
            add(child.value).copy(child);
        }
    }

    private void collect(Predicate<NodeTree> test, boolean deep, List<NodeTree> found) {
        for (NodeTree child : children) {
            if (test.test(child)) {
                found.add(child);
            }
            if (deep) {
                child.collect(test, true, found);
            }
        }
    }

    private NodeTree first(Predicate<NodeTree> test, SearchMode mode) {
        final List<NodeTree> found = new ArrayList<>();
        collect(test, mode == SearchMode.DFS, found);
        return found.isEmpty() ? null : found.get(0);
    }

    private static boolean hasTag(NodeTree node, TagType tag) {
        return node.value != null && node.value.getKind() == tag;
    }

    /** @return the first node with the tag, or null */
    public NodeTree find(TagType tag, SearchMode mode) {
        return first((node) -> hasTag(node, tag), mode);
    }

    /** @return the content of the first node that passes the test, or null */
    public Flags2 find(Predicate<NodeTree> test, SearchMode mode) {
        final NodeTree node = first(test, mode);
        return node == null ? null : node.value;
    }

    public boolean contains(TagType tag, SearchMode mode) {
        return find(tag, mode) != null;
    }

    /** @return where the data of the first tag found lies, or null */
    public TagInfo getInfo(TagType tag) {
        final NodeTree node = first((n) -> hasTag(n, tag) && n.value instanceof TagInfo, SearchMode.DFS);
        return node == null ? null : (TagInfo) node.value;
    }

    /** @return offset of the data of the first tag found, or -1 */
    public long getOffset(TagType tag) {
        final TagInfo info = getInfo(tag);
        return info == null ? -1 : info.getStart();
    }

    /** Calls the action on every descendant, depth first */
    public void visit(Consumer<NodeTree> action) {
        for (NodeTree child : new ArrayList<>(children)) {
            action.accept(child);
            child.visit(action);
        }
    }

    /** Removes every descendant with the tag */
    public void removeTag(TagType tag) {
        children.removeIf((node) -> hasTag(node, tag));
        for (NodeTree child : children) {
            child.removeTag(tag);
        }
    }

    public long countMatching(Predicate<NodeTree> test, boolean deep) {
        final List<NodeTree> found = new ArrayList<>();
        collect(test, deep, found);
        return found.size();
    }

    public long countTag(TagType tag, boolean deep) {
        return countMatching((node) -> hasTag(node, tag), deep);
    }

    @Override
    public String toString() {
        final StringBuilder text = new StringBuilder(String.valueOf(value));
        if (!children.isEmpty()) {
            text.append(children);
        }
        return text.toString();
    }
}

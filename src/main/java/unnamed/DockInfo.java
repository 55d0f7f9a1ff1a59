package unnamed;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * A tree of table rows: the row's object and the trees of the rows below it.
 */
public class DockInfo {

    private ObjectTransferable content;

    private final List<DockInfo> children = new ArrayList<>();

    /** Whether the tree table shows the rows below this one. */
    private boolean expanded;

    /** @return the row's object, or null */
    public ObjectTransferable getContent() {
        return content;
    }

    public void setContent(ObjectTransferable content) {
        this.content = content;
    }

    /** Adds the tree as the last row right below this one. */
    public void add(DockInfo child) {
        children.add(child);
    }

    /** Shows the rows below this one. */
    public void expand() {
        expanded = true;
    }

    /** @return the trees below this row, in order */
    public List<DockInfo> getChildren() {
        return children;
    }

    /** @return the tree, this one or one below, whose row carries the object; null when none does */
    public DockInfo findEntry(Object payload) {
        if (content != null && Objects.equals(content.getPayload(), payload)) {
            return this;
        }
        for (DockInfo child : children) {
            DockInfo found = child.findEntry(payload);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** @return the tree, this one or one below, that holds the row carrying the object right below it; null when none does */
    public DockInfo findOwner(Object payload) {
        for (DockInfo child : children) {
            if (child.content != null && Objects.equals(child.content.getPayload(), payload)) {
                return this;
            }
            DockInfo found = child.findOwner(payload);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** Removes the row right below this one that carries the entry's object, with its tree. */
    public void removeEntry(ObjectTransferable entry) {
        children.removeIf(child -> child.content != null && Objects.equals(child.content.getPayload(), entry.getPayload()));
    }

    /** Adds the entry as the first row right below this one. */
    public void addEntry(ObjectTransferable entry) {
        DockInfo child = new DockInfo();
        child.content = entry;
        children.add(0, child);
    }
}

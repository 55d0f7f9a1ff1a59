package unnamed;

import java.util.Objects;
import java.util.function.Predicate;

/**
 * The site data of a project entry: its tree of site nodes, the node selected in it, and the stations placed on
 * the nodes.
 */
public class ContextData {

    private final Building root;
    private Building selection;

    /** @param root the site: the top node of the tree */
    public ContextData(Building root) {
        this.root = root;
    }

    /** The placements that points of the file were written relative to, by the key of their offset. */
    private final java.util.Map<String, geometry.Matrix2> offsets = new java.util.HashMap<>();

    /** @return the placement the points of the offset key are relative to; null for none */
    public geometry.Matrix2 lookupOffset(String key) {
        return key == null ? null : offsets.get(key);
    }

    public void putOffset(String key, geometry.Matrix2 placement) {
        offsets.put(key, placement);
    }

    /** @return the top node of the tree */
    public Building getRoot() {
        return root;
    }

    /** @return the node selected in the tree; the site when none is */
    public Building getSelection() {
        return selection != null ? selection : root;
    }

    public void setSelection(Building node) {
        this.selection = node;
    }

    /** @return the stations of the tree, each once */
    public java.util.Set<Entity> getEntities() {
        java.util.Set<Entity> all = new java.util.LinkedHashSet<>();
        if (root != null) {
            root.traverse(node -> {
                all.addAll(node.getEntities());
                return true;
            });
        }
        return all;
    }

    /** @return the first station of the tree with the name, or null */
    public Entity findByName(String name) {
        return find(entity -> Objects.equals(entity.getName(), name));
    }

    /** @return the station of the tree with the key, or null */
    public Entity findByKey(Object key) {
        return find(entity -> Objects.equals(entity.getKey(), key));
    }

    private Entity find(Predicate<Entity> test) {
        Entity[] found = new Entity[1];
        if (root != null) {
            root.traverse(node -> {
                if (found[0] != null)
                    return false;
                for (Entity entity : node.getEntities()) {
                    if (test.test(entity)) {
                        found[0] = entity;
                        return false;
                    }
                }
                return true;
            });
        }
        return found[0];
    }

    /** @return the point as a map sheet file keeps it: "x y z", in metres to the millimetre */
    public static String format(geometry.ImperialUnits point) {
        return String.format(java.util.Locale.US, "%.3f %.3f %.3f", point.x, point.y, point.z);
    }
}

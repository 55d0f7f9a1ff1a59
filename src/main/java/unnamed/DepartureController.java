package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * The departures of the plan, shown by the departures tab ({@link ResourceTree}): one row
 * ({@link EntityHolder}) an object that departs.
 */
public class DepartureController {

    /** Obfuscator predicate: null on the normal path. */
    private static String[] flags;

    private final List<EntityHolder> nodes = new ArrayList<>();

    private ResourceTree table;

    /** @param documents the objects that depart, in order; null for none */
    public DepartureController(List<Document3> documents) {
        setDocuments(documents);
    }

    /** Takes the objects that depart in place of the ones before; the table shows them. */
    public void setDocuments(List<Document3> documents) {
        nodes.clear();
        if (documents != null) {
            for (Document3 document : documents) {
                nodes.add(new EntityHolder(document));
            }
        }
        if (table != null) {
            table.onUpdated(new ModelEvent(this));
        }
    }

    /** Makes the table the one that shows these departures. */
    public void setTable(ResourceTree table) {
        this.table = table;
    }

    /** @return the rows of the tab: a root without an object, and one row a departure below it */
    public DockInfo toTree() {
        DockInfo result = new DockInfo();
        result.setContent(new ObjectTransferable(null));
        for (EntityHolder node : nodes) {
            DockInfo row = new DockInfo();
            row.setContent(new ObjectTransferable(node));
            result.add(row);
        }
        return result;
    }

    public static String[] getFlags() {
        return flags;
    }

    public static void setFlags(String[] value) {
        flags = value;
    }
}

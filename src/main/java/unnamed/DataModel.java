package unnamed;

import java.util.ArrayList;

/**
 * The stops of the plan, shown by the stops tab ({@link NodeTreePanel}): one row ({@link ValueEvaluator}) a stop.
 */
public class DataModel {

    private final Application manager;

    private final ArrayList<ValueEvaluator> nodes = new ArrayList<>();

    /**
     * @param manager      the program the stops belong to
     * @param environments the stops, in order; null for none
     */
    public DataModel(Application manager, ArrayList<Environment> environments) {
        this.manager = manager;
        if (environments != null) {
            for (Environment environment : environments) {
                nodes.add(new ValueEvaluator(this, environment));
            }
        }
    }

    public Application getManager() {
        return manager;
    }

    /** @return the rows of the tab: a root without an object, and one row a stop below it */
    public DockInfo getInfo() {
        DockInfo result = new DockInfo();
        result.setContent(new ObjectTransferable(null));
        for (ValueEvaluator node : nodes) {
            DockInfo row = new DockInfo();
            row.setContent(new ObjectTransferable(node));
            result.add(row);
        }
        return result;
    }
}

package unnamed;

import java.util.ArrayList;
import java.util.List;

import javax.swing.RowFilter;
import javax.swing.table.AbstractTableModel;

import org.jdesktop.swingx.JXTable;

/**
 * The list of the site pages, the body of the pages dock: one row a {@link SitePageView}, named by the site
 * node it shows. The dock's {@link FilterField} filters the rows.
 */
public class DockBody extends JXTable implements ActionSource {

    private static final long serialVersionUID = 1L;

    /** The columns: the property of the page each shows. */
    private static final String[] COLUMNS = { "displayName" };

    /** The filter field's options: search the page name. */
    public static final String[] FILTER_OPTIONS = { "label=Name;name=displayName;type=text;source=column" };

    private final List<SitePageView> views = new ArrayList<>();

    private final AbstractTableModel model = new AbstractTableModel() {
        private static final long serialVersionUID = 1L;

        @Override
        public int getRowCount() {
            return views.size();
        }

        @Override
        public int getColumnCount() {
            return COLUMNS.length;
        }

        @Override
        public String getColumnName(int column) {
            return Messages.get("Page");
        }

        @Override
        public Object getValueAt(int row, int column) {
            return Evaluator.evaluate(COLUMNS[column], views.get(row));
        }
    };

    public DockBody() {
        setModel(model);
        setSelectionMode(javax.swing.ListSelectionModel.SINGLE_SELECTION);
    }

    /** Adds a page to the list. */
    public void addView(SitePageView view) {
        views.add(view);
        model.fireTableRowsInserted(views.size() - 1, views.size() - 1);
    }

    /** @return the pages listed */
    public List<SitePageView> getViews() {
        return views;
    }

    /** @return the page of the selected row, or null when none is selected */
    public SitePageView getSelectedView() {
        int row = getSelectedRow();
        return row < 0 ? null : views.get(convertRowIndexToModel(row));
    }

    @Override
    public void filterChanged(Event2 event) {
        Filter3 filter = event.getParameters() == null ? null : event.getParameters().get("filter");
        if (filter == null) {
            setRowFilter(null);
            return;
        }
        setRowFilter(new RowFilter<Object, Object>() {
            @Override
            public boolean include(Entry<? extends Object, ? extends Object> entry) {
                SitePageView view = views.get((Integer) entry.getIdentifier());
                return filter.matches(new RowNode(new ObjectTransferable(view), COLUMNS));
            }
        });
    }

    @Override
    public void filterCleared(Event2 event) {
        setRowFilter(null);
    }
}

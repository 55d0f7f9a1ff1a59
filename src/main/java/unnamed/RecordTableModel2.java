package unnamed;

import javax.swing.table.DefaultTableModel;

/** The records table of a {@link SettingsPanel}: rows of values under named columns. */
public class RecordTableModel2 extends DefaultTableModel {

    private static final long serialVersionUID = 1L;

    final SettingsPanel panel;

    public RecordTableModel2(SettingsPanel panel, Object[][] rows, String[] columns) {
        super(rows, columns);
        this.panel = panel;
    }
}

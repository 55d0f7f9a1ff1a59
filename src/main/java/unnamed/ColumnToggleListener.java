package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Shows or hides a licence level's column of the feature matrix when its check box is toggled.
 */
public class ColumnToggleListener implements ActionListener {

    /** The width of a character in the table, as the matrix sizes its columns. */
    private static final int CHAR_WIDTH = 10;

    private final ExportDialog dialog;
    private final int column;

    /**
     * @param dialog the matrix window
     * @param column the index of the column in the table
     */
    public ColumnToggleListener(ExportDialog dialog, int column) {
        this.dialog = dialog;
        this.column = column;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        dialog.setColumnWidths(column, CHAR_WIDTH * 7, CHAR_WIDTH * 10);
    }
}

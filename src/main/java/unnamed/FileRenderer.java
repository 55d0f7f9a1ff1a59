package unnamed;

import java.awt.Component;

import javax.swing.DefaultListCellRenderer;
import javax.swing.JList;

/**
 * Shows a project of a {@link FileComboBox} by its name, and a row by its first column.
 */
class FileRenderer extends DefaultListCellRenderer {

    private static final long serialVersionUID = 1L;

    @Override
    public Component getListCellRendererComponent(JList<?> list, Object value, int index, boolean isSelected,
            boolean cellHasFocus) {
        Object text = value instanceof Platform2 project ? project.getName()
                : value instanceof String[] row ? row[0] : value;
        return super.getListCellRendererComponent(list, text, index, isSelected, cellHasFocus);
    }
}

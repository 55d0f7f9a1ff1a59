package unnamed;

import java.awt.Component;

import javax.swing.JList;
import javax.swing.ListCellRenderer;

/** Shows the entries of a font combo box: each entry is its own panel, marked when selected. */
class FontRenderer implements ListCellRenderer<Object> {
    final FontComboBox box;

    FontRenderer(FontComboBox box) {
        this.box = box;
    }

    @Override
    public Component getListCellRendererComponent(JList<?> list, Object value, int index, boolean selected, boolean focused) {
        if (!(value instanceof FontLabelPanel panel))
            return new javax.swing.JLabel(value == null ? "" : value.toString());
        panel.setBackground(selected ? list.getSelectionBackground() : list.getBackground());
        panel.setForeground(selected ? list.getSelectionForeground() : list.getForeground());
        return panel;
    }
}

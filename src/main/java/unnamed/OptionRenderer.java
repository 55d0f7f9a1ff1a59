/*
 * Renders each cell with the default list renderer, then widens the left margin by the option's
 * depth so choices appear nested under their group.
 */
package unnamed;

import java.awt.Component;

import javax.swing.BorderFactory;
import javax.swing.DefaultListCellRenderer;
import javax.swing.JList;

/**
 * Shows an {@link Option} of a list by its name, indented below its group.
 */
public class OptionRenderer extends DefaultListCellRenderer {

    private static final long serialVersionUID = 1L;

    @Override
    public Component getListCellRendererComponent(JList<?> list, Object value, int index, boolean isSelected,
            boolean cellHasFocus) {
        super.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);
        int depth = value instanceof Option && index >= 0 ? ((Option) value).getDepth() : 0;
        // Depth 0 gives a 2-pixel left margin and depth 2 gives 2 + 24 = 26; a negative index, as
        // a combo box passes for its closed display, stays unindented.
        setBorder(BorderFactory.createEmptyBorder(0, 2 + 12 * depth, 0, 2));
        return this;
    }
}

package unnamed;

import javax.swing.Icon;
import javax.swing.table.DefaultTableCellRenderer;

/**
 * Shows a table cell as the icon its value is mapped to, with the value as tool tip; a value
 * without an icon shows as text.
 */
public class Renderer extends DefaultTableCellRenderer {

    private final Item icons;

    /** @param icons the icon of each value */
    public Renderer(Item icons) {
        this.icons = icons;
    }

    @Override
    protected void setValue(Object value) {
        Icon icon = value == null ? null : icons.get(value.toString());
        setIcon(icon);
        setText(icon != null || value == null ? "" : value.toString());
        setToolTipText(value == null ? null : value.toString());
    }
}

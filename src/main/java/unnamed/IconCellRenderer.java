package unnamed;

import java.util.List;

import javax.swing.Icon;

/**
 * A {@link CellRenderer} that shows the icon a row's object has itself (its {@code getIcon()}),
 * and the icon for its kind when it has none.
 */
public class IconCellRenderer extends CellRenderer {

    public IconCellRenderer(BaseTreeTable table, Item iconTable, List<String> kinds, String column, int maxLength) {
        super(table, iconTable, kinds, column, maxLength);
    }

    @Override
    protected Icon findIcon(Object payload, boolean expanded, boolean leaf) {
        Object own = payload == null ? null : Evaluator.evaluate("icon", payload);
        return own instanceof Icon ? (Icon) own : super.findIcon(payload, expanded, leaf);
    }
}

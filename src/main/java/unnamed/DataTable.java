package unnamed;

import java.util.List;

import javax.swing.event.TreeSelectionEvent;

/**
 * The table of the item table window ({@link MainFrame}): the rows its {@link ViewController} supplies, filtered
 * by the window's filter field. The item of the selected row becomes the current layer, and the window is told
 * of the selection (it shows the item in its 3D preview); the source view is drawn again to show it.
 */
public class DataTable extends TreeTableNavigator {

    private static final long serialVersionUID = 1L;

    private final ViewController controller;

    /** The view drawn again when the selection changes; null for none. */
    private CommandSource source;

    public DataTable(ViewController controller, ColumnModel model, Item icons, boolean sortable, int fontSize,
            Item columns, Item properties, List<Item> renderers, Item columnIcons) {
        super(controller, model, icons, sortable, fontSize, columns, properties, renderers, columnIcons);
        this.controller = controller;
    }

    /** @param source the view drawn again when the selection changes, or null */
    public void setSource(CommandSource source) {
        this.source = source;
    }

    @Override
    public void valueChanged(TreeSelectionEvent event) {
        super.valueChanged(event);
        if (isUpdating())
            return;
        RowNode node = getPressedNode();
        ClassInfo item = node != null && node.getPayload() instanceof ClassInfo info ? info : null;
        // the program's selection, as a pick in the 3D view makes it: its handle goes to the item
        if (item != null && App2.getProject() != null)
            App2.getProject().select(item);
        else if (item != null)
            AppContext2.setCurrentLayer(item);
        if (controller.getOwner() != null)
            controller.getOwner().handleEvent(new TreeEventData(TreeEventType.SELECTION_CHANGED,
                    item == null ? List.of() : List.of(item)));
        if (source != null)
            source.updateView();
    }
}

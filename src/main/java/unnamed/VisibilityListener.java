/*
 * Ties a component's visibility to dialog state. When the component is shown it runs two callbacks
 * in order. When it is hidden it deselects two radio menu items and clears the shared OverlayState
 * selection, so nothing stays chosen for the next showing.
 */
package unnamed;

import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;

import javax.swing.JRadioButtonMenuItem;

class VisibilityListener extends ComponentAdapter {
    final OptionsDialog2 owner;
    private final Runnable onShow;
    private final Runnable onShowExtra;
    private final JRadioButtonMenuItem firstItem;
    private final JRadioButtonMenuItem secondItem;
    private final OverlayState holder;

    VisibilityListener(OptionsDialog2 dialog, Runnable onShow, Runnable onShowExtra, JRadioButtonMenuItem firstItem, JRadioButtonMenuItem secondItem, OverlayState state) {
        this.owner = dialog;
        this.onShow = onShow;
        this.onShowExtra = onShowExtra;
        this.firstItem = firstItem;
        this.secondItem = secondItem;
        this.holder = state;
    }

    @Override
    public void componentShown(ComponentEvent componentEvent) {
        super.componentShown(componentEvent);
        // onShow always runs before onShowExtra; neither is null-checked, so both must be
        // supplied.
        this.onShow.run();
        this.onShowExtra.run();
    }

    @Override
    public void componentHidden(ComponentEvent componentEvent) {
        this.firstItem.setSelected(false);
        this.secondItem.setSelected(false);
        // Clearing selection to null happens before the superclass call, so any later hidden
        // handling sees no selection.
        this.holder.selection = null;
        super.componentHidden(componentEvent);
    }
}

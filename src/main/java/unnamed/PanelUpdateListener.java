/*
 * Passes each update notification to the owning panel: layout refresh first, then a full repaint.
 */
package unnamed;

class PanelUpdateListener implements UpdateListener {

    final OwnerPanel owner;

    PanelUpdateListener(OwnerPanel panel) {
        owner = panel;
    }

    @Override
    public void onUpdate() {
        owner.refreshLayout();
        owner.repaintAll();
    }

}

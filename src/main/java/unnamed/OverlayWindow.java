package unnamed;

import javax.swing.BoxLayout;
import javax.swing.JPanel;

/**
 * The overlay tab of the options dialog: its rows stacked along the axis; shown again, it brings
 * its controls back in line with the settings.
 */
class OverlayWindow extends JPanel {
    private static final long serialVersionUID = 1L;

    final OptionsDialog2 owner;
    private final Runnable onShow;

    /** @param axis a {@link BoxLayout} axis */
    OverlayWindow(OptionsDialog2 owner, int axis, Runnable onShow) {
        this.owner = owner;
        this.onShow = onShow;
        setLayout(new BoxLayout(this, axis));
    }

    @Override
    public void setVisible(boolean visible) {
        boolean wasVisible = isVisible();
        super.setVisible(visible);
        if (visible && !wasVisible)
            onShow.run();
    }

    /** Hides the tab's contents. */
    void hideWindow() {
        setVisible(false);
    }
}

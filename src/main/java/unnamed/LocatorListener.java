package unnamed;

/** The handle a panorama panel registers on the station it shows, to hear when the station's image is loaded. */
public final class LocatorListener {
    /** The panel that registered the handle. */
    private final PovPanel panel;

    private LocatorListener(PovPanel panel) {
        this.panel = panel;
    }

    public static LocatorListener of(PovPanel panel) {
        return new LocatorListener(panel);
    }

    /** A projection of the station's image ended: the panel hears of it on the event thread. */
    public void onLocatorUpdated(Entity locator, ImageProjectionTask task, boolean result) {
        javax.swing.SwingUtilities.invokeLater(() -> panel.onLocatorUpdated(locator, task, result));
    }
}

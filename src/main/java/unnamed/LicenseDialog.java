package unnamed;

import java.awt.Component;
import java.awt.Window;

import javax.swing.SwingUtilities;

/**
 * Opens the licence window ({@link ActivationDialog}) of the run: the user sees the
 * state of the licence and may enter a key, load a licence file or activate it.
 */
public final class LicenseDialog {

    /** Whether the licence window is open: it is never opened twice. */
    private static boolean showing;

    private LicenseDialog() {
    }

    /**
     * Shows the modal licence window and returns when it is closed.
     *
     * @param parent  the component the window belongs to, or null
     * @param context the context whose licence manager the window shows
     */
    public static void show(Component parent, AppContext context) {
        if (showing)
            return;
        Window owner = parent == null || parent instanceof Window ? (Window) parent
                : SwingUtilities.getWindowAncestor(parent);
        showing = true;
        try {
            ActivationDialog dialog = new ActivationDialog(owner, context);
            if (!dialog.licenseManager.isReady())
                return;
            dialog.refresh();
            dialog.setLocationRelativeTo(owner);
            dialog.setVisible(true);
        } finally {
            showing = false;
        }
    }

    /**
     * Shows the licence window of the running program, unless it is open already.
     *
     * @param owner the window it belongs to
     */
    public static void open(Window owner) {
        show(owner, AppContext.getInstance());
    }
}

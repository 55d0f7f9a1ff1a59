package unnamed;

import java.awt.Component;

import javax.swing.JOptionPane;

/**
 * Tells the user that the program has no valid licence.
 */
public final class LicenseDialog {

    private LicenseDialog() {
    }

    public static void show(Component parent, AppContext context) {
        JOptionPane.showMessageDialog(parent, Messages.get("No valid licence was found."),
                Messages.get("Licence"), JOptionPane.ERROR_MESSAGE);
    }
}

package unnamed;

import javax.swing.JDialog;

/**
 * A dialog of the main window that can show its own 3D view.
 */
public class MainDialog extends JDialog {

    private static final long serialVersionUID = 1L;
}

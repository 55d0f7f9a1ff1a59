package unnamed;

import java.awt.Window;

import javax.swing.JDialog;
import javax.swing.JSpinner;

/** A dialog that asks for a number; the spinner holds -1 when it was closed without choosing. */
public class SliderDialog extends JDialog {

    private static final long serialVersionUID = 1L;

    /** The number chosen. */
    final JSpinner spinner = new JSpinner();

    SliderDialog(Window owner) {
        super(owner);
        add(spinner);
        addWindowListener(new SliderDialogCloseListener(this));
        pack();
    }
}

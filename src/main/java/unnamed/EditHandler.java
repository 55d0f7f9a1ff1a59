package unnamed;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * The edit tool of the file dock: lets the user edit the text, and puts the cursor in it.
 */
public class EditHandler implements ActionListener {

    private final FileDockPanel dock;

    /** @param parent not used: nothing is reported */
    public EditHandler(FileDockPanel dock, Component parent) {
        this.dock = dock;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        dock.host.setEditable(true);
        dock.host.requestFocusInWindow();
    }
}

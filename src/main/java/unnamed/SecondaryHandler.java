package unnamed;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.IOException;

import javax.swing.JOptionPane;

/**
 * The second button of the layout tool bar: lays the docks out as the dock's layout file says.
 */
public class SecondaryHandler implements ActionListener {

    private final ToolBarDockBase dock;

    /** Where a failure is reported; null for the dock itself. */
    private final Component parent;

    public SecondaryHandler(ToolBarDockBase dock, Component parent) {
        this.dock = dock;
        this.parent = parent;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        Component owner = parent != null ? parent : dock.getComponent();
        if (!dock.layout.exists()) {
            JOptionPane.showMessageDialog(owner, Messages.format("No layout was saved to {0}", new Object[] {
                    dock.layout.getFile() }), dock.getTitleText(), JOptionPane.WARNING_MESSAGE);
            return;
        }
        try {
            dock.layout.read();
        } catch (IOException ex) {
            Log.logger.error(Log.describe(ex));
            JOptionPane.showMessageDialog(owner,
                    Messages.format("The layout could not be read: {0}", new Object[] { ex.getMessage() }),
                    dock.getTitleText(), JOptionPane.ERROR_MESSAGE);
        }
    }
}

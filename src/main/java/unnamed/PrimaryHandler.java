package unnamed;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.IOException;

import javax.swing.JOptionPane;

/**
 * The first button of the layout tool bar: writes the layout of the docks to the dock's layout file.
 */
public class PrimaryHandler implements ActionListener {

    private final ToolBarDockBase dock;

    /** Where a failure is reported; null for the dock itself. */
    private final Component parent;

    public PrimaryHandler(ToolBarDockBase dock, Component parent) {
        this.dock = dock;
        this.parent = parent;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        try {
            dock.layout.write();
            Log.logger.info(Messages.format("Layout saved to {0}", new Object[] { dock.layout.getFile() }));
        } catch (IOException ex) {
            Log.logger.error(Log.describe(ex));
            JOptionPane.showMessageDialog(parent != null ? parent : dock.getComponent(),
                    Messages.format("The layout could not be saved: {0}", new Object[] { ex.getMessage() }),
                    dock.getTitleText(), JOptionPane.ERROR_MESSAGE);
        }
    }
}

package unnamed;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import java.io.UncheckedIOException;

import javax.swing.JOptionPane;

/**
 * The save tool of the file dock: writes the dock's text to the file the user chooses.
 */
public class SaveHandler implements ActionListener {

    private final FileDockPanel dock;

    /** Where a failure is reported; null for the dock itself. */
    private final Component parent;

    public SaveHandler(FileDockPanel dock, Component parent) {
        this.dock = dock;
        this.parent = parent;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        try {
            dock.saveFile();
        } catch (UncheckedIOException ex) {
            Log.logger.error(Log.describe(ex));
            JOptionPane.showMessageDialog(parent != null ? parent : dock.getContentPane(),
                    Messages.format("The file could not be saved: {0}", new Object[] { ex.getCause().getMessage() }),
                    dock.getTitleText(), JOptionPane.ERROR_MESSAGE);
        }
    }
}

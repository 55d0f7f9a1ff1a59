package unnamed;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import java.io.UncheckedIOException;

import javax.swing.JOptionPane;

/**
 * The open tool of the file dock: reads the files the user chooses into the dock's text.
 */
public class OpenHandler implements ActionListener {

    private final FileDockPanel dock;

    /** Where a failure is reported; null for the dock itself. */
    private final Component parent;

    public OpenHandler(FileDockPanel dock, Component parent) {
        this.dock = dock;
        this.parent = parent;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        try {
            dock.openFiles();
        } catch (UncheckedIOException ex) {
            Log.logger.error(Log.describe(ex));
            JOptionPane.showMessageDialog(parent != null ? parent : dock.getContentPane(),
                    Messages.format("The files could not be read: {0}", new Object[] { ex.getCause().getMessage() }),
                    dock.getTitleText(), JOptionPane.ERROR_MESSAGE);
        }
    }
}

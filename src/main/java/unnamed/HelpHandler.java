package unnamed;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JOptionPane;

/**
 * The help tool of the file dock: tells what its tools do.
 */
public class HelpHandler implements ActionListener {

    private final FileDockPanel dock;

    /** Where a failure is reported; null for the dock itself. */
    private final Component parent;

    public HelpHandler(FileDockPanel dock, Component parent) {
        this.dock = dock;
        this.parent = parent;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        JOptionPane.showMessageDialog(parent != null ? parent : dock.getContentPane(),
                Messages.get("Open reads text files into the dock, one after another; Save writes the text to a file;"
                        + " Edit lets you change the text; the mode button switches the demolition mode on and off."),
                dock.getTitleText(), JOptionPane.INFORMATION_MESSAGE);
    }
}

package unnamed;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.AbstractButton;

import modes.Mode;

/**
 * The mode button of the file dock: switches the demolition mode on or off as the button is.
 */
public class ModeToggleHandler implements ActionListener {

    /** The mode is the program's: the dock and the parent are not needed. */
    public ModeToggleHandler(FileDockPanel dock, Component parent) {
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        Mode.DEMOLITION.setActive(((AbstractButton) e.getSource()).isSelected());
    }
}

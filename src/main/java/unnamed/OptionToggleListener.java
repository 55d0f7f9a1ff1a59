/*
 * Adds the owner's secondary panel at layout cell 0 2 while the clicked button is selected and
 * removes it otherwise, then lays the owner out again.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.AbstractButton;

/** Shows the item editor's placement controls while its check box is ticked. */
class OptionToggleListener implements ActionListener {

    private final ObjectPropertiesPanel owner;

    OptionToggleListener(ObjectPropertiesPanel owner) {
        this.owner = owner;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        if (((AbstractButton) e.getSource()).isSelected())
            owner.add(owner.secondaryPanel, "cell 0 2,grow");
        else
            owner.remove(owner.secondaryPanel);
        owner.revalidate();
        owner.repaint();
        // Packing lets the window grow or shrink to fit the changed panel; an owner not yet inside
        // a window skips it.
        java.awt.Window window = javax.swing.SwingUtilities.getWindowAncestor(owner);
        if (window != null)
            window.pack();
    }
}

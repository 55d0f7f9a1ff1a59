/*
 * Adds or removes the dialog's position panel according to the clicked button's state, then lays
 * out the container again and packs the dialog to fit.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.AbstractButton;
import javax.swing.JPanel;

/** Shows the sequence dialog's position panel in its container while the check box is ticked. */
class CheckBoxListener implements ActionListener {

    private final ItemDialog owner;

    private final JPanel container;

    CheckBoxListener(ItemDialog owner, JPanel container) {
        this.owner = owner;
        this.container = container;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        // The event source is cast to a button, so this listener must only be attached to a
        // button.
        if (((AbstractButton) e.getSource()).isSelected())
            container.add(owner.positionPanel, "growx, wrap");
        else
            container.remove(owner.positionPanel);
        container.revalidate();
        container.repaint();
        // Packing grows or shrinks the dialog to the container's new preferred size.
        owner.pack();
    }
}

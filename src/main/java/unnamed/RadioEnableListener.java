/*
 * Enables the owning panel's scope combo and clear button while the radio button firing the action
 * is selected, and disables them once it is not.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JRadioButton;

class RadioEnableListener implements ActionListener {
    final RecordListPanel owner;

    RadioEnableListener(RecordListPanel recordListPanel) {
        owner = recordListPanel;
    }

    @Override
    public void actionPerformed(ActionEvent actionEvent) {
        // The source must be a JRadioButton or the cast fails; controls still null are left alone.
        JRadioButton radioButton = (JRadioButton) actionEvent.getSource();
        boolean isSelected = radioButton.isSelected();
        if (this.owner.scopeCombo != null) {
            this.owner.scopeCombo.setEnabled(isSelected);
        }
        if (this.owner.clearButton != null) {
            this.owner.clearButton.setEnabled(isSelected);
        }
    }
}

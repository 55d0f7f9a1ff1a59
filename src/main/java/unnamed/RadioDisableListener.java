/*
 * Keeps the owning panel's scope combo and clear button enabled only while the radio button firing
 * the action is unselected.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JRadioButton;

class RadioDisableListener implements ActionListener {
    final RecordListPanel owner;

    RadioDisableListener(RecordListPanel recordListPanel) {
        owner = recordListPanel;
    }

    @Override
    public void actionPerformed(ActionEvent actionEvent) {
        // The cast requires registration on a JRadioButton; null controls are skipped.
        JRadioButton radioButton = (JRadioButton) actionEvent.getSource();
        boolean isSelected = radioButton.isSelected();
        if (owner.scopeCombo != null) {
            owner.scopeCombo.setEnabled(!isSelected);
        }
        if (owner.clearButton != null) {
            owner.clearButton.setEnabled(!isSelected);
        }
    }
}

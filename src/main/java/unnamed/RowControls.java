/*
 * Public holder that bundles a check box, a combo box, a button and a Flags4 value for one row.
 */
package unnamed;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;

public class RowControls {
    public JCheckBox checkBox;
    public JComboBox comboBox;
    public JButton button;
    public Flags4 detail;
}

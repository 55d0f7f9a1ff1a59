/*
 * Groups a name with two check boxes and three text fields. setEnabled changes only the enabled
 * box's selection.
 */
package unnamed;

import javax.swing.JCheckBox;
import javax.swing.JTextField;

public class FormFields {
    public String name = "";
    public JCheckBox enabledBox = null;
    public JCheckBox visibleBox = null;
    public JTextField firstField = null;
    public JTextField secondField = null;
    public JTextField thirdField = null;

    /**
     * Throws NullPointerException if enabledBox has not been assigned, because it starts null.
     */
    void setEnabled(boolean state) {
        this.enabledBox.setSelected(state);
    }
}

package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Makes the option chosen in the control panel's list the selected one of the view.
 */
public class SelectionListener implements ActionListener {

    private final ControlPanel panel;

    public SelectionListener(ControlPanel panel) {
        this.panel = panel;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        Option option = (Option) panel.combo.getSelectedItem();
        if (option != null && AppContext2.getInstance() != null)
            AppContext2.getInstance().setSelectedOption(option);
    }
}

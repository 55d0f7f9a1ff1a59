package unnamed;

import java.awt.BorderLayout;

import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * One line of a report, as a row of the report's list.
 */
public class EntryRow extends JPanel {

    private static final long serialVersionUID = 1L;

    /**
     * @param entry the line of the report
     */
    public EntryRow(String entry) {
        super(new BorderLayout());
        JLabel label = new JLabel(entry);
        label.setToolTipText(entry);
        add(label, BorderLayout.CENTER);
    }
}

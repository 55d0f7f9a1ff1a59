package unnamed;

import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * Shows the current unit of a kind of quantity, and follows it while the panel is on screen.
 */
public class UnitPanel extends JPanel {

    private static final long serialVersionUID = 1L;

    final Unit unit;

    private final JLabel label = new JLabel();

    final UnitListener listener = changed -> label.setText(changed == null ? "" : changed.getLabel());

    public UnitPanel(Unit unit) {
        this.unit = unit;
        add(label);
        listener.unitChanged(unit.getCurrent());
        addAncestorListener(new AncestorHandler(this));
    }
}

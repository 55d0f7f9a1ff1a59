package unnamed;

import javax.swing.JPanel;

/** The panel of the sequence dialog holding the sequence's position and kind. */
class PositionPanel extends JPanel {

    private static final long serialVersionUID = 1L;

    final ItemDialog owner;

    PositionPanel(ItemDialog owner) {
        this.owner = owner;
    }
}

package unnamed;

import java.awt.Window;

import javax.swing.JDialog;

/**
 * A dialog of the main window that can show its own 3D view. It shows a node of the project tree
 * in a {@link SizeUnitsPanel} (name, title, point storage, visibility, unit); changes go into the node at once.
 */
public class MainDialog extends JDialog {

    private static final long serialVersionUID = 1L;

    private final transient DataNode node;

    private final SizeUnitsPanel unitsPanel;

    public MainDialog(Window owner, DataNode node) {
        super(owner, node.getName(), ModalityType.MODELESS);
        this.node = node;
        unitsPanel = new SizeUnitsPanel(this);
        add(unitsPanel);
        unitsPanel.showItem(node);
        setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);
        addWindowListener(new HelpCloseListener(this));
        pack();
        setLocationRelativeTo(owner);
    }

    /** Writes the panel's choices into the node. */
    void saveSelection() {
        node.setVersion(unitsPanel.getSelectedValue());
        node.setVisible(unitsPanel.isCheckBoxSelected());
        node.setUnit(unitsPanel.getSelectedUnit());
    }

    /** Closes the dialog; its choices are already in the node. */
    void confirmClose() {
        setVisible(false);
        dispose();
    }
}

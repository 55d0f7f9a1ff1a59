package unnamed;

import java.awt.BorderLayout;
import java.awt.Window;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

/**
 * Lists the options of the view (coordinate systems and units, by group); the one chosen becomes the
 * selected option.
 */
public class ItemListDialog extends JDialog {

    private static final long serialVersionUID = 1L;

    private final JList<Option> list = new JList<>();

    public ItemListDialog(Window owner, String title, boolean modal) {
        super(owner, title, modal ? ModalityType.APPLICATION_MODAL : ModalityType.MODELESS);
        list.setCellRenderer(new OptionRenderer());
        JButton choose = new JButton(Messages.get("OK"));
        choose.addActionListener(e -> {
            if (list.getSelectedValue() != null && AppContext2.getInstance() != null)
                AppContext2.getInstance().setSelectedOption(list.getSelectedValue());
            dispose();
        });
        JPanel buttons = new JPanel();
        buttons.add(choose);
        getContentPane().add(new JScrollPane(list), BorderLayout.CENTER);
        getContentPane().add(buttons, BorderLayout.SOUTH);
        reloadAll();
    }

    /** Lists the options as they are now, the selected one chosen. */
    public void reloadAll() {
        list.setListData(AppContext2.getOptions(true));
        Option selected = AppContext2.getInstance() == null ? null : AppContext2.getInstance().getSelectedOption();
        for (int i = 0; i < list.getModel().getSize(); i++) {
            if (list.getModel().getElementAt(i).matches(selected))
                list.setSelectedIndex(i);
        }
    }

    /** Shows the dialog over its owner; a modal one returns once it is closed. */
    public void showDialog() {
        setSize(320, 400);
        setLocationRelativeTo(getOwner());
        setVisible(true);
    }
}

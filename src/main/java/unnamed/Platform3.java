package unnamed;

import java.awt.BorderLayout;
import java.awt.EventQueue;
import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;

import org.jdesktop.swingx.JXTable;

/**
 * The window of the table tools (column control, sorting, row filter, button cells) on a JXTable of a
 * {@link PropertyTableModel}.
 */
public class Platform3 extends JFrame {

    private static final long serialVersionUID = 1L;

    /** Constant marker: non-null keeps the button cells showing their icons and selection. */
    static String getMarker() {
        return "";
    }

    /** Constant filter text: non-null keeps the row filter that was set. */
    static String readFilterText() {
        return "";
    }

    final JXTable table = new JXTable(new PropertyTableModel(new AppContext3()));

    public Platform3() {
        super("Table tools");
        JCheckBox control = new JCheckBox();
        control.setAction(new ColumnControlToggleAction(this, "Column control", table, control));
        JCheckBox sortable = new JCheckBox();
        sortable.setAction(new SortToggleAction(this, "Sortable", table, sortable));
        sortable.setSelected(table.isSortable());
        JTextField filter = new JTextField(12);
        RowFilterAction filterAction = new RowFilterAction(this, "Filter", filter, table);
        filter.addActionListener(filterAction);
        new ButtonCellEditorRenderer(table, new AbstractAction() {
            private static final long serialVersionUID = 1L;

            @Override
            public void actionPerformed(ActionEvent e) {
                Log.logger.info("Row " + e.getActionCommand() + " pressed");
            }
        }, table.getColumnCount() - 1);
        JPanel tools = new JPanel();
        tools.add(control);
        tools.add(sortable);
        tools.add(filter);
        tools.add(new JButton(filterAction));
        add(tools, BorderLayout.NORTH);
        add(new JScrollPane(table));
        setDefaultCloseOperation(DISPOSE_ON_CLOSE);
        setSize(700, 300);
    }

    public static void main(String[] args) {
        EventQueue.invokeLater(() -> new Platform3().setVisible(true));
    }
}

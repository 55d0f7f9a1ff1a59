package unnamed;

import java.awt.BorderLayout;

import javax.swing.DefaultListModel;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

/**
 * The extra tab of the options dialog: the item keys (properties) the program looks up in the items it shows.
 */
public class ExtraPanel extends JPanel {
    private static final long serialVersionUID = 1L;

    public ExtraPanel(AppHolder holder) {
        super(new BorderLayout(0, 4));
        DefaultListModel<String> model = new DefaultListModel<>();
        for (ItemKey key : holder.getKeys())
            model.addElement(String.valueOf(key));
        add(new JLabel("Item keys looked up in the items shown"), BorderLayout.NORTH);
        add(new JScrollPane(new JList<>(model)), BorderLayout.CENTER);
    }
}

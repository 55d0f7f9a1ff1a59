package unnamed;

import java.awt.BorderLayout;
import java.util.Locale;
import java.util.concurrent.atomic.AtomicReference;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

/**
 * Finds an item of the project by name: Enter selects the first item whose name holds the text typed.
 */
public class SearchPanel extends JPanel {

    private static final long serialVersionUID = 1L;

    private App session;

    private final JTextField field = new JTextField(16);

    public SearchPanel(App session) {
        super(new BorderLayout(4, 0));
        this.session = session;
        add(new JLabel(Messages.get("Find")), BorderLayout.WEST);
        add(field, BorderLayout.CENTER);
        field.addActionListener(e -> search(field.getText()));
    }

    public void setSession(App session) {
        this.session = session;
    }

    /** @return the item found and selected, or null when none has the text in its name */
    public ClassInfo search(String text) {
        Project2 project = session == null ? null : session.getConfig();
        String wanted = text.trim().toLowerCase(Locale.ROOT);
        if (project == null || wanted.isEmpty())
            return null;
        AtomicReference<ClassInfo> found = new AtomicReference<>();
        project.getModel().forEachItem(item -> {
            if (found.get() == null && item.getTitle() != null && item.getTitle().toLowerCase(Locale.ROOT).contains(wanted))
                found.set(item);
        });
        if (found.get() != null)
            project.select(found.get());
        return found.get();
    }
}

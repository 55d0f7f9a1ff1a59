package unnamed;

import java.awt.FlowLayout;

import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * The bottom line of the search panel: the project of the session.
 */
public class FooterPanel extends JPanel {

    private static final long serialVersionUID = 1L;

    private final JLabel projectLabel = new JLabel();

    public FooterPanel(App session) {
        super(new FlowLayout(FlowLayout.LEFT, 2, 0));
        add(projectLabel);
        setSession(session);
    }

    /** Shows the project of the session. */
    public void setSession(App session) {
        Project2 project = session == null ? null : session.getConfig();
        projectLabel.setText(project == null ? "" : project.getInfo().getName());
    }
}

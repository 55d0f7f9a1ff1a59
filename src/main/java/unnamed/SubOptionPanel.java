package unnamed;

import java.awt.BorderLayout;
import java.awt.Point;

import javax.swing.AbstractButton;
import javax.swing.BorderFactory;
import javax.swing.JLayeredPane;
import javax.swing.JPanel;
import javax.swing.JRootPane;
import javax.swing.SwingUtilities;

/**
 * The options of a tool bar button, shown below it while the button is selected: the amount of the
 * transform (a {@link TransformPanel2}).
 */
public class SubOptionPanel extends JPanel {

    private static final long serialVersionUID = 1L;

    private final TransformPanel2 transformPanel;

    public SubOptionPanel(Project2 project, String title) {
        super(new BorderLayout());
        setBorder(BorderFactory.createTitledBorder(Messages.get(title)));
        transformPanel = new TransformPanel2(Application.current(), this, title, 0, 0);
        add(transformPanel, BorderLayout.CENTER);
    }

    /** Places the panel over the window, just below the button. */
    public void attachTo(AbstractButton button) {
        JRootPane root = SwingUtilities.getRootPane(button);
        if (root == null)
            return;
        JLayeredPane layers = root.getLayeredPane();
        if (getParent() != layers)
            layers.add(this, JLayeredPane.POPUP_LAYER);
        Point below = SwingUtilities.convertPoint(button, 0, button.getHeight(), layers);
        setBounds(below.x, below.y, getPreferredSize().width, getPreferredSize().height);
        transformPanel.refreshLabel();
    }
}

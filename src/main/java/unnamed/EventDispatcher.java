package unnamed;

import javax.swing.JPanel;

/**
 * The panel of the program that lists the project's layers (the group browser).
 */
public class EventDispatcher extends JPanel {

    private static final long serialVersionUID = 1L;

    /** Lays out and paints the panel again, so it shows the layers as they are now. */
    public void refresh() {
        revalidate();
        repaint();
    }
}

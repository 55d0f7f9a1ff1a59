package unnamed;

import java.awt.BorderLayout;

import javax.swing.JPanel;
import javax.swing.JProgressBar;

/**
 * The progress panel of the start-up: a bar from 0 to 100.
 */
public class Lifecycle extends JPanel {

    private static final long serialVersionUID = 1L;

    private final JProgressBar bar = new JProgressBar(0, 100);

    public Lifecycle() {
        super(new BorderLayout());
        add(bar, BorderLayout.CENTER);
    }

    public JProgressBar getBar() {
        return bar;
    }
}

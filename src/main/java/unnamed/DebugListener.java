package unnamed;

import javax.swing.JComponent;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

/**
 * Shows what the {@link DebugModel} tells as the tool tip of a view, renewed as the text changes.
 */
public class DebugListener implements DocumentListener {

    private final DebugModel model;

    private final JComponent host;

    public DebugListener(DebugModel model, JComponent host) {
        this.model = model;
        this.host = host;
    }

    public void update() {
        host.setToolTipText(model.describe());
    }

    @Override
    public void insertUpdate(DocumentEvent e) {
        update();
    }

    @Override
    public void removeUpdate(DocumentEvent e) {
        update();
    }

    @Override
    public void changedUpdate(DocumentEvent e) {
        update();
    }
}

package unnamed;

import java.awt.Component;
import java.util.TimerTask;

import javax.swing.SwingUtilities;

/**
 * Ends a message that a {@link StyledMessageLabel} shows for a while: the label shows its text from
 * before again, plain; where there was none, the component is hidden.
 */
public class MessageHideTask extends TimerTask {

    private final Component component;
    private final StyledMessageLabel label;

    /**
     * @param component what is hidden when the label had no text before
     * @param label the label that showed the message
     */
    public MessageHideTask(Component component, StyledMessageLabel label) {
        this.component = component;
        this.label = label;
    }

    @Override
    public void run() {
        SwingUtilities.invokeLater(() -> {
            final String previous = label.lastText;
            label.setBorder(null);
            label.setOpaque(false);
            label.setForeground(label.getTextColor());
            label.setOutlineColor(null);
            label.setOutlineStroke(null);
            label.setText(previous == null ? "" : previous);
            if (CollectionUtils.isEmpty(previous))
                component.setVisible(false);
        });
    }
}

package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/** Shows in the {@link MessageFrame} the button that was pressed. */
public class ButtonListener implements ActionListener {

    private final MessageFrame frame;

    public ButtonListener(MessageFrame frame) {
        this.frame = frame;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        frame.setMessage(e.getActionCommand());
    }
}

/*
 * Reacts to a change in the mode toggle's state. A SELECTED change shows alternateMessage as the
 * toggle's text and any other change shows message. The state is then passed to the bar's
 * controller through setModeSelected, and the split pane is repainted last, so it redraws in the
 * mode just set.
 */
package unnamed;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.JSplitPane;
import javax.swing.JToggleButton;

/**
 * Switches the edit mode with the mode toggle and shows the text of its state.
 */
class AutoToggleItemListener implements ItemListener {

    final MainToolBar bar;
    final JSplitPane splitPane;
    final String command;
    final JToggleButton toggle;
    final Messages2 message;
    final Messages2 alternateMessage;

    AutoToggleItemListener(MainToolBar bar, JSplitPane splitPane, String command, JToggleButton toggle,
            Messages2 message, Messages2 alternateMessage) {
        this.bar = bar;
        this.splitPane = splitPane;
        this.command = command;
        this.toggle = toggle;
        this.message = message;
        this.alternateMessage = alternateMessage;
    }

    @Override
    public void itemStateChanged(ItemEvent e) {
        boolean selected = e.getStateChange() == ItemEvent.SELECTED;
        toggle.setText((selected ? alternateMessage : message).toString());
        bar.controller.setModeSelected(selected);
        splitPane.repaint();
    }
}

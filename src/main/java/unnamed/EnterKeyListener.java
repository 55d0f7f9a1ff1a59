package unnamed;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

/**
 * Takes the typed path of a {@link PathChooserPanel} as a custom folder when Enter is pressed.
 */
class EnterKeyListener extends KeyAdapter {

    private final PathChooserPanel panel;

    EnterKeyListener(PathChooserPanel panel) {
        this.panel = panel;
    }

    @Override
    public void keyPressed(KeyEvent e) {
        if (e.getKeyCode() == KeyEvent.VK_ENTER) {
            panel.customButton.setSelected(true);
            panel.refresh();
        }
    }
}

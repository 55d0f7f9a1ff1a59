package unnamed;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/**
 * After a click on the right divider button, offers the left one.
 */
class RightDividerMouseListener extends MouseAdapter {

    final MainToolBar bar;

    RightDividerMouseListener(MainToolBar bar) {
        this.bar = bar;
    }

    @Override
    public void mouseClicked(MouseEvent e) {
        bar.rightDividerButton.setVisible(false);
        bar.leftDividerButton.setVisible(true);
    }
}

package unnamed;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/**
 * After a click on the left divider button, offers the right one.
 */
class LeftDividerMouseListener extends MouseAdapter {

    final MainToolBar bar;

    LeftDividerMouseListener(MainToolBar bar) {
        this.bar = bar;
    }

    @Override
    public void mouseClicked(MouseEvent e) {
        bar.leftDividerButton.setVisible(false);
        bar.rightDividerButton.setVisible(true);
    }
}

package unnamed;

import java.awt.Font;

import javax.swing.JPopupMenu;

/**
 * A popup menu of {@link RunnableMenuItem}s, all in the menu's font.
 */
public class ActionMenu extends JPopupMenu {

    private static final long serialVersionUID = 1L;

    /** The font of the menu's entries. */
    final Font menuFont;

    public ActionMenu(Font menuFont) {
        this.menuFont = menuFont;
    }
}

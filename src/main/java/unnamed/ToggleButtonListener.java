package unnamed;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/**
 * Turns picking objects in the view (selection) on or off, while the program allows selecting.
 */
class ToggleButtonListener extends MouseAdapter {

    private final ViewToolbar toolbar;
    private final App2 app;
    private final CommandSource view;
    /** Whether selecting was allowed when the button was made; read again on each click. */
    private boolean available;

    ToggleButtonListener(ViewToolbar toolbar, App2 app, CommandSource view, boolean available) {
        this.toolbar = toolbar;
        this.app = app;
        this.view = view;
        this.available = available;
    }

    @Override
    public void mouseClicked(MouseEvent e) {
        this.available = this.app.getState(false);
        if (this.available)
            this.view.setSelectionEnabled(!this.view.isSelectionEnabled());
        this.toolbar.updateButtons();
    }
}

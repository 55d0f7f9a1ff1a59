package unnamed;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

/**
 * Refreshes the overlay tab of the options dialog when it gets the focus: the views redraw and the
 * sliders follow the current mode.
 */
class FocusRefresher extends FocusAdapter {
    final OptionsDialog2 owner;
    private final Runnable refresh;
    private final Runnable sync;

    FocusRefresher(OptionsDialog2 owner, Runnable refresh, Runnable sync) {
        this.owner = owner;
        this.refresh = refresh;
        this.sync = sync;
    }

    @Override
    public void focusGained(FocusEvent e) {
        refresh.run();
        sync.run();
    }
}

package unnamed;

import bibliothek.gui.Dockable;

/**
 * The title whose active state changed, handed to the {@link TitleUpdateListener}s of a {@link DockTheme}.
 */
public class TitleUpdater {

    private final GradientDockTitle title;

    public TitleUpdater(GradientDockTitle title) {
        this.title = title;
    }

    public GradientDockTitle getTitle() {
        return title;
    }

    /** @return the dock the title belongs to */
    public Dockable getDockable() {
        return title.getDockable();
    }

    /** @return whether the title is now active */
    public boolean isActive() {
        return title.isActive();
    }
}

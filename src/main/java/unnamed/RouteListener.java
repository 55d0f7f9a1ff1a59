package unnamed;

import java.util.EventListener;

/**
 * Hears of the changes of the planner's routes (the routes tab, {@link DebugTree}); ignores them while suppressed.
 */
public interface RouteListener extends EventListener {

    /** Sets whether the listener ignores the events for a while. */
    void setSuppressed(boolean suppressed);

    boolean isSuppressed();

    void onStateChanged(DockEvent event);

    void onRepaintRequested(DockEvent event);

    void onDockShown(DockEvent event);

    void onDockAdded(DockEvent event);

    void onDockHidden(DockEvent event);

    void onDockFocused(DockEvent event);

    void onDockFloated(DockEvent event);

    void onDockDocked(DockEvent event);

    void onDockMoved(DockEvent event);

    void onDockResized(DockEvent event);

    void onDockMinimized(DockEvent event);

    void onDockMaximized(DockEvent event);

    void onDockRestored(DockEvent event);

    void onDockActivated(DockEvent event);

    void onDockDeactivated(DockEvent event);

    void onDockRenamed(DockEvent event);

    void onDockClosed(DockEvent event);

    void onDockRecolored(DockEvent event);

    void onDockLocked(DockEvent event);

    void onDockUnlocked(DockEvent event);

    void onDockTitleChanged(DockEvent event);

    void onDockIconChanged(DockEvent event);

    void onDockDisposed(DockEvent event);
}

package unnamed;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import bibliothek.gui.dock.title.DockTitleFactory;
import bibliothek.gui.dock.title.DockTitleRequest;

/**
 * The titles of the main window's docks: each is a {@link GradientDockTitle}, whose colour follows the kind
 * of dock its text names. Installed on the dock controller's title manager; the listeners learn which
 * title turns active.
 */
public class DockTheme implements DockTitleFactory {

    /** Marker set of the titles; set in normal runs. */
    private static final String[] FLAGS = new String[0];

    private final List<TitleUpdateListener> listeners = new CopyOnWriteArrayList<>();

    /** @return the marker set of the titles, never null in normal runs */
    public static String[] flags() {
        return FLAGS;
    }

    public void addListener(TitleUpdateListener listener) {
        listeners.add(listener);
    }

    public void removeListener(TitleUpdateListener listener) {
        listeners.remove(listener);
    }

    /** @return the listeners told when a title turns active or inactive */
    public List<TitleUpdateListener> listeners() {
        return listeners;
    }

    @Override
    public void install(DockTitleRequest request) {
    }

    @Override
    public void request(DockTitleRequest request) {
        request.answer(new GradientDockTitle(request.getTarget(), request.getVersion(), this));
    }

    @Override
    public void uninstall(DockTitleRequest request) {
    }
}

package unnamed;

import java.awt.BorderLayout;
import java.awt.Component;

import javax.swing.JTextArea;
import javax.swing.JToolBar;

import bibliothek.gui.dock.action.DefaultDockActionSource;
import bibliothek.gui.dock.action.LocationHint;
import bibliothek.util.Path;

/**
 * A dock with a tool bar above a text view ({@link #host}); a {@link ViewBinder} puts the models the dock shows
 * into the view. The subclass fills the bar and builds the view in {@link #refreshView()}.
 */
public abstract class FileDockBase extends DockableBase {

    protected JToolBar toolBar;

    protected ViewBinder helper;

    /** The view the dock's models are shown in. */
    protected JTextArea host;

    /**
     * @param attr the dock's attributes (none are read here)
     */
    protected FileDockBase(Project2 project, Path id, Item attr) {
        super(project, id);
    }

    /** Builds the view anew from the dock's models. */
    public abstract void refreshView();

    /** Shows the dock's title and icon. */
    protected void initState() {
        setTitleText(getTitleText());
        updateIcon();
    }

    /** Makes the view the models are shown in: read-only until the user asks to edit. */
    protected void initModel() {
        host = new JTextArea();
        host.setEditable(false);
    }

    /** @return the dock's bar, not floatable: the dock itself moves */
    protected JToolBar createToolBar() {
        JToolBar bar = new JToolBar();
        bar.setFloatable(false);
        return bar;
    }

    protected ViewBinder createHelper(Item attr) {
        return new ViewBinder();
    }

    /** Puts the bar above the view and builds the view. */
    protected void initLayout() {
        setLayout(new BorderLayout());
        add(toolBar, BorderLayout.NORTH);
        refreshView();
    }

    @Override
    protected DefaultDockActionSource createActionSource() {
        return new DefaultDockActionSource(new LocationHint(LocationHint.DOCKABLE, LocationHint.LEFT));
    }

    @Override
    public Component createComponent() {
        return getContentPane();
    }
}

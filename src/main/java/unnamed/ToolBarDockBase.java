package unnamed;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.nio.file.Path;
import java.nio.file.Paths;

import javax.swing.JToolBar;

import bibliothek.gui.dock.action.DefaultDockActionSource;
import bibliothek.gui.dock.action.LocationHint;

/**
 * A dock that holds a tool bar. Its attributes ({@link Item}) may give the bar's {@code orientation}
 * ({@code "vertical"} or {@code "horizontal"}, the default) and the {@code file} of the docks' layout; the
 * project's setting {@value #FILE_SETTING} also names that file, else it is the dock's default path.
 */
public abstract class ToolBarDockBase extends DockableBase {

    /** The project setting that names the layout file. */
    public static final String FILE_SETTING = "dockLayoutFile";

    protected JToolBar toolBar;

    /** The layout of the docks that the bar's buttons write and read. */
    protected DockLayout layout;

    /** The layout file. */
    private Path layoutFile;

    protected ToolBarDockBase(Project2 project, bibliothek.util.Path id, Item attr) {
        super(project, id);
    }

    /** @return the layout file used when neither the settings nor the attributes name one */
    protected abstract Path getDefaultPath();

    /** @return what the dock is for, in words */
    public abstract String getDescription();

    /** @return a new, empty layout of the docks */
    protected abstract DockLayout getDockLayout();

    /** Takes the defaults: the layout file is the default path. */
    protected void readDefaults() {
        layoutFile = getDefaultPath();
    }

    /** Takes the project's settings: the layout file they name, if any. */
    protected void readSettings() {
        String file = getOwner().get(FILE_SETTING, (String) null);
        if (file != null)
            layoutFile = Paths.get(file);
    }

    /** @return the dock's bar, not floatable: the dock itself moves */
    protected JToolBar createToolBar() {
        JToolBar bar = new JToolBar(getTitleText());
        bar.setFloatable(false);
        bar.setToolTipText(getDescription());
        return bar;
    }

    /**
     * Puts the bar in the dock as the attributes say and makes the layout of the docks its buttons keep.
     */
    protected DockLayout createLayout(Item attr) {
        boolean vertical = "vertical".equals(attr.get("orientation", "horizontal"));
        toolBar.setOrientation(vertical ? JToolBar.VERTICAL : JToolBar.HORIZONTAL);
        setLayout(new BorderLayout());
        add(toolBar);
        DockLayout docks = getDockLayout();
        docks.setFile(Paths.get(attr.get("file", layoutFile.toString())));
        docks.setFrontend(getOwner().getFrontend());
        return docks;
    }

    /** Turns the bar upright when the dock is higher than wide, and back. */
    protected void setupListeners() {
        getComponent().addComponentListener(new ComponentAdapter() {
            @Override
            public void componentResized(ComponentEvent e) {
                Component c = e.getComponent();
                toolBar.setOrientation(c.getHeight() > c.getWidth() ? JToolBar.VERTICAL : JToolBar.HORIZONTAL);
            }
        });
    }

    @Override
    protected DefaultDockActionSource createActionSource() {
        return new DefaultDockActionSource(new LocationHint(LocationHint.DOCKABLE, LocationHint.LEFT));
    }

    @Override
    protected Path getIconPath() {
        return Paths.get("icons/navigation", "save");
    }

    @Override
    public Component createComponent() {
        return toolBar;
    }
}

package unnamed;

/**
 * A plan (map) view of the site: the 3D views draw their camera markers into it.
 */
public abstract class Document2 extends CommandSource {

    private static final long serialVersionUID = 1L;

    protected Document2(Application app, boolean closable, boolean initialize) {
        super(app, closable, initialize, ViewMode.TOP_VIEW);
    }

    /** @return how the plan is drawn, or null while it has no settings */
    public abstract DisplaySettings getDisplaySettings();
}

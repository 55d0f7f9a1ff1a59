package unnamed;

/**
 * A panel that edits a site node and closes its editing with a {@link DoneAction}.
 */
public interface PanelOwner {
}

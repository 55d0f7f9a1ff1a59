package unnamed;

import java.awt.Graphics2D;

/**
 * Something that draws over a view after the view has drawn itself.
 */
public interface RenderHook {

    /** @return whether the hook draws over the given view */
    boolean acceptsEvent(CommandSource view);

    /**
     * Draws over the view.
     *
     * @return whether the hook drew anything
     */
    boolean handleRender(Graphics2D g2, ViewMode mode, CommandSource view);
}

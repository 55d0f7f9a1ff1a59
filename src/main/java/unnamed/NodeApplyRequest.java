package unnamed;

import geometry.Position2;

/**
 * A request to show a site node in the site-level view: sent with
 * {@link EventType#APPLY_NODE_IN_SITE_LEVEL_VIEW_PANEL} to whoever shows the node.
 *
 * @param page the site page that asks
 * @param node the node to show
 * @param viewState the stored state of the node's view
 * @param active whether the page becomes the active one
 * @param position the point to look at, or null
 * @param project the project whose coordinates the position is in, or null for world coordinates
 */
public record NodeApplyRequest(SitePageView page, Building node, Item viewState, boolean active,
        Position2 position, Project3 project) {
}

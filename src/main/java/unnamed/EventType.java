package unnamed;

/**
 * Events the project sends to its listeners.
 */
public enum EventType {
    /** New items are created in the mode of their class. */
    SET_ITEM_CREATE_MODE_CLASS,
    /** A panorama view is asked to show a station (keys panel, locator, position, range, force); before and now. */
    BEFORE_SET_POV_PANEL,
    SET_POV_PANEL,
    /** A panorama window is asked to close (key document); before and now. */
    BEFORE_CLOSE_POV_WINDOW,
    CLOSE_POV_WINDOW,
    /** A panorama window is shown. */
    SHOW_POV_WINDOW,
    /** The panorama view switches between scan and UHD images. */
    SWITCH_LOCATOR_SCANUHDMODE,
    /** The station of the current panorama window changed. */
    AFTER_CHANGE_LOCATOR_IN_CURRENT_WINDOW,
    /** A node of the site tree is to be shown in the site pages panel, or in the component that asked. */
    APPLY_NODE_IN_SITE_LEVEL_VIEW_PANEL,
    APPLY_NODE_IN_SITE_LEVEL_COMPONENT,
    /** The items given are to be taken out of the project. */
    DELETE_ITEMS,
    /** The item given was made and is to be put into the project. */
    CREATE_ITEM
}

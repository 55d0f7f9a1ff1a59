package unnamed;

import java.util.EventListener;

/**
 * Listens to changes of the items a table or tree shows.
 */
public interface NavigationListener extends EventListener {

    /** The attributes of items changed. */
    void onAttributesChanged(AttributeHolder attributes);

    /** The data changed as a whole: show it anew. */
    void onRefresh(RefreshEvent event);

    /** Items were changed, added or removed; the attributes may tell how, as a {@link ChangeType}. */
    void onAttributeUpdated(AttributeHolder attributes);
}

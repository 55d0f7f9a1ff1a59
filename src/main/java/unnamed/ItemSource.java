package unnamed;

import java.util.List;

/** A source of the items a list shows. */
public interface ItemSource {

    List<?> getItems();
}

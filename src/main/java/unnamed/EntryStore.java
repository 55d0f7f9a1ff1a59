package unnamed;

import java.util.HashMap;
import java.util.Map;

/** The entries of a groups view, by key. */
public class EntryStore {

    final Map<String, EntryData> entries = new HashMap<>();
}

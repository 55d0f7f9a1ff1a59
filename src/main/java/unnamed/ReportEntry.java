package unnamed;

import java.util.EventListener;
import java.util.Map;

/**
 * ReportEntry is the interface that a generic report dialog can use to display the warnings / errors for a particular item.
 *
 */
public interface ReportEntry {
    /**
     * Returns the type of the entry.
     */
    public abstract Category getGroup();

    /**
     * Returns true if these report entries should be ignored.
     */
    public abstract boolean isIgnored();

    /** Returns the key to group multiple reports */
    public abstract String getKey();

    /** Returns the index listed for this entry within its group */
    public abstract int getIndex();

	public Map<String, EventListener> getListeners();
}

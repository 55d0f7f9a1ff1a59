package unnamed;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

/**
 * The entries of a report, by group, each group in the order they were added.
 */
public class ReportData {

    private final Map<Category, List<ReportEntry>> entries = new EnumMap<>(Category.class);

    /** Adds the entry at the end of its group. */
    public void add(ReportEntry entry) {
        entries.computeIfAbsent(entry.getGroup(), c -> new ArrayList<>()).add(entry);
    }

    /** @return the entries of the group, in order; empty when it has none */
    public List<ReportEntry> getEntries(Category category) {
        return entries.getOrDefault(category, List.of());
    }
}

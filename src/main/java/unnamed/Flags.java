package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * Security settings of a project: the project ids it may be opened under.
 */
public class Flags {

    private final List<String> entries;

    public Flags(List<String> entries) {
        this.entries = new ArrayList<>(entries);
    }

    /** @return whether the project id is allowed; an empty list allows every id */
    public boolean isAllowed(String projectId) {
        return entries.isEmpty() || entries.contains(projectId);
    }

    public List<String> getEntries() {
        return entries;
    }

    /** Obfuscator predicate: non-null in normal runs (a diagnostic report with a project configuration logs it). */
    public static Registry2[] registries() {
        return Registry2.getFlags();
    }
}

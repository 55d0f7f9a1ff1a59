package unnamed;

import java.util.EnumMap;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * The entries of a project by the place they are kept in (imported files, autoload files...): one group
 * of entries for each place, made when first asked for.
 */
public final class ProjectStructure {

    private static final Map<Project3, ProjectStructure> structures = new WeakHashMap<>();

    private final Project3 project;
    private final Map<EntryLocation, BodyItem> entries = new EnumMap<>(EntryLocation.class);

    private ProjectStructure(Project3 project) {
        this.project = project;
    }

    /** @return the structure of the project */
    static synchronized ProjectStructure of(Project3 project) {
        return structures.computeIfAbsent(project, ProjectStructure::new);
    }

    /** @return the group of the project's entries kept in the place */
    public synchronized BodyItem getEntry(EntryLocation location) {
        return this.entries.computeIfAbsent(location, l -> new BodyItem(this.project, l.name()));
    }
}

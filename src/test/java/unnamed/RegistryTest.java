package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * The project registry and the lock files of the start.
 */
class RegistryTest {

    @TempDir
    Path home;

    @Test
    void savedEntryIsLoadedBackAtTheNextStart() throws Exception {
        System.setProperty(AppContext.HOME_PROPERTY, home.toString());
        AppContext context = AppContext.createContext();
        Files.createDirectories(context.getRootPath());
        Platform2 project = Platform2.fromPath(home.resolve("site"), true);
        EntryRegistry registry = new EntryRegistry(context.getWorkingDir(), context.getProjectId());
        CatalogEntry entry = registry.findOrCreate(context, project);
        entry.stampNow();
        context.setProject(project);
        registry.save(project, false, context.getProjectName(), context.getRootPath());

        EntryRegistry loaded = new EntryRegistry(context.getWorkingDir(), context.getProjectId());
        loaded.loadFrom(context);
        List<CatalogEntry> entries = loaded.sortedEntries();
        assertEquals(1, entries.size());
        assertEquals(context.getProjectName(), entries.get(0).getDisplayName());
        assertEquals(entry.getFormattedDate(), entries.get(0).getFormattedDate());
        assertEquals(project.getHomePath().resolve(Platform2.FILE_NAME), entries.get(0).getSourcePath());
    }

    @Test
    void staleLocksAreRemovedAndLiveOnesKept() throws Exception {
        File stale = home.resolve("mysurvey-999999999.lock").toFile();
        File live = MainLauncher.lockFileFor(home);
        assertTrue(stale.createNewFile() && live.createNewFile());
        assertTrue(MainLauncher.cleanStaleLocks(home));
        assertFalse(stale.exists());
        assertTrue(live.exists());
    }
}

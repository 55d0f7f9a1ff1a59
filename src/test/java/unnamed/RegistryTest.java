/*
 * Checks the registry of recent projects and the start's lock files without a window. Registries
 * are built from a working folder and project id, given entries, saved, then read back by a new
 * registry as the next start would. The lock test checks that cleaning a folder removes a lock
 * other than the launcher's own and keeps that one.
 */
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
        Platform2 project = null;
        CatalogEntry entry = null;
        // each start finds the entry it saved, as MainLauncher does; two more projects differ only in a letter outside ASCII
        List<String> names = List.of("site", "site", "site", "Halle \u00e4", "Halle \u00f6");
        // Each pass stands for one start: the registry is loaded, the project's entry found or
        // made, stamped, and saved with that project set.
        for (int start = 0; start < names.size(); start++) {
            project = Platform2.fromPath(home.resolve(names.get(start)), true);
            EntryRegistry registry = new EntryRegistry(context.getWorkingDir(), context.getProjectId());
            registry.loadFrom(context);
            entry = registry.findOrCreate(context, project);
            entry.setFallbackId(project.getUuid().toString());
            entry.stampNow();
            context.setProject(project);
            registry.save(project, false, context.getProjectName(), context.getRootPath());
            // Starts 0 to 2 reopen site, so 1 entry; start 3 adds Halle ä for 2 and start 4 Halle
            // ö for 3, so names differing only outside ASCII stay apart.
            assertEquals(Math.max(1, start - 1), registry.sortedEntries().size());
        }

        EntryRegistry loaded = new EntryRegistry(context.getWorkingDir(), context.getProjectId());
        loaded.loadFrom(context);
        List<CatalogEntry> entries = loaded.sortedEntries();
        assertEquals(3, entries.size());
        // The entry of the context's project, set last in the loop, keeps the date stamped last
        // and points at the project file in its home folder.
        CatalogEntry last = entries.stream().filter(e -> e.getDisplayName().equals(context.getProjectName())).findFirst().orElseThrow();
        assertEquals(entry.getFormattedDate(), last.getFormattedDate());
        assertEquals(project.getHomePath().resolve(Platform2.FILE_NAME), last.getSourcePath());
    }

    @Test
    void anEntryInTheFolderOfItsRegistryIsNamedAfterItsProject() throws Exception {
        System.setProperty(AppContext.HOME_PROPERTY, home.toString());
        AppContext.createContext();
        EntryRegistry registry = new EntryRegistry("ws", "work");
        // An entry for dam whose file lies in the work subfolder of dam; read back from home, its
        // directory name must be dam.
        registry.register(CatalogEntry.create(null, "dam", home.resolve("dam/work/dam.xml"), true, "1", Path.of(""), ""));
        registry.save(Platform2.fromPath(home.resolve("dam"), true), true, null, home);
        EntryRegistry loaded = new EntryRegistry("ws", "work");
        loaded.loadDirectory(home, false);
        assertEquals("dam", loaded.sortedEntries().get(0).getDirectoryName());
    }

    @Test
    void staleLocksAreRemovedAndLiveOnesKept() throws Exception {
        File stale = home.resolve("mysurvey-999999999.lock").toFile();
        File live = MainLauncher.lockFileFor(home);
        assertTrue(stale.createNewFile() && live.createNewFile());
        // Cleaning reports true here, deletes the other lock and leaves the launcher's own for
        // this folder.
        assertTrue(MainLauncher.cleanStaleLocks(home));
        assertFalse(stale.exists());
        assertTrue(live.exists());
    }
}

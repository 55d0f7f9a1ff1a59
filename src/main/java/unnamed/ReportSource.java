package unnamed;

import java.io.File;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.EventListener;
import java.util.List;
import java.util.Map;
import java.util.function.Consumer;

/**
 * The imports of the item browser: reads the files of a folder, puts those of a known {@link FileCategory} into the
 * browser's tree, grouped by category, and keeps the report of the last import (what was imported, what refused).
 */
public final class ReportSource {

    private final App host;
    private final Context context;
    private Source source;
    private EntryData entry;
    private Path target;
    private ReportData data;

    public ReportSource(App host, Context context) {
        this.host = host;
        this.context = context;
    }

    /** The folder of an import that ran, which reports it to its entry. */
    public static final class Source {

        private final Path folder;
        private final int imported;
        private final int refused;

        Source(Path folder, int imported, int refused) {
            this.folder = folder;
            this.imported = imported;
            this.refused = refused;
        }

        /** Logs what the import of the folder did, tells the entry's tree of its new files and shows them. */
        public void report(Context context, EntryData entry, Path target) {
            Log.logger.info(imported + " files imported from " + folder + " into " + target + ", " + refused
                    + " refused");
            if (entry.getModel() != null)
                entry.getModel().notifyChange(ChangeKind.GROUP_MODIFIED, entry, false);
            context.refresh();
        }
    }

    /** @return the last import, or null before the first */
    public Source getSource() {
        return source;
    }

    public Context getContext() {
        return context;
    }

    /** @return the entry the last import went into, or null */
    public EntryData getEntry() {
        return entry;
    }

    /** @return the folder of the last import, or null */
    public Path getTarget() {
        return target;
    }

    /** @return the name of the folder of the last import, empty before the first */
    public String getName() {
        return target == null ? "" : String.valueOf(target.getFileName());
    }

    /** @return the folder of the last import; the program's folder before the first */
    public Path getPath() {
        return target == null ? Path.of("").toAbsolutePath() : target;
    }

    /** @return what the last import imported and refused, or null before the first */
    public ReportData getData() {
        return data;
    }

    /**
     * Imports the files of the folder into the entry: each file of a known kind goes into the group of its
     * category in the tree, the others are refused.
     *
     * @param recursive whether the files of the sub-folders are imported too
     * @param progress is told the part done, 0 to 1
     */
    public void importDirectory(File folder, EntryData parent, boolean recursive, Consumer<Float> progress) {
        List<FileRecord> records = FileRecord.scan(folder.toPath(), recursive ? Integer.MAX_VALUE : 1);
        Map<FileCategory, List<FileRecord>> bins = new java.util.EnumMap<>(FileCategory.class);
        ReportData report = new ReportData();
        int imported = 0;
        for (int i = 0; i < records.size(); i++) {
            FileRecord record = records.get(i);
            boolean accepted = record != null && acceptRecord(record, context, bins);
            if (accepted)
                imported++;
            String name = record == null ? "unreadable file" : record.getName();
            report.add(new ImportEntry(accepted ? Category.IMPORTED : Category.REFUSED, name, i + 1));
            progress.accept((i + 1) / (float) records.size());
        }
        for (FileCategory category : FileCategory.values())
            assignGroup(category, parent, bins.get(category));
        entry = parent;
        target = folder.toPath();
        data = report;
        source = new Source(target, imported, records.size() - imported);
    }

    /**
     * Puts the record into the bin of its category.
     *
     * @return false when the file is of a kind the browser does not import
     */
    public boolean acceptRecord(FileRecord record, Context context, Map<FileCategory, List<FileRecord>> bins) {
        FileCategory category = record.getCategory();
        if (category == null)
            return false;
        bins.computeIfAbsent(category, c -> new ArrayList<>()).add(record);
        return true;
    }

    /**
     * Adds the files to the entry and to the group of the category in the browser's tree (made when missing);
     * nothing for null or none.
     */
    public void assignGroup(FileCategory category, EntryData parent, List<FileRecord> files) {
        if (files == null || files.isEmpty())
            return;
        DockInfo root = context.getStore().openTable().getData();
        DockInfo group = root.findEntry(category);
        if (group == null) {
            group = new DockInfo();
            group.setContent(new ObjectTransferable(category));
            root.add(group);
        }
        for (FileRecord file : files) {
            group.add(file.buildTree(false));
            if (parent.getModel() != null)
                parent.getModel().insert(file, parent, null, false, -1, null);
        }
    }

    /** A line of the report: a file imported or refused, by its place in the folder. */
    private static final class ImportEntry implements ReportEntry {

        private final Category group;
        private final String key;
        private final int index;

        ImportEntry(Category group, String key, int index) {
            this.group = group;
            this.key = key;
            this.index = index;
        }

        @Override
        public Category getGroup() {
            return group;
        }

        @Override
        public boolean isIgnored() {
            return false;
        }

        @Override
        public String getKey() {
            return key;
        }

        @Override
        public int getIndex() {
            return index;
        }

        @Override
        public Map<String, EventListener> getListeners() {
            return Map.of();
        }
    }
}

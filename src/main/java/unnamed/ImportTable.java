package unnamed;

import annotations.Contract;
import annotations.NotNull;
import annotations.Nullable;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.lang.ref.WeakReference;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.function.Consumer;
import java.util.regex.Pattern;

import javax.swing.RowFilter;
import javax.swing.table.TableColumnModel;
import javax.swing.table.TableRowSorter;

import org.jdesktop.swingx.JXTable;

public class ImportTable {
    static ResourceLocator sharedInstance;

    List<ShareItem> rows = new CopyOnWriteArrayList<>();
    private final EntryTableModel tableModel = new EntryTableModel(this.rows);
    public JXTable table;
    public EntryStatus status;
    public TableRowSorter<EntryTableModel> sorter;
    public static final String title;
    private final Map<ShareItem, List<WeakReference<Sink>>> listeners;
    ShareActionHandler checker;

    @NotNull
    private final Application owner;
    @NotNull
    private final AppEnvironment config;
    final RowFilter<EntryTableModel, Object> rowFilter;

    public static final FileSelection exportOptions;

    public ImportTable(@NotNull Application owner, @NotNull AppEnvironment config) {
        this.table = new JXTable(this.tableModel);
        this.sorter = new TableRowSorter<>(this.tableModel);
        this.listeners = new HashMap<>();
        this.rowFilter = new ListRowFilter(this);
        this.owner = Objects.requireNonNull(owner);
        this.config = Objects.requireNonNull(config);

        this.table.addMouseListener(new TableMouseHandler2(this));
        this.table.setRowSorter(this.sorter);
        TableColumnModel columnModel = this.table.getColumnModel();
        columnModel.getColumn(Column.selectionColumn.getIndex()).setCellRenderer(new SelectionCellRenderer());
        columnModel.getColumn(Column.stateColumn.getIndex()).setCellRenderer(new StateCellRenderer());
        columnModel.getColumn(Column.fileNameColumn.getIndex()).setCellRenderer(new FileNameCellRenderer());
        columnModel.getColumn(Column.dateColumn.getIndex()).setCellRenderer(new DateCellRenderer());
    }

    public void deleteFile(ShareItem share) {
        try {
            Path path = Paths.get(share.getFilePath());
            Files.delete(path);
        } catch (IOException e) {
            if (Log.logger != null) {
                Log.logger.error(ImportTable.messages[7] + share.getFilePath() + "\n" + e);
            }
        }
    }

    public void refreshEntry(ShareItem entry) {
        DataStore store = App2.getContext().getStore();
        EntryData root = store.getRootEntry();
        EntryData source = entry.resolveEntry(true);
        if (source == null)
            return;
        BodyItem body = source.getBody();
        if (body == null)
            return;

        if (body.getStore() != null && body.getUpdater() != null) {
            body.setLocked(true);
            EntryLocation from;
            FetchStatus status = entry.getFetchStatus();
            DataStore store1 = body.getStore();
            if (status != null) {
                from = EntryLocation.ValidationProcess;
            } else {
                from = EntryLocation.Subscriptions;
            }
            EntryData data2 = store1.getEntry(from);
            BodyItem body2 = BodyItem.create(data2, entry.getPath());
            entry.setActive(false);
            try {
                Files.delete(entry.getPath());
            } catch (IOException exception) {
                if (Log.logger != null) {
                    Log.logger.error(ImportTable.messages[30] + entry.getFilePath() + "\n" + exception);
                }
            }
            body2.setLocked(true);
            if (!body2.getParent().isRoot()) {
                body.getUpdater().apply(body2.getEntryData(), root, true);
            }
        }
    }

    public void replaceEntries(@NotNull List<ShareItem> newRows) {
        this.checker = Application.current().getDownloader().getChecker();
        this.rows.clear();
        for (ShareItem item : newRows) {
            this.addOrUpdate(item);
        }
    }

    public void reportPending() {
        this.refresh(false);
        List<ShareItem> pendings = new ArrayList<>();
        int unloaded = 0;
        for (ShareItem sub : this.rows) {
            if (!sub.isLoaded(false)) {
                ShareActionHandler checker = this.checker;
                if (sub.getFetchStatus() != null) {
                    if (sub.getFetchStatus() == FetchStatus.PENDING && checker != null && checker.isAllowed(sub) && checker.isValidationMode()) {
                        pendings.add(sub);
                        continue;
                    }
                } else {
                    unloaded++;
                }
            }
        }
        EntryDownloader downloader = Application.current().getDownloader();
        if (unloaded > 0) {
            ActionRecorder recorder = this.owner.getActionRecorder();
            recorder.register(recorder.createAction(MessageFormat.format(messages[1], unloaded), messages[33], messages[23], event -> this.owner.reloadAll()));
        }
        if (pendings.size() > 0) {
            ActionRecorder recorder = this.owner.getActionRecorder();
            recorder.register(recorder.createAction(MessageFormat.format(messages[21], pendings.size()), messages[14], messages[41], event -> {
                for (ShareItem sub : pendings) {
                    if (sub.getFetchStatus() == FetchStatus.PENDING) {
                        downloader.download(sub, false);
                    }
                }
            }));
        }
    }

    public void refresh(boolean checkForUpdate) {
        for (ShareItem row : this.rows) {
            EntryData entry = row.resolveEntry(false);
            if (entry == null || EntryUpdater.findSource(entry) != null)
                continue;
            BodyItem body = entry.getBody();
            if (body != null) {
                body.setProperty(messages[11], row.getPath().toString(), false);
            }
        }
        if (checkForUpdate) {
            this.updateAll();
        }
        this.scanSubscriptions();
        this.countByState(false);
    }

    public CompletableFuture<Boolean> updateAll() {
        List<CompletableFuture<Void>> futures = new LinkedList<>();
        AtomicBoolean result = new AtomicBoolean(true);
        for (int i = this.getCount() - 1; i >= 0; --i) {
            ShareItem row = this.getEntry(i);
            if (this.sorter.convertRowIndexToView(i) <= -1)
                continue;
            Log.logger.debug(ImportTable.messages[18]);
            CompletableFuture<Boolean> flag = this.applyStatus(row, row.getStatus());
            futures.add(flag.thenAccept(aBoolean -> {
                if (aBoolean == false) {
                    result.set(false);
                }
            }));
        }
        this.refreshModel();

        return CompletableFuture.allOf(futures.toArray(new CompletableFuture[0])).thenApply(__ -> result.get());
    }

    public void removeDeleted() {
        for (int i = this.getCount() - 1; i >= 0; --i) {
            ShareItem share = this.getEntry(i);
            if (share.getStatus() != EntryStatus.DELETED)
                continue;
            this.removeAt(i);
        }
        App2 instance = App2.getInstance();
        Project3 project = instance.getCurrentProject();
        Path path = this.getEnvironment().getProjectRoot(project, false).resolve(ImportTable.messages[31]);
        this.writeReport(path, exportOptions);
    }

    private void writeReport(@NotNull Path path, @NotNull FileSelection options) {
        try {
            boolean outdated = options.keepExisting;
            boolean newRows = options.loaded;
            Path filter = options.path;
            try (PrintWriter writer = new PrintWriter(new FileWriter(path.toFile()));){
                String separator = messages[34];
                writer.println(ImportTable.messages[8]);
                writer.println(messages[35] + separator + this.owner.getVersion());
                Calendar today = Calendar.getInstance();
                writer.println(messages[28] + separator + today.getTimeInMillis());
                writer.println(messages[2] + separator + filter);
                writer.println(messages[6] + separator + newRows);
                writer.println(messages[20] + separator + outdated);
                writer.println(messages[24]);
                writer.println(messages[39]);
                int numEntries = this.getCount();
                for (int i = 0; i < numEntries; ++i) {
                    ShareItem sub = this.getEntry(i);
                    if (sub.getStatus() != EntryStatus.DELETED && sub.getSource().getLocation() == EntryLocation.Subscriptions) {
                        writer.println(sub.formatLine(separator));
                    }
                }
                writer.println(ImportTable.messages[12]);
            }
        }
        catch (IOException e) {
            Log.logger.error(ImportTable.messages[37] + Log.describe(e));
        }
    }

    public void hideColumn(int index) {
        if (this.tableModel == null) {
            return;
        }
        this.table.getColumnModel().getColumn(index).setPreferredWidth(0);
        this.table.getColumnModel().getColumn(index).setMinWidth(0);
        this.table.getColumnModel().getColumn(index).setMaxWidth(0);
    }

    public void refreshModel() {
        if (this.tableModel == null) {
            return;
        }
        this.tableModel.refresh();
    }

    public void addOrUpdate(ShareItem sub) {
        Log.logger.info(ImportTable.messages[0], sub.getName(), sub.getModifiedDate(false), sub.getPath());
        int index = this.rows.size();
        int idx = index;
        boolean found = false;
        ShareItem current = this.findByPath(sub.getPath());
        if (current != null) {
            sub.setStatus(EntryStatus.OUTDATED);
            idx = this.rows.indexOf(current);
            this.rows.remove(current);
            found = true;
        }
        if (sub.shouldKeep()) {
            this.rows.add(sub);
            if (!found) {
                this.tableModel.fireTableRowsInserted(index, index);
            } else {
                this.tableModel.fireTableRowsUpdated(idx, idx);
            }
        }
    }

    @Nullable
    public ShareItem findByPath(@Nullable Path path)
    {
        if (path == null) {
            return null;
        }
        for (ShareItem row : this.rows) {
            if (!row.getPath().equals(path)) continue;
            return row;
        }
        return null;
    }

    @Deprecated
    public ShareItem findByPathString(String path) {
        return this.findByPath(Paths.get(path).toAbsolutePath());
    }

    public ShareItem getEntry(int pos) {
        return this.rows.get(pos);
    }

    public int getCount() {
        return this.rows.size();
    }

    public void clear() {
        int count = this.rows.size();
        this.rows.clear();
        this.tableModel.fireTableRowsDeleted(0, count);
    }

    public void applyFilter(String regex1, String regex2, boolean includeOrigin) {
        ArrayList<RowFilter<EntryTableModel, Object>> filters = new ArrayList<>(3);
        String expr1 = regex1;
        String expr2 = regex2;
        RowFilter<EntryTableModel, Object> filter1 = null;
        RowFilter<EntryTableModel, Object> filter2 = null;
        if (!regex1.isEmpty()) {
            if (includeOrigin) {
                expr1 = ImportTable.messages[9] + regex1 + ImportTable.messages[32] + regex1 + messages[3];
            }
            filter1 = RowFilter.regexFilter(Pattern.compile(expr1, 2).toString(), Column.originColumn.getIndex());

        }
        if (!regex2.isEmpty()) {
            if (!includeOrigin) {
                expr2 = messages[25] + regex2 + messages[36];
            }
            filter2 = RowFilter.regexFilter(expr2, Column.nameColumn.getIndex());
        }
        if (filter1 != null) {
            filters.add(filter1);
        }
        if (filter2 != null) {
            filters.add(filter2);
        }
        filters.add(this.rowFilter);

        RowFilter finalFilter = RowFilter.andFilter(filters);
        this.sorter.setRowFilter(finalFilter);
    }

    public void updateVisibility() {
        for (int i = 0; i < this.rows.size(); ++i) {
            ShareItem share = this.rows.get(i);
            share.setHidden(this.sorter.convertRowIndexToView(i) == -1);
        }
    }

    public void removeAt(int index) {
        if (index < this.rows.size()) {
            this.rows.remove(index);
            this.tableModel.fireTableRowsDeleted(index, index);
        }
    }

    public void remove(ShareItem entry) {
        if (this.rows.contains(entry)) {
            int pos = this.rows.indexOf(entry);
            this.removeAt(pos);
        }
    }

    @Contract
    public int[] countByState(boolean global) {
        int[] counts = new int[EntryStatus.values().length];
        for (ShareItem current : this.rows) {
            if (current.isHidden())
                continue;
            EntryStatus status = current.getStatus();
            int index = status.getIndex();
            ++counts[index];
            if (!global)
                continue;
            switch (status) {
                case OUTDATED: 
                case NEW: {
                    current.setActive(true);
                    continue;
                }
                case ERROR: 
                case DELETED: 
                case UP_TO_DATE: 
                case UNDEFINED: {
                    current.setActive(false);
                }
            }
        }
        return counts;
    }

    @NotNull
    public static List<ShareItem> loadEntries(@NotNull File source, @Nullable Project3 project) {
        ArrayList<ShareItem> entries = new ArrayList<>();
        if (!source.exists()) {
            return entries;
        }
        try (BufferedReader reader = new BufferedReader(new FileReader(source));){
            String line = "";
            while (line != null) {
                String header = line.split(ImportTable.messages[13])[0];
                if (header.equals(ImportTable.messages[29])) {
                    // Skip this section up to its closing header.
                    while ((line = reader.readLine()) != null && !header.equals(ImportTable.messages[15])) {
                        header = line.split(ImportTable.messages[13])[0];
                    }
                    continue;
                }
                if (header.equals(ImportTable.messages[22])) {
                    while ((line = reader.readLine()) != null && !header.equals(messages[16])) {
                        header = line.split(ImportTable.messages[13])[0];
                        ShareItem item = ShareItem.parse(line, project);
                        if (item != null) {
                            entries.add(item);
                        }
                    }
                    continue;
                }
                line = reader.readLine();
            }
        }
        catch (Exception exc) {
            Log.logger.error(ImportTable.messages[40] + Log.describe(exc));
        }
        return entries;
    }

    public List<WeakReference<Sink>> getListeners(ShareItem item) {
        return this.listeners.get(item);
    }

    public void addListener(ShareItem item, Sink listener) {
        List<WeakReference<Sink>> refs = this.listeners.get(item);
        if (refs == null) {
            refs = new ArrayList<>();
            this.listeners.put(item, refs);
        }
        WeakReference<Sink> ref = new WeakReference<>(listener);
        refs.add(ref);
    }

    public void notifyListeners(ShareItem item) {
        if (this.getListeners(item) == null) {
            return;
        }
        for (WeakReference<Sink> ref : this.getListeners(item)) {
            Sink listener = ref.get();
            if (listener == null) continue;
            ActionRecorder recorder = Application.current().getActionRecorder();
            recorder.detach(listener, true);
        }
    }

    public void logEntries() {
        System.out.println(ImportTable.messages[4]);
        for (ShareItem sub : this.rows) {
            Log.logger.debug(sub.getPath() + ImportTable.messages[5] + sub.getFetchStatus() + ImportTable.messages[19] + sub.getStatus() + ImportTable.messages[19] + sub.getLabel());
        }
    }

    @Nullable
    ShareItem resolveEntry(@NotNull Path path, @Nullable EntryLocation location) {
        ShareItem current = this.findByPath(path);
        if (!path.toFile().exists()) {
            if (current != null) {
                current.markStatus(EntryStatus.DELETED);
            }
            return current;
        }
        if (location == null) {
            location = this.classify(path);
        }
        ShareItem sub = ShareItem.create(path, location);
        if (current == null) {
            sub.setStatus(EntryStatus.NEW);
            sub.setOwner(App2.getInstance().getCurrentProject());
            return sub;
        }
        if (current.isLoaded(false)) {
            this.compareState(sub, current);
            return current;
        }
        current.copyFrom(sub);
        current.setStatus(EntryStatus.NEW);
        return current;
    }

    @NotNull
    private EntryLocation classify(@Nullable Path filePath) {
        if (filePath != null) {
            if (this.isSubscriptionPath(filePath)) {
                return EntryLocation.Subscriptions;
            }
            if (this.isAutoloadPath(filePath)) {
                return EntryLocation.AutoloadFiles;
            }
        }
        return EntryLocation.NULL;
    }

    private boolean isSubscriptionPath(Path filePath) {
        if (filePath.startsWith(AppEnvironment.getInstance().getSubscriptionsDir())) {
            Log.logger.info(ImportTable.messages[17], filePath);
            return true;
        }
        return false;
    }

    private boolean isAutoloadPath(Path filePath) {
        App2 client = App2.getInstance();
        if (client == null) {
            return false;
        }
        for (Project3 proj : client.getProjects()) {
            for (Path path : List.of(Paths.get(AppContext.getInstance().getDataDir(proj)))) {
                if (!filePath.startsWith(path)) continue;
                Log.logger.info(ImportTable.messages[26], filePath);
                return true;
            }
        }
        return false;
    }

    public void compareState(ShareItem sub, ShareItem reference) {
        Date modifiedDate = sub.getModifiedDate(false);
        Date refDate = reference.getModifiedDate(false);
        boolean sameState = reference.getFetchStatus() == sub.getFetchStatus();
        int diff = modifiedDate.compareTo(refDate);
        if (diff == 0 && sub.getFetchStatus() != null && sameState) {
            reference.setStatus(EntryStatus.UP_TO_DATE);
            return;
        }
        if (diff > 0 || sub.getFetchStatus() != null && !sameState) {
            reference.copyFrom(sub);
            reference.setStatus(EntryStatus.OUTDATED);
            return;
        }
        reference.setStatus(EntryStatus.UP_TO_DATE);
    }

    void scanSubscriptions() {
        Path scanRoot = AppEnvironment.getInstance().getSubscriptionsDir();
        if (scanRoot == null || !scanRoot.toFile().exists()) {
            return;
        }
        String filter = messages[42] + AppEnvironment.FILTER.getPrefix();
        PathCollector collector = new PathCollector(filter);
        try {
            Files.walkFileTree(scanRoot, collector);
        }
        catch (IOException e) {
            Log.logger.error(Log.describe(e));
        }
        for (String path : collector.paths) {
            ShareItem item = this.resolveEntry(Paths.get(path), EntryLocation.Subscriptions);
            if (item != null && this.findByPath(item.getPath()) == null) {
                this.addOrUpdate(item);
            }
        }
    }

    public ShareItem findBySource(@Nullable BodyItem sourceEntry)
    {
        if (sourceEntry == null) {
            return null;
        }
        for (ShareItem item : this.rows) {
            if (item.getBodyItem(true) != sourceEntry) continue;
            return item;
        }
        return null;
    }

    @NotNull
    public List<ShareItem> filterEntries(@Nullable Project3 project, boolean excludeSkipped, boolean excludeLoaded) {
        ArrayList<ShareItem> export = new ArrayList<>();
        for (ShareItem item : this.rows) {
            if (item.isExpired() || item.getProject() != project || excludeLoaded && !item.isAssigned() || excludeSkipped && item.isLoaded(true))
                continue;
            export.add(item);
        }
        return export;
    }

    public boolean applyAction(ShareItem entry, UserAction action) {
        if (!ImportTable.canApply(entry, action)) {
            return false;
        }
        switch (action) {
            case SUBSCRIBE: 
            case UPDATE: {
                entry.setActive(true);
                entry.setSkipped(false);
                if (!entry.isNew()) {
                    entry.setStatus(EntryStatus.NEW);
                }
                this.applyStatus(entry, EntryStatus.NEW);
                return true;
            }
            case IGNORE: {
                entry.setSkipped(true);
                entry.setActive(false);
                this.applyStatus(entry, entry.getStatus());
                return true;
            }
        }
        return false;
    }

    public static boolean canApply(ShareItem entry, UserAction action) {
        LoadOptions source = entry.getSource();
        if (source == null) {
            return false;
        }
        if (source.getLocation() == EntryLocation.AutoloadFiles && action == UserAction.IGNORE && entry.getStatus() != EntryStatus.DELETED) {
            return false;
        }
        return true;
    }

    public CompletableFuture<Boolean> applyStatus(ShareItem entry, EntryStatus status) {
        boolean fallThrough = false;
        boolean completed = false;
        boolean deleted = false;
        switch (status) {
            case DELETED: {
                fallThrough = true;
                deleted = true;
                break;
            }
            case OUTDATED: 
            case NEW: {
                fallThrough = true;
                completed = true;
                break;
            }
            default: {
                Log.logger.debug(ImportTable.messages[27] + status);
            }
        }
        if (completed || fallThrough || entry.isExpired()) {
            EntryUpdater.update(entry, entry.getPath(), true);
        }
        if (deleted) {
            this.remove(entry);
            return CompletableFuture.completedFuture(true);
        }
        if (completed) {
            entry.refresh();
            if (entry.getModifiedDate(false) != null && !entry.getModifiedDate(false).equals(new Date(0L))) {
                return EntryUpdater.downloadAsync(EntryUpdater.getUpdateSource(entry), entry, this.owner);
            }
            Log.logger.warn(ImportTable.messages[10], entry.getPath());
            return CompletableFuture.completedFuture(false);
        }
        return CompletableFuture.completedFuture(false);
    }

    public void markOutdated(@Nullable BodyItem sourceEntry, @NotNull ShareState state) {
        ShareItem item = this.findBySource(sourceEntry);
        if (item == null) {
            return;
        }
        item.updateStatus(EntryStatus.OUTDATED);
        if (!"".equals(sourceEntry.getName())) {
            sourceEntry.update(state, true);
        }
        sourceEntry.setProperty(messages[11], null, false);
    }

    public void forEachEntry(@NotNull Consumer<ShareItem> consumer) {
        for (ShareItem entry : this.rows) {
            consumer.accept(entry);
        }
    }

    private static final String[] messages;

    static {
        // The message table is stored in two encoded blocks of length-prefixed
        // fragments, each block XOR-ed with its own seed.
        String[] decoded = new String[43];
        int count = 0;
        String encrypted = "\"\u0012\u0002e[vy\u0017\u0013\u000Fr\u001Ei$Q\u0015\u00057EocQ\u0001\u001E \nJ\u001E7Mz8\u0003\u001F\u00077X{5\u0014\tCvLwy\u001F\u0015\u00177R}8\u0015\u001F\u00079\u0004\u0001\u001B\u0017\u007F\u0004^SM=\r\"\u0012\u0002e[vy\u0017\u0013\u000FrM(\u0008KZ\u0005rJq1Q\u0006\u001D\u0015\u0002s[v\u001E2\u001B\ryQfy\u0015\u001F\u000FrJwy\u0005\u0012\u00067Mz8\u0003\u001F\u00077X{5\u0014Z\u0006*\u0016\ndJO\u0004/R\\6'\"\u0012\u0002e[vy\u0017\u0013\u000Fr\u001Ei$Q\u0012\u0002d\u001E|6Q\u001E\u0002c[(y\u001F\u0015\u00177Xw-\u0012\u0012\u0006s\u000B\u0002\u0012\u0002e[A6\u0004\u0008\u0000r\n*U\u0006yJ`0\u0014\t>\u0001J\u0014\"\u0012\u0002e[vy\u0017\u0013\u000FrM2.\u0010\u0013\u0017~Pu\u0007*U\u000F~Mf\u0004\n*U\u0006yJ`0\u0014\t>$\"\u0012\u0002e[vy\u0017\u0013\u000Fr\u001E{7Q\u000E\u000Br\u001Ea1\u0010\u0008\u0006s\u001Et6\u001D\u001E\u0006e\u00042\"\u000C#0\n\u0013{G{7\u0016Z\u0017\u007F[2*\u0005\u001B\u0017r\u001E}?Q\u001BCdVs+\u0014\u001ECqW~<\u0002]Z\u000C\u001A\u001F\u0006g{j0\u0002\u000E\nyY";
        int len = encrypted.length();
        char pos = '\u0018';
        int seed = 98;
        boolean secondBlock = false;
        int address = -1;
        while (true) {
            address++;
            String fragment = encrypted.substring(address, address + pos);
            char[] fragments = fragment.toCharArray();
            for (int j = 0; j < fragments.length; j++) {
                char ch = fragments[j];
                fragments[j] = (char) (ch ^ (seed ^ ((j % 7 != 0) ? ((j % 7 != 1) ? ((j % 7 != 2) ? ((j % 7 != 3) ? ((j % 7 != 4) ? ((j % 7 != 5) ? 59 : 112) : 92) : 117) : 1) : 24) : 19)));
            }
            decoded[count++] = new String(fragments).intern();
            if ((address += pos) < len) {
                pos = encrypted.charAt(address);
                continue;
            }
            if (secondBlock) {
                break;
            }
            encrypted = "\u001F_\u000B\"Xo-\u0016\n\u0012\"Mn \u0001\u001CVuJn8D\u001B\u0019\"Ibl\u0002\n\u0002aCb(J\t?\n\u0018vYn)\u00172\u00066\n\u001AmJc\u0007?@\u001AkXs\u0011\u0001: 7\u0007\u0017pNcl\u0002\u0006\u001Ag\u000Bn\"D\u000EVfJs-D\t\u0019nOb>^O\r\u007F\u001D*\u0000VdBk)D\u000E\u0015vBh\"D\t\u0019p\u000Bs$\u0001O\u0005vJs)D\u0004\u0000\u000E\u0002g\u0006?\u0003\u001Fq_Z\u001F'\u000E\u0018lDsl\u0016\n\u001Bm]bl\u0010\u0007\u0013\"Mb8\u0007\u0007\u0013f\u000Ba%\u0008\nV\n\u0017\u0007\u0017pNtb\u0010\u0017\u0002\u0002@\u0013\u00177\u0007\u0017pNcl\u0002\u0006\u001AgX'\"\u000B\u001BVnDf(\u0001\u000B\u0001_\u0007\u0012\n\u0004qBh\"\u0001@''\u000E\u0018lDsl\u0013\u001D\u001FvN'8\u000C\nVnBt8D\u0000\u0010\"Xo-\u0016\n\u0012\"Mn \u0001\u001CL\"\u000C7\u0007\u0017pNcl\u0002\u0006\u001AgX\t?\n\u0018vYn)\u00172&'\u000E\u0018lDsl\u0016\n\u0017f\u000Bs$\u0001O\u001AkXsl\u000B\tVqCf>\u0001\u000BVdBk)\u0017UV\u0005\"\n\u0002aC\u0007\u0003\u0003\u0019`\u0011-f";
            len = encrypted.length();
            pos = '$';
            seed = 119;
            address = -1;
            secondBlock = true;
        }
        messages = decoded;
        title = messages[38];
        sharedInstance = new ResourceLocator();
        exportOptions = new FileSelection();
    }

    @NotNull
    public AppEnvironment getEnvironment() {
        return this.config;
    }
}

package unnamed;

import annotations.NotNull;

import java.awt.Color;
import java.io.Console;
import java.io.File;
import java.io.IOException;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.BiConsumer;

import org.apache.logging.log4j.Logger;

public abstract class ReportBuilder {
    @NotNull protected ImportDocument document;

    private static final String[] messages;
    static {
        // the message table is stored as XOR-encoded chunks in two blocks
        String[] decoded = new String[22];
        int count = 0;
        String data = "c=\"7{f\"D41~|lr_. ~gdr_. \u0014Y1$1gu,B9$1gu,@05=pe\u0018w.;+er\"_:t*}d\"]30;y!iU, \u0013Y1$1gu,B9$1gu,Y(13f\u0002\n|\u0012Y1$1gu,B9$1gu,D%$;\u001Ar)=2qhlW| 6p!k],;,a!pU,;,a.`05=|oe\u0010(<;5n`Z97*f!uY(<~aig\u0010,&1\u007FdaD{'~wtk\\81,\u0002\n|\u0005S381g\u0002\n|";
        int dataLength = "c=\"7{f\"D41~|lr_. ~gdr_. \u0014Y1$1gu,B9$1gu,@05=pe\u0018w.;+er\"_:t*}d\"]30;y!iU, \u0013Y1$1gu,B9$1gu,Y(13f\u0002\n|\u0012Y1$1gu,B9$1gu,D%$;\u001Ar)=2qhlW| 6p!k],;,a!pU,;,a.`05=|oe\u0010(<;5n`Z97*f!uY(<~aig\u0010,&1\u007FdaD{'~wtk\\81,\u0002\n|\u0005S381g\u0002\n|".length();
        char chunkLength = (char) 24;
        int pos = -1;
        int key = 62;
        boolean secondBlock = false;
        while (true) {
            pos++;
            String chunk = data.substring(pos, pos + chunkLength);
            char[] chars = chunk.toCharArray();
            int index = 0;
            do {
                int mask;
                switch (index % 7) {
                    case 0:
                        mask = 14;
                        break;
                    case 1:
                        mask = 98;
                        break;
                    case 2:
                        mask = 106;
                        break;
                    case 3:
                        mask = 96;
                        break;
                    case 4:
                        mask = 43;
                        break;
                    case 5:
                        mask = 63;
                        break;
                    default:
                        mask = 60;
                        break;
                }
                chars[index] = (char) (chars[index] ^ (key ^ mask));
                index++;
            } while (index < chars.length);
            decoded[count++] = new String(chars).intern();
            if ((pos += chunkLength) < dataLength) {
                chunkLength = data.charAt(pos);
                continue;
            }
            if (secondBlock) {
                break;
            }
            data = "=K\u0006p\u000E\n\u000EJB\u0012n\u0006\u0013\u0006PB\u001Bu\u000E\u0013\u0006PB\u001Bu\u000E\u0002\r\u0014n\u0006\u0013\u0006PB\u001Bu\u000E\u0013\u0006PB\u001B`\u0019\u000C\u001CRE\u0013n\u0006\u0013\u0006PB\u001Bu\u000E\u0013\u0006PB\u001Bd\u0007\u0002\u001AQ\u0015W\u0019\u0006\u001AQ\u0016pi\u001F\u0006\u001B\u0002BZ'\u000C\u000CIMX?\u0002n\u000F\u0001'\u0015n\u0006\u0013\u0006PB\u001Bu\u000E\u0013\u0006PB\u001Bt\u0000\n\u0019RSQ\u000C'\u0002\u0017\u000COE\u0015f\u000F\u0007\u000CF\u0001'";
            dataLength = "=K\u0006p\u000E\n\u000EJB\u0012n\u0006\u0013\u0006PB\u001Bu\u000E\u0013\u0006PB\u001Bu\u000E\u0002\r\u0014n\u0006\u0013\u0006PB\u001Bu\u000E\u0013\u0006PB\u001B`\u0019\u000C\u001CRE\u0013n\u0006\u0013\u0006PB\u001Bu\u000E\u0013\u0006PB\u001Bd\u0007\u0002\u001AQ\u0015W\u0019\u0006\u001AQ\u0016pi\u001F\u0006\u001B\u0002BZ'\u000C\u000CIMX?\u0002n\u000F\u0001'\u0015n\u0006\u0013\u0006PB\u001Bu\u000E\u0013\u0006PB\u001Bt\u0000\n\u0019RSQ\u000C'\u0002\u0017\u000COE\u0015f\u000F\u0007\u000CF\u0001'".length();
            chunkLength = (char) 2;
            pos = -1;
            key = 9;
            secondBlock = true;
        }
        messages = decoded;
        skipGroups = false;
    }
    public Context getContext() {
        return getDocument().getContext();
    }
    public Application getApplication() {
        return getDocument().getApplication();
    }

    @NotNull    public ImportDocument getDocument() {
        return document;
    }
    public void setReporter(Reporter reporter) {
        this.reporter = reporter;
    }

    public File getFile() {
        return getDocument().getFile();
    }

    public int getTotal() {
        return total;
    }
    public int getDone() {
        return done;
    }

    public LogBuffer getLog() {
        return getDocument().getLog();
    }
    public MessageSink getSink() {
        return getDocument().getSink();
    }

    protected int total = 0;
    protected int done = 0;
    public boolean ready = false;
    public boolean paused = false;
    protected Reporter reporter = null;
    public boolean isCancelled() {
        return false;
    }
    protected void attachProgress(ImportDocument doc) {
        AbstractProgressTask task = doc.getProgressTask();
        if (task != null)
            setProgressListener(
                    (a, b) -> task.setProgress((int) (100.0F * a / b))
            );
    }

    protected static boolean skipGroups;
    void setProgressListener(BiConsumer<Long, Long> onProgress) {
        String[] names = Utils.getNames();
        if (onProgress != null) {
            this.progressListener = onProgress;
            if (names == null) {
                return;
            }
        }
        this.progressListener = AbstractSceneLoader.noopProgress;
    }

    protected BiConsumer<Long, Long> progressListener = AbstractSceneLoader.noopProgress;
    protected void logSummary() {
        log(LogBuffer.fallbackLevel, new Messages2(messages[13]) + "" + total);
        log(LogBuffer.fallbackLevel, new Messages2(messages[19]) + "" + (total - done));
        log(LogBuffer.fallbackLevel, new Messages2(messages[1]) + "" + done);
    }

    public ReportBuilder(ImportDocument document) {
        this.document = document;
    }

    protected static BodyItem buildTreeNode(TreeNode item, BodyItem group, LogBuffer log, Item idRef) {
        if (item == null) return null;
        Item params = item.getProperties();
        int weight = (int) params.get(messages[12]);

        BodyItem myGroup = new BodyItem(null);
        myGroup.setName(item.getName(), false);
        myGroup.setWeight(weight);
        Color myColor = (Color) item.getProperties().get(messages[9]);
        if (myColor != null) {
            myGroup.setColor(myColor);
        }
        if (group != null) {
            group.add(myGroup);
        }
        idRef.put(item.getProperties().get(messages[17]), myGroup);

        if (item.getChildren() != null) for (TreeNode child : item.getChildren()) {
            buildTreeNode(child, myGroup, log, idRef);

        }
        return myGroup;
    }
    protected static EntryData buildMutableNode(TreeNode item, EntryTree cfg, EntryData parentView, Color defaultColor, LogBuffer log, Item idRef, int[] wholeWeight, int pkgWeight) {
        if (item == null) return null;

        BodyItem myGroup = new BodyItem(null);
        myGroup.setName(item.getName(), false);
        int weight = wholeWeight[0] + pkgWeight;
        myGroup.setWeight(weight);
        wholeWeight[0] = weight;
        if (defaultColor != null) {
            myGroup.setColor(defaultColor);
            if (Utils.getNames() != null) myGroup.setColor(Reporter.DEFAULT_COLOR);
        } else {
            myGroup.setColor(Reporter.DEFAULT_COLOR);
        }
        int depth = 0;
        // create timestamp and date
        Date today = new Date();
        myGroup.setDepth(depth);
        myGroup.setDate(today);
        myGroup.setTimestamp(today, false);
        if (parentView != null) parentView.getBody().add(myGroup);

        EntryData myView = new EntryData(cfg);
        myView.setBody(myGroup);
        if (parentView != null) parentView.add(myView, -1);
        idRef.putAt(item, myGroup, myView);
        if (item.getChildren() != null) for (TreeNode child : item.getChildren()) {
            buildMutableNode(child, cfg, myView, defaultColor, log, idRef, wholeWeight, pkgWeight);

        }
        return myView;
    }

    public static EntryTree buildTree(TreeNode root, Color defaultlColor, LogBuffer log, Item idRef, int[] wholeWeight, int pkgWeight) {
        EntryTree viewCfg = new EntryTree();
        if (root == null) return null;
        buildMutableNode(root, viewCfg, viewCfg.getRoot(), defaultlColor, log, idRef, wholeWeight, pkgWeight);
        return viewCfg;
    }

    public static void saveTo(BodyItem root, String dest) throws IOException {
        Log.logger.info(messages[0]);
        // the group's tree, a group or item a line
        List<String> lines = new java.util.ArrayList<>();
        root.writeSummaryLines(lines, 0, root, null, "", false);
        java.nio.file.Files.write(new File(dest).toPath(), lines);
    }
    public static void waitForEnter() {
        Console con = System.console();
        if (con != null) {
            con.format(messages[16]);
            con.readLine();
        }
    }

    public BodyItem generateReport(Application application, TreeNode root, EntryData rootTreeNode, Color defaultColor, boolean useProject, boolean absoluteNames, @NotNull MessageSink sink, int[] classesCountByType, boolean saveArrays, Flags3 requireFlags) {
        Logger log = Log.logger;
        log.debug(messages[6]);
        Item idRef = new Item();

        Project3 project = App2.forEntry(rootTreeNode);
        BodyItem rootGroup = PackageLoader.buildComponent(null, root, application, rootTreeNode, defaultColor, useProject, absoluteNames, sink, idRef);

        if (useProject) {
            log.debug(messages[7]);
            if (Utils.getNames() != null) log.debug(messages[2]);
        } else {
            log.debug(messages[2]);
        }
        Item countByTypeId = new Item();

        AtomicInteger number = new AtomicInteger(0);
        root.forEachNode(node -> {
            String[] names1 = Utils.getNames();
            List<ClassInfo> list1 = node.getItems();
            String[] names = names1;
            if (list1 == null) return;
            BodyItem myGroup;
            EntryData myView;
            if (!skipGroups) {
                myGroup = (BodyItem) idRef.get(node);
                myView = (EntryData) idRef.lookup(node);
                if (names != null) {
                    myGroup = rootGroup;
                    myView = myGroup.getEntryData();
                }
            } else {
                myGroup = rootGroup;
                myView = myGroup.getEntryData();
            }
            for (ClassInfo cinfo : list1) {
                int num = number.incrementAndGet();
                if (useProject && project != null && getContext().getModel() != null) {
                    // the assembler places the class itself
                    getContext().getModel().addItem(cinfo, myView, requireFlags, absoluteNames, -1, null);
                    if (names != null) myGroup.add(cinfo);
                } else {
                    myGroup.add(cinfo);
                }
                countByTypeId.put(cinfo.getTypeId(), countByTypeId.getOrDefault(cinfo.getTypeId(), 0) + 1);

                if (num % 5000 == 0) log.debug(num + messages[20]);
            }

        });
        if (classesCountByType != null) {
            log(LogBuffer.fallbackLevel, new Messages2(messages[14]) + "" + messages[11] + classesCountByType[0]);
            for (int i = 1; i < classesCountByType.length; i++) {
                if (classesCountByType[i] > 0)
                    log(LogBuffer.fallbackLevel, new Messages2(messages[5]) + messages[21] + i + messages[8] + classesCountByType[i]);
            }
        }
        log(LogBuffer.fallbackLevel, new Messages2(messages[3]) + "" + messages[10] + number.get());
        for (Map.Entry<Integer, Integer> entry : countByTypeId.<Integer, Integer>entrySet()) {
            int classTypeId = entry.getKey();
            int count1 = entry.getValue();
            log(LogBuffer.fallbackLevel, new Messages2(messages[15]) + "" + messages[18] + ClassInfo.nameOf(classTypeId) + messages[4] + count1);
        }

        return rootGroup;
    }


    public abstract BodyItem createRootNode();

    public void log(String level, String message) {
        getSink().add(level, message);
    }
}

package unnamed;

import java.io.File;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayDeque;
import java.util.Deque;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Future;
import java.util.function.BiConsumer;

/**
 * Reads the group tree of an AVEVA RVM model: each CNTB ... CNTE chunk pair becomes a {@link TreeNode} named after the
 * group, with the group's translation and the number of its primitives (PRIM chunks) as attributes. The file is a row of
 * chunks, each headed by four big-endian 32-bit words holding one letter each, two more words, then its data.
 */
public class ImportContext {

    /** Whether the model is read as older versions of the program read it (a setting of the rule file). */
    public static boolean compatibilityMode;

    /** Whether top-level groups sharing one name prefix become one group of that name. */
    public static boolean mergeTopLevelNames;

    /** The host the model's objects are placed in. */
    public AppHost host;

    /** Objects counted by type while reading: [0] groups, [1] primitives. */
    public int[] reportSettings = new int[2];

    private final boolean readGroups;
    private final boolean readPrimitives;
    private Reporter reporter;
    private Object importOptions;
    private BiConsumer<Long, Long> progressListener = AbstractSceneLoader.noopProgress;
    private TreeNode root;
    private int total;
    private int done;

    public ImportContext(Application project, CampaignEntry entry, Object environment, boolean readGroups,
            boolean readPrimitives, MessageSink sink) {
        this.readGroups = readGroups;
        this.readPrimitives = readPrimitives;
    }

    public void setReporter(Reporter reporter) {
        this.reporter = reporter;
    }

    public void setImportOptions(Object importOptions) {
        this.importOptions = importOptions;
    }

    public void setProgressListener(BiConsumer<Long, Long> progressListener) {
        this.progressListener = progressListener == null ? AbstractSceneLoader.noopProgress : progressListener;
    }

    /** @return the model's top node (named after the model), or null before {@link #load} */
    public TreeNode getRoot() {
        return root;
    }

    /** @return the number of groups and primitives read */
    public int getTotal() {
        return total;
    }

    /** @return the number of nodes processed */
    public int getDone() {
        return done;
    }

    /** Reads the model's group tree. */
    public void load(File file) throws IOException {
        ByteBuffer data = ByteBuffer.wrap(Files.readAllBytes(file.toPath()));
        root = new TreeNode();
        root.setName(file.getName().replaceFirst("\\.[^.]*$", ""));
        Deque<TreeNode> open = new ArrayDeque<>();
        open.push(root);
        total = 0;
        done = 0;
        reportSettings = new int[2];
        while (data.remaining() >= 24) {
            String id = readId(data);
            if (id == null) {
                data.position(data.position() + 1); // inside data we did not read: look for the next chunk
                continue;
            }
            data.getInt(); // next chunk's offset
            data.getInt();
            switch (id) {
                case "MODL":
                    data.getInt(); // version
                    readString(data); // project
                    readString(data); // model: the root keeps the file's name, the name its attribute file's root has
                    break;
                case "CNTB": {
                    if (!readGroups) {
                        break;
                    }
                    data.getInt(); // version
                    TreeNode group = new TreeNode();
                    group.setName(readString(data));
                    group.setAttribute("translation", data.getFloat() + " " + data.getFloat() + " " + data.getFloat());
                    open.peek().addChild(group);
                    open.push(group);
                    reportSettings[0]++;
                    total++;
                    break;
                }
                case "CNTE":
                    if (!readGroups) {
                        break;
                    }
                    if (open.size() > 1) {
                        open.pop();
                    } else {
                        message("CNTE without CNTB in " + file.getName());
                    }
                    break;
                case "PRIM": {
                    if (!readPrimitives) {
                        break;
                    }
                    TreeNode group = open.peek();
                    String count = group.getAttribute("primitives");
                    group.setAttribute("primitives", String.valueOf(CollectionUtils.isEmpty(count) ? 1 : Integer.parseInt(count) + 1));
                    reportSettings[1]++;
                    total++;
                    break;
                }
                case "END:":
                    progressListener.accept((long) data.capacity(), (long) data.capacity());
                    return;
                default:
                    break;
            }
            progressListener.accept((long) data.position(), (long) data.capacity());
        }
        if (open.size() > 1) {
            message(open.size() - 1 + " groups not closed in " + file.getName());
        }
    }

    /** Walks the tree on the executor, counting its nodes; the future's result tells whether all were reached. */
    public Future<?> process(TreeNode from, ExecutorService executor) {
        done = 0;
        Future<Boolean> future = executor.submit(() -> {
            if (from == null) {
                return Boolean.FALSE;
            }
            Deque<TreeNode> queue = new ArrayDeque<>();
            queue.add(from);
            while (!queue.isEmpty()) {
                TreeNode node = queue.pollFirst();
                done++;
                progressListener.accept((long) done, (long) Math.max(done, total));
                queue.addAll(node.getChildren());
            }
            return Boolean.TRUE;
        });
        executor.shutdown();
        return future;
    }

    private void message(String text) {
        if (reporter != null) {
            reporter.warn(text);
        } else {
            Log.logger.warn(text);
        }
    }

    /** @return the chunk id at the position (four words of one letter each), moving past it; else null, not moving */
    private static String readId(ByteBuffer data) {
        int start = data.position();
        char[] id = new char[4];
        for (int i = 0; i < 4; i++) {
            int word = data.getInt(start + 4 * i);
            if (word < 0x20 || word > 0x7e) {
                return null;
            }
            id[i] = (char) word;
        }
        String text = new String(id);
        if (!text.equals("HEAD") && !text.equals("MODL") && !text.equals("CNTB") && !text.equals("CNTE")
                && !text.equals("PRIM") && !text.equals("COLR") && !text.equals("END:")) {
            return null;
        }
        data.position(start + 16);
        return text;
    }

    /** @return a string: its length in words, then the words, padded with zeros */
    private static String readString(ByteBuffer data) {
        int words = data.getInt();
        byte[] bytes = new byte[4 * words];
        data.get(bytes);
        int length = 0;
        while (length < bytes.length && bytes[length] != 0) {
            length++;
        }
        return new String(bytes, 0, length, StandardCharsets.UTF_8);
    }
}

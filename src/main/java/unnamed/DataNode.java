package unnamed;

import annotations.Annotation;
import annotations.NotNull;

import geometry.Position2;
import geometry.Transform;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class DataNode implements Content {
    public ConfigProperties getAttributes() {
        return this.attributes;
    }

    public Object getAttributeValue(String key) {
        return this.attributes.getObject(key);
    }

    public String getAttributeText(String key) {
        return this.attributes.getValueOrEmpty(key);
    }

    public void setAttribute(String key, Object value) {
        this.attributes.setValue(key, value);
    }

    public boolean isVisible() {
        return this.visible;
    }

    public void setVisible(boolean enabled) {
        this.visible = enabled;
    }

    public void setUnit(LengthUnit value) {
        this.unit = value;
    }

    public LengthUnit getUnit() {
        return this.unit;
    }

    public double getUnitFactor() {
        return this.unit.getFactor();
    }

    public long getVersion() {
        return this.version;
    }

    public void setVersion(long value) {
        this.version = value;
    }

    public boolean isModified() {
        return this.modified;
    }

    public boolean isEnabled() {
        return this.enabled;
    }

    public Source getSource() {
        return this.source;
    }

    public String getQualifiedName(boolean withAlias) {
        String label;
        String label2;
        if (withAlias) {
            if (this.title != null) {
                label = this.title;
            } else {
                label = "";
            }
        } else {
            label = "";
        }
        if (this.parent == null) {
            return label;
        }
        StringBuilder sb = new StringBuilder();
        sb.append(this.parent.getQualifiedName(true));
        if (withAlias) {
            label2 = "/" + label;
        }
        else {
            label2 = "";
        }
        sb.append(label2);
        return sb.toString();
    }

    public Object resolveProperty(String s) {
        return Evaluator.evaluate(s, this);
    }

    @Annotation
    public String getTypeName() {
        return this.messages[4];
    }

    public String getName() {
        return this.name;
    }

    @Annotation
    public String getTitle() {
        return this.title;
    }

    public String getGroup() {
        return this.group;
    }

    public String getFilePath() {
        return this.filePath;
    }

    public void setName(String s) {
        this.name = s;
    }

    public void setGroup(String s) {
        this.group = s;
    }

    public void setParent(DataNode parent) {
        String[] strings = getStringTable();
        this.parent = parent;
        if (this.parent != null) {
            this.group = this.parent.name;
            if (strings == null) {
                return;
            }
        }
        this.group = "";
    }

    public boolean isLeaf() {
        return this.children == null || this.children.size() <= 0;
    }

    public void initialize(String itemTitle, String path, boolean disableCropping) {
        String[] strings = getStringTable();
        this.title = itemTitle;
        this.filePath = path;
        final DataNodeVisitor visitor = new DataNodeVisitor(this, null);
        final SourceElement[] elements = this.source.getElements();
        int index = 0;
        // With the string table set, the first element is visited before the bounds check.
        boolean checkBounds = strings == null;
        while (!checkBounds || index < elements.length) {
            checkBounds = true;
            elements[index].accept(visitor);
            index++;
        }
        if (Registry2.getFlags() == null) {
            setStringTable(new String[3]);
        }
    }

    public DataNode(Source ds) {
        String[] strings = getStringTable();
        this.unit = LengthUnit.METRE;
        this.version = 1L;
        this.modified = false;
        this.enabled = true;
        this.children = null;
        this.parent = null;
        this.source = ds;
        if (strings != null) {
            Registry2.setFlags(new Registry2[2]);
        }
    }

    public void clearChildren() {
        this.children = null;
    }

    public void addChild(DataNode child) {
        if (this.children == null) {
            this.children = new ArrayList<>();
        }
        this.children.add(child);
        child.setParent(this);
    }

    public boolean matchesName(String other) {
        if (this.name == null) {
            return false;
        }
        if (other == null) {
            return this.name.equals("");
        }
        return this.name.equals(other);
    }

    @Override
    public DockInfo buildTree(boolean expand) {
        final String[] strings = getStringTable();
        final DockInfo ti = new DockInfo();
        final ObjectTransferable transferable = new ObjectTransferable(this);
        final String[] array = strings;
        ti.setContent(transferable);
        if (this.children != null) {
            final Iterator<DataNode> iterator = this.children.iterator();
            // With the string table set, the first child is taken before hasNext is checked.
            boolean checkNext = array == null;
            while (!checkNext || iterator.hasNext()) {
                checkNext = true;
                final DataNode child = iterator.next();
                try {
                    ti.add(child.buildTree(false));
                }
                catch (Exception ex) {
                    Log.logger.error(this.messages[0]);
                    Log.logger.error(Log.describe(ex));
                }
            }
        }
        if (expand) {
            ti.expand();
        }
        return ti;
    }

    @Override
    public boolean fileExists() {
        String path;
        return (path = this.getFilePath()) != null && new File(path).exists();
    }

    @Override
    public boolean isNode(Content item) {
        return item instanceof DataNode;
    }

    @Override
    public boolean isGroupItem(Content item) {
        return item instanceof EntryData;
    }

    public boolean hasModel() {
        return this.getModel() != null;
    }

    public BodyItem getModel() {
        if (this.model != null) {
            return this.model;
        }
        if (this.loadAttempted) {
            return null;
        }
        return this.loadModel();
    }

    private BodyItem loadModel() {
        final String[] strings = getStringTable();
        this.loadAttempted = true;
        if (this.filePath == null) {
            return null;
        }
        final File file = new File(this.filePath);
        if (!file.exists()) {
            return null;
        }
        final Context context = AppContext2.getContext();
        if (context == null) {
            return null;
        }
        final BodyItem bodyItem = DataStore.create("Model");
        final EntryData group3 = new EntryData(null);
        group3.setBody(bodyItem);
        final ModelDocument document = new ModelDocument(AppHost.getInstance(), file);
        document.setInteractive(false);
        document.setShowWarnings(false);
        document.setFlipAxes(false, false, false);
        document.setCenter(false);
        document.setMerge(false);
        document.setSmooth(false);
        document.setTriangulate(false);
        document.setVerbose(false);
        document.setTarget(group3);
        document.setNormalize(false);
        document.setUseCache(false);
        final ExportFormat format = (ExportFormat) document.getFormat();
        Log.logger.info(new StringBuilder(this.messages[3]).append(this.title).append(this.messages[2]).toString());
        if (format instanceof ModelType) {
            final boolean adjustName;
            switch ((ModelType) format) {
                case MSZ: {
                    adjustName = true;
                    break;
                }
                case OBJ:
                case RVM: {
                    adjustName = strings != null;
                    break;
                }
                default: {
                    adjustName = false;
                    break;
                }
            }
            if (adjustName) {
                final String name = document.getFile().getName();
                final String lowerCase = name.toLowerCase();
                document.setCaseSensitive(!lowerCase.equalsIgnoreCase(name));
            }
        }
        this.model = null;
        try {
            this.model = document.read();
        }
        catch (BaseException ex2) {
            Log.logger.error(this.messages[1]);
            Log.logger.error(Log.describe(ex2));
        }
        if (this.model == null) {
            return null;
        }
        this.model.setEntry((EntryData) null);
        return this.model;
    }

    public BodyItem buildModel(@NotNull final CommandSource commandSource) {
        return commandSource.build(this.getModel(), !this.visible, this.getUnitFactor(), this.version, this.modified, this.enabled);
    }

    /** Loads this node's model into the view, as when the node is dropped on it. */
    public void attachTo(Viewer3DPanel viewer) {
        if (this.hasModel()) {
            this.buildModel(viewer);
        }
    }

    public BoundingBox getBounds() {
        final BodyItem model = this.getModel();
        if (model == null) {
            return null;
        }
        BoundingBox bo = model.getBounds();
        if (!BoundingBox.isValid(bo)) {
            return null;
        }
        if (!this.visible) {
            final Transform lazyValue = MatrixBuilder.compose(new Transform[] { CoordinateConverter.TRANSFORM });
            final Position2 createLazyValue = bo.getMin();
            final Position2 createLazyValue2 = bo.getMax();
            lazyValue.transform(createLazyValue);
            lazyValue.transform(createLazyValue2);
            bo = new BoundingBox();
            bo.add(createLazyValue);
            bo.add(createLazyValue2);
        }
        return bo;
    }

    public static void setStringTable(final String[] stringTable) {
        DataNode.stringTable = stringTable;
    }

    public static String[] getStringTable() {
        return DataNode.stringTable;
    }

    private static String decode(final String part, final int key) {
        final char[] chars = part.toCharArray();
        int index = 0;
        do {
            final int mask;
            switch (index % 7) {
                case 0:
                    mask = 44;
                    break;
                case 1:
                    mask = 61;
                    break;
                case 2:
                    mask = 35;
                    break;
                case 3:
                    mask = 117;
                    break;
                case 4:
                    mask = 95;
                    break;
                case 5:
                    mask = 13;
                    break;
                default:
                    mask = 8;
                    break;
            }
            chars[index] = (char) (chars[index] ^ (key ^ mask));
            index++;
        } while (index < chars.length);
        return new String(chars).intern();
    }

    // Decodes the packed message strings.
    static {
        final String[] decoded = new String[5];
        int count = 0;
        String packed = "\u001B(9oD\r\\9-3!JY\u00127-2!_\u0016\\,!2!F\u0016\u0018=%wmB\u001B\u000E9;.!_\u000B\u0019=\u001A\u001B(9oD\r\\*,6e\u000B\r\u0014=i:nO\u001C\u0010x/>mN\u0017x/%nFY\u00080,wlD\u001D\u00194i;hI\u000B\u001D*0";
        int packedLength = packed.length();
        char partLength = '+';
        int position = -1;
        setStringTable(null);
        int key = 116;
        boolean lastBlock = false;
        while (true) {
            position++;
            final String part = packed.substring(position, position + partLength);
            decoded[count++] = decode(part, key);
            position += partLength;
            if (position < packedLength) {
                partLength = packed.charAt(position);
                continue;
            }
            if (lastBlock) {
                break;
            }
            packed = "&\u0014\u0004Wp%)J\u0016\nW|'n\u0005'\u0014\u0001Vu";
            packedLength = packed.length();
            partLength = '\u000E';
            position = -1;
            key = 70;
            lastBlock = true;
        }
        messages = decoded;
    }

    private ConfigProperties attributes = new ConfigProperties();
    private String name;
    private String title;
    private String group;
    private String filePath;
    private Source source;
    private DataNode parent;
    private List<DataNode> children;
    private boolean loadAttempted;
    private BodyItem model;
    private boolean visible = true;
    private LengthUnit unit;
    private long version;
    private boolean modified;
    private boolean enabled;
    private static String[] stringTable;
    private static final String[] messages;
}

package unnamed;

import annotations.NotNull;
import annotations.Nullable2;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.List;
import java.util.stream.Stream;

public class SpawnGroup extends AbstractPropertyHolder implements Content {

    protected final String name;

    protected final List<Context> entries;

    protected final SpawnMode mode;


    public SpawnGroup(String groupName, SpawnMode mode) {
        this.name = groupName;
        this.entries = new ArrayList<>();
        this.mode = mode;
    }


    public SpawnGroup(String groupName, SpawnMode mode, List<Context> validEntries) {
        this(groupName, mode);

        if (!CollectionUtils.isEmpty((Collection) validEntries)) {
            for (Context entry : validEntries) {
                addEntry(entry);
            }
        }
    }


    public SpawnGroup(SpawnMode mode, List<Context> validEntries) {
        this(SpawnMode.nameOf(mode), mode, validEntries);
    }


    public void addEntry(@NotNull Context entry) {
        if (!this.entries.contains(entry)) {
            this.entries.add(entry);
        }
    }


    @Override
    public DockInfo buildTree(boolean fetchDetails) {
        DockInfo spawner = new DockInfo();
        spawner.setContent(new ObjectTransferable(this));

        for (Context entry : this.entries) {
            switch (this.mode) {
                case AUTOLOAD:
                    Building.addAutoloadEntry(spawner, entry);
                    break;
                case POINT_CLOUD:
                    Building.addPointCloudEntry(spawner, entry);
                    break;
            }
        }
        if (fetchDetails) {
            spawner.expand();
        }
        return spawner;
    }


    @Override
    public Object getProperty(String description, String... params) {
        switch (description.hashCode()) {
            case -1299867273:
                return description.equals(encodedStrings[5]) ? SpawnMode.nameOf(this.mode) : "";
            case -266666762:
                return description.equals(encodedStrings[7]) ? getName() : "";
            case -75308287:
                return description.equals(encodedStrings[11]) ? getName() : "";
            case 3373707:
                return description.equals(encodedStrings[14]) ? getName() : "";
            case 3575610:
                return description.equals(encodedStrings[4]) ? getDescription() : "";
            case 224519530:
                return description.equals(encodedStrings[9]) ? getDetails() : "";
            default:
                return "";
        }
    }

    @Override
    public Collection<MenuItem> getItems(PopupEvent context) {
        List<MenuItem> panels = new ArrayList<>();

        panels.add(new PluginWrapper(new Message(getName())));

        String digest = "";
        if (context.invoker instanceof EventDispatcher) {
            digest = encodedStrings[3];
        } else if (context.invoker instanceof DockBody) {
            digest = encodedStrings[1];
        }

        return panels;
    }

    @Override
    public String getTypeName() {
        return SpawnMode.nameOf(this.mode);
    }

    @Override
    public String getDescription() {
        if (this.mode == null) {
            return "";
        }
        return switch (this.mode) {
            case AUTOLOAD -> encodedStrings[12];
            case LEVEL -> encodedStrings[6];
            case POINT_CLOUD -> encodedStrings[13];
            default -> "";
        };
    }

    @Override
    public String getName() {
        return this.name;
    }

    @Override
    public long getSize() {
        return 0;
    }

    @Override
    protected boolean isFlagSet(String registrationNumber, boolean flagValue) {
        return false;
    }

    @Override
    public boolean isHidden() {
        return false;
    }

    @Override
    public String getPath() {
        return null;
    }

    @Override
    public boolean checkFlag(String packetId, boolean status) {
        return false;
    }

    @Override
    public boolean isLocked() {
        return false;
    }

    @Override
    public boolean shouldApply(boolean priority, boolean requirePositive) {
        return false;
    }

    @Override
    public String getParentName() {
        return null;
    }

    @Override
    protected boolean isExpired(Date updateDate, boolean flag) {
        return false;
    }

    @Override
    public Object getValue(String propertyName) {
        return null;
    }

    @Override
    protected ConfigProperties getSettings() {
        return null;
    }

    @Override
    public void setValue(String propertyName, Object value, boolean flag) {
    }

    @Override
    public void setFlag(String site, boolean isError) {
    }

    @Override
    protected FileHandle getSource() {
        return null;
    }

    @Override
    public void updateState(boolean loadFromHistory, boolean persist) {
    }

    @Override
    public Stream<DataSource> getPropertyKeys() {
        return Stream.of(CampaignField.values());
    }

    @Override
    public ActionEnablement getPropertyAccess(DataSource fieldKey, Object fieldValue) {
        return ActionEnablement.READ_ONLY;
    }

    @Override
    public Object getPropertyValue(DataSource dataSource) {
        CampaignField field = dataSource.as(CampaignField.class);
        Object result = field == null ? super.getPropertyValue(dataSource) : switch (field) {
            case NUM_CAMPAIGNS -> entries.size();
            case CAMPAIGN_LIST -> entries;
            default -> {
                Log.logger.error(new StringBuilder(encodedStrings[2])
                        .append(getClass().getSimpleName())
                        .append(encodedStrings[8])
                        .append(dataSource)
                        .append("")
                        .toString());
                yield null;
            }
        };
        return result;
    }

    @Override
    public boolean setPropertyValue(@Nullable2 DataSource key, @Nullable2 Object value, boolean silent) {
        return false;
    }

    private static final String[] encodedStrings;

    // Decodes the string table: length-prefixed chunks from two blobs, each XOR-masked.
    static {
        String[] decoded = new String[15];
        int count = 0;
        String blob = "\u001D\u0015\u001Fs&\u0005\n\u0006\u0017c%\u0014/\t\u001Bh9&\u0018Z\u0017\u0002i&4\u0004\u000E\u001EPi0q\u0004\u000E\u0015\u0015c\u0004\u000E\u001E\u0000c\t\t\u0017\u0011q8\u001C\u0019\u001E\u0002\u0012)\u0004\u0011h%q\u0019\u001CG\u001Fh3q\u001A\u001F\u0011\u0015j\u0008\u000F\u0014\u0015t\u00180\u001B\u001F";
        int blobLength = "\u001D\u0015\u001Fs&\u0005\n\u0006\u0017c%\u0014/\t\u001Bh9&\u0018Z\u0017\u0002i&4\u0004\u000E\u001EPi0q\u0004\u000E\u0015\u0015c\u0004\u000E\u001E\u0000c\t\t\u0017\u0011q8\u001C\u0019\u001E\u0002\u0012)\u0004\u0011h%q\u0019\u001CG\u001Fh3q\u001A\u001F\u0011\u0015j\u0008\u000F\u0014\u0015t\u00180\u001B\u001F".length();
        int chunkLength = 5;
        int position = -1;
        int mask = 1;
        boolean lastBlob = false;
        while (true) {
            position++;
            char[] chars = blob.substring(position, position + chunkLength).toCharArray();
            int index = 0;
            do {
                int key;
                switch (index % 7) {
                    case 0:
                        key = 123;
                        break;
                    case 1:
                        key = 102;
                        break;
                    case 2:
                        key = 113;
                        break;
                    case 3:
                        key = 7;
                        break;
                    case 4:
                        key = 87;
                        break;
                    case 5:
                        key = 80;
                        break;
                    default:
                        key = 119;
                        break;
                }
                chars[index] = (char) (chars[index] ^ (mask ^ key));
                index++;
            } while (index < chars.length);
            decoded[count++] = new String(chars).intern();
            position += chunkLength;
            if (position < blobLength) {
                chunkLength = blob.charAt(position);
            } else if (lastBlob) {
                break;
            } else {
                blob = "qv\u0007/35V\u000E\u000C4\u000585 Y\u0014\u0007,35y\u0006\r\"\u001D\u00185 Y\u0014@+$7%R\u0003@0\"\")\u0017\u0013\u0008\"k&3X\r\u0005$?\u001A\u00185 Y\u0014@/$:%^\t\u0007g;9(Y\u0013@$'94S\u0014\u0004%7,R";
                blobLength = "qv\u0007/35V\u000E\u000C4\u000585 Y\u0014\u0007,35y\u0006\r\"\u001D\u00185 Y\u0014@+$7%R\u0003@0\"\")\u0017\u0013\u0008\"k&3X\r\u0005$?\u001A\u00185 Y\u0014@/$:%^\t\u0007g;9(Y\u0013@$'94S\u0014\u0004%7,R".length();
                chunkLength = 2;
                position = -1;
                mask = 48;
                lastBlob = true;
            }
        }
        encodedStrings = decoded;
    }
}

package unnamed;

import annotations.NotNull;

import java.util.Collection;
import java.util.Comparator;
import java.util.List;
import java.util.NoSuchElementException;
import java.util.Optional;
import java.util.SortedMap;
import java.util.TreeMap;

public class LevelSpawnGroup extends SpawnGroup {

    private final SortedMap<Context, Building> groupsByEntry;


    public Building getFirstGroup() {
        Optional<Building> first = this.groupsByEntry.values().stream().findFirst();
        return first.orElseThrow(() -> new NoSuchElementException(new StringBuilder(encodedStrings2[0]).append(this.groupsByEntry.values()).toString()));
    }


    public LevelSpawnGroup(String groupName, List<Context> validEntries) {
        super(groupName, SpawnMode.LEVEL, validEntries);
        this.groupsByEntry = new TreeMap<>(Comparator.comparingInt(this.entries::indexOf));

        if (!CollectionUtils.isEmpty((Collection) this.entries)) {
            for (Context entry : this.entries) {
                ContextData linkedData = entry.getData();
                if (linkedData != null && linkedData.getRoot() != null) {
                    linkedData.getRoot().traverse(linkedNode -> {
                        if (this.name.equals(linkedNode.getName())) {
                            addGroup(linkedNode);
                            return false;
                        }
                        return true;
                    });
                }
            }
        }
    }


    private void addGroup(@NotNull Building context) {
        Context entry = context.getEntry();
        if (!this.entries.contains(entry)) {
            this.entries.add(entry);
        }
        this.groupsByEntry.put(entry, context);
    }


    @Override
    public DockInfo buildTree(boolean fetchDetails) {
        DockInfo spawner = new DockInfo();
        spawner.setContent(new ObjectTransferable(this));

        for (Context entry : this.entries) {
            Building group = this.groupsByEntry.get(entry);
            if (group != null) {
                SpawnGroupView spawnerGroup = new SpawnGroupView(entry.getKey(), group);
                spawner.add(spawnerGroup.buildTree(false));
            }
        }
        if (fetchDetails) {
            spawner.expand();
        }
        return spawner;
    }


    @Override
    public Object getPropertyValue(DataSource dataSource) {
        CampaignField field = dataSource.as(CampaignField.class);
        Object result = field == null ? super.getPropertyValue(dataSource) : switch (field) {
            case CAMPAIGN_LIST -> (this.groupsByEntry.size() > 0) ? this.groupsByEntry.keySet().stream().toList() : null;
            case NUM_CAMPAIGNS -> this.groupsByEntry.size();
            default -> {
                Log.logger.error(encodedStrings2[1], getClass().getSimpleName(), dataSource);
                yield null;
            }
        };
        return result;
    }


    public boolean hasMatchingGroup(Entity entity) {
        if (entity == null || this.groupsByEntry.isEmpty()) {
            return false;
        }
        return this.groupsByEntry.values().stream().anyMatch(group -> group.contains(entity));
    }

    private static final String[] encodedStrings2;

    // Decodes the string table: length-prefixed, XOR-masked chunks.
    static {
        String[] decoded = new String[2];
        int count = 0;
        String blob = "X\u00102p,g\tz_un&d\u001C6\u001E\u007Fs'vL\u0015m\u00022t(bLx\u00102l;~\u001Cs\rfeij\u0011";
        int blobLength = "X\u00102p,g\tz_un&d\u001C6\u001E\u007Fs'vL\u0015m\u00022t(bLx\u00102l;~\u001Cs\rfeij\u0011".length();
        int chunkLength = 21;
        int position = -1;
        while (true) {
            position++;
            char[] chars = blob.substring(position, position + chunkLength).toCharArray();
            int index = 0;
            do {
                int key;
                switch (index % 7) {
                    case 0:
                        key = 13;
                        break;
                    case 1:
                        key = 100;
                        break;
                    case 2:
                        key = 9;
                        break;
                    case 3:
                        key = 7;
                        break;
                    case 4:
                        key = 82;
                        break;
                    case 5:
                        key = 10;
                        break;
                    default:
                        key = 119;
                        break;
                }
                chars[index] = (char) (chars[index] ^ (27 ^ key));
                index++;
            } while (index < chars.length);
            decoded[count++] = new String(chars).intern();
            position += chunkLength;
            if (position >= blobLength) {
                break;
            }
            chunkLength = blob.charAt(position);
        }
        encodedStrings2 = decoded;
    }
}

package unnamed;

import annotations.NotNull;

public class AppConfig {
    /** The encoding of the program's text files, such as the attribute scripts. */
    public static final java.nio.charset.Charset CHARSET = java.nio.charset.StandardCharsets.UTF_8;
    @Deprecated
    protected static boolean enabled = true;
    public static boolean ready = false;
    public static String label;

    private static final int valueOne = 1;

    private static final int valueThree = 3;

    private static final IntPair settings = new IntPair(valueOne, valueThree);

    @Deprecated
    public static void setEnabled(boolean isEnabled) {
        enabled = isEnabled;
    }

    @Deprecated
    public static boolean isEnabled() {
        return enabled;
    }

    public static IntPair getSettings() {
        return settings;
    }

    public static IntPair parseSettings(String flags) {
        IntPair bh = IntPair.parse(flags);
        if (bh.first == 0 && bh.second == 0) {
            return null;
        }
        return bh;
    }

    protected AppConfig() {
    }

    /** @return the title an export is given unless another is chosen: the program's name */
    public static String getDefaultTitle() {
        return BuildInfo.getName();
    }

    @NotNull
    public static String getLabelC() {
        return labelC;
    }

    @NotNull
    public static String getLabelD() {
        return strings[8];
    }

    @NotNull
    public static String getLabelE() {
        return strings[1];
    }

    @NotNull
    public static String getLabelF() {
        return strings[6];
    }

    @NotNull
    public static String getLabelG() {
        return strings[4];
    }

    public static String getLabelH() {
        return strings[3];
    }

    public static Item buildFlagTable(EntryLocation entryLocation) {
        Item item = new Item();
        item.put(valueOne, true);
        item.put(2, true);
        item.put(valueThree, true);
        item.put(4, true);
        item.put(5, true);
        boolean stopAfterCase = RuntimeFlags.isActive();
        item.put(6, true);
        item.put(7, true);
        item.put(8, true);
        item.put(9, true);
        item.put(10, true);
        item.put(11, true);
        item.put(12, true);
        item.put(13, true);
        // Unless the runtime flag is set, each case falls through into the next one.
        switch (entryLocation) {
            case NULL:
                return item;
            case Subscriptions:
                item.put(valueOne, false);
                item.put(2, false);
                item.put(valueThree, true);
                item.put(4, false);
                item.put(5, true);
                item.put(6, true);
                item.put(7, true);
                item.put(8, false);
                item.put(9, false);
                item.put(10, false);
                item.put(11, true);
                item.put(12, false);
                item.put(13, false);
                if (stopAfterCase) {
                    return item;
                }
            case ImportedFiles:
                item.put(valueOne, false);
                item.put(2, false);
                item.put(valueThree, true);
                item.put(4, false);
                item.put(5, true);
                item.put(6, true);
                item.put(7, true);
                item.put(8, false);
                item.put(9, false);
                item.put(10, false);
                item.put(11, true);
                item.put(12, false);
                item.put(13, true);
                if (stopAfterCase) {
                    return item;
                }
            case trashBasket:
                item.put(valueOne, false);
                item.put(2, false);
                item.put(valueThree, false);
                item.put(4, true);
                item.put(5, false);
                item.put(6, true);
                item.put(7, false);
                item.put(8, true);
                item.put(9, false);
                item.put(10, false);
                item.put(11, false);
                item.put(12, false);
                item.put(13, false);
                if (stopAfterCase) {
                    return item;
                }
            case ViewportObjects:
                item.put(valueOne, false);
                item.put(2, false);
                item.put(valueThree, false);
                item.put(4, true);
                item.put(5, true);
                item.put(6, false);
                item.put(7, true);
                item.put(8, true);
                item.put(9, true);
                item.put(10, false);
                item.put(11, true);
                item.put(12, false);
                item.put(13, false);
                if (stopAfterCase) {
                    return item;
                }
            case AutoloadFiles:
                item.put(valueOne, false);
                item.put(2, false);
                item.put(valueThree, true);
                item.put(4, false);
                item.put(5, false);
                item.put(6, false);
                item.put(7, false);
                item.put(8, false);
                item.put(9, false);
                item.put(10, false);
                item.put(11, false);
                item.put(12, false);
                item.put(13, false);
                if (stopAfterCase) {
                    return item;
                }
            case DacElements:
                item.put(valueOne, false);
                item.put(2, true);
                item.put(valueThree, true);
                item.put(4, false);
                item.put(5, true);
                item.put(6, true);
                item.put(7, true);
                item.put(8, false);
                item.put(9, true);
                item.put(10, true);
                item.put(11, true);
                item.put(12, true);
                item.put(13, true);
                if (stopAfterCase) {
                    return item;
                }
            case ConnectedImports:
                item.put(valueOne, false);
                item.put(2, false);
                item.put(valueThree, false);
                item.put(4, false);
                item.put(5, true);
                item.put(6, false);
                item.put(7, false);
                item.put(8, false);
                item.put(9, false);
                item.put(10, false);
                item.put(11, false);
                item.put(12, false);
                item.put(13, false);
                if (stopAfterCase) {
                    return item;
                }
            case ValidationProcess:
                item.put(valueOne, false);
                item.put(2, false);
                item.put(valueThree, false);
                item.put(4, false);
                item.put(5, false);
                item.put(6, false);
                item.put(7, false);
                item.put(8, false);
                item.put(9, false);
                item.put(10, false);
                item.put(11, false);
                item.put(12, false);
                item.put(13, false);
                if (stopAfterCase) {
                    return item;
                }
            case PlanningImports:
                if (stopAfterCase) {
                    return item;
                }
            case TagElements:
                item.put(valueOne, false);
                item.put(2, true);
                item.put(valueThree, true);
                item.put(4, true);
                item.put(5, true);
                item.put(6, true);
                item.put(7, true);
                item.put(8, false);
                item.put(9, true);
                item.put(10, true);
                item.put(11, true);
                item.put(12, true);
                item.put(13, true);
                return item;
            default:
                return item;
        }
    }

    private static final String[] strings;

    private static final String labelB;

    private static final String labelC;

    static {
        // Decodes the string table: two XOR-masked tables of length-prefixed chunks.
        String[] decoded = new String[12];
        int stringsIndex = 0;
        String table = "!\u001Drg;g\u007F\"\u001Cy{6f\u0008;\u0005`{*as6\u0005&\u001Aqg0\u0008$\u0001uc(zd&\u00083\u001Dd{4zw6\u00036\ts";
        int tableLength = table.length();
        char chunkLength = 13;
        int tableIndex = -1;
        int key = 4;
        boolean secondTable = false;
        while (true) {
            String string = table.substring(++tableIndex, tableIndex + chunkLength);
            char[] chars = string.toCharArray();
            int charIndex = 0;
            do {
                char xorKey;
                switch (charIndex % 7) {
                    case 0:
                        xorKey = 86;
                        break;
                    case 1:
                        xorKey = 108;
                        break;
                    case 2:
                        xorKey = 20;
                        break;
                    case 3:
                        xorKey = 16;
                        break;
                    case 4:
                        xorKey = 92;
                        break;
                    case 5:
                        xorKey = 17;
                        break;
                    default:
                        xorKey = 18;
                }
                chars[charIndex] = (char) (chars[charIndex] ^ (key ^ xorKey));
                charIndex++;
            } while (charIndex < chars.length);
            decoded[stringsIndex++] = new String(chars).intern();
            if ((tableIndex += chunkLength) < tableLength) {
                chunkLength = table.charAt(tableIndex);
                continue;
            }
            if (secondTable) {
                break;
            }
            table = "Qg\u001E\u001A]\u0016\u0002Wl\nDi\u001C\u001D\\\u0014\u0002[g\u001E\u0008Bd\u0011\u001AV\u001C\u0018U\u0004Fi\u0017\u0007\u0003Sd\u001C\u0006Qg\u001E\u0012Q\u0012";
            tableLength = table.length();
            chunkLength = 9;
            tableIndex = -1;
            key = 100;
            secondTable = true;
        }
        strings = decoded;
        labelJ = strings[10];
        labelG = strings[9];
        labelK = strings[2];
        labelB = strings[5];
        labelC = strings[5];
        labelH = strings[0];
        labelL = strings[7];
        ready = false;
        enabled = true;
        label = strings[11];
    }

    @NotNull
    private static final String labelL;

    public static final String labelH;

    private static final String labelG;

    @NotNull
    private static final String labelJ;

    @NotNull
    private static final String labelK;

}

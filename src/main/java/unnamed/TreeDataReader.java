package unnamed;

import java.util.List;

/**
 * Reads the settings of a tree table from a settings table, where each is kept under the
 * table's prefix followed by its name: {@code <prefix>.columns}, {@code .sortable},
 * {@code .fontSize}, {@code .note}, {@code .renderers} and {@code .icons}.
 */
public final class TreeDataReader {

    /** The row size of a table whose settings set none. */
    private static final int DEFAULT_ROW_SIZE = 18;

    private TreeDataReader() {
    }

    /** @return the column specifications (a String[], or one text separated by ';'); none when unset */
    public static String[] getStringArray(Item settings, String prefix) {
        Object value = settings.get(prefix + ".columns");
        if (value instanceof String[]) {
            return (String[]) value;
        }
        if (value instanceof String && !((String) value).isBlank()) {
            String[] specs = ((String) value).split(";");
            for (int i = 0; i < specs.length; i++) {
                specs[i] = specs[i].trim();
            }
            return specs;
        }
        return new String[0];
    }

    /** @return whether the table's rows can be sorted; false when unset */
    public static boolean isEnabled(Item settings, String prefix) {
        Object value = settings.get(prefix + ".sortable");
        return value instanceof Boolean ? (Boolean) value : Boolean.parseBoolean(String.valueOf(value));
    }

    /** @return the size of the rows, as the height in pixels their font needs; 18 when unset or not positive */
    public static int getFontSize(Item settings, String prefix) {
        Object value = settings.get(prefix + ".fontSize");
        int size;
        try {
            size = value instanceof Number ? ((Number) value).intValue()
                    : value == null ? DEFAULT_ROW_SIZE : Integer.parseInt(value.toString().trim());
        } catch (NumberFormatException e) {
            size = DEFAULT_ROW_SIZE;
        }
        return size > 0 ? size : DEFAULT_ROW_SIZE;
    }

    /** @return the note about the table, or null */
    public static String getNote(Item settings, String prefix) {
        Object value = settings.get(prefix + ".note");
        return value == null ? null : value.toString();
    }

    /** @return the tree renderers' settings, one table each, or null */
    public static List<Item> getList(Item settings, String prefix) {
        return settings.getList(prefix + ".renderers", Item.class);
    }

    /** @return the settings of the columns' renderers by column tag, or null */
    public static Item getSubSettings(Item settings, String prefix) {
        Object value = settings.get(prefix + ".icons");
        return value instanceof Item ? (Item) value : null;
    }
}

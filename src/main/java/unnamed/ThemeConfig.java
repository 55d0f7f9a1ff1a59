package unnamed;

import java.util.ArrayList;

/**
 * How the item browser's tree looks: its columns, icons, font size and filter fields, and the objects of the
 * browser window once it is built.
 */
public final class ThemeConfig {

    private ThemeConfig() {
    }

    /** The icon files of the tree and the browser's help, by key. */
    public static Item store = new Item();

    /** The browser's parts once built (table, tree, editor, status text), by key; null before. */
    public static Item extra;

    /** The thread names the tree's filter menu offers. */
    public static String[] names = {"main", "import"};

    static {
        store.put("folder", "res/icons/folder.png");
        store.put("open", "res/icons/open.png");
        store.put("new", "res/icons/new.png");
        store.put("ok", "res/icons/ok.png");
        store.put("warning", "res/icons/warning.png");
        store.put("error", "res/icons/error.png");
    }

    /** @return the specifications of the tree's columns, as {@link TaggedTextParser} reads them */
    public static String[] getLines() {
        return new String[] {"Name<tree width=300>", "Category<text width=120>", "Size<text width=100>",
                "Path<text width=400>"};
    }

    /** @return whether the tree's rows can be sorted */
    public static boolean isEnabled() {
        return true;
    }

    /** @return the font size of the tree */
    public static int getCount() {
        return 12;
    }

    /** @return the name of the look */
    public static String getName() {
        return "item browser";
    }

    /** @return the renderers of the tree's sections; none */
    public static ArrayList<Item> getItems() {
        return new ArrayList<>();
    }

    /** @return the icons of the columns' values, by column; none */
    public static Item getChild() {
        return new Item();
    }

    /** @return the fields the filter searches, as the filter field takes them (label, name, type, source), separated by commas */
    public static String getVersion() {
        return "label=Name;name=Name;type=text;source=column,label=Category;name=Category;type=text;source=column,"
                + "label=Path;name=Path;type=text;source=column";
    }

    /** @return the smallest value of the browser's spinners */
    public static int getLowThreshold() {
        return 1;
    }

    /** @return the largest value of the scale spinner */
    public static int getHighThreshold() {
        return 10;
    }
}

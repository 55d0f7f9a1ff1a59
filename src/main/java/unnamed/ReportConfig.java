package unnamed;

import java.util.ArrayList;

/**
 * How the item table window ({@link MainFrame}) looks: its columns, sorting, font size, filter fields, and
 * whether it shows the 3D preview beside the table.
 */
public final class ReportConfig {

    private ReportConfig() {
    }

    /** Whether the window shows the 3D preview of the selected item beside the table. */
    public static boolean splitView = true;

    /** @return the specifications of the table's columns, as {@link TaggedTextParser} reads them */
    public static String[] getLabels() {
        return new String[] {"track.name<tree width=250>", "Seen<text width=50>", "track.className<text width=150>", "track.code<text width=80>"};
    }

    /** @return whether the table's rows can be sorted */
    public static boolean isSorted() {
        return true;
    }

    /** @return the font size of the table */
    public static int getDepth() {
        return 12;
    }

    /** @return the renderers of the table's sections; none */
    public static ArrayList<Item> getColumns() {
        return new ArrayList<>();
    }

    /** @return the icons of the columns' values, by column; none */
    public static Item getOptions() {
        return new Item();
    }

    /** @return the fields the filter searches ({@link FilterField} options), separated by commas */
    public static String getSplitPattern() {
        return "label=Name;name=track.name;type=text;source=property,label=Class;name=track.className;type=text;source=property";
    }
}

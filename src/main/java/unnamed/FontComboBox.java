/*
 * Editable font-family selector that puts a most-recently-used list in front of the sorted system
 * families. Changes to the size, the default family, the recent limit or the selection all go
 * through rebuildItems. It clears and refills the items and both index maps, then reselects the
 * active family through selectFamily. itemStateChanged moves a chosen family to the front of
 * recentFonts, and the rebuilding flag keeps the item events fired during a refill from reaching
 * that path.
 */
package unnamed;

import java.awt.Dimension;
import java.awt.GraphicsEnvironment;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;

import javax.swing.JComboBox;
import javax.swing.JLabel;

/**
 * Editable font family combo box. It lists the recently used fonts first, followed by
 * all available fonts.
 */
public class FontComboBox extends JComboBox<Object> implements ItemListener {
    private static final long serialVersionUID = 1L;
    int fontSize;
    String defaultFamily;
    private int maxRecent;
    List<String> fontFamilies;
    /**
     * Maps each family name to its item in the full list; it is refilled on every rebuild, so it
     * holds only families that passed isAvailable.
     */
    private HashMap<String, FontLabelPanel> fontItems;
    /**
     * Most recent first, at most maxRecent names, with no duplicates because itemStateChanged
     * removes a name before adding it at the front.
     */
    private LinkedList<String> recentFonts;
    /**
     * Maps each recent name to its item in the recent block; selectFamily looks here before
     * fontItems.
     */
    private HashMap<String, FontLabelPanel> recentItems;
    private boolean updating;
    /**
     * True while rebuildItems refills the items, so itemStateChanged ignores the add and remove
     * events this causes.
     */
    private boolean rebuilding;
    /** Characters shown in each font next to its name; null for none. */
    String sampleText = "AaBbYyZz";
    private static final String label;

    static {
        // Decode the packed string.
        final char[] key = "?Bu=NaP".toCharArray();
        char[] chars = "2b]\u0018hO".toCharArray();
        int index = 0;
        do {
            chars[index] = (char) (chars[index] ^ (73 ^ key[index % 7]));
        } while (++index < chars.length);
        label = new String(chars).intern();
    }

    public FontComboBox() {
        super();

        defaultFamily = label;
        maxRecent = 5;
        fontItems = new HashMap<>();
        recentItems = new HashMap<>();

        // Get all available fonts.
        String[] allFonts = GraphicsEnvironment.getLocalGraphicsEnvironment().getAvailableFontFamilyNames();
        Arrays.sort(allFonts);
        // Fixed-size list backed by the sorted array; only rebuildItems reads it.
        fontFamilies = Arrays.asList(allFonts);

        recentFonts = new LinkedList<String>();

        // Set the default font size to the label size.
        fontSize = new JLabel().getFont().getSize();

        // Now set up the combo box.
        rebuildItems(null);
        setEditable(true);
        setEditor(new AutoCompleteEditor (this));
        setRenderer(new FontRenderer(this));
        addItemListener(this);
    }

    /**
     * A family is listed only when FontLookup.find returns a non-null result for it.
     */
    private boolean isAvailable(String font) {
        return FontLookup.find(font) != null;
    }

    public int getFontSize() {
        return fontSize;
    }

    public void setFontSize (int size) {
        fontSize = size;
        rebuildItems(getSelectedFamily());
    }

    public String getDefaultFamily() {
        return defaultFamily;
    }

    public void setDefaultFamily (String defaultFamily) {
        // A null or empty name stores null as the default.
        this.defaultFamily = (defaultFamily != null && defaultFamily.length() > 0) ? defaultFamily : null;
        rebuildItems(getSelectedFamily());
    }

    public int getMaxRecent() {
        return maxRecent;
    }

    /**
     * Lowering the limit trims the oldest names from the end, and items are rebuilt only if a name
     * was removed; for example, five recent fonts and a new limit of 3 drop the last two.
     */
    public void setMaxRecent (int maxRecent) {
        boolean changed = false;
        this.maxRecent = (int) maxRecent;
        while (recentFonts.size() > maxRecent) {
            recentFonts.removeLast();
            changed = true;
        }
        if (changed) {
            rebuildItems(getSelectedFamily());
        }
    }

    @Override
    public void itemStateChanged (ItemEvent event) {
        String name = getSelectedFamily();
        // Ignores an empty selection, the entry without a font, a limit of zero or less, and
        // events raised while rebuilding.
        if (name != null && maxRecent > 0 && !rebuilding) {
            // Example with maxRecent 3 and recent [A, B, C]: choosing D gives [D, A, B, C], and
            // removing the last leaves [D, A, B]; choosing D again changes nothing because it is
            // already first.
            if (recentFonts.size() <= 0 || !recentFonts.getFirst().equals(name)) {
                recentFonts.remove(name);
                recentFonts.addFirst(name);// Put font at top of list.
                if (recentFonts.size() > maxRecent) {
                    recentFonts.removeLast();
                }
                rebuildItems(name);
            }
        }
    }

    /**
     * This is where the items are added to the combo box.
     */
    private void rebuildItems (String activeFamily) {
        FontLabelPanel item;
        DirUtils.isSet();
        rebuilding = true;
        removeAllItems();
        fontItems.clear();
        recentItems.clear();
        // The recent block and the entry without a font that follows it are added only when at
        // least one recent name exists.
        if (recentFonts.size() > 0) {
            for (String recent : recentFonts) {
                addItem (item = new FontLabelPanel(this, recent));
                recentItems.put (recent, item);
            }
            // Entry without a font after the recent fonts.
            addItem (new FontLabelPanel(this, null));
        }
        // Skipped families get no map entry, so selectFamily cannot select them.
        for (String family : fontFamilies) {
            if (isAvailable(family)) {
                addItem (item = new FontLabelPanel(this, family));
                fontItems.put (family, item);
            }
        }
        rebuilding = false;
        if (activeFamily != null)
            selectFamily(activeFamily);
    }

    public String getSelectedFamily() {
        // Returns null when nothing is selected or when the selection is the entry without a font.
        if (getSelectedItem() == null || ((FontLabelPanel) getSelectedItem()).font == null) {
            return null;
        }
        return ((FontLabelPanel) getSelectedItem()).font.getFamily();
    }

    @Override
    public Dimension getPreferredSize() {
        // Keep the width, but use the height of a plain combo box.
        Dimension size = super.getPreferredSize();
        // The height comes from a new plain JComboBox, so the items' own sizes cannot change it.
        return new Dimension(size.width, new JComboBox().getPreferredSize().height);
    }

    public void selectFamily (String name) {
        if (!updating) {
            updating = true;
            // A recent name is selected through its item in the recent block rather than in the
            // full list; an unknown name leaves the selection unchanged.
            FontLabelPanel item = recentItems.get(name);
            if (item == null)
                item = fontItems.get(name);
            if (item != null && !item.equals(getSelectedItem())) {
                setSelectedItem (item);
            }
        }
        updating = false;
    }
}

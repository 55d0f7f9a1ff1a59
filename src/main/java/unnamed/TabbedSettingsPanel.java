package unnamed;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.util.List;

import javax.swing.Icon;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;

public class TabbedSettingsPanel {
    private static final String[] strings;
    static {
        String[] decoded = new String[25];
        int count = decodeStrings(decoded, 0, "l:P<\u001AQ\u0019l,\u0008}0P,\u001AM\u00080\u0004P>S=\u0004w<Q6\u0005w<Q6\u000C\u000BE8L7\u0008\u000F\u001Aw3R\u0005\nl:P<\u001AQ\u0019l,\u0010\u000E}:R4_\u0013\\.sY*\u0010T\u0004\u0005x>R+\u001A\r}:R4_\u0013\\/sY*\u0010T\u0005p>S=Q\u0005n>W*Q\u0006j6J4\u001A\r", '\u0009', 60);
        decodeStrings(decoded, count, "g/O33U\u0019dn\tr/S3\u0001^\u000Fdn\u0004r/S3\u0006h#N)\u0013\u0012\u0008b/M2\rR\u0010/\rZ\u001Dz \u0012S\u0014-&H+\u000Ca\rh.R\"\u0014OC1lG.\u000CP\u0004U9Q\"\u0008i%@#\u0005N\u0010/\u0007b/M2\rR\u0010\u0005o/U\"N\u0004E!U\"", '\u0009', 35);
        strings = decoded;
    }

    public static final String titleKey = strings[12];
    public static final String iconKey = strings[3];
    public static final String contentKey = strings[1];
    public static final String widthKey = strings[16];
    public static final String sortKey = strings[15];
    public static final int defaultSize = 18;
    public static Color successColor = new Color(0.0f, 0.5f, 0.0f);
    protected static final String[] defaultHeaders;

    protected JPanel rootPanel;
    protected JTabbedPane tabbedPane = null;
    private JPanel currentPanel = null;
    static {
        defaultHeaders = new String[]{strings[2], strings[20], strings[24]};
    }

    public TabbedSettingsPanel(JPanel rootPanel) {
        this.rootPanel = rootPanel;
    }

    public JPanel createTablePanel(TableOwner sp, Item spSettings, TreeTableNavigator table) {
        String s = sp.getTableName();
        sp.bindTable(table);
        final String sharedLabel = TreeTableNavigator.getSharedLabel();
        table.setColumns(sp.getModel().getColumns());
        table.setAutoCreateRowSorter(true);
        table.setHorizontalScrollEnabled(true);
        table.setRenderers(null);
        String[] strings = defaultHeaders;
        String headersIndex = getString(spSettings, s);
        if (headersIndex != null) strings = headersIndex.split(";");
        FilterField filter = new FilterField(sp.getModel(), strings);
        filter.addFilterListener(table);
        MigLayoutSpec spec = new MigLayoutSpec(TabbedSettingsPanel.strings[19], TabbedSettingsPanel.strings[5], TabbedSettingsPanel.strings[18]);
        JPanel p = new JPanel(spec.createLayout());
        p.add(filter, TabbedSettingsPanel.strings[7]);
        p.add(new JScrollPane(table), TabbedSettingsPanel.strings[9]);
        addTab(p, sp.getTitle(), sp.getIcon(), sp.getTooltip());
        if (sharedLabel != null) Registry2.register(new Registry2[3]);
        return p;
    }

    public void addTab(JPanel panel, String title, Icon icon, String toolTip) {
        if (tabbedPane == null) {
            tabbedPane = new JTabbedPane();
            rootPanel.add(tabbedPane);
        }
        currentPanel = panel;
        tabbedPane.addTab(title, icon, panel, toolTip);
    }

    public JPanel createPanel(TabContent tc) {
        JPanel p = new JPanel(new BorderLayout());
        addTab(p, tc.getTitle(), null, tc.getTooltip());
        return p;
    }


    public void unwrapTabs() {
        if ((getCurrentPanel() != null) && (tabbedPane != null) && (tabbedPane.getTabCount() <= 1)) {
            rootPanel.remove(tabbedPane);
            tabbedPane.removeTabAt(0);
            tabbedPane = null;
            rootPanel.add(getCurrentPanel());
        }
    }

    public static Item copyPrefixedSettings(Item ds, Item target, String pid) {
        if (CollectionUtils.isEmpty(pid)) pid = "";
        else pid = pid + "";
        final String titleKey = strings[12] + pid;
        final String nameKey = strings[10] + pid;
        final String contentKey = strings[1] + pid;
        final String tPairKey = strings[11] + pid;
        if (target == null) target = new Item();
        if (ds.containsKey(titleKey))
            target.put(titleKey, ((String) ds.get(titleKey)).split(";"));
        if (ds.containsKey(contentKey)) {
            String content = (String) ds.get(contentKey);
            if (content != null) target.put(contentKey, TaggedTextParser.parseTree(content));
        }
        if (ds.containsKey(tPairKey))
            target.put(tPairKey, TaggedTextParser.parseNode((String) ds.get(tPairKey)));
        if (ds.containsKey(nameKey))
            target.put((String) ds.get(nameKey), pid);
        return target;
    }

    public static String[] getStringArray(Item ds, String pid) {
        if (ds == null) return null;
        if (CollectionUtils.isEmpty(pid)) pid = "";
        else pid = pid + "";
        String[] v = (String[]) ds.get(strings[17] + pid);
        if (v == null) v = (String[]) ds.get(strings[22]);
        return v;
    }

    public static List<Item> getList(Item ds, String pid) {
        if (ds == null) return null;
        if (CollectionUtils.isEmpty(pid)) pid = "";
        else pid = pid + "";
        List<Item> result = (List<Item>) ds.get(strings[6] + pid);
        if (result == null) result = (List<Item>) ds.get(strings[0]);
        return result;
    }

    public static Item getSubSettings(Item ds, String pid) {
        if (ds == null) return null;
        if (CollectionUtils.isEmpty(pid)) pid = "";
        else pid = pid + "";
        Item r = (Item) ds.get(strings[16] + pid);
        if (r == null) r = (Item)ds.get(strings[4]);
        return r;
    }

    public static String getString(Item ds, String pid) {
        if (CollectionUtils.isEmpty(pid)) pid = "";
        else pid = pid + "";
        return (String) ds.get(strings[21] + pid);
    }

    public static int getFontSize(Item ds, String pid) {
        if (ds == null) return defaultSize;
        if (CollectionUtils.isEmpty(pid)) pid = "";
        else pid = pid + "";
        final String key = strings[13] + pid;
        return ds.containsKey(key) ? Integer.parseInt((String) ds.get(key)) : defaultSize;
    }

    public static boolean isEnabled(Item ds, String pid) {
        if (ds == null) return true;
        if (CollectionUtils.isEmpty(pid)) pid = "";
        else pid = pid + "";
        final String key = strings[14] + pid;
        return !(ds.containsKey(key) && ((String) ds.get(key)).equalsIgnoreCase(strings[8]));
    }

    public static String getNote(Item ds, String pid) {
        if (ds == null) return null;
        if (CollectionUtils.isEmpty(pid)) pid = "";
        else pid = pid + "";
        final String key = strings[23] + pid;
        return (String) ds.get(key);
    }

    public JPanel getCurrentPanel() {
        return currentPanel;
    }

    public Component getComponent() {
        return tabbedPane != null ? tabbedPane : currentPanel;
    }

    // Decodes length-prefixed chunks of the class's string table into out, starting at count
    private static int decodeStrings(String[] out, int count, String data, char chunkLength, int key) {
        int dataLength = data.length();
        int pos = -1;
        while (true) {
            pos++;
            char[] chars = data.substring(pos, pos + chunkLength).toCharArray();
            int index = 0;
            do {
                int mask;
                switch (index % 7) {
                    case 0:
                        mask = 34;
                        break;
                    case 1:
                        mask = 99;
                        break;
                    case 2:
                        mask = 2;
                        break;
                    case 3:
                        mask = 100;
                        break;
                    case 4:
                        mask = 67;
                        break;
                    case 5:
                        mask = 31;
                        break;
                    default:
                        mask = 64;
                        break;
                }
                chars[index] = (char) (chars[index] ^ (key ^ mask));
                index++;
            } while (index < chars.length);
            out[count++] = new String(chars).intern();
            if ((pos += chunkLength) >= dataLength) {
                return count;
            }
            chunkLength = data.charAt(pos);
        }
    }
}

package unnamed;

import annotations.Nullable2;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.HashMap;
import java.util.Map;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.border.Border;

public abstract class FilterPanel extends JPanel implements ActionListener {


    public Application getOwner() {
        return this.owner;
    }

    public synchronized void setActive(boolean active) {
        this.active = active;
    }

    public boolean isActive() {
        return this.active;
    }

    public void setFilter(@Nullable2 SourceFactory s) {
        SourceFactory prev = null;
        if (s != null) {
            prev = this.filter;
            s = resolveFilter(s);
            if (prev != null && prev == s) {
                return;
            }
        }
        this.filter = s;
        this.changed = true;
    }

    private SourceFactory resolveFilter(SourceFactory s) {
        if (s instanceof SourceOwner) {
            SourceFactory source = ((SourceOwner) s).getSource();
            if (source instanceof BodyItem) {
                BodyItem sb = (BodyItem) source;
                sb.setValue((DataSource) Property.LIST_ASSEMBLY, (Object) null, true);
                s = sb;
            }
        }

        return s;
    }

    public boolean replaceFilterIfCurrent(SourceFactory source, SourceFactory filterSB) {
        if (this.filter == source) {
            setFilter(filterSB);
            return true;
        } else {
            return false;
        }
    }

    protected void registerHandler(Class<? extends SourceFactory> filterClass, FilterHandler handler) {
        handlers.put(filterClass, handler);
    }

    public FilterPanel(Application owner) {
        int[] current = getFlags();
        this.changed = false;
        this.active = false;
        this.owner = null;
        this.owner = owner;
        if (Registry2.getInstance() == null) {
            setFlags(new int[4]);
        }
    }

    public static JPanel createContainer() {
        int[] current = getFlags();
        JPanel panel = new JPanel();
        panel.setLayout(new BoxLayout(panel, 3));
        panel.setOpaque(true);
        panel.setPreferredSize(new Dimension(300, 100));
        JPanel centered = new JPanel(new GridBagLayout());
        centered.setOpaque(true);
        panel.add(centered);
        Border titled = BorderFactory.createTitledBorder("");
        Border padding = BorderFactory.createEmptyBorder(5, 5, 5, 5);
        centered.setBorder(BorderFactory.createCompoundBorder(titled, padding));
        JLabel label = new JLabel(Messages.format(FilterPanel.strings[1], new Object[0]), 0);
        label.setForeground(Color.red);
        centered.add(label, Bindings.gridAt(0, 0));
        if (current != null) {
            Registry2.setEntries(new Registry2[4]);
        }

        return panel;
    }

    public abstract void refresh();

    @Override
    public void actionPerformed(ActionEvent e) {
    }

    public void onFilterChanged(SourceFactory filter) {
        if (!this.isActive() && filter == this.filter) {
            this.refresh();
        }

    }

    public void handleFilterMessage(ModelEvent2 message) {
        if (!this.isActive() && message != null) {
            if (!message.isIntermediate() && message.getTarget() == this.filter) {
                this.refresh();
            }

        }
    }

    public void handleValueMessage(ValueMessage message) {
        if (!this.isActive() && message != null && message.getItem() != null) {
            if (message.getItem().getFactory() == this.filter) {
                this.refresh();
            }

        }
    }

    public void markChangedAndRefresh() {
        this.changed = true;
        this.refresh();
    }

    protected boolean changed;
    private boolean active;
    protected Application owner;
    protected static final String titleKey;
    protected static Map<Class<? extends SourceFactory>, FilterHandler> handlers;
    protected SourceFactory filter;
    private static int[] flags;

    public static void setFlags(int[] f) {
        flags = f;
    }

    public static int[] getFlags() {
        return flags;
    }

    private static final String[] strings;

    static {
        String[] decoded = new String[2];
        int count = 0;
        String data = "g=\u0010\u0013\u000E7)u=\u0008\u000B\u000E\u000Bg=\u0010\u0013\u000E7)o;\u0012\u0002";
        int dataLength = "g=\u0010\u0013\u000E7)u=\u0008\u000B\u000E\u000Bg=\u0010\u0013\u000E7)o;\u0012\u0002".length();
        char segmentLength = '\u000C';
        int pos = -1;
        setFlags((int[]) null);
        while (true) {
            pos++;
            decoded[count++] = decode(data.substring(pos, pos + segmentLength), 118);
            if ((pos += segmentLength) >= dataLength) {
                break;
            }
            segmentLength = data.charAt(pos);
        }
        strings = decoded;
        titleKey = FilterPanel.strings[0];
        handlers = new HashMap<>();
    }

    // Decodes one entry of the embedded string table.
    private static String decode(String encoded, int key) {
        char[] chars = encoded.toCharArray();
        int pos = 0;
        do {
            int mask;
            switch (pos % 7) {
                case 0:
                    mask = 119;
                    break;
                case 1:
                    mask = 34;
                    break;
                case 2:
                    mask = 10;
                    break;
                case 3:
                    mask = 17;
                    break;
                case 4:
                    mask = 29;
                    break;
                case 5:
                    mask = 51;
                    break;
                default:
                    mask = 113;
                    break;
            }
            chars[pos] = (char) (chars[pos] ^ (key ^ mask));
            pos++;
        } while (pos < chars.length);
        return new String(chars).intern();
    }

}

package unnamed;

import java.awt.Color;
import java.awt.Cursor;
import java.awt.Font;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.KeyEvent;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.JToggleButton;
import javax.swing.KeyStroke;
import javax.swing.event.EventListenerList;

import net.miginfocom.swing.MigLayout;

public class FilterField extends JPanel {

    public void addFilterListener(ActionSource listener) {
        boolean flag = getGlobalFlag();
        var existing = this.listeners.getListeners(ActionSource.class);
        // a set global flag skips the first bounds check
        boolean checkBounds = !flag;
        for (int i = 0; ; i++) {
            if (checkBounds && i >= existing.length) {
                this.listeners.add(ActionSource.class, listener);
                return;
            }
            checkBounds = true;
            if (existing[i] == listener) {
                return;
            }
        }
    }

    public void removeFilterListener(ActionSource listener) {
        this.listeners.remove(ActionSource.class, listener);
    }

    public ActionSource[] getFilterListeners() {
        return this.listeners.getListeners(ActionSource.class);
    }

    /** Makes the view the one this field filters, in place of the one before. */
    public void setTarget(ActionSource view) {
        if (this.target != null) {
            removeFilterListener(this.target);
        }
        this.target = view;
        if (view != null) {
            addFilterListener(view);
        }
    }

    private void registerEscape() {
        KeyStroke ks = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0);
        registerKeyboardAction(this.escapeAction, ks, JComponent.WHEN_IN_FOCUSED_WINDOW);
    }

    private void unregisterEscape() {
        unregisterKeyboardAction(KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0));
    }

    public FilterField(Application app, String[] options) {
        this(app, options, null);
    }

    public FilterField(Application owner, String[] options, String[] selected) {
        boolean flag = getGlobalFlag();
        this.options = null;
        this.listeners = new EventListenerList();
        this.selectedValues = null;
        this.escapeAction = event -> {
            if (!this.input.getText().equals(this.defaultText)) {
                reset();
                this.input.setText(this.defaultText);
            }
            if (this.owner != null) {
                this.owner.onEscape();
            }
        };
        this.owner = owner;
        this.options = parseOptions(options);
        this.selectedValues = selected;
        buildUi();
        if (flag) {
            Registry2.register(new Registry2[5]);
        }
    }

    private static ArrayList<Item> parseOptions(String[] lines) {
        ArrayList<Item> result = new ArrayList();
        boolean flag = isFlagCleared();
        // a set global flag skips the first bounds check of each loop
        boolean checkLines = flag;
        for (int i = 0; ; i++) {
            if (checkLines && i >= lines.length) {
                return result;
            }
            checkLines = true;
            String[] parts = lines[i].trim().split(";");
            Item item = new Item();
            boolean checkParts = flag;
            for (int j = 0; ; j++) {
                if (checkParts && j >= parts.length) {
                    result.add(item);
                    break;
                }
                checkParts = true;
                String[] kv = parts[j].trim().split("=");
                if (kv.length == 2) {
                    String key = kv[0].trim();
                    String value = kv[1].trim();
                    int kind;
                    if (key.equals(FilterField.strings[29])) {
                        kind = 0;
                    } else if (key.equals(FilterField.strings[34])) {
                        kind = 1;
                    } else if (key.equals(FilterField.strings[24])) {
                        kind = 2;
                    } else if (key.equals(FilterField.strings[17])) {
                        kind = 3;
                    } else {
                        kind = 4;
                    }
                    // without the flag each case falls through into the next one
                    switch (kind) {
                        case 0: {
                            String resolved = Messages.format(FilterField.strings[10] + value, new Object[0]);
                            if (resolved.startsWith("filter.")) {
                                resolved = value;
                            }
                            item.put((Object) FilterField.strings[14], (Object) resolved);
                            if (flag) {
                                break;
                            }
                        }
                        case 1:
                            item.put((Object) FilterField.NAME_KEY, (Object) value);
                            if (flag) {
                                break;
                            }
                        case 2:
                            item.put(FilterField.TYPE_KEY, FilterRule.parseFieldType(value));
                            if (flag) {
                                break;
                            }
                        case 3:
                            item.put(FilterField.SOURCE_KEY, FilterRule.parseSourceType(value));
                            if (flag) {
                                break;
                            }
                        default:
                            Log.logger.warn(FilterField.strings[7], key);
                    }
                }
            }
        }
    }

    private void buildUi() {
        setLayout(new MigLayout(FilterField.strings[22], FilterField.strings[32], FilterField.strings[27]));
        JPanel fields = new JPanel();
        add(fields, FilterField.strings[0]);
        fields.setLayout(new MigLayout(FilterField.strings[4], FilterField.strings[30], FilterField.strings[19]));
        buildInputField(fields);
        buildOptionsPanel(fields);
        buildClearButton(fields);
    }

    private void buildInputField(JPanel panel) {
        this.input = new JTextField();
        this.input.setFont(FilterField.titleFont);
        this.input.setText(this.defaultText);
        this.input.setForeground(this.placeholderColor);
        panel.add(this.input, FilterField.strings[6]);
        this.input.setColumns(10);
        this.input.addFocusListener(createFocusHandler());
        this.input.addKeyListener(new FieldKeyListener(this));
    }

    private FocusAdapter createFocusHandler() {
        return new FieldFocusHandler(this);
    }

    private void buildClearButton(JPanel panel) {
        this.clearButton = new JButton();
        this.clearButton.setFocusPainted(false);
        this.clearButton.setIcon(IconLoader.loadIconFromParts(FilterField.strings[12], FilterField.strings[18], 12));
        this.clearButton.setEnabled(false);
        this.clearButton.addActionListener(event -> {
            reset();
            this.input.setText(this.defaultText);
            this.input.setForeground(this.placeholderColor);
        });
        panel.add(this.clearButton, FilterField.strings[1]);
    }

    private void buildOptionsPanel(JPanel panel) {
        JPanel optionsPanel = new JPanel();
        optionsPanel.setBorder(null);
        optionsPanel.setVisible(false);
        optionsPanel.setLayout(new MigLayout("", FilterField.strings[37], FilterField.strings[11]));
        add(optionsPanel, FilterField.strings[5]);
        boolean flag = isFlagCleared();
        JCheckBox[] checkBoxes = new JCheckBox[this.options.size()];
        int index = 0;
        Iterator<Item> iterator = this.options.iterator();
        // a set global flag skips the first hasNext check
        boolean checkNext = flag;
        while (true) {
            if (checkNext && !iterator.hasNext()) {
                break;
            }
            checkNext = true;
            Item item = iterator.next();
            String label = (String) item.get(FilterField.LABEL_KEY);
            String value = (String) item.get(FilterField.NAME_KEY);
            checkBoxes[index] = new JCheckBox(label);
            item.put(FilterField.CHECKBOX_KEY, checkBoxes[index]);
            checkBoxes[index].addActionListener(event -> onInputCommitted());
            checkBoxes[index].setSelected(isValueSelected(value));
            optionsPanel.add(checkBoxes[index], FilterField.strings[20] + index + FilterField.strings[3]);
            index++;
        }
        JToggleButton toggle = new JToggleButton();
        toggle.setFocusPainted(false);
        toggle.setIcon(IconLoader.loadIconFromParts(FilterField.ICON, FilterField.strings[23], 12));
        toggle.setRolloverIcon(IconLoader.loadIconFromParts(FilterField.ICON, FilterField.strings[28], 12));
        toggle.setSelectedIcon(IconLoader.loadIconFromParts(FilterField.ICON, FilterField.strings[8], 12));
        toggle.addActionListener(event -> optionsPanel.setVisible(toggle.isSelected()));
        panel.add(toggle, FilterField.strings[33]);
    }

    private boolean isValueSelected(String value) {
        if (CollectionUtils.isEmpty(this.selectedValues)) {
            return true;
        }
        return Arrays.asList(this.selectedValues).indexOf(value) != -1;
    }

    final void onInputCommitted() {
        if (!this.input.getText().equals(this.defaultText)) {
            fireFilterChanged(this.input.getText().trim());
            if (!this.modified) {
                this.input.setForeground(this.activeColor);
                this.input.setFont(new Font(FilterField.strings[35], 1, 11));
                this.modified = true;
                registerEscape();
                this.clearButton.setEnabled(true);
            }
            if (this.owner != null) {
                this.owner.select((Object) null);
            }
        }
    }

    public void reset() {
        notifyCleared();
        this.modified = false;
        this.input.setText(this.defaultText);
        unregisterEscape();
        this.clearButton.setEnabled(false);
        this.input.setForeground(this.placeholderColor);
        boolean flag = isFlagCleared();
        this.input.setFont(FilterField.titleFont);
        Cursor normal = new Cursor(0);
        if (this.owner != null && this.owner.getFrame() != null) {
            this.owner.getFrame().setCursor(normal);
        }
        setCursor(normal);
        if (Registry2.getCurrent() == null) {
            setGlobalFlag(!flag);
        }
    }

    private void fireFilterChanged(String searchText) {
        boolean flag = getGlobalFlag();
        Filter3 root = null;
        Filter3 curr = null;
        if (!CollectionUtils.isEmpty(searchText)) {
            for (Item opt : this.options) {
                String field = (String) opt.get(FilterField.strings[38]);
                FieldType fieldType = (FieldType) opt.get(FilterField.strings[13]);
                SourceType source = (SourceType) opt.get(FilterField.strings[21]);
                JCheckBox cb = (JCheckBox) opt.get(FilterField.strings[16]);
                if (cb != null && cb.isSelected()) {
                    FilterRule rule = new FilterRule(field, fieldType, searchText, source);
                    Filter3 f = new Filter3(rule);
                    if (root == null) {
                        curr = f;
                        root = curr;
                        if (!flag) {
                            continue;
                        }
                    }
                    curr.append(f, Operator.L_OR);
                    curr = f;
                }
            }
        }
        Event2 evt = null;
        for (ActionSource l : getFilterListeners()) {
            if (evt == null) {
                Item data = new Item();
                data.put(FilterField.strings[15], root);
                evt = new Event2(data);
            }
            l.filterChanged(evt);
        }
    }

    private void notifyCleared() {
        Event2 evt = null;
        for (ActionSource l : getFilterListeners()) {
            if (evt == null) {
                evt = new Event2(null);
            }
            l.filterCleared(evt);
        }
    }

    public void enableEditing() {
        this.input.setEditable(true);
    }

    public void disableEditing() {
        this.input.setEditable(false);
    }

    public static void setGlobalFlag(boolean flag) {
        FilterField.globalFlag = flag;
    }

    public static boolean getGlobalFlag() {
        return FilterField.globalFlag;
    }

    public static boolean isFlagCleared() {
        return !getGlobalFlag();
    }

    private static final Font titleFont;
    private static final String LABEL_KEY;
    private static final String NAME_KEY;
    private static final String TYPE_KEY;
    private static final String SOURCE_KEY;
    private static final String CHECKBOX_KEY;
    private static final String ICON;
    Application owner;
    JTextField input;
    String defaultText = Messages.format(FilterField.strings[40], new Object[0]);
    Color background = null;
    private Color placeholderColor = Color.GRAY;
    private Color activeColor = Color.BLUE;
    private boolean modified = false;
    private ArrayList<Item> options;
    private JButton clearButton;
    private final EventListenerList listeners;
    private String[] selectedValues;
    ActionListener escapeAction;
    private static boolean globalFlag;
    private ActionSource target;

    private static final String[] strings;

    static {
        String[] decoded = new String[41];
        int count = 0;
        String data = "uJ\u0017UO\u000Ce\u0018J\u0010\u0016\u001Anz\u0018J\u0010\u0016\u0004|Y\u0015G\u0007>\u0018\u001FPXA6\u000F{V\u000BGCEn\"\u0014XEVFn \u0005uJ\u0017UO\u000CuJ\u0017UO\u001AnbM\u000BJO\u001DGV\u0013LXA 2^\u0011NCS<2W\u0008V^Y 2S\u001D[\r\u00165o\u0010}H\u000CKXX=MK\u001DNRU:w\\\u000C{[\u0017LD\u0019({T\u000CGE\u0007tQ\u0014VRD`\u0002Ie\u000C{[\u0017LD\u0019({T\u000CGE\u0004fA\u0008G\u0005~Y\u001AG[\u0006tQ\u0014VRD\u0008qP\u001DA\\T!j\u0006aW\rPTS\u0005qT\u001DCE\u0002Ie\u0007q]\u0014N\u0017\u0006n";
        int dataLength = "uJ\u0017UO\u000Ce\u0018J\u0010\u0016\u001Anz\u0018J\u0010\u0016\u0004|Y\u0015G\u0007>\u0018\u001FPXA6\u000F{V\u000BGCEn\"\u0014XEVFn \u0005uJ\u0017UO\u000CuJ\u0017UO\u001AnbM\u000BJO\u001DGV\u0013LXA 2^\u0011NCS<2W\u0008V^Y 2S\u001D[\r\u00165o\u0010}H\u000CKXX=MK\u001DNRU:w\\\u000C{[\u0017LD\u0019({T\u000CGE\u0007tQ\u0014VRD`\u0002Ie\u000C{[\u0017LD\u0019({T\u000CGE\u0004fA\u0008G\u0005~Y\u001AG[\u0006tQ\u0014VRD\u0008qP\u001DA\\T!j\u0006aW\rPTS\u0005qT\u001DCE\u0002Ie\u0007q]\u0014N\u0017\u0006n".length();
        char segmentLength = '\u0005';
        int pos = -1;
        setGlobalFlag(false);
        while (true) {
            pos++;
            decoded[count++] = decode(data.substring(pos, pos + segmentLength), 70);
            if ((pos += segmentLength) >= dataLength) {
                break;
            }
            segmentLength = data.charAt(pos);
        }
        data = ":\u000CV\u000B\u000F\u0008\u001C \rP\u001C\u0018\u001E5yO\u0003\u000E\u001E\u000CeiR\u000FY\u0004\u0004q,\u000EL\u001D\tM&\u0007&\u0013W\u0010\u0003\u0003f\u0004=\u001AS\u001C\u0004=\u001AS\u001C\u0008*\u000BF\u001A\u0007\u000Fz1\u0004\u0012>x$\r&\u0013W\u0010\u0003\u0003f\u0016\u000BL\u000F\t\u001F\u0005%\u0002A\u001C\u0000\u000F\u0012\u0004Q\u0016\u001BAs \u000FO$70N\u0014\u0005%\u0002A\u001C\u0000\u000B\u0012\u0004Q\u0016\u001BAs \u000FO$\u000C>C\u0011KMA5!C\u0011KM\u0004'\u0002N\u001C\u0006\r\nB\u0015\u0003\n\u0006\r\nB\u0015\u0003\n\u0006\u0012\u000FF\u001F\u00180\u0004'\u0002N\u001C\u0006:\u000CV\u000B\u000F\u0008\u0006\u001A\u0006B\u000B\u000F\u0005";
        dataLength = ":\u000CV\u000B\u000F\u0008\u001C \rP\u001C\u0018\u001E5yO\u0003\u000E\u001E\u000CeiR\u000FY\u0004\u0004q,\u000EL\u001D\tM&\u0007&\u0013W\u0010\u0003\u0003f\u0004=\u001AS\u001C\u0004=\u001AS\u001C\u0008*\u000BF\u001A\u0007\u000Fz1\u0004\u0012>x$\r&\u0013W\u0010\u0003\u0003f\u0016\u000BL\u000F\t\u001F\u0005%\u0002A\u001C\u0000\u000F\u0012\u0004Q\u0016\u001BAs \u000FO$70N\u0014\u0005%\u0002A\u001C\u0000\u000B\u0012\u0004Q\u0016\u001BAs \u000FO$\u000C>C\u0011KMA5!C\u0011KM\u0004'\u0002N\u001C\u0006\r\nB\u0015\u0003\n\u0006\r\nB\u0015\u0003\n\u0006\u0012\u000FF\u001F\u00180\u0004'\u0002N\u001C\u0006:\u000CV\u000B\u000F\u0008\u0006\u001A\u0006B\u000B\u000F\u0005".length();
        segmentLength = '\u0006';
        pos = -1;
        while (true) {
            pos++;
            decoded[count++] = decode(data.substring(pos, pos + segmentLength), 29);
            if ((pos += segmentLength) >= dataLength) {
                break;
            }
            segmentLength = data.charAt(pos);
        }
        strings = decoded;
        NAME_KEY = FilterField.strings[2];
        SOURCE_KEY = FilterField.strings[39];
        TYPE_KEY = FilterField.strings[25];
        CHECKBOX_KEY = FilterField.strings[26];
        LABEL_KEY = FilterField.strings[31];
        ICON = FilterField.strings[9];
        titleFont = new Font(FilterField.strings[36], 0, 11);
    }

    // Decodes one entry of the embedded string table.
    private static String decode(String encoded, int key) {
        char[] chars = encoded.toCharArray();
        int pos = 0;
        do {
            int mask;
            switch (pos % 7) {
                case 0:
                    mask = 84;
                    break;
                case 1:
                    mask = 126;
                    break;
                case 2:
                    mask = 62;
                    break;
                case 3:
                    mask = 100;
                    break;
                case 4:
                    mask = 113;
                    break;
                case 5:
                    mask = 112;
                    break;
                default:
                    mask = 8;
                    break;
            }
            chars[pos] = (char) (chars[pos] ^ (key ^ mask));
            pos++;
        } while (pos < chars.length);
        return new String(chars).intern();
    }

}

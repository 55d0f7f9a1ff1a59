package unnamed;

import annotations.NotNull;
import annotations.Nullable;
import modifiers.Shortcut;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSpinner;
import javax.swing.SpinnerNumberModel;
import javax.swing.UIManager;
import javax.swing.border.TitledBorder;

import net.miginfocom.swing.MigLayout;

public class OptionsPanel extends JPanel {
    private static final long serialVersionUID = 4624285160587398383L;
    @Nullable
    protected Runnable onChange;
    @NotNull
    protected List<ShortcutSection> groups = new ArrayList<>();
    @NotNull
    List<SettingBinding> bindings = new ArrayList<>();
    private JCheckBox smoothCheck;
    private JCheckBox invertCheck;
    private JSpinner offsetSpinner;
    private JCheckBox flagCheck;
    private JSpinner rateSpinner;
    private JCheckBox reverseCheck;
    private JSpinner countSpinner;
    private JCheckBox toggleCheck;
    private JSpinner limitSpinner;
    @NotNull
    private Project2 settings;
    private int total;

    @NotNull
    Project2 getSettings() {
        return settings;
    }

    @NotNull
    AppContext5 getEngine() {
        return settings.getSession();
    }

    OptionsPanel(Project2 settings, @Nullable Runnable onChange) {
        this.settings = Objects.requireNonNull(settings);
        this.onChange = onChange;
        String[] labels = OptionsPanel.labels;
        setLayout(new MigLayout("", labels[31], labels[23]));
        JScrollPane pane = new JScrollPane();
        add(pane, labels[47]);
        JPanel panel = new JPanel();
        pane.setViewportView(panel);
        panel.setLayout(new MigLayout(labels[16], labels[23], labels[46]));
        bindings.clear();
        populate(panel);
        panel.add(createSmoothPanel());
        panel.add(createTimingPanel());
        initialize();
    }

    protected void populate(JPanel panel) {
        groups.clear();
        panel.add(createSection(TimingShortcuts.getShortcuts(), TimingShortcuts.getTitle().toString()));
        panel.add(createSection(SmoothShortcuts.getShortcuts(), SmoothShortcuts.getTitle().toString()));
        panel.add(createSection(ExtraShortcuts.getShortcuts(), ExtraShortcuts.getTitle().toString()));
    }

    private void notifyChanged() {
        if(onChange != null) {
            onChange.run();
        }
        computeTotal();
    }

    protected int computeTotal() {
        Guard.token(); total = 0;
        for (ShortcutSection k : groups) total += k.countErrors();
        return total;
    }

    private ShortcutSection createSection(@NotNull List<Shortcut> list, @NotNull String s) {
        ShortcutSection k = new ShortcutSection(list, s, onChange);
        groups.add(k);
        return k;
    }

    public boolean loadValues() {
        Guard.token();
        for (ShortcutSection k : groups) if (!k.loadValues()) return false;
        for(SettingBinding binding : bindings) {
            binding.load();
        }
        return true;
    }

    public boolean saveValues() {
        Guard.token();
        for (ShortcutSection k : groups) if (!k.saveValues()) return false;
        for (SettingBinding binding : bindings) binding.save();
        return true;
    }

    public final boolean trySave() {
        if (hasErrors()) {
            JOptionPane.showMessageDialog(getSettings().getFrame(), Messages2.getMessage(labels[20]), Messages2.getMessage(labels[24]), JOptionPane.WARNING_MESSAGE);
            return false;
        }
        return saveValues();
    }

    private boolean hasErrors() {
        if (computeTotal() > 0) return true;
        return false;
    }

    public final boolean initialize() {
        loadValues();
        return true;
    }

    public final JPanel createSmoothPanel() {
        JPanel panel = new JPanel();
        String[] labels = OptionsPanel.labels;
        panel.setBorder(new TitledBorder(UIManager.getBorder(labels[9]), Messages.get(labels[15]), TitledBorder.LEADING, TitledBorder.TOP, null));
        panel.setLayout(new MigLayout("", labels[13], labels[30]));
        smoothCheck = new JCheckBox(Messages.get(labels[27]));
        smoothCheck.addActionListener((event) -> { notifyChanged(); });
        panel.add(smoothCheck, labels[19]);
        panel.add(new JLabel(Messages.get(labels[17])), labels[29]);
        offsetSpinner = new JSpinner();
        offsetSpinner.setToolTipText(Messages2.getMessage(labels[4], MIN_VALUE, MAX_VALUE));
        offsetSpinner.addChangeListener((event) -> { notifyChanged(); });
        offsetSpinner.setModel(new SpinnerNumberModel(5, 1, 40, 1));
        panel.add(offsetSpinner, labels[25]);

        invertCheck = new JCheckBox(Messages.get(labels[37]));
        invertCheck.addActionListener((event) -> { notifyChanged(); });
        panel.add(invertCheck, labels[21]);

        flagCheck = new JCheckBox(Messages.get(labels[11]));
        flagCheck.setEnabled(true);
        flagCheck.addActionListener((event) -> { notifyChanged(); });
        panel.add(flagCheck, labels[22]);
        panel.add(new JLabel(Messages.get(labels[5])), labels[14]);

        rateSpinner = new JSpinner();
        rateSpinner.setEnabled(true);
        rateSpinner.setToolTipText(Messages2.getMessage(labels[42], MIN_VALUE, MAX_VALUE));
        rateSpinner.addChangeListener((event) -> { notifyChanged(); });
        rateSpinner.setModel(new SpinnerNumberModel(5, 1, 40, 1));

        bindings.add(new SettingBinding(() -> {
            smoothCheck.setSelected(SmoothShortcuts.getMode() == SmoothingMode.SMOOTH);
            int speed = getSpeed();
            invertCheck.setSelected(speed < 0);
            offsetSpinner.setValue(Math.abs(speed));

            rateSpinner.setValue(Math.abs(getRate()));
            flagCheck.setSelected(settings.flag);
        }, () -> {
            String s = Guard.token();
            // a non-null guard token forces manual mode
            SmoothShortcuts.setMode(smoothCheck.isSelected() ? (s == null ? SmoothingMode.SMOOTH : SmoothingMode.MANUAL) : SmoothingMode.MANUAL);
            SmoothShortcuts.setSpeed(readOffset());
            int i = (Integer) rateSpinner.getValue();
            getEngine().setRate(i);
            settings.rate = i;
            settings.flag = flagCheck.isSelected();
            getEngine().setFlag(flagCheck.isSelected());
        }));
        panel.add(rateSpinner, labels[34]);
        return panel;
    }

// Constants
    private static final int MIN_VALUE;
    private static final int MAX_VALUE;
    static {
        MIN_VALUE = 1;
        MAX_VALUE = 40;
    }

    public final JPanel createTimingPanel() {
        JPanel panel = new JPanel();
        String[] labels = OptionsPanel.labels;
        panel.setBorder(new TitledBorder(UIManager.getBorder(labels[41]), Messages.get(labels[26]), TitledBorder.LEADING, TitledBorder.TOP, null));
        panel.setLayout(new MigLayout("", labels[10], labels[6]));
        reverseCheck = new JCheckBox(Messages.get(labels[36]));
        reverseCheck.addActionListener((event) -> { notifyChanged(); });
        panel.add(reverseCheck, labels[28]);
        panel.add(new JLabel(Messages.get(labels[44])), labels[18]);
        countSpinner = new JSpinner();
        countSpinner.setToolTipText(Messages2.getMessage(labels[1], MIN_VALUE, MAX_VALUE));
        countSpinner.addChangeListener((event) -> { notifyChanged(); });
        countSpinner.setModel(new SpinnerNumberModel(5, 1, 40, 1));
        panel.add(countSpinner, labels[33]);
        toggleCheck = new JCheckBox(Messages.get(labels[45]));
        toggleCheck.setEnabled(true);
        toggleCheck.addActionListener((event) -> { notifyChanged(); });
        panel.add(toggleCheck, labels[43]);
        panel.add(new JLabel(Messages.get(labels[39])), labels[2]);
        limitSpinner = new JSpinner();
        limitSpinner.setToolTipText(Messages2.getMessage(labels[38], MIN_VALUE, MAX_VALUE));
        limitSpinner.setEnabled(true);
        limitSpinner.addChangeListener((event) -> { notifyChanged(); });
        limitSpinner.setModel(new SpinnerNumberModel(5, 1, 40, 1));
        panel.add(limitSpinner, labels[7]);
        panel.add(new JLabel(Messages.get(labels[48])), labels[32]);
        JSpinner spinner = new JSpinner();
        spinner.setToolTipText(Messages2.getMessage(labels[0], MIN_VALUE, MAX_VALUE));
        spinner.setEnabled(true);
        spinner.addChangeListener((event) -> { notifyChanged(); });
        spinner.setModel(new SpinnerNumberModel(AppEnvironment.getDefaultFactor(), 0.001, 40.0, 1.0));
        panel.add(spinner, labels[35]);
        JSpinner spinner1 = new JSpinner();
        spinner1.setModel(new SpinnerNumberModel(AppEnvironment.getDefaultWeight(), 0.1, 10.0, 0.2));
        panel.add(new JLabel(Messages.get(labels[3])), labels[8]);
        panel.add(spinner1, labels[40]);
        spinner1.setToolTipText(Messages2.getMessage(labels[12]));
        spinner1.addChangeListener((event) -> { notifyChanged(); });
        bindings.add(new SettingBinding(() -> { int i = getBaseOffset();
            countSpinner.setValue(Math.abs(i));
            reverseCheck.setSelected(i > 0);
            limitSpinner.setValue(Math.abs(getLimit()));
            toggleCheck.setSelected(settings.toggle);
        }, () -> { int i = (Integer) countSpinner.getValue();
            String s = Guard.token();
            if (reverseCheck.isSelected()) {
               TimingShortcuts.setOffset(i);
               if (s != null) TimingShortcuts.setOffset(-i);
            } else TimingShortcuts.setOffset(-i);
            settings.limit = (Integer) limitSpinner.getValue();
            getEngine().setLimit((Integer) limitSpinner.getValue());
            settings.toggle = toggleCheck.isSelected();
            getEngine().setToggle(toggleCheck.isSelected());
            double d = (Double) spinner.getValue();
            SmoothShortcuts.setFactor(d);
            settings.weight = (float) (double) ((Double) spinner1.getValue());
        }));
        return panel;
    }

    private int getLimit() {
        if (settings.limit != 0) return settings.limit; else return AppEnvironment.getDefaultLimit();
    }

    private int getBaseOffset() {
        if (TimingShortcuts.getOffset() != 0) return TimingShortcuts.getOffset();
        else return AppEnvironment.getDefaultOffset();
    }

    private int readOffset() {
        int off = (Integer) offsetSpinner.getValue();
        if (invertCheck.isSelected()) off = -off;
        return off;
    }

    private int getSpeed() {
        int i;
        if (SmoothShortcuts.getSpeed() != 0.0) i = (int) SmoothShortcuts.getSpeed();
        else i = AppEnvironment.getDefaultSpeed();
        return i;
    }

    private int getRate() {
        if (settings.rate != 0) return settings.rate; else return AppEnvironment.getDefaultRate();
    }

    private static final String[] labels;

    // Decodes the label table from two packed chunks of length-prefixed, XOR-masked segments.
    private static final String[] getLabels() {
        String[] labels = new String[49];
        int count = 0;
        String data = "FR\u0010wi#ZoUSbj=ZnR\u0005ja0\u000Ei\\\u001D#u!\u001FeW\u0000#.*J}\u0013\u0007l&*K}\u001A\u0019WR\u001Fho?\u001D @\u0007fvqR{\u0003\u000E#r>Z{\u0002\u000E*\u000Ba_\u001Adh)ZlV\u0015w\u0015HV\u001Adn%Zc[\u0012ma4ZwV\u001Adn%@\u001DW[\u0016fjq\u0000o\\\u001E#u!\u001FeWS+}a\u0007 G\u001C#}`\u0007)\u0014Z\\\u001Cn&\"\u000EeC\u0000#gq\teP\u001Cmbk\u0002[n\u0004wA\u0012s\u000Ba_\u001Adh)ZlV\u0015w\u0013TZ\u0007oc58oA\u0017ft\u007F\u0018oA\u0017ft\r[n(dt>\r,U\u001Aoj\u000C\u0016Z\\\u001Cn&%\u0015wR\u0001guq\u000EhVSni$\te&WV\u001Adn%ZoUSkc8\u001DhGS`n0\u0014gV\u0000#q9\u0013lVStg=\u0011i]\u0014\r[n(dt>\r,U\u001Aoj\u000C\u000Ba_\u001Adh)ZlV\u0015w\u000BM\\\u0006pcq\rhV\u0016o\u0006wA\u0012s&`\u000BZ\\\u001Cn&\"\neV\u00179\u000Ba_\u001Adh)ZlV\u0015w\u000CsC\u0012m&cV D\u0001bv<S\\\u001Ef&<\u0015u@\u0016#d$\u000Et\\\u001Dp&0\u0008e\u0013\u0000frq\u000EwZ\u0010f<q\u0019hR\u001Ddcq\u000EhV\u001E#d4\u001CoA\u0016#u0\u000Ci]\u0014-\u000CsC\u0012m&cV D\u0001bv\u000CsC\u0012m&cV D\u0001bv\u000B[T\u0001lq}\u001Ci_\u001F^\u000FM\\\u0006pcq\th\\\u0001we$\u000Es";
        int end = data.length();
        char segmentLength = ',';
        int pos = -1;
        int key = 96;
        boolean secondChunk = false;
        while (true) {
            pos++;
            char[] chars = data.substring(pos, pos + segmentLength).toCharArray();
            int index = 0;
            do {
                int mask;
                switch (index % 7) {
                    case 0:
                        mask = 96;
                        break;
                    case 1:
                        mask = 83;
                        break;
                    case 2:
                        mask = 19;
                        break;
                    case 3:
                        mask = 99;
                        break;
                    case 4:
                        mask = 102;
                        break;
                    case 5:
                        mask = 49;
                        break;
                    default:
                        mask = 26;
                        break;
                }
                chars[index] = (char) (chars[index] ^ (key ^ mask));
                index++;
            } while (index < chars.length);
            labels[count++] = new String(chars).intern();
            if ((pos += segmentLength) < end) {
                segmentLength = data.charAt(pos);
                continue;
            }
            if (secondChunk) {
                return labels;
            }
            data = "\u001D+x\u0019\u0007=8u\u0002\u0005Uw\u001194v\u0006\u0018S0\u001D1|\u000C\u0000\u001Bj\u00056t\u000C\u0019)x\u0007L\t<J.k\u0008\u001C\u000B\u000B5p\u000E\u0002C0\u0006<\u007F\u001D\u00021\u0004\u000B1>k\u0006\u001B\u0017v\u00035u4\u000B\u000B5p\u000E\u0002C0\u0006<\u007F\u001D\u0004\u001D+x\u0019\u0004\u001D+x\u0019\u0004\u001D+x\u0019\u000F8<o\u000C\u001EHuJ.x\u0005\u0007R~\r\u0010#7o\u000C\u001EO0\u001E1|I\u001BSu\u000F5\u001A>,k\u0007\u0005UwJ*i\u000C\t_0B\")\u0014LO\u007FJ\"(\u0014E\u000E>,k\u0007\u0005UwJ*i\u000C\t_*\u0004\u001D+x\u0019\u0013>0m\u0005\t_R\u0005+}\u000C\u001E\u0015r\u0005+}\u000C\u001E 06v\u0004LHd\u000F)jI\r\u001Bc\u000F:v\u0007\u0008\u001B8\u0011idI\u0018T0\u0011hd@\u000C\u0019)x\u0007L\t<J.k\u0008\u001C\r=8u\u0002\u0005UwJ*m\u000C\u001C\u0001\u0013!<|\u0019LOx\u000Fy|\u0010\t\u001Bx\u000F0~\u0001\u0018\u00021\u0004\u0004\r+v\u001E\r9)|\u000C\u0008\u001Bv\u000B:m\u0006\u001E\u0001";
            end = data.length();
            segmentLength = '\u0004';
            pos = -1;
            key = 10;
            secondChunk = true;
        }
    }

    static {
        labels = getLabels();
    }
}

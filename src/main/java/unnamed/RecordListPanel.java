package unnamed;

import java.awt.Color;
import java.awt.EventQueue;
import java.awt.event.MouseListener;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;
import javax.swing.border.EtchedBorder;
import javax.swing.border.TitledBorder;

import net.miginfocom.swing.MigLayout;

public class RecordListPanel extends ScheduleFrame implements KeyHandler, MouseListener {
    HashMap<String, Task> entryMap = new HashMap<>();
    private HashMap<String, Flags4> nodeMap = new HashMap<>();
    DateEntryDialog firstPanel = null;
    DateEntryDialog secondPanel = null;
    private ArrayList<Document3> childList;
    JComboBox entryCombo;
    JComboBox nameCombo = null;
    private JTextField searchField;
    private JComboBox unitCombo;
    private JComboBox formatCombo;
    JTextField labelField;
    private String[] entryNames;
    JComboBox pageCombo;
    JComboBox fieldCombo;
    HashMap<String, AnnotationField> pageMap = new HashMap<>();
    HashMap<String, AnnotationField> fieldMap = new HashMap<>();
    JComboBox optionCombo;
    JComboBox modeCombo;
    FormFields filterA;
    FormFields filterB;
    FormFields filterC;
    FormFields filterD;
    FormFields filterE;
    FormFields filterF;
    JButton clearButton = null;
    JComboBox scopeCombo = null;
    DateEntryDialog primaryPanel = null;
    DateEntryDialog secondaryPanel = null;
    private ScheduleFrame parentPanel = null;
    JTextField valueField = null;
    JCheckBox enableCheck;
    JButton refreshButton;
    JButton deleteButton;
    JLabel statusLabel;
    JLabel hintLabel;
    JCheckBox autoCheck;
    JRadioButton altRadio = null;
    JPanel contentPanel2;
    private JCheckBox toggleCheck;
    JPanel detailPanel;
    ScheduleFrame subDialog;
    JCheckBox includeCheck;
    private static final String[] strings2;

    public static void main(String[] strArr) {
        EventQueue.invokeLater(new MainLauncher2());
    }

    @Override
    public HashMap<String, Task> getProjects() {
        return this.entryMap;
    }

    public HashMap<String, Flags4> getNodeMap() {
        return this.nodeMap;
    }

    @Override
    public ArrayList<Group2> getEvents() {
        return this.planner.getSequences();
    }

    public RecordListPanel(String str, MainFrame3 frame, Task task) {
        super(str, frame, task);
        this.infoPanel.setBorder(new TitledBorder(new EtchedBorder(1, Color.DARK_GRAY, null), strings2[26], 2, 2, null, null));
        this.entryPanel.setBorder(new TitledBorder(new EtchedBorder(1, Color.DARK_GRAY, null), strings2[1], 2, 2, null, null));
        init();
    }

    private void showAll() {
        showFilterDialog(true, true, true, true, true, true);
    }

    final void showFilterDialog(boolean z, boolean z2, boolean z3, boolean z4, boolean z5, boolean z6) {
        String[] strArr = strings2;
        ScheduleFrame dialog = new FilterDialog(this, strArr[18], this.workspace, this.project, z, z2, z3, z4, z5, z6);
        dialog.entryPanel.setBorder(new TitledBorder(new EtchedBorder(1, Color.DARK_GRAY, null), strArr[16], 2, 2, null, null));
        dialog.mainPanel.remove(dialog.tablePanel);
        dialog.init();
        dialog.setVisible(true);
    }

    @Override
    protected void buildEntryRow() {
        this.contentPanel2 = new JPanel();
        JPanel jPanel = this.contentPanel2;
        String[] strArr = strings2;
        jPanel.setLayout(new MigLayout("", strArr[22], strArr[72]));
        this.entryPanel.add(this.contentPanel2, strArr[25]);
        this.toggleCheck = new JCheckBox(strArr[29]);
        this.entryPanel.add(this.toggleCheck, strArr[66]);
        this.detailPanel = new OptionsPanel3(this);
        this.toggleCheck.addActionListener(new ToggleListener(this));
        this.detailPanel.setLayout(new MigLayout("", strArr[15], strArr[50]));
        populateEntries();
        buildEnabledControls(true);
        addRefreshButton();
    }

    private void addRefreshButton() {
        String[] strArr = strings2;
        JButton jButton = new JButton(strArr[31]);
        jButton.addActionListener(new RefreshListener(this));
        this.entryPanel.add(jButton, strArr[2]);
    }

    private void populateEntries() {
        String[] arguments = ScheduleFrame.getArguments();
        this.childList = null;
        if (this.planner != null) {
            this.childList = this.planner.getDocuments();
        }
        this.entryNames = null;
        if (this.event.getRecords().size() > 0) {
            this.entryNames = new String[this.event.getRecords().size() - 1];
        }
        int i = 0;
        Iterator<BaseRecord> it = this.event.getRecords().iterator();
        // a non-null argument list takes the first element without a hasNext check
        boolean skipCheck = arguments != null;
        while (skipCheck || it.hasNext()) {
            skipCheck = false;
            Task task = (Task) it.next();
            if (task != this.project) {
                task.getContent();
                this.entryNames[i] = task.getName();
                this.entryMap.put(task.getName(), task);
                i++;
            }
        }
        if (this.entryNames == null || this.entryNames.length <= 0 || arguments != null) {
            this.nameCombo = new JComboBox();
        } else {
            this.nameCombo = new JComboBox(this.entryNames);
        }
        String[] strArr = strings2;
        this.contentPanel2.add(new JLabel(strArr[6]), strArr[58]);
        this.labelField = new JTextField();
        this.labelField.setText("");
        this.labelField.setColumns(10);
        this.contentPanel2.add(this.labelField, strArr[12]);
        this.contentPanel2.add(new JLabel(strArr[73]), strArr[39]);
        if (this.entryNames == null || this.entryNames.length <= 0 || arguments != null) {
            this.entryCombo = new JComboBox();
        } else {
            this.entryCombo = new JComboBox(this.entryNames);
        }
        this.entryCombo.addActionListener(new EntrySelectListener(this));
        this.contentPanel2.add(this.entryCombo, strArr[68]);
        JPanel jPanel = new JPanel();
        jPanel.setLayout(new MigLayout("", strArr[15], strArr[50]));
        this.contentPanel2.add(new JLabel(strArr[40]), strArr[59]);
        this.includeCheck = new JCheckBox(strArr[28], true);
        this.contentPanel2.add(this.includeCheck, strArr[3]);
        this.includeCheck.addActionListener(new IncludeToggleListener(this, jPanel));
        JButton jButton = new JButton(strArr[7]);
        jButton.addActionListener(new AddListener(this));
        jPanel.add(jButton, strArr[12]);
        JButton jButton2 = new JButton(strArr[4]);
        jButton2.addActionListener(new RemoveListener(this));
        jPanel.add(jButton2, strArr[48]);
    }

    private void buildEnabledControls(boolean z) {
        String[] arguments = ScheduleFrame.getArguments();
        String[] strArr = strings2;
        this.autoCheck = new JCheckBox(strArr[19]);
        if (FeatureFlags.MY4D_EXTENDED.isEnabled()) {
            JLabel jLabel = new JLabel(strArr[67]);
            jLabel.setEnabled(z);
            this.detailPanel.add(jLabel, strArr[46]);
            JButton jButton = new JButton(strArr[41]);
            jButton.addActionListener(ev -> {
                showAll();
            });
            jButton.setEnabled(z);
            this.detailPanel.add(jButton, strArr[51]);
            JRadioButton jRadioButton = new JRadioButton(strArr[65]);
            jRadioButton.setMnemonic(66);
            jRadioButton.setActionCommand(strArr[34]);
            jRadioButton.setSelected(true);
            jRadioButton.addActionListener(new RadioDisableListener(this));
            jRadioButton.setEnabled(z);
            this.detailPanel.add(jRadioButton, strArr[35]);
            this.altRadio = new JRadioButton(strArr[52]);
            this.altRadio.setMnemonic(67);
            this.altRadio.setActionCommand(strArr[57]);
            this.altRadio.addActionListener(new RadioEnableListener(this));
            this.altRadio.setEnabled(z);
            this.detailPanel.add(this.altRadio, strArr[0]);
            ButtonGroup buttonGroup = new ButtonGroup();
            buttonGroup.add(jRadioButton);
            buttonGroup.add(this.altRadio);
            if (arguments != null) {
                this.scopeCombo = new JComboBox();
            } else {
                this.scopeCombo = new JComboBox(new String[]{strArr[32]});
            }
            this.scopeCombo.setEnabled(false);
            this.scopeCombo.addActionListener(new NoOpActionListener(this));
            this.detailPanel.add(this.scopeCombo, strArr[23]);
            this.subDialog = new ColumnDialog(this, strArr[49], this.workspace, this.project);
            this.subDialog.entryPanel.setBorder(new TitledBorder(new EtchedBorder(1, Color.DARK_GRAY, null), strArr[54], 2, 2, null, null));
            this.subDialog.mainPanel.remove(this.subDialog.tablePanel);
            this.subDialog.init();
            this.subDialog.setVisible(false);
            this.clearButton = new JButton(strArr[10]);
            this.clearButton.setEnabled(false);
            this.clearButton.addActionListener(new ShowPanelActionListener(this));
            this.detailPanel.add(this.clearButton, strArr[20]);
            this.autoCheck = new JCheckBox(strArr[14]);
            this.autoCheck.addActionListener(new ToggleVisibilityActionListener(this));
            this.autoCheck.setEnabled(z);
            this.detailPanel.add(this.autoCheck, strArr[63]);
            this.statusLabel = new JLabel(strArr[70]);
            this.statusLabel.setVisible(false);
            this.statusLabel.setEnabled(false);
            this.statusLabel.setEnabled(z);
            this.detailPanel.add(this.statusLabel, strArr[56]);
            ClassInfo classInfo = FormatUtil.asTarget(this.project.getContent());
            List<AnnotationField> fieldList = classInfo != null ? classInfo.getFields() : null;
            String[] pageNames = null;
            if (fieldList != null) {
                pageNames = new String[fieldList.size()];
                int i = 0;
                // a non-null argument list takes the first element without a bounds check
                boolean skipCheck = arguments != null;
                while (skipCheck || i < fieldList.size()) {
                    skipCheck = false;
                    AnnotationField field = fieldList.get(i);
                    pageNames[i] = field.getLabel();
                    this.pageMap.put(field.getLabel(), field);
                    i++;
                }
            }
            if (pageNames == null || pageNames.length <= 0 || arguments != null) {
                this.pageCombo = new JComboBox();
            } else {
                this.pageCombo = new JComboBox(pageNames);
            }
            this.pageCombo.setVisible(false);
            this.pageCombo.setEnabled(false);
            this.pageCombo.setEnabled(z);
            this.detailPanel.add(this.pageCombo, strArr[45]);
            this.refreshButton = new JButton(strArr[38]);
            this.refreshButton.addActionListener(new SubmitActionListener(this));
            this.refreshButton.setVisible(false);
            this.refreshButton.setEnabled(false);
            this.refreshButton.setEnabled(z);
            this.detailPanel.add(this.refreshButton, strArr[71]);
            this.hintLabel = new JLabel(strArr[17]);
            this.hintLabel.setVisible(false);
            this.hintLabel.setEnabled(false);
            this.hintLabel.setEnabled(z);
            this.detailPanel.add(this.hintLabel, strArr[9]);
            Task selectedProject = (Task) this.entryMap.get((String) this.entryCombo.getSelectedItem());
            Document3 selectedContent = selectedProject != null ? selectedProject.getContent() : null;
            ClassInfo selectedClassInfo = selectedContent != null ? FormatUtil.asTarget(selectedContent) : null;
            List<AnnotationField> selectedFieldList = selectedClassInfo != null ? selectedClassInfo.getFields() : null;
            String[] fieldNames = null;
            if (selectedFieldList != null) {
                fieldNames = new String[selectedFieldList.size()];
                int i2 = 0;
                boolean skipCheck = arguments != null;
                while (skipCheck || i2 < selectedFieldList.size()) {
                    skipCheck = false;
                    AnnotationField selectedField = selectedFieldList.get(i2);
                    fieldNames[i2] = selectedField.getLabel();
                    this.fieldMap.put(selectedField.getLabel(), selectedField);
                    i2++;
                }
            }
            if (fieldNames == null || fieldNames.length <= 0 || arguments != null) {
                this.fieldCombo = new JComboBox();
            } else {
                this.fieldCombo = new JComboBox(fieldNames);
            }
            this.fieldCombo.setVisible(false);
            this.fieldCombo.setEnabled(false);
            this.fieldCombo.setEnabled(z);
            this.detailPanel.add(this.fieldCombo, strArr[55]);
            this.deleteButton = new JButton(strArr[21]);
            this.deleteButton.setVisible(false);
            this.deleteButton.setEnabled(false);
            this.deleteButton.addActionListener(new DeleteListener(this));
            this.deleteButton.setEnabled(z);
            this.detailPanel.add(this.deleteButton, strArr[27]);
        }
    }

    @Override
    protected Object[] columnNames() {
        String[] strArr = strings2;
        return new Object[]{strArr[43], strArr[47], strArr[36], strArr[30], strArr[11], strArr[42], strArr[64], strArr[60], strArr[5]};
    }

    @Override
    protected void loadRows() {
        String[] arguments = ScheduleFrame.getArguments();
        if (this.project.getLinks().size() > 0) {
            Iterator<CacheRecord> it = this.project.getLinks().iterator();
            // a non-null argument list takes the first element without a hasNext check
            boolean skipCheck = arguments != null;
            while (skipCheck || it.hasNext()) {
                skipCheck = false;
                CacheRecord bypassLinkRecord = it.next();
                Object[] objArr = new Object[9];
                objArr[0] = bypassLinkRecord.getSource();
                objArr[1] = bypassLinkRecord.getTarget();
                objArr[2] = bypassLinkRecord.getTask() != null ? bypassLinkRecord.getTask().getName() : "";
                String[] strArr = strings2;
                objArr[3] = strArr[53];
                objArr[4] = strArr[69];
                objArr[5] = strArr[69];
                objArr[6] = FormatUtil.formatDuration(bypassLinkRecord.getDuration());
                objArr[7] = DateUtils.format2(new Date(bypassLinkRecord.getStartTime()), strArr[61]);
                objArr[8] = DateUtils.format2(new Date(bypassLinkRecord.getEndTime()), strArr[13]);
                this.tableModel.addRow(objArr);
            }
        }
    }

    @Override
    protected void addTableListener() {
        this.table.addMouseListener(new MouseHandler2(this));
    }

    @Override
    protected void buildButtonRow() {
        String[] strArr = strings2;
        JButton jButton = new JButton(strArr[62]);
        jButton.addActionListener(new SaveListener(this));
        this.buttonPanel.setLayout(new MigLayout("", strArr[8], strArr[33]));
        this.buttonPanel.add(jButton, strArr[44]);
        JButton jButton2 = new JButton(strArr[24]);
        jButton2.addActionListener(new CancelListener3(this));
        this.buttonPanel.add(jButton2, strArr[37]);
    }

    // Decodes the obfuscated string table: length-prefixed chunks from two data parts, each XOR-masked.
    static {
        String[] strArr = new String[74];
        int count = 0;
        String data = ",\u000F?dYUl~\u0005\u0003\u0003=c\n\u0008,\u000F?dYTl|\u0008,\u000F?dYUl}\u000B\u001D\u000F>g\u000F\u0001l#\u0003=c\u0003\n\u00047\u0006\u0003\u000B1m\u0015^\u000B\u000E\u000E7(\u0015\r\"$D}&\u000C\u0014\r!g\u000E9\u0017\u00121\u000ES$\u0008,\u000F?dYTl{\u0007\n\u000E:|WJb\u0007\u0003\u0005<cY\u00058\u000F,\u000F?dYUl\u007FFso\u000B\u000B;7\u00106\u0013*qT)\u0001b\u000E7(1,v\"\u0007\u0006\t\u00036d\u001D\u0017\u000C\u00147\u0008o\u000B\u000B;\u00121\u000ES$\u0006\t\u0003?|\u001C\u0016\r\u0003\u0003=c\u001C\u0000l)\u00036d\u001D^\u0006\t\u0003?|\u001C\u0016\u0006\t\u00036d\u001D\u0017\u0008,\u000F?dYWl~\u000C\u000B\u000F?m\r\u0001l#\u0003=c\n\u0008\u00147\u0008o\u000B\u000B;\u0012\u0008,\u000F?dYVl~\u0006\u000C\u000B=k\u001C\u0008\u0015,\u000F?dYTl\u007FFs{\t\u0005\"cJ4z\u0016\u00134\u0004\u001B\u000B c\u0008,\u000F?dYVl{\u0004\n\u000E:|\u000C\u0002\u0005!mY\u000B<;\u0003<f\n\u0004\u0004\u0003=l\u0007\u001D\u000F5z\u001C\u0017$\t\u000E\u0006?(\u0015\r\"$\u0019\u0002\u00147\u00058\u0002<d\u001C\u0008,\u000F?dYTl~\u0004\u001B\u000B c";
        int length = ",\u000F?dYUl~\u0005\u0003\u0003=c\n\u0008,\u000F?dYTl|\u0008,\u000F?dYUl}\u000B\u001D\u000F>g\u000F\u0001l#\u0003=c\u0003\n\u00047\u0006\u0003\u000B1m\u0015^\u000B\u000E\u000E7(\u0015\r\"$D}&\u000C\u0014\r!g\u000E9\u0017\u00121\u000ES$\u0008,\u000F?dYTl{\u0007\n\u000E:|WJb\u0007\u0003\u0005<cY\u00058\u000F,\u000F?dYUl\u007FFso\u000B\u000B;7\u00106\u0013*qT)\u0001b\u000E7(1,v\"\u0007\u0006\t\u00036d\u001D\u0017\u000C\u00147\u0008o\u000B\u000B;\u00121\u000ES$\u0006\t\u0003?|\u001C\u0016\r\u0003\u0003=c\u001C\u0000l)\u00036d\u001D^\u0006\t\u0003?|\u001C\u0016\u0006\t\u00036d\u001D\u0017\u0008,\u000F?dYWl~\u000C\u000B\u000F?m\r\u0001l#\u0003=c\n\u0008\u00147\u0008o\u000B\u000B;\u0012\u0008,\u000F?dYVl~\u0006\u000C\u000B=k\u001C\u0008\u0015,\u000F?dYTl\u007FFs{\t\u0005\"cJ4z\u0016\u00134\u0004\u001B\u000B c\u0008,\u000F?dYVl{\u0004\n\u000E:|\u000C\u0002\u0005!mY\u000B<;\u0003<f\n\u0004\u0004\u0003=l\u0007\u001D\u000F5z\u001C\u0017$\t\u000E\u0006?(\u0015\r\"$\u0019\u0002\u00147\u00058\u0002<d\u001C\u0008,\u000F?dYTl~\u0004\u001B\u000B c".length();
        char chunkLength = '\u0008';
        int pos = -1;
        int key = 107;
        boolean lastPart = false;
        while (true) {
            pos++;
            char[] chars = data.substring(pos, pos + chunkLength).toCharArray();
            int j = 0;
            do {
                int mask;
                switch (j % 7) {
                    case 0:
                        mask = 36;
                        break;
                    case 1:
                        mask = 1;
                        break;
                    case 2:
                        mask = 56;
                        break;
                    case 3:
                        mask = 99;
                        break;
                    case 4:
                        mask = 18;
                        break;
                    case 5:
                        mask = 15;
                        break;
                    default:
                        mask = 39;
                        break;
                }
                chars[j] = (char) (chars[j] ^ (key ^ mask));
                j++;
            } while (j < chars.length);
            strArr[count++] = new String(chars).intern();
            pos += chunkLength;
            if (pos < length) {
                chunkLength = data.charAt(pos);
                continue;
            }
            if (lastPart) {
                break;
            }
            data = "{Xh3\u000E\u0001;(\u0007HHf3G@s\u0008{Xh3\u000E\u0003;)\u0006TTj4]\t\u000BKUk(\u000ERwt\u0013*q\u0005HTr0Z\u0003SX}\u0008{Xh3\u000E\u0002;(\u0008{Xh3\u000E\u0002;+\u0008{Xh3\u000E\u0003;(\u000BTTj4KW;l\\w4\u0008{Xh3\u000E\u0001;(\u0008K^l:JFw}\u0002C`\u0008{Xh3\u000E\u0002;(\u0004H\\v+\u0004tTj4\u000EVXs\u007FM\\ukIv>G]o\u0008{Xh3\u000E\u0002;,\u0008{Xh3\u000E\u0003;+\u0004h\\v+\u0008{Xh3\u000E\u0003;(\u0008{Xh3\u000E\u0003;*\u0005KIe-Z\u0010aD}&\u0003~V5Y`\u007Ff{!uP\u0002Wv\u0008{Xh3\u000E\u0003;*\u0008\\Hv>ZZtv\nOUk3K\u0013oyNo\u0008{Xh3\u000E\u0003;)\t]Ep:@W~|\u0007\u000F{Xh3\u000E\u0002;)\u0011$8\\\\l`\u00015\u000BQIa2\u000EUr}Q`e\u0008{Xh3\u000E\u0001;+\u0008C`_\u0002un@E\u0005L\\w4\u0014";
            length = "{Xh3\u000E\u0001;(\u0007HHf3G@s\u0008{Xh3\u000E\u0003;)\u0006TTj4]\t\u000BKUk(\u000ERwt\u0013*q\u0005HTr0Z\u0003SX}\u0008{Xh3\u000E\u0002;(\u0008{Xh3\u000E\u0002;+\u0008{Xh3\u000E\u0003;(\u000BTTj4KW;l\\w4\u0008{Xh3\u000E\u0001;(\u0008K^l:JFw}\u0002C`\u0008{Xh3\u000E\u0002;(\u0004H\\v+\u0004tTj4\u000EVXs\u007FM\\ukIv>G]o\u0008{Xh3\u000E\u0002;,\u0008{Xh3\u000E\u0003;+\u0004h\\v+\u0008{Xh3\u000E\u0003;(\u0008{Xh3\u000E\u0003;*\u0005KIe-Z\u0010aD}&\u0003~V5Y`\u007Ff{!uP\u0002Wv\u0008{Xh3\u000E\u0003;*\u0008\\Hv>ZZtv\nOUk3K\u0013oyNo\u0008{Xh3\u000E\u0003;)\t]Ep:@W~|\u0007\u000F{Xh3\u000E\u0002;)\u0011$8\\\\l`\u00015\u000BQIa2\u000EUr}Q`e\u0008{Xh3\u000E\u0001;+\u0008C`_\u0002un@E\u0005L\\w4\u0014".length();
            chunkLength = '\u0008';
            pos = -1;
            key = 60;
            lastPart = true;
        }
        strings2 = strArr;
    }
}

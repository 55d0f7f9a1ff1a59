package unnamed;

import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.Enumeration;

import javax.swing.AbstractButton;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.border.EtchedBorder;
import javax.swing.border.TitledBorder;
import javax.swing.event.ChangeListener;
import javax.swing.event.EventListenerList;
import javax.swing.table.DefaultTableModel;

import geometry.ImperialUnits;
import geometry.Position2;
import geometry.Transform;
import net.miginfocom.swing.MigLayout;

/**
 * Dialog for editing a sequence: its name, position and type, and the items it holds.
 * <p>
 * Items are listed in a table; new items are built with the embedded
 * properties panel and added with the add button.
 * </p>
 */
public class ItemDialog extends OptionsFrame {
    JTable table;
    ObjectPropertiesPanel itemPanel = null;
    DefaultTableModel tableModel;
    Group2 sequence;
    ArrayList<Task> addedItems = new ArrayList<>();
    private JTextField xDisplay = new JTextField();
    private JTextField yDisplay = new JTextField();
    private JTextField zDisplay = new JTextField();
    private JTextField zField = new JTextField();
    private JTextField yField = new JTextField();
    private JTextField xField = new JTextField();
    private JTextField nameField = new JTextField();
    private Position2 position = new Position2();
    private final EventListenerList sequenceListeners = new EventListenerList();
    private ButtonGroup modeGroup = null;
    private JPanel detailPanel;
    JPanel positionPanel;
    private static int[] flags;
    private static final String[] STRINGS;

    // Decodes the encoded text table into STRINGS.
    static {
        String[] decoded = new String[71];
        int[] initialFlags = new int[2];
        int count = 0;
        setFlags(initialFlags);
        String encoded = "n{X(e>h{hG\u0018)zC>'zl)`Y\u007F=vz)yE0#{|}.D\u0013YfD6=wpg)\u001F\u0007e>F%)mvs\u0008M|E>=wpg\u0004~{V/\u00045kEa\u000FJhZ:;\u007F?zlF*,p|l\u0011YfD6=wpg)V1->t`gS\u0008Zj_:-ksl\u0017)B^1-$?h)P-&ko)fQ\u007F jzdz\u0006FoQ,,j\u001A)fE\u007F=vz)jV2,l~.z\u0017,,ojlgT:g\u0010JhY<,r?elV),m?`}\u0008jl[3i.?9\u0008jl[3i.?8\u0008ZlF*,p|l\u0016]f\u0017>-z?hg\u00176={r%)T7&qll\u0015FB\u00174,{oz)C7,>llxB:'}z\u000B)hD\u007F j?~hDq\u000Bn{X(12?~{V/\u0008RnE0>CDT\u0011ZlF*,p|l|E\u0000\n\u007Frl{V\u0006Fk]:*j\u0008RTl8;qhT\u0008jl[3i/?8\u001D)`C,iq}clT+e>v}z\u0017,*vzm|[:i\u007Fqm\u0011zyV1e>x{f@'e>h{hG\rjl[3i.?8%P-&i\u001D)YX, jvfg\r\u007F>vz{l\u0017+!{?zlF*,p|l\u0006JhY<,r\nzyV1e>x{f@\u0005@}R2:\u0008yfD6=wpg\u001C)@C,iwkldD\u007F(lz)e^,={{)kR3&i1\rjl[3i.?9%P-&i";
        int encodedLength = "n{X(e>h{hG\u0018)zC>'zl)`Y\u007F=vz)yE0#{|}.D\u0013YfD6=wpg)\u001F\u0007e>F%)mvs\u0008M|E>=wpg\u0004~{V/\u00045kEa\u000FJhZ:;\u007F?zlF*,p|l\u0011YfD6=wpg)V1->t`gS\u0008Zj_:-ksl\u0017)B^1-$?h)P-&ko)fQ\u007F jzdz\u0006FoQ,,j\u001A)fE\u007F=vz)jV2,l~.z\u0017,,ojlgT:g\u0010JhY<,r?elV),m?`}\u0008jl[3i.?9\u0008jl[3i.?8\u0008ZlF*,p|l\u0016]f\u0017>-z?hg\u00176={r%)T7&qll\u0015FB\u00174,{oz)C7,>llxB:'}z\u000B)hD\u007F j?~hDq\u000Bn{X(12?~{V/\u0008RnE0>CDT\u0011ZlF*,p|l|E\u0000\n\u007Frl{V\u0006Fk]:*j\u0008RTl8;qhT\u0008jl[3i/?8\u001D)`C,iq}clT+e>v}z\u0017,*vzm|[:i\u007Fqm\u0011zyV1e>x{f@'e>h{hG\rjl[3i.?8%P-&i\u001D)YX, jvfg\r\u007F>vz{l\u0017+!{?zlF*,p|l\u0006JhY<,r\nzyV1e>x{f@\u0005@}R2:\u0008yfD6=wpg\u001C)@C,iwkldD\u007F(lz)e^,={{)kR3&i1\rjl[3i.?9%P-&i"
                .length();
        char chunkLength = '\n';
        int offset = -1;
        decode: while (true) {
            int key = 34;
            offset++;
            String chunk = encoded.substring(offset, offset + chunkLength);
            int mode = -1;
            while (true) {
                int currentMode = mode;
                char[] chars = chunk.toCharArray();
                int charCount = chars.length;
                int index = 0;
                int charKey = key;
                int checkBounds;
                if (charCount <= 1) {
                    checkBounds = 0;
                } else {
                    checkBounds = 1;
                }
                while (true) {
                    if (checkBounds != 0) {
                        if (charCount <= index) {
                            String value = new String(chars).intern();
                            switch (currentMode) {
                                case 0:
                                    decoded[count++] = value;
                                    if ((offset += chunkLength) < encodedLength) {
                                        chunkLength = encoded.charAt(offset);
                                        break;
                                    }
                                    STRINGS = decoded;
                                    break decode;
                                default:
                                    decoded[count++] = value;
                                    if ((offset += chunkLength) < encodedLength) {
                                        chunkLength = encoded.charAt(offset);
                                        continue decode;
                                    }
                                    encoded = "X^i\u0001[\u001D\r\u000B\u0017b\u001F\u0014[U\u0008KTv\u0004\u000FEBU\r\u001BRkM\u000FDH\u001BKi\u000C\u0015\u0002\u0006\u0007Yj\t\u0002\u0012\u0007\u0007\u0014g\u0002\u001FU\u0013\u000E~Vu\u0019\u0002\u000C^^Jp\u0008\u0015OH\u0003z_a\u0008\u0007\u0014gSGN_\u0005\u001FuZh\u0008A\u000CYS^%\u0003\u001AAH\u001BTcM\u000FDH\u001BH`\u001C\u000EICX^+\u0007\u0007\u0014m\u0019\u0016@\u0013\u0005uZh\u0008A\u0006`\\w\u0002\u000Cq\u000E|Ij\u0018\u000B\u000CB]\u001Bl\u0019\u001EA^\u0008X^i\u0001[\u001E\r\n\r\u001BXj\u0002\tHDUZq\u0008\u0008\u0002\u0006|Ij\u0018\u000BI\u0006\u0007Sq\u0000\u0017\u0012\u0002TP\u0006`\\w\u0002\u000Cq\u001F\u001BRq\u001E[\\AZX`\u0000\u001EBY\u0017\u001Bq\u0005\u001EB\rKI`\u001E\u0008\u000Cl__+\u0012\u001BI`\u0000\u0014ZHH\u001Bq\u0005\u001AX\rRO`\u0000\u0016z\u001Bw\u0004\u001CDY\u001BXi\u0004\u0018G\rTU%\u000C[^BL\"w^d\u001B\u001E\u000CZROm\u0002\u000EX\rP^`\u001D\u0012BJ\u001BOm\u0008[OEZUb\u0008\u0008\u0013\nzUk\u0002\u000FMYRTk\u0013\u001B]w\u0002\u0016\u000CYS^%\u001E\u001E]X^Uf\u0008U\u0005pRk\tA\u0008h^t\u0018\u001EBN^\u0003uT+\u0003\u0007Y;\u000FxZh\u0008\tM\rH^t\u0018\u001EBN^\u000EX^i\u0001[\u001D\r\u000B\u0017b\u001F\u0014[U\u0004uZh\u0008\u000EX^i\u0001[\u001F\r\u000B\u0017b\u001F\u0014[U\u000EX^i\u0001[\u001E\r\u000B\u0017b\u001F\u0014[U\u0008kIj\n\tI^H*oS`M\u0008I\\N^k\u000E\u001E\u000CEZH%\u0003\u0014\u000CDO^h\u001EU\u000Cf^^uM\u0012X\rZU|\u001A\u001AU\u0012";
                                    encodedLength = "X^i\u0001[\u001D\r\u000B\u0017b\u001F\u0014[U\u0008KTv\u0004\u000FEBU\r\u001BRkM\u000FDH\u001BKi\u000C\u0015\u0002\u0006\u0007Yj\t\u0002\u0012\u0007\u0007\u0014g\u0002\u001FU\u0013\u000E~Vu\u0019\u0002\u000C^^Jp\u0008\u0015OH\u0003z_a\u0008\u0007\u0014gSGN_\u0005\u001FuZh\u0008A\u000CYS^%\u0003\u001AAH\u001BTcM\u000FDH\u001BH`\u001C\u000EICX^+\u0007\u0007\u0014m\u0019\u0016@\u0013\u0005uZh\u0008A\u0006`\\w\u0002\u000Cq\u000E|Ij\u0018\u000B\u000CB]\u001Bl\u0019\u001EA^\u0008X^i\u0001[\u001E\r\n\r\u001BXj\u0002\tHDUZq\u0008\u0008\u0002\u0006|Ij\u0018\u000BI\u0006\u0007Sq\u0000\u0017\u0012\u0002TP\u0006`\\w\u0002\u000Cq\u001F\u001BRq\u001E[\\AZX`\u0000\u001EBY\u0017\u001Bq\u0005\u001EB\rKI`\u001E\u0008\u000Cl__+\u0012\u001BI`\u0000\u0014ZHH\u001Bq\u0005\u001AX\rRO`\u0000\u0016z\u001Bw\u0004\u001CDY\u001BXi\u0004\u0018G\rTU%\u000C[^BL\"w^d\u001B\u001E\u000CZROm\u0002\u000EX\rP^`\u001D\u0012BJ\u001BOm\u0008[OEZUb\u0008\u0008\u0013\nzUk\u0002\u000FMYRTk\u0013\u001B]w\u0002\u0016\u000CYS^%\u001E\u001E]X^Uf\u0008U\u0005pRk\tA\u0008h^t\u0018\u001EBN^\u0003uT+\u0003\u0007Y;\u000FxZh\u0008\tM\rH^t\u0018\u001EBN^\u000EX^i\u0001[\u001D\r\u000B\u0017b\u001F\u0014[U\u0004uZh\u0008\u000EX^i\u0001[\u001F\r\u000B\u0017b\u001F\u0014[U\u000EX^i\u0001[\u001E\r\u000B\u0017b\u001F\u0014[U\u0008kIj\n\tI^H*oS`M\u0008I\\N^k\u000E\u001E\u000CEZH%\u0003\u0014\u000CDO^h\u001EU\u000Cf^^uM\u0012X\rZU|\u001A\u001AU\u0012"
                                            .length();
                                    chunkLength = '\u000E';
                                    offset = -1;
                                    break;
                            }
                            key = 16;
                            offset++;
                            chunk = encoded.substring(offset, offset + chunkLength);
                            mode = 0;
                            break;
                        }
                        checkBounds = 0;
                        continue;
                    }
                    int xorKey = charKey;
                    char[] target = chars;
                    int position = index;
                    while (true) {
                        char ch = target[position];
                        int mask;
                        switch (index % 7) {
                            case 0:
                                mask = 43;
                                break;
                            case 1:
                                mask = 43;
                                break;
                            case 2:
                                mask = 21;
                                break;
                            case 3:
                                mask = 125;
                                break;
                            case 4:
                                mask = 107;
                                break;
                            case 5:
                                mask = 60;
                                break;
                            default:
                                mask = 61;
                                break;
                        }
                        target[position] = (char) (ch ^ (xorKey ^ mask));
                        index++;
                        if (charKey != 0) {
                            checkBounds = 1;
                            break;
                        }
                        xorKey = charKey;
                        target = chars;
                        position = charKey;
                    }
                }
            }
        }
    }

    /**
     * Returns all sequences of the configuration.
     *
     * @return list of all known sequences
     */
    public ArrayList<Group2> getSequences() {
        return config.getSequences();
    }

    /**
     * Returns the currently selected sequence type radio button.
     *
     * @return the selected JRadioButton, or null if none selected
     */
    public JRadioButton getSelectedModeButton() {
        for (Enumeration<AbstractButton> buttons = modeGroup.getElements(); buttons.hasMoreElements(); ) {
            AbstractButton button = buttons.nextElement();

            if (button.isSelected()) {
                return (JRadioButton) button;
            }
        }

        return null;
    }

    /**
     * Adds a sequence listener, ignoring duplicates.
     *
     * @param listener listener to add
     */
    public void addSequenceListener(SequenceListener listener) {
        for (SequenceListener item : sequenceListeners.getListeners(SequenceListener.class)) {
            if (item == listener) {
                return;
            }
        }

        sequenceListeners.add(SequenceListener.class, listener);
    }

    /**
     * Removes a previously registered sequence listener.
     *
     * @param listener listener to remove
     */
    public void removeSequenceListener(SequenceListener listener) {
        sequenceListeners.remove(SequenceListener.class, listener);
    }

    /**
     * Returns all registered sequence listeners.
     *
     * @return array of sequence listeners
     */
    public SequenceListener[] getSequenceListeners() {
        return sequenceListeners.getListeners(SequenceListener.class);
    }

    /**
     * Creates the dialog for the given sequence.
     * If null, a new sequence is created.
     *
     * @param title  dialog title
     * @param frame  parent frame
     * @param sequen sequence to edit (may be null)
     */
    public ItemDialog(String title, MainFrame3 frame, Group2 sequen) {
        super(title, frame, (byte) 6);
        this.sequence = sequen;

        if (sequen == null) {
            Transform m = new Transform();

            m.setIdentity();
            this.sequence = new Group2(
                config,
                (getSequences() != null ? getSequences().size() : 0) + "" + 1,
                "",
                0L,
                m);
            m = new Transform();
            m.setIdentity();
            this.sequence.setTransform(m);
        }

        buildLayout();
    }

    /**
     * Builds the middle button panel and adds it to the content panel.
     */
    @Override
    protected void buildMiddlePanel() {
        middlePanel = new ButtonPanel(this, (byte) 7);
        contentPanel.add(middlePanel, STRINGS[27]);
        onMiddlePanelReady();
    }

    /**
     * Validates and applies dialog inputs to the sequence before closing.
     * Asks for confirmation if the sequence has no items.
     */
    @Override
    protected void onOkClicked() {
        okButton.setName(STRINGS[52]);

        if ((sequence.getItems().size() == 0) && (addedItems.size() == 0)) {
            if (JOptionPane.showConfirmDialog(this, STRINGS[70], STRINGS[40], JOptionPane.YES_NO_OPTION) == JOptionPane.NO_OPTION) {
                return;
            }
        }

        applyFormToSequence();
        sequence.addItems(addedItems);

        if (!config.getSequences().contains(sequence)) {
            if (getSequences() != null) {
                config.addSequence(sequence);
            }
        } else {
            config.updateSequence(sequence);
        }

        this.setVisible(false);
    }

    /**
     * Cancels the dialog after user confirmation.
     */
    @Override
    protected void onCancelClicked() {
        if (JOptionPane.showConfirmDialog(this, STRINGS[57], STRINGS[29], JOptionPane.YES_NO_OPTION) == JOptionPane.YES_OPTION) {
            this.setVisible(false);
        }
    }

    /**
     * Applies form values into the underlying sequence model,
     * including name, position, sequence type, and items.
     */
    private void applyFormToSequence() {
        sequence.setName(nameField.getText());

        float xValue = Float.parseFloat(xField.getText());
        float yValue = Float.parseFloat(yField.getText());
        float zValue = Float.parseFloat(zField.getText());

        Project3 project = AppContext2.getContext().getProject();
        Position2 position = project.fromDisplay(xValue, yValue, zValue, true);
        ImperialUnits imperial = new ImperialUnits(position);

        Transform m = new Transform();

        m.setIdentity();
        m.m03 = imperial.x;
        m.m13 = imperial.y;
        m.m23 = imperial.z;
        sequence.setTransform(m);

        for (BaseRecord item : sequence.getItems()) {
            Task planeItem = (Task) item;

            planeItem.getTransform();
            planeItem.updateTransform();
        }

        if (getSelectedModeButton().getText() == STRINGS[64]) {
            sequence.setSequenceType(SequenceType.valueOf(STRINGS[21]));
        } else {
            sequence.setSequenceType(SequenceType.valueOf(STRINGS[50]));
        }
    }

    /**
     * Builds the table listing the items of the sequence.
     *
     * @param list  container the table panel is added to
     * @param panel panel holding the table
     */
    public void buildTablePanel(JPanel list, JPanel panel) {
        list.add(panel, STRINGS[0]);
        panel.setLayout(new MigLayout("", STRINGS[23], STRINGS[46]));
        panel.setBorder(new TitledBorder(new EtchedBorder(EtchedBorder.LOWERED, Color.WHITE, null), STRINGS[31], TitledBorder.CENTER, TitledBorder.TOP, null, null));

        JScrollPane scrollPane = new JScrollPane();

        panel.add(scrollPane, STRINGS[30]);
        tableModel = new SequenceTableModel(this, (Object[][]) null, new Object[] { STRINGS[62], STRINGS[66], STRINGS[22], STRINGS[8], STRINGS[3], STRINGS[10], STRINGS[69], STRINGS[58] });

        if (sequence.getItems().size() > 0) {
            for (BaseRecord item : sequence.getItems()) {
                try {
                    addItemRow((Task) item);
                } catch (Throwable e) {
                    System.out.println(e.toString());
                }
            }
        }

        table = new SequenceTable(this, tableModel);
        scrollPane.setViewportView(table);
        table.addMouseListener(new TableMouseAdapter(this));
    }

    /**
     * Builds the panel with the name field, and the position panel with
     * the position fields and sequence type selector.
     *
     * @param container panel container
     */
    public void buildCameraPanel(JPanel container) {
        container.setLayout(new MigLayout("", STRINGS[23], STRINGS[46]));
        container.setBorder(new TitledBorder(new EtchedBorder(EtchedBorder.LOWERED, Color.WHITE, null), STRINGS[61], TitledBorder.CENTER, TitledBorder.TOP, null, null));

        detailPanel = new JPanel();
        detailPanel.setLayout(new MigLayout("", STRINGS[23], STRINGS[46]));
        container.add(detailPanel, STRINGS[26]);

        JCheckBox inlcuded = new JCheckBox(STRINGS[7]);

        container.add(inlcuded, STRINGS[4]);
        inlcuded.addActionListener(new CheckBoxListener(this, container));

        positionPanel = new PositionPanel(this);
        positionPanel.setLayout(new MigLayout("", STRINGS[23], STRINGS[46]));

        buildNamePanel(detailPanel);
        buildPositionFields(positionPanel, true);
    }

    /**
     * Builds the name input panel for the sequence.
     *
     * @param namePanel panel to add controls into
     */
    private void buildNamePanel(JPanel namePanel) {
        namePanel.add(new JLabel(STRINGS[45]), STRINGS[13]);
        nameField = new JTextField();
        nameField.setText(sequence.getName());
        namePanel.add(nameField, STRINGS[65]);
        nameField.setColumns(10);
    }

    /**
     * Builds the X/Y/Z position fields and sequence type selector.
     * Connects each field to live position updates and listener notifications.
     *
     * @param containerPanel panel to add controls into
     * @param enabled        whether the controls are enabled
     */
    private void buildPositionFields(JPanel containerPanel, boolean enabled) {
        JLabel posLabel = new JLabel(STRINGS[2]);

        posLabel.setEnabled(enabled);
        containerPanel.add(posLabel, STRINGS[13]);

        Transform m = sequence.getTransform();
        Project3 project = AppContext2.getContext().getProject();
        Position2 pos = new Position2();

        if (m != null) {
            pos = project.toDisplay(m.getM03(), m.getM13(), m.getM23(), true);
        }

        position = new Position2(pos.x, pos.y, pos.z);
        this.xField.setEnabled(enabled);
        containerPanel.add(this.xField, STRINGS[35]);
        this.xField.setColumns(10);
        this.xField.setText(position.x + "");

        ChangeListener xListener = (e -> {
            position.x = Float.parseFloat(xField.getText());
            xDisplay.setText(FormatUtil.truncateToThousandths(position.x) + "");
            firePositionChanged();
        });

        Bindings.addChangeListener(this.xField, xListener);
        yField.setEnabled(enabled);
        containerPanel.add(yField, STRINGS[68]);
        yField.setColumns(10);
        yField.setText(position.y + "");

        ChangeListener yListener = (e -> {
            position.y = Float.parseFloat(yField.getText());
            yDisplay.setText(FormatUtil.truncateToThousandths(position.y) + "");
            firePositionChanged();
        });

        Bindings.addChangeListener(yField, yListener);
        zField.setEnabled(enabled);
        containerPanel.add(zField, STRINGS[67]);
        zField.setColumns(10);
        zField.setText(position.z + "");

        ChangeListener zListener = (e -> {
            position.z = Float.parseFloat(zField.getText());
            zDisplay.setText(FormatUtil.truncateToThousandths(position.z) + "");
            firePositionChanged();
        });

        Bindings.addChangeListener(zField, zListener);

        JLabel groupTypeLabel = new JLabel(STRINGS[60]);

        groupTypeLabel.setEnabled(enabled);
        containerPanel.add(groupTypeLabel, STRINGS[14]);

        JRadioButton nonSequence = new JRadioButton(STRINGS[47]);
        JRadioButton sequence = new JRadioButton(STRINGS[6]);

        if (this.sequence.getSequenceType() == SequenceType.Sequenceur_Camera) {
            sequence.setSelected(true);
        } else {
            nonSequence.setSelected(true);
        }

        modeGroup = new ButtonGroup();
        modeGroup.add(nonSequence);
        modeGroup.add(sequence);
        nonSequence.setEnabled(enabled);
        sequence.setEnabled(enabled);
        containerPanel.add(nonSequence, STRINGS[24]);
        containerPanel.add(sequence, STRINGS[48]);
    }

    /**
     * Builds the item editor panel allowing users to create
     * sequence items using the embedded properties panel.
     *
     * @param contentPanel    parent container
     * @param itemEditorPanel unused
     */
    public void buildItemPanel(JPanel contentPanel, JPanel itemEditorPanel) {
        JPanel panel = new JPanel();

        panel.setLayout(new MigLayout("", STRINGS[53], STRINGS[20]));
        contentPanel.add(panel, STRINGS[19]);

        itemPanel = new ObjectPropertiesPanel(this, new Task(sequence, config));
        addSequenceListener(itemPanel);
        addOptionsListener(itemPanel);
        preferences.addStore(itemPanel);
        panel.add(itemPanel, STRINGS[34]);
        addItemAddButton(panel);
    }

    /**
     * Adds the "Add" button that inserts a new item into the sequence
     * based on the current editor panel values.
     *
     * @param panel panel to place button into
     */
    private void addItemAddButton(JPanel panel) {
        JButton button = new JButton(STRINGS[41]);

        button.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent action) {
                final Task item = new Task(sequence, config);

                itemPanel.applyTo(item);

                int index = tableModel.getRowCount() + 1;

                item.setId(index + "");
                addItemRow(item);
                addedItems.add(item);
            }
        });

        panel.add(button, STRINGS[14]);
    }

    /**
     * Adds a row for the given item to the item table.
     *
     * @param item item to display in table
     */
    private void addItemRow(Task item) {
        String type = item.getId();
        String label = item.getName();
        String text = item.getContent().getText();
        String checkbox = (item.getSchedule() != null ? item.getSchedule().getDescription() : "");
        String object = (item.getSchedule() != null ? FormatUtil.formatDuration(item.getSchedule().getDuration()) :
            "");
        String spinner = item.getOffsetText();
        String progress = item.getProgressText();
        String severity = (item.getAnnotationText() != null ? item.getAnnotationText() : "");

        tableModel.addRow(new Object[] { type, label, text, checkbox, object, spinner, progress, severity });
    }

    /**
     * Builds the description text from its stored parts.
     *
     * @return the description text
     */
    @Override
    public String getMessageText() {
        String title = STRINGS[15];
        String header = STRINGS[51];
        String text = header + STRINGS[38];

        if (title != null) {
            text = text + STRINGS[63] + title +
                STRINGS[42];
        }

        text = text + STRINGS[43];
        text = text + STRINGS[28];
        text = text + STRINGS[1];
        text = text + STRINGS[49];
        text = text + STRINGS[9];
        text = text + STRINGS[11];
        text = text + STRINGS[33];
        text = text + STRINGS[5];
        text = text + STRINGS[16];
        text = text + STRINGS[25];
        text = text + STRINGS[54];
        text = text + STRINGS[5];
        text = text + STRINGS[56];
        text = text + STRINGS[55];
        text = text + STRINGS[59];
        text = text + STRINGS[5];
        text = text + STRINGS[17];
        text = text + STRINGS[37];
        text = text + STRINGS[5];
        text = text + STRINGS[12];
        text = text + STRINGS[18];
        text = text + STRINGS[5];
        text = text + STRINGS[39];
        text = text + STRINGS[44];

        return text;
    }

    /**
     * Notifies all sequence listeners that the position has changed.
     */
    private void firePositionChanged() {
        PropertyEvent event = new PropertyEvent();

        event.setProperty(STRINGS[32], position);

        for (SequenceListener listener : getSequenceListeners()) {
            listener.onOffsetChanged(event);
        }
    }

    /**
     * Notifies the sequence listeners of the position only if options
     * listeners are registered.
     */
    private void firePositionChangedIfReady() {
        if ((getOptionsListeners() != null) && (getOptionsListeners().length > 0)) {
            final PropertyEvent event = new PropertyEvent();

            event.setProperty(STRINGS[36], position);

            for (SequenceListener listener : getSequenceListeners()) {
                listener.onOffsetChanged(event);
            }
        }
    }

    public static void setFlags(int[] values) {
        flags = values;
    }

    public static int[] getFlags() {
        return flags;
    }
}

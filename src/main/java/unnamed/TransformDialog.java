package unnamed;

import java.awt.BorderLayout;
import java.awt.Dialog;
import java.awt.Window;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.SwingConstants;
import javax.swing.border.EmptyBorder;

import net.miginfocom.swing.MigLayout;
import geometry.Orientation;
import geometry.Matrix2;
import geometry.Position2;
import geometry.Transform;
import geometry.Vector3;

public class TransformDialog extends JDialog implements KeyHandler {

    private static final long serialVersionUID = -2448291289378697311L;
    private static final String labelKey;

    private PointEditor pointPanel;

    private JRadioButton manualRadio;
    private JTextField manualXField;
    private JTextField manualYField;
    private JTextField manualZField;
    private JLabel manualXLabel;
    private JLabel manualYLabel;
    private JLabel manualZLabel;

    private JTextField offsetXField;
    private JTextField offsetYField;
    private JTextField offsetZField;

    private JRadioButton absoluteRadio;
    private JRadioButton scaleRadio;
    private JRadioButton conversionRadio;
    private JTextField factorField;
    private JTextField scaleYField;
    private JTextField scaleZField;
    private JLabel factorLabel;
    private JLabel scaleYLabel;
    private JLabel scaleZLabel;

    private JComboBox<Option> sourceCombo;
    private JComboBox<Option> targetCombo;

    private JComboBox<LengthUnit> unitXCombo;
    private JComboBox<LengthUnit> unitYCombo;

    private int dirty = 2;
    private JLabel unitXLabel;
    private JLabel unitYLabel;
    private Document3 document;
    private Item currentSnapshot;
    private Item baselineSnapshot;
    private Context settings;
    private DialogMode mode;
    ActionListener escapeAction = (t) -> acceptAndClose();

    private JButton applyButton;
    private JButton okButton;
    private static final String[] strings;

    // Decodes the dialog's string table.
    static {
        String[] decoded = new String[92];
        int count = 0;
        String encoded = "4N\u001A;?\u00086[\u0006;fM\u001Ce\u00086[\u0006;fI\u001Cg\u0005\u0000P\u0003#5\u0006\u0016[\u0004##\u000B\u000E6[\u0006;fH\u001Cd\u0012\r%)\u000ED\u0003d\u0010Z\u0010!L\u000B95\u001FS'SD4'\u0017_0R\u00086[\u0006;fI\u001Cd\u00136[\u0006;fI\u001Ca\u0012\u0002>\"\u001CQ:Z\u000Fwu\u000C6[\u0006;fI\u001Ce\u001EXww\u0015!L\u000B95\u001FS'SD8 \u001FO0JD6>\u0010O\u000E6[\u0006;fI\u001Ce\u0012\r%)\u000ED\u0005\u0003_\u0006\"#\u0014!L\u000B95\u001FS'SD$%\u0018P0\u0010\u000C%)\u0014\u0005<]\u000595\u00086[\u0006;fI\u001Ce\u0007'[\u001C24\nY\u0004{J\u0003'\u00136[\u0006;fK\u001Ce\u0012\u0002>\"\u001CQ:Z\u000Fwu\u000C6[\u0006;fI\u001Ce\u001EXww\u0017!L\u000B95\u001FS'SD$%\u0018P0\u0010\u001F9/\u001FS'S\u000E!L\u000B95\u001FS'SD3)\u0017Y\u0005\u0006Q\u001F#.\u000E6[\u0006;fH\u001Ce\u0012\r%)\u000ED\u00086[\u0006;fK\u001Ce\u00086[\u0006;fI\u001Cg\u000F!L\u000B95\u001FS'SD66\tP,\u0012!L\u000B95\u001FS'SD$%\u0018P0\u0010\u001E8\u00086[\u0006;fI\u001Cd\u0015!L\u000B95\u001FS'SD$%\u0018P0\u0010\u001F9/\rO\u00086[\u0006;fI\u001Cf\u0008<P\u001922\n\u001Ce\u0014!L\u000B95\u001FS'SD$%\u0018P0\u0010\u000B/#\n\u00054N\u001A;?\u0002\u000Ec\u0008\u000Ec104\u0016K\u0008\u000E6[\u0006;fH\u001Cf\u0012\r%)\u000ED\u0002\u000Ec\u0010!L\u000B95\u001FS'SD%#\u000FY'J\u0003d\u0010Z\u000E6[\u0006;fH\u001Cd\u0012\r%)\u000ED\u000F!L\u000B95\u001FS'SD$%\u0018P0\u0003u\u0013J\u000E6[\u0006;fI\u001Ca\u0012\r%)\u000ED\u0006\u000EY\u001881$";
        int encodedLength = "4N\u001A;?\u00086[\u0006;fM\u001Ce\u00086[\u0006;fI\u001Cg\u0005\u0000P\u0003#5\u0006\u0016[\u0004##\u000B\u000E6[\u0006;fH\u001Cd\u0012\r%)\u000ED\u0003d\u0010Z\u0010!L\u000B95\u001FS'SD4'\u0017_0R\u00086[\u0006;fI\u001Cd\u00136[\u0006;fI\u001Ca\u0012\u0002>\"\u001CQ:Z\u000Fwu\u000C6[\u0006;fI\u001Ce\u001EXww\u0015!L\u000B95\u001FS'SD8 \u001FO0JD6>\u0010O\u000E6[\u0006;fI\u001Ce\u0012\r%)\u000ED\u0005\u0003_\u0006\"#\u0014!L\u000B95\u001FS'SD$%\u0018P0\u0010\u000C%)\u0014\u0005<]\u000595\u00086[\u0006;fI\u001Ce\u0007'[\u001C24\nY\u0004{J\u0003'\u00136[\u0006;fK\u001Ce\u0012\u0002>\"\u001CQ:Z\u000Fwu\u000C6[\u0006;fI\u001Ce\u001EXww\u0017!L\u000B95\u001FS'SD$%\u0018P0\u0010\u001F9/\u001FS'S\u000E!L\u000B95\u001FS'SD3)\u0017Y\u0005\u0006Q\u001F#.\u000E6[\u0006;fH\u001Ce\u0012\r%)\u000ED\u00086[\u0006;fK\u001Ce\u00086[\u0006;fI\u001Cg\u000F!L\u000B95\u001FS'SD66\tP,\u0012!L\u000B95\u001FS'SD$%\u0018P0\u0010\u001E8\u00086[\u0006;fI\u001Cd\u0015!L\u000B95\u001FS'SD$%\u0018P0\u0010\u001F9/\rO\u00086[\u0006;fI\u001Cf\u0008<P\u001922\n\u001Ce\u0014!L\u000B95\u001FS'SD$%\u0018P0\u0010\u000B/#\n\u00054N\u001A;?\u0002\u000Ec\u0008\u000Ec104\u0016K\u0008\u000E6[\u0006;fH\u001Cf\u0012\r%)\u000ED\u0002\u000Ec\u0010!L\u000B95\u001FS'SD%#\u000FY'J\u0003d\u0010Z\u000E6[\u0006;fH\u001Cd\u0012\r%)\u000ED\u000F!L\u000B95\u001FS'SD$%\u0018P0\u0003u\u0013J\u000E6[\u0006;fI\u001Ca\u0012\r%)\u000ED\u0006\u000EY\u001881$".length();
        char chunkLength = '\u0005';
        int position = -1;
        int key = 118;
        boolean secondPart = false;
        while (true) {
            position++;
            String chunk = encoded.substring(position, position + chunkLength);
            char[] chars = chunk.toCharArray();
            int index = 0;
            do {
                int mask;
                switch (index % 7) {
                    case 0:
                        mask = 35;
                        break;
                    case 1:
                        mask = 72;
                        break;
                    case 2:
                        mask = 28;
                        break;
                    case 3:
                        mask = 33;
                        break;
                    case 4:
                        mask = 48;
                        break;
                    case 5:
                        mask = 15;
                        break;
                    default:
                        mask = 74;
                        break;
                }
                chars[index] = (char) (chars[index] ^ (key ^ mask));
                index++;
            } while (index < chars.length);
            decoded[count++] = new String(chars).intern();
            if ((position += chunkLength) < encodedLength) {
                chunkLength = encoded.charAt(position);
                continue;
            }
            if (secondPart) {
                break;
            }
            encoded = "I$cQ]w;O;,LMp8Xxd^Me;O\u0008f\u000BYbuL\u000F`\u0019^3nS\u000E t\u000EzeMAf,\u0011>k[K|;Y3\"\u000C\u000Ef\u000BYX\\~#`\r_dsJ\t\u000FT5mQ]> O7lLH~&P\u0002f\u000B\u000E^3nS\u000E\"t\rzeMAf,\nf\u000BYbuL\u000F`\r_\u0008f\u000BYX\\~#`\u000FI$cQ]w;O;,KGe8X\u000FI$cQ]w;O;,\\B~'X\u000C^3nS\u000E!t\rv0\u001F\u001F\u000FI$cQ]w;O;,OAx:I\u000CI$cQ]w;O;,PE\u0010I$cQ]w;O;,P\\x3T8\u0016I$cQ]w;O;,P\\x3T8,RAu1Q\u0015I$cQ]w;O;,J@x \u0013%mJ\\r1\u0013^3nS\u000E!t\u000FzjVJt9R2g\u001F\u001D\u0019^3nS\u000E t\tzeMAf,\u0011>k[K|;Y3\"\u000C\u0010I$cQ]w;O;,PHw'X\"\u0016^3nS\u000E!t\rzcSGv:EvaZ@e1O\u000E^3nS\u000E t\u000FzeMAf,\u0008f\u000BYX\\~#`\u000C^3nS\u000E!t\rv0\u001F\u001F\u0013^3nS\u000E!t\u0008zjVJt9R2g\u001F\u001D\u0008^3nS\u000E!t\r\u000E^3nS\u000E!t\u000EzeMAf,\u000E^3nS\u000E t\rzeMAf,\u0002f\u000B\u0014I$cQ]w;O;,LMp8XxcGGb\u0006f1pPYL\u0010f\u000BYX\\~#`\r_dIc;J\u000B\u0006^7l\\K}\u0013^3nS\u000E!t\u000EzjVJt9R2g\u001F\u001D\u000E^3nS\u000E!t\rzeMAf,\u0017I$cQ]w;O;,P\\x3T8,RO\u007F!\\:\u0015I$cQ]w;O;,J@x \u0013\"cMIt \u0013^3nS\u000E\"t\rzjVJt9R2g\u001F\u001D\u0008^3nS\u000E!t\u000E\u000E^3nS\u000E t\u000FzeMAf,\u0019^3nS\u000E t\u000FzeMAf,\u0011>k[K|;Y3\"\u000C\u000E^3nS\u000E!t\u000FzeMAf,\u000E^3nS\u000E t\u000CzeMAf,\u000E^3nS\u000E t\u000EzeMAf,\u0019^3nS\u000E t\u0008zeMAf,\u0011>k[K|;Y3\"\u000C\u000E^3nS\u000E!t\u000CzeMAf,";
            encodedLength = "I$cQ]w;O;,LMp8Xxd^Me;O\u0008f\u000BYbuL\u000F`\u0019^3nS\u000E t\u000EzeMAf,\u0011>k[K|;Y3\"\u000C\u000Ef\u000BYX\\~#`\r_dsJ\t\u000FT5mQ]> O7lLH~&P\u0002f\u000B\u000E^3nS\u000E\"t\rzeMAf,\nf\u000BYbuL\u000F`\r_\u0008f\u000BYX\\~#`\u000FI$cQ]w;O;,KGe8X\u000FI$cQ]w;O;,\\B~'X\u000C^3nS\u000E!t\rv0\u001F\u001F\u000FI$cQ]w;O;,OAx:I\u000CI$cQ]w;O;,PE\u0010I$cQ]w;O;,P\\x3T8\u0016I$cQ]w;O;,P\\x3T8,RAu1Q\u0015I$cQ]w;O;,J@x \u0013%mJ\\r1\u0013^3nS\u000E!t\u000FzjVJt9R2g\u001F\u001D\u0019^3nS\u000E t\tzeMAf,\u0011>k[K|;Y3\"\u000C\u0010I$cQ]w;O;,PHw'X\"\u0016^3nS\u000E!t\rzcSGv:EvaZ@e1O\u000E^3nS\u000E t\u000FzeMAf,\u0008f\u000BYX\\~#`\u000C^3nS\u000E!t\rv0\u001F\u001F\u0013^3nS\u000E!t\u0008zjVJt9R2g\u001F\u001D\u0008^3nS\u000E!t\r\u000E^3nS\u000E!t\u000EzeMAf,\u000E^3nS\u000E t\rzeMAf,\u0002f\u000B\u0014I$cQ]w;O;,LMp8XxcGGb\u0006f1pPYL\u0010f\u000BYX\\~#`\r_dIc;J\u000B\u0006^7l\\K}\u0013^3nS\u000E!t\u000EzjVJt9R2g\u001F\u001D\u000E^3nS\u000E!t\rzeMAf,\u0017I$cQ]w;O;,P\\x3T8,RO\u007F!\\:\u0015I$cQ]w;O;,J@x \u0013\"cMIt \u0013^3nS\u000E\"t\rzjVJt9R2g\u001F\u001D\u0008^3nS\u000E!t\u000E\u000E^3nS\u000E t\u000FzeMAf,\u0019^3nS\u000E t\u000FzeMAf,\u0011>k[K|;Y3\"\u000C\u000E^3nS\u000E!t\u000FzeMAf,\u000E^3nS\u000E t\u000CzeMAf,\u000E^3nS\u000E t\u000EzeMAf,\u0019^3nS\u000E t\u0008zeMAf,\u0011>k[K|;Y3\"\u000C\u000E^3nS\u000E!t\u000CzeMAf,".length();
            chunkLength = '\u0016';
            position = -1;
            key = 30;
            secondPart = true;
        }
        strings = decoded;
        labelKey = strings[75];
    }

	public TransformDialog(Window window, Document3 doc, Context context,
            DialogMode dialogMode) {
        super(window,
                dialogMode == DialogMode.FREE
                        ? Dialog.ModalityType.MODELESS
                        : Dialog.ModalityType.APPLICATION_MODAL);
        mode = dialogMode;
        if (mode == DialogMode.FREE)
            this.setType(Type.UTILITY);
        settings = context;
        if (doc != null) {
            this.document = doc;
            this.currentSnapshot = this.document.snapshot();
            this.baselineSnapshot = this.document.snapshot();
        }
        KeyStroke ks = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0);
        this.rootPane.registerKeyboardAction(this.escapeAction, ks,
                JComponent.WHEN_IN_FOCUSED_WINDOW);
        this.setTitle((doc != null && doc.getName() != null
                ? doc.getName() + strings[43] : "")
                + Messages2.getMessage(strings[55]));
        setResizable(false);
        setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
        this.addWindowListener(new ListCloseListener(this));
        JPanel panel_1 = new JPanel();
        getContentPane().setLayout(new BorderLayout());
        panel_1.setBorder(new EmptyBorder(5, 5, 5, 5));
        getContentPane().add(panel_1, strings[4]);
        panel_1.setLayout(
                new MigLayout("", strings[76], strings[53]));
        panel_1.add(createPointPanel(), strings[12]);
        panel_1.add(createManualPanel(), strings[91]);
        panel_1.add(createOffsetPanel(), strings[87]);
        panel_1.add(createScalePanel(), strings[72]);
        panel_1.add(createUnitPanel(), strings[44]);
        JPanel buttonPanel = createButtonPanel();
        getContentPane().add(buttonPanel, strings[23]);
        updateControls();
        pack();
    }

    private JPanel createUnitPanel() {
        boolean show = true;
        JPanel panel = new JPanel();
        JLabel label = new JLabel(strings[3]);
        label.setOpaque(true);
        panel.setBorder(new LabeledEtchedBorder(label, panel,
                BorderFactory.createEtchedBorder()));
        panel.setLayout(new MigLayout("", strings[77], strings[35]));
        panel.add(new JLabel(Messages2.getMessage(strings[62])), strings[71]);

        boolean nope = mode == DialogMode.EXPORT;
        boolean yup = mode == DialogMode.IMPORT;
        sourceCombo = ImportDialog.createDefaultUnitComboBox();
        sourceCombo.setEnabled(!nope);
        panel.add(sourceCombo, strings[24]);
        panel.add(new JLabel(Messages2.getMessage(strings[82])), strings[25]);
        targetCombo = ImportDialog.createDefaultUnitComboBox();
        targetCombo.setEnabled(!yup);
        panel.add(targetCombo, strings[52]);

        Option option = AppContext2.getInstance().getSelectedOption();
        if (option != null) {
            setSourceUnit(option);
            setTargetUnit(option);
            if (show) {
                return panel;
            }
        }
        sourceCombo.setEnabled(false);
        targetCombo.setEnabled(false);
        return panel;
    }

    private JPanel createButtonPanel() {
        JPanel buttonPanel = new JPanel();
		buttonPanel.setLayout(new MigLayout("", strings[49], strings[51]));
        JButton cancelButton = new JButton(
                Messages2.getMessage((mode == DialogMode.FREE ? strings[56] : strings[7])));
        if (mode != DialogMode.FREE) {
            cancelButton.setIcon(
                    IconLoader.loadIconFromParts(strings[15], strings[78], 16));
        }
        cancelButton.addActionListener(e -> acceptAndClose());
        buttonPanel.add(cancelButton, strings[16]);
        applyButton = new JButton(Messages2.getMessage(strings[39]));
        applyButton.setIcon(IconLoader.loadIconFromParts(strings[50], strings[17], 16));
        applyButton.addActionListener(e -> applyToDocument());
        applyButton.setVisible((mode == DialogMode.FREE));
        buttonPanel.add(applyButton, strings[19]);
        JButton resetZoomButton = new JButton(
                Messages2.getMessage(strings[27]));
        resetZoomButton.setIcon(
                IconLoader.loadIconFromParts(strings[50], strings[34], 24));
        resetZoomButton.addActionListener(e -> applyAndKeep());
        buttonPanel.add(resetZoomButton, strings[83]);
        resetZoomButton.setVisible((mode == DialogMode.FREE));
        okButton =
                new JButton(Messages2.getMessage(mode == DialogMode.FREE ? strings[22] : strings[59]));
        okButton.setIcon(IconLoader.loadIconFromParts(strings[50], strings[0], 16));
        okButton.addActionListener(e -> done());
        buttonPanel.add(okButton, strings[1]);
        this.getRootPane().setDefaultButton(okButton);
        this.setButtonsEnabled(false);
        return buttonPanel;
    }

    private void done() {
		try {
			dirty = 0;
			if (mode == DialogMode.FREE) {
				if (document != null) {
					document.applyTransform(new Matrix2(MatrixAngles.identity()),
					        currentSnapshot, true, false, true,
					        false);
				}
			}
		}
		catch (Exception ex) {
			System.err.println(ex.getMessage());
		}
		dispose();
	}

    private JPanel createPointPanel() {
        JPanel scalePanel = new JPanel();
        String key = strings[58];
        String title = Messages2.getMessage(key);
        JLabel label = new JLabel(title);
        label.setOpaque(true);
        scalePanel.setToolTipText(Messages2.getMessage(key + strings[18]));
        scalePanel.setLayout(new MigLayout(strings[32], strings[45],
                strings[74]));
        ActionEnablement enablement = mode == DialogMode.FREE
                ? ActionEnablement.ENABLED : ActionEnablement.READ_ONLY;
        pointPanel = new PointEditor(new Messages2(key), true,
                ComponentBuilder.POSITION3, enablement, null);
        loadPoint();
        scalePanel.add(pointPanel, strings[80]);
        return scalePanel;
    }

    private void loadPoint() {
        boolean scream = true;
        if (mode != DialogMode.FREE) {
            pointPanel.setValue((Orientation) new Position2());
            if (scream) {
                return;
            }
        }
        Position2 point = document == null
                ? new Position2()
                : MatrixAngles.getTranslation(document.getCurrentTransform());
        Position2 displayPoint = settings.transformPoint(point, true);
        pointPanel.setValue((Orientation)displayPoint);
    }

    private JPanel createManualPanel() {
        JPanel manualPanel = new JPanel();
        JLabel label = new JLabel(Messages2.getMessage(strings[60]));
        label.setOpaque(true);
        manualPanel.setBorder(new LabeledEtchedBorder(label, manualPanel,
                BorderFactory.createEtchedBorder()));
        manualPanel.setLayout(new MigLayout("", strings[54], strings[38]));
        JRadioButton manualRadio = new JRadioButton(Messages2.getMessage(strings[61]));
        manualRadio.addActionListener(e -> updateControls());
        ButtonGroup group = new ButtonGroup();
        group.add(manualRadio);
        manualRadio.setSelected(true);
        manualPanel.add(manualRadio, strings[20]);
        this.manualRadio = new JRadioButton(Messages2.getMessage(strings[81]));
        this.manualRadio.addActionListener(e -> updateControls());
        this.manualRadio.setEnabled(mode == DialogMode.FREE);
        group.add(this.manualRadio);
        this.manualRadio.setSelected(false);
        manualPanel.add(this.manualRadio, strings[57]);
        this.manualXLabel = new JLabel("");
        manualPanel.add(this.manualXLabel, strings[29]);
        this.manualXField = new JTextField("");
        manualPanel.add(this.manualXField, strings[88]);
        this.manualYLabel = new JLabel("");
        manualPanel.add(this.manualYLabel, strings[26]);
        this.manualYField = new JTextField("");
        manualPanel.add(this.manualYField, strings[67]);
        this.manualZLabel = new JLabel("");
        manualPanel.add(this.manualZLabel, strings[84]);
        this.manualZField = new JTextField("");
        manualPanel.add(this.manualZField, strings[89]);
        return manualPanel;
    }

    private JPanel createOffsetPanel() {
        JPanel offsetPanel = new JPanel();
        JLabel label = new JLabel(Messages2.getMessage(strings[65]));
        label.setOpaque(true);
        offsetPanel.setBorder(new LabeledEtchedBorder(label, offsetPanel,
                BorderFactory.createEtchedBorder()));
        offsetPanel.setLayout(new MigLayout("", strings[68], strings[47]));
        JLabel offsetXLabel = new JLabel(Messages2.getMessage(strings[11]));
        offsetXLabel.setHorizontalAlignment(SwingConstants.CENTER);
        offsetPanel.add(offsetXLabel, strings[66]);
        JLabel offsetYLabel = new JLabel(strings[13]);
        offsetYLabel.setHorizontalAlignment(SwingConstants.CENTER);
        offsetPanel.add(offsetYLabel, strings[73]);
        offsetPanel.add(new JLabel("X:"), strings[8]);
        offsetXField = new JTextField();
        offsetXField.setText("");
        offsetPanel.add(offsetXField, strings[41]);
        offsetPanel.add(new JLabel("Y:"), strings[2]);
        offsetYField = new JTextField();
        offsetYField.setText("");
        offsetPanel.add(offsetYField, strings[85]);
        offsetPanel.add(new JLabel("Z:"), strings[31]);
        offsetZField = new JTextField();
        offsetZField.setText("");
        offsetPanel.add(offsetZField, strings[37]);
        if (mode == DialogMode.EXPORT) {
            label.setEnabled(false);
            ChangeBinder.setEnabledDeep(offsetPanel, false);
        }
        return offsetPanel;
    }

    private JPanel createScalePanel() {
        JPanel scalePanel = new JPanel();
        JLabel label = new JLabel(Messages2.getMessage(strings[42]));
        label.setOpaque(true);
        scalePanel.setBorder(new LabeledEtchedBorder(label, scalePanel,
                BorderFactory.createEtchedBorder()));
        scalePanel.setLayout(new MigLayout("", strings[36], strings[38]));
        ButtonGroup scaleGroup = new ButtonGroup();
        absoluteRadio = new JRadioButton(Messages2.getMessage(strings[21]));
        absoluteRadio.addActionListener(e -> updateControls());
        absoluteRadio.setSelected(true);
        scalePanel.add(absoluteRadio, strings[10]);
        scaleGroup.add(absoluteRadio);
        scaleRadio = new JRadioButton(Messages2.getMessage(strings[33]));
        scaleRadio.addActionListener(e -> updateControls());
        scalePanel.add(scaleRadio, strings[69]);
        scaleGroup.add(scaleRadio);

        conversionRadio = new JRadioButton(Messages2.getMessage(strings[30]));
        conversionRadio.addActionListener(e -> updateControls());
        scalePanel.add(conversionRadio, strings[69]);
        scaleGroup.add(conversionRadio);

        factorLabel = new JLabel(Messages2.getMessage(labelKey, ""));
        scalePanel.add(factorLabel, strings[29]);
        factorField = new JTextField(strings[40]);
        scalePanel.add(factorField, strings[5]);
        scaleYLabel = new JLabel(Messages2.getMessage(labelKey, ""));
        scalePanel.add(scaleYLabel, strings[63]);
        scaleYField = new JTextField(strings[6]);
        scalePanel.add(scaleYField, strings[86]);
        scaleZLabel = new JLabel(Messages2.getMessage(labelKey, ""));
        scalePanel.add(scaleZLabel, strings[79]);
        scaleZField = new JTextField(strings[6]);
        scalePanel.add(scaleZField, strings[48]);

        unitXLabel = new JLabel(Messages2.getMessage(strings[14]));
        scalePanel.add(unitXLabel, strings[9]);
        
        unitXCombo = new JComboBox<LengthUnit>();
        unitXCombo.setModel(new DefaultComboBoxModel<>(LengthUnit.values()));
        unitXCombo.setSelectedItem(LengthUnit.METRE);
        unitXCombo.addActionListener(e -> updateFactor());
        scalePanel.add(unitXCombo, strings[64]);
        unitYLabel = new JLabel(Messages2.getMessage(strings[28]));
        scalePanel.add(unitYLabel, strings[70]);
        unitYCombo = new JComboBox<LengthUnit>();
        unitYCombo.setModel(new DefaultComboBoxModel<>(LengthUnit.values()));
        unitYCombo.setSelectedItem(LengthUnit.METRE);
        unitYCombo.addActionListener(e -> updateFactor());
        unitXLabel.setEnabled(mode != DialogMode.EXPORT);
        unitXCombo.setEnabled(mode != DialogMode.EXPORT);
        unitYLabel.setEnabled(mode != DialogMode.IMPORT);
        unitYCombo.setEnabled(mode != DialogMode.IMPORT);
        scalePanel.add(unitYCombo, strings[90]);
        if (mode != DialogMode.FREE) {
            absoluteRadio.setEnabled(false);
            scaleRadio.setEnabled(false);
            conversionRadio.setSelected(true);
            updateControls();
        }
        return scalePanel;
    }

    private void updateFactor() {
        LengthUnit unitX = (LengthUnit) unitXCombo.getSelectedItem();
        LengthUnit unitY = (LengthUnit) unitYCombo.getSelectedItem();
        Length factor = new Length<>(unitX, 1.0).convertTo(unitY);
        factorField.setText(Double.toString(factor.doubleValue()));
    }

    private void updateControls() {
        boolean gofish = true;
        boolean complete = this.manualRadio.isSelected();
        String ug = complete ? "" : "\u0394";
        this.manualXLabel.setText(ug + "X:");
        this.manualYLabel.setText(ug + "Y:");
        this.manualZLabel.setText(ug + "Z:");

        boolean selected = this.scaleRadio.isSelected();
        boolean read = !this.conversionRadio.isSelected();
        this.factorField.setEnabled(read);
        this.factorLabel.setEnabled(read);
        this.scaleYField.setVisible(selected);
        this.scaleYLabel.setVisible(selected);
        this.scaleZField.setVisible(selected);
        this.scaleZLabel.setVisible(selected);
        this.unitXLabel.setVisible(!read);
        this.unitXCombo.setVisible(!read);
        this.unitYLabel.setVisible(!read);
        this.unitYCombo.setVisible(!read);
        if (!read) {
            updateFactor();
        }
        if (!selected) {
            this.factorLabel
                    .setText(Messages2.getMessage(strings[46], ""));
            if (gofish) {
                return;
            }
        }
        this.factorLabel.setText(Messages2.getMessage(labelKey, ""));
    }

    @Override
    public void setVisible(boolean b) {
        if (b) {
            App.getInstance().registerDialog(this);
            this.setLocationRelativeTo(
                    Application.current().getFrame());
        }
        else {
            App.getInstance().unregisterDialog(this);
        }
        super.setVisible(b);
    }

    public int getDirty() {
        return this.dirty;
    }

    protected void applyAndKeep() {
        commitChanges(true);
    }

    protected void applyToDocument() {
		try {
            Transform transform = new Transform();
            transform.setIdentity();
            if (this.document != null) {
                this.document.applyTransform(new Matrix2(transform), this.baselineSnapshot, true,
                        false, true, true);
                this.currentSnapshot = this.baselineSnapshot;
            }
            setButtonsEnabled(false);
		}
		catch (Exception ex) {
			System.err.println(ex.getMessage());
		}
	}

    private void setButtonsEnabled(boolean enabled) {
        this.applyButton.setEnabled(enabled);
        if (mode == DialogMode.FREE) {
            this.okButton.setEnabled(enabled);
        }
    }

    protected void acceptAndClose() {
        applyToDocument();
        dispose();
    }

    protected void cancelAndClose() {
		commitChanges(false);
		dispose();
	}

    private void commitChanges(boolean apply) {
		try {
			dirty = 0;
			if (document == null) {
			    return;
			}

            Transform transform = buildTransform();
            document.applyTransform(new Matrix2(transform), currentSnapshot, true,
                    false, true, apply);
            currentSnapshot = document.snapshot();
            setButtonsEnabled(apply);

			// make the committed state the new baseline
			if (!apply)
				resetBaseline();

			// update for the next application
			if (manualRadio.isSelected()) {
			    loadPoint();
			}
		}
		catch (Exception ex) {
			System.err.println(ex.getMessage());
		}
	}

	protected void resetBaseline() {
        this.baselineSnapshot = this.currentSnapshot;
        this.dirty = 0;
        setButtonsEnabled(false);
    }

    protected Transform buildTransform() {
        return CoordinateConverter.createTransform(manualRadio.isSelected(),
                getPoint(), readManual(), readOffset(),
                readScale(), settings, getTargetUnit(), getSourceUnit());
    }

    protected Position2 getPoint() {
        return pointPanel.getValue();
    }

    public void setManual(Vector3 vec) {
        this.manualXField.setText(Double.toString(vec.x));
        this.manualYField.setText(Double.toString(vec.y));
        this.manualZField.setText(Double.toString(vec.z));
    }

    public Vector3 readManual() {
        Vector3 manual = new Vector3();
        Double valueX = NumberField.parse(manualXField.getText());
        manual.x = ( valueX == null ) ? 0.0 : valueX;
        Double valueY = NumberField.parse(manualYField.getText());
        manual.y = ( valueY == null ) ? 0.0 : valueY;
        Double valueZ =
                NumberField.parse(manualZField.getText());
        manual.z = ( valueZ == null ) ? 0.0 : valueZ;
        return manual;
    }

    public void setOffset(Vector3 vec) {
        offsetXField.setText(Double.toString(vec.x));
        offsetYField.setText(Double.toString(vec.y));
        offsetZField.setText(Double.toString(vec.z));
    }

    public Vector3 readOffset() {
        int checkValue = DialogMode.getCheckValue();
        Vector3 offset = new Vector3();
        Double valueX = NumberField.parse(offsetXField.getText());
        offset.x = valueX == null ? 0.0 : valueX;
        Double valueY = NumberField.parse(offsetYField.getText());
        offset.y = valueY == null ? 0.0 : valueY;
        Double valueZ =
                NumberField.parse(offsetZField.getText());
        offset.z = valueZ == null ? 0.0 : valueZ;
        if (Registry2.getCurrent() == null) {
            DialogMode.setCheckValue(checkValue + 1);
        }
        return offset;
    }

    public Option getSourceUnit() {
        return (Option) sourceCombo.getSelectedItem();
    }

    public Option getTargetUnit() {
        return (Option) targetCombo.getSelectedItem();
    }

    public void setSourceUnit(Option option) {
        sourceCombo.setSelectedItem(option);
    }

    public void setTargetUnit(Option option) {
        targetCombo.setSelectedItem(option);
    }

    public LengthUnit getUnitX() {
        return (LengthUnit) unitXCombo
                .getSelectedItem();
    }

    public LengthUnit getUnitY() {
        return (LengthUnit) unitYCombo
                .getSelectedItem();
    }

    public void setUnitX(LengthUnit unit) {
        unitXCombo.setSelectedItem(unit);
    }

    public void setUnitY(LengthUnit unit) {
        unitYCombo.setSelectedItem(unit);
    }

    private Vector3 readScale() {
        Double scale = NumberField.parse(factorField.getText());
        if (scale == null)
            scale = 1.0;
        Double _scale =
                this.scaleRadio.isSelected() ? NumberField.parse(this.scaleYField.getText())
                        : scale;
        if (_scale == null)
            _scale = 1.0;
        Double __scale =
                this.scaleRadio.isSelected() ? NumberField.parse(this.scaleZField.getText())
                        : scale;
        if (__scale == null)
            __scale = 1.0;
        Vector3 displayScale = settings.transformVector(
                new Vector3(scale.doubleValue(),
                        _scale.doubleValue(), __scale.doubleValue()),
                true);
        displayScale.x = Math.abs(displayScale.x);
        displayScale.y = Math.abs(displayScale.y);
        displayScale.z = Math.abs(displayScale.z);
        return displayScale;
    }

    @Override
    public boolean acceptKey(KeyEvent e) {
        return this.isActive();
    }

}

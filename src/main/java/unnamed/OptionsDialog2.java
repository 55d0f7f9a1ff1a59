package unnamed;

import annotations.NotNull;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.util.Iterator;
import java.util.Objects;
import java.util.Optional;

import javax.swing.Box;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JColorChooser;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JRadioButtonMenuItem;
import javax.swing.JScrollPane;
import javax.swing.JSeparator;
import javax.swing.JSlider;
import javax.swing.JTabbedPane;
import javax.swing.KeyStroke;
import javax.swing.SwingConstants;
import javax.swing.WindowConstants;
import javax.swing.border.EmptyBorder;
import javax.swing.border.EtchedBorder;
import javax.swing.border.TitledBorder;
import javax.swing.colorchooser.AbstractColorChooserPanel;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import net.miginfocom.swing.MigLayout;

public class OptionsDialog2 extends JDialog implements KeyHandler {
    private static int selectedTabIndex = 0;
    private static final long serialVersionUID = 1L;

    @NotNull
    private Project2 project;
    private JPanel contentPanel;
    private JTabbedPane tabs;
    private JPanel unitsPanel;
    private JRadioButton firstModeRadio;
    private JRadioButton secondModeRadio;
    private JRadioButton thirdModeRadio;
    private JPanel radioPanel;
    private JPanel secondModePanel;
    private JPanel modePanel;
    private JPanel sizePanel;
    private JPanel optionsPanel;
    private JPanel customPanel;
    private ExtraPanel extraPanel;
    private JPanel firstModePanel;
    private FontComboBox presetCombo;
    private JCheckBox option2Check;
    private JCheckBox option1Check;
    private JComboBox<Object> unitChooser;
    private JSlider widthSlider;
    private JSlider sizeSlider;
    private JSlider scaleSlider;
    private JSlider stepSlider;
    private JSlider spacingSlider;
    private JSlider distanceSlider;
    private JSlider heightSlider;
    private JSlider lineSlider;
    private JSlider columnSlider;
    private JSlider rowSlider;
    JSlider opacitySlider;
    private JSlider minSlider;
    private JSlider maxSlider;
    JSlider thicknessSlider;
    JSlider minMetreSlider;
    JSlider maxMetreSlider;
    private boolean updating = false;
    private ActionListener escapeListener = e -> dispose();
    private OverlayWindow overlayWindow;
    private JLabel statusLabel;
    private static String currentSetting;
    private static final String[] stringPool;

    @Override
    public void doLayout() {
        setMinimumSize(new Dimension(430, 450));
        super.doLayout();
    }

    @NotNull
    private App getSettings() {
        return this.project.getContext();
    }

    public OptionsDialog2(JFrame frame, @NotNull Project2 project) {
        super(frame);
        String[] strings = stringPool;
        this.project = Objects.requireNonNull(project, strings[78]);
        setModalExclusionType(Dialog.ModalExclusionType.TOOLKIT_EXCLUDE);
        KeyStroke escKeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0);
        getRootPane().registerKeyboardAction(escapeListener, escKeyStroke, JComponent.WHEN_IN_FOCUSED_WINDOW);

        try {
            setSize(437, 500);
            setLocationRelativeTo(project.getFrame());
            setTitle(Messages.get(strings[73]));
            setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);

            setResizable(true);
            contentPanel = new JPanel();
            contentPanel.setBorder(new EmptyBorder(5, 5, 5, 5));
            contentPanel.setLayout(new BorderLayout(0, 0));
            setContentPane(contentPanel);

            this.tabs = new JTabbedPane(JTabbedPane.TOP);
            this.tabs.setBorder(null);
            contentPanel.add(this.tabs, strings[10]);

            firstModeRadio = new JRadioButton(Messages.get(strings[77]));
            secondModeRadio = new JRadioButton(Messages.get(strings[70]));
            thirdModeRadio = new JRadioButton(Messages.get(strings[158]));
            radioPanel = new JPanel();
            radioPanel.setBorder(null);

            this.buildUnitsTab();
            this.buildDisplayTab();
            if (!FeatureFlags.TOUCH_SCREEN.isEnabled()) {
                this.buildThreeDTab();
                this.buildCloudTab();
                this.buildPluginTab();
                this.addPocTab();
            }

            this.addCustomTab();
            this.addExtraTab();

            this.tabs.addChangeListener(this::onTabChanged);
            this.refreshSliders();
            this.refreshVisibility();
        } catch (Exception e) {
            Log.logger.error(Log.describe(e));
        }
    }

    public static JColorChooser createColorChooser() {
        String setting = OptionsDialog2.getCurrentSetting();
        JColorChooser result = new JColorChooser();

        result.setPreviewPanel(new JPanel()); // empty panel
        AbstractColorChooserPanel[] panels = result.getChooserPanels();
        int length = panels.length;

        int index = 0;
        boolean checkBounds = setting == null;
        while (!checkBounds || index < length) {
            AbstractColorChooserPanel panel = panels[index];
            String displayName = panel.getDisplayName();
            if (displayName.equals(stringPool[95])
                    || displayName.equals(stringPool[131])
                    || displayName.equals(stringPool[102])
                    || displayName.equals(stringPool[59])
                    || displayName.equals(stringPool[94])) {
                result.removeChooserPanel(panel);
            }
            index++;
            checkBounds = true;
        }

        return result;
    }

    private void buildUnitsTab() {
        String[] strings = stringPool;
        this.unitsPanel = new JPanel();
        this.unitsPanel.setBorder(null);
        this.tabs.addTab(Messages.get(strings[31]), null, this.unitsPanel, null);
        this.unitsPanel.setLayout(new MigLayout(strings[37], strings[150], strings[132]));
        this.modePanel = new JPanel();
        this.modePanel.setBorder(new TitledBorder(new EtchedBorder(EtchedBorder.RAISED, null, null), Messages.get(strings[30]), TitledBorder.LEADING, TitledBorder.TOP, null));
        this.unitsPanel.add(this.modePanel, strings[63]);
        this.modePanel.setLayout(new MigLayout("", strings[16], strings[25]));
        this.modePanel.add(this.radioPanel, strings[163]);
        ButtonGroup modeGroup = new ButtonGroup();
        this.radioPanel.setLayout(new MigLayout(strings[11], strings[119], strings[55]));
        this.radioPanel.add(this.firstModeRadio, strings[0]);
        this.firstModeRadio.setSelected(true);
        modeGroup.add(this.firstModeRadio);
        this.radioPanel.add(this.secondModeRadio, strings[160]);
        modeGroup.add(this.secondModeRadio);
        this.radioPanel.add(this.thirdModeRadio, strings[137]);
        modeGroup.add(this.thirdModeRadio);
        this.firstModePanel = new JPanel();
        this.modePanel.add(this.firstModePanel, strings[136]);
        this.firstModePanel.setBorder(new EtchedBorder(EtchedBorder.LOWERED, null, null));
        this.firstModePanel.setLayout(new MigLayout("", strings[147], strings[74]));
        JLabel widthLabel = new JLabel(Messages.get(strings[65]));
        this.firstModePanel.add(widthLabel, strings[103]);
        widthLabel.setToolTipText(Messages.get(strings[98]));
        this.widthSlider = new JSlider(20, 250);
        this.widthSlider.addChangeListener(new WidthListener(this));
        PanelFactory.applySliderLabels(this.widthSlider, v -> new Length<>(LengthUnit.CENTIMETER, Integer.valueOf(v)).format(0));
        this.firstModePanel.add(this.widthSlider, strings[5]);
        JLabel meterLabel = new JLabel(Messages.get(strings[89]));
        this.firstModePanel.add(meterLabel, strings[61]);
        this.unitChooser = new JComboBox<>();
        this.firstModePanel.add(this.unitChooser, strings[69]);
        this.unitChooser.addItem(Messages.get(strings[50]));
        this.unitChooser.addItem(Messages.get(strings[90]));
        this.unitChooser.addActionListener(e -> this.applyToSelection());
        this.optionsPanel = new JPanel();
        this.modePanel.add(this.optionsPanel, strings[151]);
        this.optionsPanel.setBorder(null);
        this.optionsPanel.setLayout(new MigLayout("", strings[40], strings[156]));
        JCheckBox showCtrlPointsCheck = new JCheckBox(Messages.get(strings[76]));
        showCtrlPointsCheck.setEnabled(false);
        this.optionsPanel.add(showCtrlPointsCheck, strings[12]);
        JCheckBox showLinkingsCheck = new JCheckBox(Messages.get(strings[121]));
        showLinkingsCheck.setEnabled(true);
        showLinkingsCheck.setSelected(Viewer3DPanel.getGlobalFlag());
        this.optionsPanel.add(showLinkingsCheck, strings[19]);
        showLinkingsCheck.addActionListener(e -> Viewer3DPanel.setGlobalFlag(showLinkingsCheck.isSelected()));
        JLabel distanceLabel = new JLabel(Messages.get(strings[96]));
        distanceLabel.setToolTipText(Messages.get(strings[110]));
        this.optionsPanel.add(distanceLabel, strings[41]);
        this.distanceSlider = new JSlider(10, 300);
        this.distanceSlider.addChangeListener(new DistanceListener(this));
        PanelFactory.applySliderLabels(this.distanceSlider, v -> new Length<>(LengthUnit.METRE, v * 0.1f).format(1));
        this.optionsPanel.add(this.distanceSlider, strings[108]);
        JLabel heightLabel = new JLabel(Messages.get(strings[42]));
        heightLabel.setToolTipText(Messages.get(strings[111]));
        this.optionsPanel.add(heightLabel, strings[106]);
        this.heightSlider = new JSlider(0, 40);
        this.heightSlider.addChangeListener(new HeightListener(this));
        PanelFactory.applySliderLabels(this.heightSlider, v -> new Length<>(LengthUnit.METRE, v).format(1));
        this.optionsPanel.add(this.heightSlider, strings[17]);
        this.secondModePanel = new JPanel();
        this.secondModePanel.setBorder(new EtchedBorder(EtchedBorder.LOWERED, null, null));
        this.modePanel.add(this.secondModePanel, strings[49]);
        this.secondModePanel.setLayout(new MigLayout("", strings[126], strings[79]));
        this.presetCombo = new FontComboBox();
        this.presetCombo.setEditable(false);
        this.presetCombo.setDefaultFamily(strings[123]);
        this.presetCombo.setSelectedIndex(0);
        this.presetCombo.setFont(new Font(strings[145], 1, 12));
        this.presetCombo.addActionListener(e -> this.applyToSelection());
        this.secondModePanel.add(this.presetCombo, strings[154]);
        this.option1Check = new JCheckBox(Messages.get(strings[87]));
        this.option1Check.addChangeListener(new Option1Listener(this));
        this.secondModePanel.add(this.option1Check, strings[142]);
        this.option2Check = new JCheckBox(Messages.get(strings[162]));
        this.option2Check.setHorizontalAlignment(SwingConstants.TRAILING);
        this.option2Check.addChangeListener(new Option2Listener(this));
        this.secondModePanel.add(this.option2Check, strings[134]);
        JCheckBox reverseLightCheck = new JCheckBox(Messages.get(strings[62]));
        this.secondModePanel.add(reverseLightCheck, strings[114]);
        reverseLightCheck.setVisible(false);
        JLabel lineWidthLabel = new JLabel(Messages.get(strings[71]));
        lineWidthLabel.setToolTipText(Messages.get(strings[116]));
        this.secondModePanel.add(lineWidthLabel, strings[20]);
        this.spacingSlider = new JSlider(1, 100);
        this.spacingSlider.addChangeListener(new SpacingListener(this));
        PanelFactory.applySliderLabels(this.spacingSlider, v -> new Length<>(LengthUnit.CENTIMETER, 10 * v).format(0));
        this.secondModePanel.add(this.spacingSlider, strings[23]);
        this.thirdModeRadio.addActionListener(e -> this.applyDisplayMode(false));
        this.secondModeRadio.addActionListener(e -> this.applyDisplayMode(true));
        this.firstModeRadio.addActionListener(e -> this.applyDisplayMode(true));
        this.sizePanel = new JPanel();
        this.sizePanel.setBorder(new TitledBorder(new EtchedBorder(EtchedBorder.RAISED, null, null), Messages.get(strings[82]), TitledBorder.LEADING, TitledBorder.TOP, null));
        this.unitsPanel.add(this.sizePanel, strings[32]);
        this.sizePanel.setLayout(new MigLayout("", strings[83], strings[68]));
        JLabel baseSizeLabel = new JLabel(Messages.get(strings[8]));
        baseSizeLabel.setToolTipText(Messages.get(strings[18]));
        this.sizePanel.add(baseSizeLabel, strings[56]);
        JLabel scaleFactorLabel = new JLabel(Messages.get(strings[117]));
        scaleFactorLabel.setHorizontalAlignment(SwingConstants.LEFT);
        this.sizePanel.add(scaleFactorLabel, strings[46]);
        scaleFactorLabel.setToolTipText(Messages.get(strings[24]));
        this.sizeSlider = new JSlider(20, 250);
        PanelFactory.applySliderLabels(this.sizeSlider, v -> new Length<>(LengthUnit.CENTIMETER, v).format(0));
        this.sizePanel.add(this.sizeSlider, strings[27]);
        this.sizeSlider.addChangeListener(new SizeListener(this));
        this.scaleSlider = new JSlider(1, 10);
        PanelFactory.applySliderStyle(this.scaleSlider);
        this.sizePanel.add(this.scaleSlider, strings[38]);
        this.scaleSlider.addChangeListener(new ScaleListener(this));
        JLabel wallThicknessLabel = new JLabel(Messages.get(strings[47]));
        wallThicknessLabel.setToolTipText(Messages.get(strings[125]));
        this.sizePanel.add(wallThicknessLabel, strings[130]);
        this.stepSlider = new JSlider(1, 10);
        PanelFactory.applySliderStyle(this.stepSlider);
        this.stepSlider.addChangeListener(new StepListener(this));
        this.sizePanel.add(this.stepSlider, strings[48]);
        this.unitsPanel.setBounds(0, 0, 425, 500);
    }

    private void applyDisplayMode(boolean enabled) {
        this.refreshVisibility();
        this.project.setDisplayEnabled(enabled);
        this.project.setDisplayVisible(enabled);
        this.applyToSelection();
    }

    private void buildDisplayTab() {
        JPanel panel;
        panel = new JPanel();

        String[] strings = stringPool;
        this.tabs.addTab(Messages.get(strings[152]), null, panel, null);
        panel.setLayout(new MigLayout(strings[80], strings[155], strings[146]));
        panel.add(new JPanel(), strings[118]);

        JPanel rangePanel = new JPanel();
        rangePanel.setBorder(new TitledBorder(new EtchedBorder(EtchedBorder.RAISED, null, null), Messages.get(strings[67]), TitledBorder.LEADING, TitledBorder.TOP, null));
        panel.add(rangePanel, strings[104]);
        rangePanel.setLayout(new MigLayout("", strings[135], strings[143]));

        JLabel minRangeLabel = new JLabel(Messages.get(strings[124]));
        minRangeLabel.setToolTipText(Messages.get(strings[43]));
        rangePanel.add(minRangeLabel, strings[56]);

        JLabel maxRangeLabel = new JLabel(Messages.get(strings[161]));
        maxRangeLabel.setToolTipText(Messages.get(strings[92]));
        maxRangeLabel.setHorizontalAlignment(SwingConstants.LEFT);
        rangePanel.add(maxRangeLabel, strings[46]);

        this.minMetreSlider = new JSlider(1, SettingsManager.getLowLimit());
        PanelFactory.applySliderLabels(this.minMetreSlider, v -> new Length<>(LengthUnit.METRE, v).format(0));
        this.minMetreSlider.addChangeListener(new MinMetreListener(this));
        rangePanel.add(this.minMetreSlider, strings[27]);
        this.maxMetreSlider = new JSlider(1, SettingsManager.getHighLimit());
        PanelFactory.applySliderLabels(this.maxMetreSlider, v -> new Length<>(LengthUnit.METRE, v).format(0));
        this.maxMetreSlider.addChangeListener(new MaxMetreListener(this));
        rangePanel.add(this.maxMetreSlider, strings[99]);

        JPanel viewModePanel = new JPanel();
        panel.add(viewModePanel, strings[21]);
        viewModePanel.setLayout(new MigLayout("", strings[85], strings[101]));

        Item item_global = this.getSettings().getSettings();
        ViewMode2 dm = ViewMode2.DEFAULT;
        if (item_global != null) dm = CommandSource.parseMode(item_global.getOrDefault((Object) strings[105], ViewMode2.DEFAULT.toString()));

        boolean validContext = false;
        ContextData cd = AppContext2.getContextData();
        if (cd != null && cd.getRoot() != null) validContext = cd.getRoot().isValid();
        if (!validContext && (dm == ViewMode2.DISPLAY_ATTACHED_SITE_LOCAL_AREAS || dm == ViewMode2.DISPLAY_NEAREST_SITE_LOCAL_AREAS))
            dm = ViewMode2.DEFAULT;

        JLabel contextInfoLbl = new JLabel(Messages.get(strings[148]));
        viewModePanel.add(contextInfoLbl, strings[51]);
        if (!validContext) contextInfoLbl.setText(Messages.get(strings[52]));

        JRadioButton[] radios = new JRadioButton[4];
        JRadioButton defaultModeRadio = new JRadioButton(Messages.get(strings[86]));
        viewModePanel.add(defaultModeRadio, strings[39]);
        defaultModeRadio.setEnabled(true);
        radios[0] = defaultModeRadio;

        JRadioButton directionModeRadio = new JRadioButton(Messages.get(strings[122]));
        viewModePanel.add(directionModeRadio, strings[13]);
        directionModeRadio.setEnabled(true);
        radios[1] = directionModeRadio;

        JRadioButton localAreasModeRadio = new JRadioButton(Messages.get(strings[9]));
        viewModePanel.add(localAreasModeRadio, strings[34]);
        localAreasModeRadio.setEnabled(validContext);
        radios[2] = localAreasModeRadio;

        JRadioButton nearestLocalAreasModeRadio = new JRadioButton(Messages.get(strings[149]));
        viewModePanel.add(nearestLocalAreasModeRadio, strings[72]);
        nearestLocalAreasModeRadio.setEnabled(validContext);
        radios[3] = nearestLocalAreasModeRadio;

        ButtonGroup viewModeGroup = new ButtonGroup();
        viewModeGroup.add(defaultModeRadio);
        viewModeGroup.add(directionModeRadio);
        viewModeGroup.add(localAreasModeRadio);
        viewModeGroup.add(nearestLocalAreasModeRadio);

        if (dm.getIndex() > 0) {
            radios[dm.getIndex() - 1].setSelected(true);
        }

        JPanel textPanel = new JPanel();
        textPanel.setLayout(null);
        textPanel.setBorder(new TitledBorder(new EtchedBorder(EtchedBorder.LOWERED, null, null), Messages.get(strings[139]), TitledBorder.LEADING, TitledBorder.TOP, null));
        panel.add(textPanel, strings[66]);
        textPanel.setVisible(false);

        JLabel fontFamilyLabel = new JLabel(Messages.get(strings[153]));
        fontFamilyLabel.setToolTipText(Messages.get(strings[75]));
        fontFamilyLabel.setBounds(10, 77, 64, 14);
        textPanel.add(fontFamilyLabel);

        FontComboBox fontCombo = new FontComboBox();
        fontCombo.setSelectedIndex(0);
        fontCombo.setDefaultFamily(strings[15]);
        fontCombo.setFont(new Font(strings[159], 1, 12));
        fontCombo.setEditable(false);
        fontCombo.setBounds(10, 20, 218, 20);
        textPanel.add(fontCombo);

        JCheckBox frontCheck = new JCheckBox(Messages.get(strings[44]));
        frontCheck.setBounds(253, 20, 58, 23);
        textPanel.add(frontCheck);

        JCheckBox backCheck = new JCheckBox(Messages.get(strings[115]));
        backCheck.setHorizontalAlignment(SwingConstants.TRAILING);
        backCheck.setBounds(313, 20, 70, 23);
        textPanel.add(backCheck);

        JLabel lineLabel = new JLabel(Messages.get(strings[100]));
        lineLabel.setToolTipText(Messages.get(strings[113]));
        lineLabel.setBounds(10, 54, 55, 14);
        textPanel.add(lineLabel);

        this.lineSlider = new JSlider(1, 100);
        lineSlider.setBounds(70, 51, 330, 20);
        PanelFactory.applySliderStyle(lineSlider);
        textPanel.add(lineSlider);

        this.columnSlider = new JSlider(1, 30);
        columnSlider.setBounds(70, 74, 330, 20);
        PanelFactory.applySliderStyle(columnSlider);
        textPanel.add(columnSlider);

        this.rowSlider = new JSlider(1, 10);
        rowSlider.setBounds(70, 97, 330, 20);
        PanelFactory.applySliderStyle(rowSlider);
        textPanel.add(rowSlider);

        JLabel rowLabel = new JLabel(Messages.get(strings[133]));
        rowLabel.setToolTipText(Messages.get(strings[107]));
        rowLabel.setBounds(10, 100, 64, 14);
        textPanel.add(rowLabel);

        JSlider extraSlider = new JSlider(1, 100);
        extraSlider.setBounds(70, 120, 330, 20);
        textPanel.add(extraSlider);
        PanelFactory.applySliderStyle(extraSlider);

        JLabel extraLabel = new JLabel(Messages.get(strings[129]));
        extraLabel.setBounds(10, 123, 64, 14);
        textPanel.add(extraLabel);
        extraLabel.setToolTipText(Messages.get(strings[164]));

        JPanel appearancePanel = new JPanel();
        appearancePanel.setLayout(null);
        appearancePanel.setBorder(new TitledBorder(new EtchedBorder(EtchedBorder.RAISED, null, null), Messages.get(strings[35]), TitledBorder.LEADING, TitledBorder.TOP, null));
        panel.add(appearancePanel, strings[157]);

        JLabel transparencyLabel = new JLabel(Messages.get(strings[57]));
        transparencyLabel.setToolTipText(Messages.get(strings[28]));
        transparencyLabel.setHorizontalAlignment(SwingConstants.LEFT);
        transparencyLabel.setBounds(10, 53, 58, 14);
        appearancePanel.add(transparencyLabel);

        this.opacitySlider = new JSlider(1, 100);
        opacitySlider.setBounds(70, 50, 330, 20);
        PanelFactory.applySliderStyle(opacitySlider);
        appearancePanel.add(opacitySlider);
        opacitySlider.addChangeListener(new OpacityListener(this));

        this.minSlider = new JSlider(1, 10);
        minSlider.setEnabled(false);
        minSlider.setVisible(true);
        minSlider.setBounds(70, 73, 330, 20);
        PanelFactory.applySliderStyle(minSlider);
        appearancePanel.add(minSlider);
        minSlider.setVisible(false);

        this.maxSlider = new JSlider(1, 10);
        maxSlider.setEnabled(false);
        maxSlider.setVisible(true);
        maxSlider.setBounds(70, 96, 330, 20);
        PanelFactory.applySliderStyle(maxSlider);
        appearancePanel.add(maxSlider);
        maxSlider.setVisible(false);

        JLabel thicknessLabel = new JLabel(Messages.get(strings[138]));
        thicknessLabel.setToolTipText(Messages.get(strings[4]));
        thicknessLabel.setHorizontalAlignment(SwingConstants.LEFT);
        thicknessLabel.setBounds(10, 30, 58, 14);
        appearancePanel.add(thicknessLabel);

        this.thicknessSlider = new JSlider(1, 100);
        thicknessSlider.setVisible(true);
        PanelFactory.applySliderStyle(thicknessSlider);
        thicknessSlider.setBounds(70, 27, 330, 20);
        appearancePanel.add(thicknessSlider);
        thicknessSlider.addChangeListener(new ThicknessListener(this));
    }

    private void buildThreeDTab() {
        if (!FeatureFlags.view3D.isEnabled() || DetailLevel.VERY_LOW == this.project.getDetailLevel()) {
            return;
        }
        ColorPresetPanel presetPanel = new ColorPresetPanel(this.project);
        this.tabs.addTab(Messages.get(stringPool[2]), null, presetPanel, null);
    }

    private void addCustomTab() {
        this.customPanel = this.createCustomPanel();
        this.tabs.addTab(Messages.get(stringPool[93]), null, this.customPanel, null);
    }

    private void addExtraTab() {
        this.extraPanel = this.createExtraPanel();
        this.tabs.addTab(Messages.get(stringPool[97]), null, this.extraPanel, null);
    }

    private void buildCloudTab() {
        if (FeatureFlags.DEMOL_VIEW.isEnabled() || FeatureFlags.CloudSegmentation.isEnabled()) {
            try {
                DevicePanel dp = new DevicePanel();
                this.tabs.addTab(stringPool[3], null, this.wrapInScrollPane(dp), null);
            } catch(Exception e) {
                Log.logger.error(Log.describe(e));
            }
        }
    }

    private void buildPluginTab() {
        if (FeatureFlags.check(FeatureFlags.ObjectConstruction, FeatureFlags.DebugMode, FeatureFlags.AutoDetection)) return;
        try {
            ComponentWrapper component = new ComponentWrapper(this.getSettings());
            JComponent pluginComponent = ComponentFactory.create(component);
            JPanel output = new JPanel();
            output.setLayout(new MigLayout(stringPool[26], stringPool[6], stringPool[109]));
            if (pluginComponent != null) output.add(pluginComponent);
            this.tabs.addTab(stringPool[53], null, output, null);
        } catch (Exception e) {
            Log.logger.error(Log.describe(e));
        }
    }

    private void addPocTab() {
        if (!FeatureFlags.POCFeatures.isEnabled() && !FeatureFlags.DebugMode.isEnabled()) return;

        this.overlayWindow = this.createOverlayPanel();
        this.tabs.addTab(Messages.get(stringPool[141]), null, this.overlayWindow, null);
    }

    private void addOverviewTab() {
        OverviewPanel overviewPanel = new OverviewPanel();
        this.tabs.addTab(Messages.get(stringPool[1]), null, this.wrapInScrollPane(overviewPanel), null);
    }

    private void onTabChanged(ChangeEvent event) {
        Component selected = this.tabs.getSelectedComponent();
        selectedTabIndex = this.tabs.getSelectedIndex();
        if (selected != null) {
            selected.validate();
        }
    }

    private JScrollPane wrapInScrollPane(Component component) {
        JScrollPane scroller = new JScrollPane(component);
        scroller.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
        scroller.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED);
        return scroller;
    }

    private OverlayWindow createOverlayPanel() {
        OverlayState state = new OverlayState(this);
        String[] strings = stringPool;

        ColorSlider startSlider = new ColorSlider(Messages.get(strings[7]), 0, 255, SettingsManager.rangeStartA);
        ColorSlider endSlider = new ColorSlider(Messages.get(strings[33]), 0, 255, SettingsManager.rangeEndA);

        Runnable refreshShaders = () -> {
            String setting = OptionsDialog2.getCurrentSetting();

            Iterator<? extends CommandSource> sources = CommandSource.getViews().iterator();
            boolean checkNext = setting == null;
            while (!checkNext || sources.hasNext()) {
                sources.next().updateView();
                checkNext = true;
            }
        };

        JRadioButtonMenuItem modeA = new JRadioButtonMenuItem(Messages.get(strings[91]));
        JRadioButtonMenuItem modeB = new JRadioButtonMenuItem(Messages.get(strings[144]));

        ButtonGroup modeGroup = new ButtonGroup();
        modeGroup.add(modeA);
        modeGroup.add(modeB);

        ActionListener rangeListener = (e) -> {
            String setting = OptionsDialog2.getCurrentSetting();

            if (modeA.isSelected()) {
                SettingsManager.rangeStartB = startSlider.getValue();
                SettingsManager.rangeEndB = endSlider.getValue();
                if (setting != null) {
                    SettingsManager.rangeStartA = startSlider.getValue();
                    SettingsManager.rangeEndA = endSlider.getValue();
                }
            }
            else {
                SettingsManager.rangeStartA = startSlider.getValue();
                SettingsManager.rangeEndA = endSlider.getValue();
            }

            Scheduler.schedule(refreshShaders, 500_000_000L, 50L);
        };

        startSlider.setEnabled(true);
        endSlider.setEnabled(true);
        startSlider.addActionListener(rangeListener);
        endSlider.addActionListener(rangeListener);

        int sensitivefloat = SettingsManager.scaleToInt(SettingsManager.sensitivityX);
        ColorSlider sensitiveSlider = new ColorSlider(Messages.get(strings[36]), -100, 100, sensitivefloat);

        int zoom = SettingsManager.factorToPercent(SettingsManager.zoomX);
        ColorSlider zoomXSlider = new ColorSlider(Messages.get(strings[14]), -100, 100, zoom);
        int zoom2 = SettingsManager.zoomToInt(SettingsManager.zoomLevel);
        ColorSlider zoomLevelSlider = new ColorSlider(Messages.get(strings[22]), -100, 100, zoom2);

        ChangeListener update = (e) -> {
            String setting = OptionsDialog2.getCurrentSetting();

            if (modeA.isSelected()) {
                sensitiveSlider.setValue(SettingsManager.scaleToInt(SettingsManager.sensitivityX));
                zoomXSlider.setValue(SettingsManager.factorToPercent(SettingsManager.zoomX));
                zoomLevelSlider.setValue(SettingsManager.zoomToInt(SettingsManager.zoomLevel));
                startSlider.setValue(SettingsManager.rangeStartB);
                endSlider.setValue(SettingsManager.rangeEndB);

                startSlider.setEnabled(false);
                endSlider.setEnabled(false);
                zoomLevelSlider.setEnabled(true);
                if (setting == null) return;
            }

            sensitiveSlider.setValue(SettingsManager.scaleToInt(SettingsManager.sensitivityY));
            zoomXSlider.setValue(SettingsManager.factorToPercent(SettingsManager.zoomY));
            zoomLevelSlider.setValue(SettingsManager.zoomToInt(SettingsManager.zoomLevel));
            startSlider.setValue(SettingsManager.rangeStartA);
            endSlider.setValue(SettingsManager.rangeEndA);

            startSlider.setEnabled(true);
            endSlider.setEnabled(true);
            zoomLevelSlider.setEnabled(false);
        };

        Runnable resetSync = () -> {
            boolean with3DPans = false;
            String setting = OptionsDialog2.getCurrentSetting();

            boolean askPanel = true;
            if (state.overrideValue != null) {
                with3DPans = state.overrideValue;
                askPanel = setting != null;
            }

            if (askPanel) {
                PovPanel pov = PovPanel.getActive();
                if (pov != null) {
                    with3DPans = pov.getLayerType() != null && pov.getLayerType().getColorMode() != ColorMode.GRAY;
                }
            }

            if (modeA.isSelected() != with3DPans) {
                modeA.setSelected(with3DPans);
                modeB.setSelected(!with3DPans);
                if (setting == null) return;
            }
            update.stateChanged(null);
        };

        OverlayWindow wnd = new OverlayWindow(this, 1, resetSync);
        wnd.addFocusListener(new FocusRefresher(this, refreshShaders, resetSync));
        wnd.addComponentListener(new VisibilityListener(this, refreshShaders, resetSync, modeA, modeB, state));

        ActionListener apply = (e) -> {
            float sensitiveFloat = SettingsManager.intToScale(sensitiveSlider.getValue().intValue());
            String setting = OptionsDialog2.getCurrentSetting();
            float zoomFactor = SettingsManager.percentToFactor(zoomXSlider.getValue().intValue());
            float zoomX = SettingsManager.intToZoom(zoomLevelSlider.getValue().intValue());

            if (modeA.isSelected()) {
                SettingsManager.sensitivityX = sensitiveFloat;
                SettingsManager.zoomX = zoomFactor;
                SettingsManager.zoomLevel = zoomX;
                if (setting != null) {
                    SettingsManager.sensitivityY = sensitiveFloat;
                    SettingsManager.zoomY = zoomFactor;
                }
            }
            else {
                SettingsManager.sensitivityY = sensitiveFloat;
                SettingsManager.zoomY = zoomFactor;
            }
            refreshShaders.run();
        };

        modeA.addChangeListener(update);
        sensitiveSlider.addActionListener(apply);
        zoomXSlider.addActionListener(apply);
        zoomLevelSlider.addActionListener(apply);

        Box modeRow = Box.createHorizontalBox();
        modeRow.add(modeA);
        modeRow.add(modeB);
        wnd.add(modeRow);

        Box rangeRow = Box.createHorizontalBox();
        rangeRow.add(startSlider);
        rangeRow.add(endSlider);
        wnd.add(rangeRow);

        wnd.add(new JSeparator(SwingConstants.HORIZONTAL));

        Box sensitivityRow = Box.createHorizontalBox();
        sensitivityRow.add(sensitiveSlider);
        sensitivityRow.add(zoomXSlider);
        wnd.add(sensitivityRow);

        wnd.add(zoomLevelSlider);
        zoomLevelSlider.setMaximumSize(new Dimension(this.getMaximumSize().width, zoomLevelSlider.getMaximumSize().height));

        wnd.add(new JSeparator(SwingConstants.HORIZONTAL));

        JButton reset = new JButton(strings[58]);
        reset.addActionListener((e) -> {
            SettingsManager.syncFromArrays();
            refreshShaders.run();
            resetSync.run();
        });
        wnd.add(reset);

        return wnd;
    }

    public void hideOverlay() {
        if (this.overlayWindow != null && this.overlayWindow.isVisible()) this.overlayWindow.hideWindow();
    }

    private JPanel createCustomPanel() {
        return new ExportOptionsPanel(this.project);
    }

    private ExtraPanel createExtraPanel() {
        return new ExtraPanel(AppHolder.getInstance());
    }

    public void selectTab(int index) {
        if (index < this.tabs.getTabCount()) {
            this.tabs.setSelectedIndex(index);
            this.tabs.getSelectedComponent().invalidate();
        }
    }

    private void refreshVisibility() {
        boolean firstSelected = this.firstModeRadio.isSelected();
        boolean secondSelected = this.secondModeRadio.isSelected();

        this.firstModePanel.setVisible(firstSelected);
        this.secondModePanel.setVisible(secondSelected);
        this.firstModePanel.revalidate();
        this.secondModePanel.revalidate();
        this.modePanel.revalidate();

        this.tabs.setSelectedIndex(selectedTabIndex);
        this.revalidate();
    }

    public static boolean isDisabled(String[] des) {
        return false;
    }

    final void applyValueChange(double v, boolean quiet) {
        if (this.updating) return;
        this.updating = true;
        this.getSettings().setViewSetting(stringPool[88], v, quiet);
        this.updating = false;
    }

    final void applyRangeChange(double v, boolean quiet) {
        if (this.updating) return;
        this.updating = true;
        this.getSettings().setViewSetting(stringPool[84], v, quiet);
        this.updating = false;
    }

    final void applyHeightChange(double v, boolean quiet) {
        if (this.updating) return;
        this.updating = true;
        this.getSettings().setViewSetting(stringPool[45], v, quiet);
        this.updating = false;
    }

    final void applyQuietChange(double v, boolean quiet) {
        if (this.updating) return;
        this.getSettings().setViewSetting(stringPool[54], v, quiet);
    }

    final void applyToSelection() {
        if (this.updating) return;
        if (this.project == null) return;

        Viewport2 vp = this.project.getViewport();
        SitePageView page = vp != null ? vp.getPage() : null;
        if (page == null) return;
        Document2 canvas = page.getSceneView();
        if (canvas == null) return;
        Building edit = canvas.getBuilding();
        if (edit == null) return;
        DisplaySettings ds = edit.getDisplaySettings();
        if (ds == null) return;

        this.writeSettings(edit, ds);
    }

    private void writeSettings(Building edit, DisplaySettings ds) {
        if (this.updating) return;
        try {
            if (ds != null) {
                boolean firstSelected = this.firstModeRadio.isSelected();
                boolean secondSelected = this.secondModeRadio.isSelected();
                ds.setDrawOutline(firstSelected);
                ds.setFlipAxis(secondSelected);
                ds.setSmoothShading(false);
                ds.setLayerIndex(this.unitChooser.getSelectedIndex());

                float width = this.widthSlider.getValue();
                ds.setHeightMetres(new Length<>(LengthUnit.CENTIMETER, width).convertTo(LengthUnit.METRE).floatValue());
                float margin = this.distanceSlider.getValue();
                ds.setMargin(new Length<>(LengthUnit.DECIMETER, margin).convertTo(LengthUnit.METRE).floatValue());
                float size = this.heightSlider.getValue();
                ds.setFontSize(new Length<>(LengthUnit.METRE, size).floatValue());
                float space = this.spacingSlider.getValue() * 10;
                ds.setGap(new Length<>(LengthUnit.CENTIMETER, space).convertTo(LengthUnit.METRE).floatValue());

                float alpha = this.sizeSlider.getValue();
                ds.setAlpha(1.0F);
                ds.setRotationRate(new Length<>(LengthUnit.CENTIMETER, alpha).convertTo(LengthUnit.METRE).floatValue());
                float speed = this.scaleSlider.getValue();
                ds.setSpeedX(new Length<>(LengthUnit.CENTIMETER, speed).convertTo(LengthUnit.METRE).floatValue());
                float frontThickness = this.stepSlider.getValue() * 200;
                ds.setLineWidth(new Length<>(LengthUnit.CENTIMETER, frontThickness).convertTo(LengthUnit.METRE).floatValue());

                ds.setTitleText((String) this.presetCombo.getSelectedFamily());
                int textureValue = 0;

                try {
                    if (this.option1Check.isSelected()) {
                        textureValue++;
                    }
                } catch (Exception e) {
                    throw e;
                }
                try {
                    if (this.option2Check.isSelected()) {
                        textureValue += 2;
                    }
                } catch (Exception e) {
                    throw e;
                }

                ds.setTextureId(textureValue);
                this.updateSelectedObjects();
            }
        } catch (Exception e) {
            Log.logger.debug(Log.describe(e));
        }
    }

    private void updateSelectedObjects() {
        String setting = OptionsDialog2.getCurrentSetting();

        if (this.project == null) return;
        Viewport2 vp = this.project.getViewport();
        SitePageView page = vp != null ? vp.getPage() : null;
        if (page == null) return;
        Document2 canvas = page.getSceneView();
        Building edit = canvas.getBuilding();
        if (edit == null) return;

        if (canvas == page.getCurrentView()) {
            canvas.refreshScene();
            Iterator<? extends CommandSource> sources = CommandSource.getViews().iterator();
            boolean checkNext = setting == null;
            while (!checkNext || sources.hasNext()) {
                ViewerPanel vc = sources.next().getViewer();
                if (vc != null) {
                    Document2 c2 = vc.getCanvas();
                    if (c2.getBuilding() == edit) {
                        c2.refreshScene();
                    }
                }
                checkNext = true;
            }
        }
    }

    public int computeDefaultSize(Building edit) {
        String setting = OptionsDialog2.getCurrentSetting();
        float fsize = 1000;

        if (edit.hasImage()) {
            if (edit.getFileName() != null) {
                String source = edit.getFileName();
                Dimension dim = ImageIo.readSize(edit.getDirectory().resolve(source).toFile());
                if (dim.height > dim.width) {
                    fsize = dim.height;
                    if (setting != null) {
                        fsize = dim.width;
                    }
                }
                else {
                    fsize = dim.width;
                }
            }
        }

        int size = (int) (fsize / 70);
        if (size > 100) {
            size = 100;
        }
        return size;
    }

    public int computeScaledValue(String key, int originalValue) {
        String setting = OptionsDialog2.getCurrentSetting();
        int half = originalValue / 2;

        int result = originalValue;
        if (key.equals(stringPool[140])
                || key.equals(stringPool[120])
                || key.equals(stringPool[112])
                || key.equals(stringPool[64])
                || key.equals(stringPool[60])) {
            result = half;
        } else if (key.equals(stringPool[81])) {
            result = originalValue * 3;
        }

        return setting == null ? result : originalValue;
    }

    public void loadSliderValues() {
        try {
            this.updating = true;
            double storedValue = (Double) this.getSettings().getSettings().get(stringPool[127]);
            this.getSettings().setViewSetting(stringPool[127], storedValue, false);
            double opacity = (Double) this.getSettings().getSettings().get(stringPool[54]) * 100;
            this.opacitySlider.setValue((int) opacity);
            double thickness = (Double) this.getSettings().getSettings().get(stringPool[45]) * 100;
            this.thicknessSlider.setValue((int) thickness);
            double maxMetres = Math.min((Double) this.getSettings().getSettings().get(stringPool[88]), (double) SettingsManager.getHighLimit());
            this.maxMetreSlider.setValue((int) maxMetres);
            double v = Math.min((Double) this.getSettings().getSettings().get(stringPool[84]), (double) SettingsManager.getLowLimit());
            this.minMetreSlider.setValue((int) v);
        } catch (Exception e) {
            Log.logger.debug(Log.describe(e));
        } finally {
            this.updating = false;
        }

        this.refreshSliders();
    }

    @Override
    public void dispose() {
        KeyDispatcher.current().ifPresent(d -> d.removeFilter(this));
        super.dispose();
    }

    @Override
    public void setVisible(boolean visible) {
        String setting = OptionsDialog2.getCurrentSetting();

        if (visible) {
            this.loadSliderValues();
            KeyDispatcher.current().ifPresent(d -> d.addFilter(this));
            if (setting != null) {
                KeyDispatcher.current().ifPresent(d -> d.removeFilter(this));
            }
        }
        else {
            KeyDispatcher.current().ifPresent(d -> d.removeFilter(this));
        }
        super.setVisible(visible);
    }

    private void refreshSliders() {
        if (this.updating) return;
        this.updating = true;

        try {
            int idx = 0;
            SitePageView sp = this.project.getViewport().getPage();
            if (sp != null && sp.getSceneView().getDisplaySettings() != null) {
                idx = sp.getSceneView().getDisplaySettings().getLayerIndex();
            }
            this.unitChooser.setSelectedIndex(idx);

            float width = DisplaySettings.getInstance().getHeightMetres();
            int vW = Math.round(new Length<>(LengthUnit.METRE, width).convertTo(LengthUnit.CENTIMETER).floatValue());
            this.widthSlider.setValue(vW);
            float distance = DisplaySettings.getInstance().getMargin();
            int vD = Math.round(new Length<>(LengthUnit.METRE, distance).convertTo(LengthUnit.DECIMETER).floatValue());
            this.distanceSlider.setValue(vD);
            float height = DisplaySettings.getInstance().getFontSize();
            int vH = Math.round(new Length<>(LengthUnit.METRE, height).floatValue());
            this.heightSlider.setValue(vH);
            float vSize = DisplaySettings.getInstance().getRotationRate();
            int vS = Math.round(new Length<>(LengthUnit.METRE, vSize).convertTo(LengthUnit.CENTIMETER).floatValue());
            this.sizeSlider.setValue(vS);
            float wallthickness = DisplaySettings.getInstance().getLineWidth();
            vW = Math.round(new Length<>(LengthUnit.METRE, wallthickness).convertTo(LengthUnit.CENTIMETER).floatValue());
            this.stepSlider.setValue(vW / 200);
            float gap = DisplaySettings.getInstance().getGap();
            vS = Math.round(new Length<>(LengthUnit.METRE, gap).convertTo(LengthUnit.CENTIMETER).floatValue());
            this.spacingSlider.setValue(vS / 10);

            Optional<DisplaySettings> ds = this.findBlockSettings();
            ds.ifPresent(settings -> {
                boolean drawOutline = settings.getDrawOutline();
                String setting = OptionsDialog2.getCurrentSetting();
                boolean flipAxis = settings.getFlipAxis();

                if (drawOutline) {
                    this.firstModeRadio.setSelected(true);
                    if (setting == null) return;
                }
                if (flipAxis) {
                    this.secondModeRadio.setSelected(true);
                    if (setting == null) return;
                }
                this.thirdModeRadio.setSelected(true);
            });

        } finally {
            this.updating = false;
        }
    }

    private Optional<DisplaySettings> findBlockSettings() {
        return Optional.ofNullable(this.project.getViewport())
                .map(Viewport2::getPage)
                .map(SitePageView::getSceneView)
                .map(Document2::getBuilding)
                .map(Building::getDisplaySettings);
    }

    @Override
    public boolean acceptKey(KeyEvent event) {
        return this.isActive();
    }

    public static void setCurrentSetting(String setting) {
        OptionsDialog2.currentSetting = setting;
    }

    public static String getCurrentSetting() {
        return OptionsDialog2.currentSetting;
    }

    static {
        String[] dest = new String[165];
        int count = 0;
        setCurrentSetting(null);

        // Two encoded blocks of length-prefixed segments; each character is XOR-ed with the block key and a rotating mask.
        String data = "$JcEQ?.w\u0008\u0008Yj[\u0007fk0\u0007tk/_\u0018jy\r\u0008_jG2C.#Jy@\u0012j\"\u0013GfJ\u001Aak4\\/F\u0017/z/J/E\u0018ak4\u0003/@\u001F/~\"]lL\u001F{\u000F$JcEQ>.w\u0003/N\u0003`y?\u000B\u001CH}F\u0006#h.Cct\u000B\u0015NaN\u0014/}3N}]\t\u0005N|LQ|g=J \u000B@lH\u001D/o5JnZQ`hg[gLQnz3NlA\u0014k.4F{L\u0006\u0004Ja]\u0014}\u0008.A|L\u0005|.w\u0010$JcEQ?.w\u0003/Z\u0001n`g\u001D\u0008$JcEQ?.u\u000B\u001D@`DQio$[`[\u0006\u0003FnE\u001Eh\u000B\u001CH}F\u0006#h.Cct\u000F$JcEQ>.t\u0003/N\u0003`y?\u001F\u0014FuLQ`hg[gLQmo4J/F\u0017/z/J/D\u0010}e\"]|\u0010$JcEQ?.v\u0003/Z\u0001n`g\u001D\u0008$JcEQ?.u\u000F$JcEQ?.u\u0003/N\u0003`y?\n\u001D@`DQck1Jc\u000F$JcEQ>.u\u0003/N\u0003`y?1\u0001Nl]\u001E}.3Gj\t\u001Cn|,J}\t\u0002ft\"\u000Fh[\u001Ex}gMv\t\u0006fz/\u000F{A\u0014/j.\\{H\u001Flk\u0008\u001CrTt*RU\u001A\u0008.A|L\u0005|.s\u000F$JcEQ>.w\u0003/N\u0003`y?'\u0013]nG\u0002\u007Fo5JaJ\u0008/a!\u000F{A\u0014/=\u0003\u000Fy@\u0014x\"gFa\t\u0001j|$Ja]\u00054_n[\u0014\u0007\nN}B\u0014}}\u0005\u0012Af]\u0002\u000F$JcEQ?.v\u0003/N\u0003`y?\t\u0015NaN\u0014/k)K\u0008$JcEQ?.t\n\u0006_\u007FL\u0010}o)Lj\u000B\u0014JaZ\u0018{g1F{P\u000F!FcE\t#..A|L\u0005|.s\u000F$JcEQ>.v\u0003/N\u0003`y?\u0008$JcEQ?.v\r\u001CrTN\u0003`ykIfE\u001DR\u0008$JcEQ?.u\u0006\u000FJfN\u0019{%\tJn[\u0014|zgKfZ\u0005n`$J/Z\u0019`y)\u000FfGQ{f\"\u000F<mQyg\"X\u0005\u0001]`G\u0005\u000E1Fj^_{f.LdG\u0014|}\u0008$JcEQ?.v\u000E\u0010NcEQ{f.LdG\u0014|}\u000F$JcEQ>.u\u0003/N\u0003`y?\u001B$JcEQ?.u\u0003/N\u0003`y?\u0003/A\u0018kk*@kLQ<\u0006\nJ{[\u0014|\u0008$JcEQ?.w\"\u000B@lH\u001D/o5JnZQak\"K/HQ|g3J/^\u0018{fgN}L\u0010|\u0007\u0017CzN\u0018a}\u000C1Fj^_`~&Lf]\u0008\u0002\u001Cr\u0008$JcEQ?.w\u0007\u0008_nJ\u0018{w\u0005\u0015J|L\u0005\u0004\u0004bVb\u00074_nJ\u0018ai\u0008$JcEQ?.v\r\u0015JyL\u0003|kgCfN\u0019{\u000F$JcEQ?.w\u0003/N\u0003`y?\u0003 N\u007F\u0005\u0010Fk]\u0019\u001B$JcEQ?.t\u0003/N\u0003`y?\u0003/A\u0018kk*@kLQ<\u000E\u0003F|]\u0010am\"\u000F}H\u001Fhk\u0006\u001CrTt*R\u0008$JcEQ>.v\u0006\u000BNmL\u001D|\n\u000BFaLQxg#[g\u0008$JcEQ?.s\u000F\u0003F|Y\u001Dnwg@\u007F]\u0018``4\u0004\u001CrTt\u0019\u0001@a]Qio*FcPQ`hg[gLQco%JcZ\u0013\u0014G`^Qla)[}F\u001D/~(Fa]\u0002\u0007\u0008Z{E\u0018ak\u00077]`C\u0014lz\u0008\u001CrTt*RU\u001A\u00170]nYQ>\"gIfE\u001Dw\"gFaZ\u0014{}g\u001B\u00054LnE\u0014\u0005\u0014FuL\u0002";
        int length = data.length();
        int segmentLength = 8;
        int position = -1;
        int key = 2;
        boolean lastBlock = false;
        while (true) {
            position++;
            char[] chars = data.substring(position, position + segmentLength).toCharArray();
            int index = 0;
            do {
                int mask;
                switch (index % 7) {
                    case 0:
                        mask = 69;
                        break;
                    case 1:
                        mask = 45;
                        break;
                    case 2:
                        mask = 13;
                        break;
                    case 3:
                        mask = 43;
                        break;
                    case 4:
                        mask = 115;
                        break;
                    case 5:
                        mask = 13;
                        break;
                    default:
                        mask = 12;
                        break;
                }
                chars[index] = (char) (chars[index] ^ (key ^ mask));
                index++;
            } while (index < chars.length);

            dest[count++] = new String(chars).intern();
            position += segmentLength;
            if (position < length) {
                segmentLength = data.charAt(position);
                continue;
            }
            if (lastBlock) {
                break;
            }
            data = ")Ga{6UL^|Sp(g\u0010\u0004s_kjWR\u001C^So0[U\u0011\u007F\u000B)}Hs3\u0016]\u001BvVA\u000C!n[h-UURlSy3\u00040uVx\u0010\u0004s_kjWZ\n^So0[U\u0011\u007F\u0004'tSh\u000B1\u007FTh-W^\u0006h_o\u000B1uVs1H\u001B\u001Fu^y&4{Hh,_H\u0006:^u7NZ\u001Cy_<7RT\u0005t\u001Au*\u001AO\u001A\u007F\u001A/\u0000\u001AM\u001B\u007FM\u00067bJs6N\u00045h_e\u0008!m[h'R^\u0001\u00086sIh%TX\u0017\u00057bNn%\u0014%s^h,\u001AT\u0014:Nt!\u001AV\u0013hQy6I\u000F\u0011\u007FVpd\u000B\u001BC6\u001A{6UL\n\u0004>sTy\n)GaA\u001Fg`/Ag\u0003:Iv\u0008\u0011\u007FVpd\n\u001BB\u000F\u0011\u007FVpd\n\u001BC6\u001A{6UL\n\u0008\u0002uL2)U_\u0017\u0008\u0011\u007FVpd\n\u001BA\u001B!j[\u007F!\u001AY\u0017nMy!T\u001B\u0006r_<0_C\u0006:Hs3I\u000F\u0011\u007FVpd\u000B\u001B@6\u001A{6UL\n\u000B)}Hs3\u0016]\u001BvVA%6sIh%TX\u0017:UzdNS\u0017:W}6Q^\u0000i\u001Az6UVRnRydLR\u0017m&:\u007FS{,N\u001B\u001D|\u001Ah,_\u001B\u001F{Hw!HHR{Xs2_\u001B\u0006r_<#HT\u0007t^\u0006\u001F{H{-T\u001C!j[\u007F!\u001AY\u0017nMy!T\u001B\u0006r_<0_C\u0006:Vu*_H\u0008\u0011\u007FVpd\n\u001BA\u00040{Yw\u001A%s^h,\u001AT\u0014:Nt!\u001AT\u0007nVu*_\u001B\u001EsTy7\u0005!y[p!\u000E\u0011\u007FVpd\n\u001BB6\u001Atd\n\u001A\u0006)GaA\u001Fg\n\u001EsTyjMR\u0016nR\n!rUkdVR\u001CqI\u00136sHy'NR\u001Dt\u001As\"\u001AO\u0000{Ly(\u00066s[p+]\r?sT2d^R\u0001n[r'_\u0016&rS\u007F/T^\u0001i\u001As\"\u001AO\u001A\u007F\u001Ak%VW\u0001\r)Ga{6UL^|Sp(g\n\u0004s_kjIX\u0013v_\u0005\u0001j[n!\u00057bNn%\u0008\u0011\u007FVpd\n\u001B@\u0003:Il\u0004)GaA\u0004 uMo\u0008\u0011\u007FVpd\u000B\u001BC\r)Ga{6UL^|Sp(g\u001B\u0011\u007FVpd\n\u001BC6\u001A{6UL\n6\u001At-^^\u001Fu^yd\t\u0008\u0011\u007FVpd\u0008\u001BB\t&rS\u007F/T^\u0001i\u0004&\u007FBh\t\u0014uThjIR\u0008\u007F\u0007=l_n([B\u0008\u0011\u007FVpd\n\u001BC\u0004)GaA\t5h_edWT\u0016\u007F\u00066s[p+]\n)GaA\u001Fg`/Ag\r)Ga{6UL^|Sp(g\u001A$s_kdWT\u0016\u007F\u001As\"\u001AO\u001A\u007F\u001Al%TT\u0000{W}7\u001A<\u007F[n!IORiSh!\u001DHRvU\u007F%V\u001B\u0013h_}7\u000B)}Hs3\u0016]\u001BvVA\u000F\u0011\u007FVpd\n\u001BA6\u001A{6UL\n\u00076sIl([B\u00044uTh\u0017\u0011\u007FVpd\n\u001BB6\u001A{6UL\n6\u001Ao4[UR(\u000B)}Hs3\u0016]\u001BvVA\u0008)GaA\u001Fg`/\u0017\u0011\u007FVpd\n\u001BF6\u001A{6UL\n6\u001Atd\u000B\u0008B;\u0005\"v[u*\u00066s[p+]\u0008\u0011\u007FVpd\u000B\u001BB\r?{B2d^R\u0001n[r'_\u0006;n[p-Y\u000F\u0011\u007FVpd\n\u001BB6\u001A{6UL\n\u001F!j[\u007F!\u001AZ\u0016~_xd[]\u0006\u007FH<![X\u001A:Ny<N\u001B\u0000uM";
            length = data.length();
            segmentLength = 13;
            position = -1;
            key = 55;
            lastBlock = true;
        }

        stringPool = dest;
        selectedTabIndex = 0;
    }
}

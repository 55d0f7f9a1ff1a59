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
        return this.project.getApp();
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
            Log.LOGGER.error(Log.describe(e));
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
        SliderUtils.applySliderLabels(this.widthSlider, v -> new Length<>(LengthUnit.CENTIMETER, Integer.valueOf(v)).format(0));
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
        SliderUtils.applySliderLabels(this.distanceSlider, v -> new Length<>(LengthUnit.METRE, v * 0.1f).format(1));
        this.optionsPanel.add(this.distanceSlider, strings[108]);
        JLabel heightLabel = new JLabel(Messages.get(strings[42]));
        heightLabel.setToolTipText(Messages.get(strings[111]));
        this.optionsPanel.add(heightLabel, strings[106]);
        this.heightSlider = new JSlider(0, 40);
        this.heightSlider.addChangeListener(new HeightListener(this));
        SliderUtils.applySliderLabels(this.heightSlider, v -> new Length<>(LengthUnit.METRE, v).format(1));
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
        SliderUtils.applySliderLabels(this.spacingSlider, v -> new Length<>(LengthUnit.CENTIMETER, 10 * v).format(0));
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
        SliderUtils.applySliderLabels(this.sizeSlider, v -> new Length<>(LengthUnit.CENTIMETER, v).format(0));
        this.sizePanel.add(this.sizeSlider, strings[27]);
        this.sizeSlider.addChangeListener(new SizeListener(this));
        this.scaleSlider = new JSlider(1, 10);
        SliderUtils.applySliderStyle(this.scaleSlider);
        this.sizePanel.add(this.scaleSlider, strings[38]);
        this.scaleSlider.addChangeListener(new ScaleListener(this));
        JLabel wallThicknessLabel = new JLabel(Messages.get(strings[47]));
        wallThicknessLabel.setToolTipText(Messages.get(strings[125]));
        this.sizePanel.add(wallThicknessLabel, strings[130]);
        this.stepSlider = new JSlider(1, 10);
        SliderUtils.applySliderStyle(this.stepSlider);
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
        SliderUtils.applySliderLabels(this.minMetreSlider, v -> new Length<>(LengthUnit.METRE, v).format(0));
        this.minMetreSlider.addChangeListener(new MinMetreListener(this));
        rangePanel.add(this.minMetreSlider, strings[27]);
        this.maxMetreSlider = new JSlider(1, SettingsManager.getHighLimit());
        SliderUtils.applySliderLabels(this.maxMetreSlider, v -> new Length<>(LengthUnit.METRE, v).format(0));
        this.maxMetreSlider.addChangeListener(new MaxMetreListener(this));
        rangePanel.add(this.maxMetreSlider, strings[99]);

        JPanel viewModePanel = new JPanel();
        panel.add(viewModePanel, strings[21]);
        viewModePanel.setLayout(new MigLayout("", strings[85], strings[101]));

        Item item_global = this.getSettings().getGlobalSettings();
        ViewMode2 dm = ViewMode2.DEFAULT;
        if (item_global != null) dm = CommandSource.parseViewMode(item_global.getOrDefault((Object) strings[105], ViewMode2.DEFAULT.toString()));

        boolean validContext = false;
        ContextData cd = AppContext2.getContextData();
        if (cd.getSite() != null) validContext = cd.getSite().isValid();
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
        SliderUtils.applySliderStyle(lineSlider);
        textPanel.add(lineSlider);

        this.columnSlider = new JSlider(1, 30);
        columnSlider.setBounds(70, 74, 330, 20);
        SliderUtils.applySliderStyle(columnSlider);
        textPanel.add(columnSlider);

        this.rowSlider = new JSlider(1, 10);
        rowSlider.setBounds(70, 97, 330, 20);
        SliderUtils.applySliderStyle(rowSlider);
        textPanel.add(rowSlider);

        JLabel rowLabel = new JLabel(Messages.get(strings[133]));
        rowLabel.setToolTipText(Messages.get(strings[107]));
        rowLabel.setBounds(10, 100, 64, 14);
        textPanel.add(rowLabel);

        JSlider extraSlider = new JSlider(1, 100);
        extraSlider.setBounds(70, 120, 330, 20);
        textPanel.add(extraSlider);
        SliderUtils.applySliderStyle(extraSlider);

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
        SliderUtils.applySliderStyle(opacitySlider);
        appearancePanel.add(opacitySlider);
        opacitySlider.addChangeListener(new OpacityListener(this));

        this.minSlider = new JSlider(1, 10);
        minSlider.setEnabled(false);
        minSlider.setVisible(true);
        minSlider.setBounds(70, 73, 330, 20);
        SliderUtils.applySliderStyle(minSlider);
        appearancePanel.add(minSlider);
        minSlider.setVisible(false);

        this.maxSlider = new JSlider(1, 10);
        maxSlider.setEnabled(false);
        maxSlider.setVisible(true);
        maxSlider.setBounds(70, 96, 330, 20);
        SliderUtils.applySliderStyle(maxSlider);
        appearancePanel.add(maxSlider);
        maxSlider.setVisible(false);

        JLabel thicknessLabel = new JLabel(Messages.get(strings[138]));
        thicknessLabel.setToolTipText(Messages.get(strings[4]));
        thicknessLabel.setHorizontalAlignment(SwingConstants.LEFT);
        thicknessLabel.setBounds(10, 30, 58, 14);
        appearancePanel.add(thicknessLabel);

        this.thicknessSlider = new JSlider(1, 100);
        thicknessSlider.setVisible(true);
        SliderUtils.applySliderStyle(thicknessSlider);
        thicknessSlider.setBounds(70, 27, 330, 20);
        appearancePanel.add(thicknessSlider);
        thicknessSlider.addChangeListener(new ThicknessListener(this));
    }

    private void buildThreeDTab() {
        if (!FeatureFlags.view3D.isAvailable() || DetailLevel.VERY_LOW.matches(this.getSettings().getDetailLevel())) {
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
                Log.LOGGER.error(Log.describe(e));
            }
        }
    }

    private void buildPluginTab() {
        if (!FeatureFlags.anyEnabled(FeatureFlags.ObjectConstruction, FeatureFlags.DebugMode, FeatureFlags.AutoDetection)) return;
        try {
            ComponentWrapper component = new ComponentWrapper(this.getSettings());
            JComponent pluginComponent = ComponentFactory.create(component);
            JPanel output = new JPanel();
            output.setLayout(new MigLayout(stringPool[26], stringPool[6], stringPool[109]));
            if (pluginComponent != null) output.add(pluginComponent);
            this.tabs.addTab(stringPool[53], null, output, null);
        } catch (Exception e) {
            Log.LOGGER.error(Log.describe(e));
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

            Iterator<? extends CommandSource> sources = this.getSettings().getSources().iterator();
            boolean checkNext = setting == null;
            while (!checkNext || sources.hasNext()) {
                sources.next().setUpToDate(false);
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
                SettingsManager.rangeStartB = startSlider.getSliderValue();
                SettingsManager.rangeEndB = endSlider.getSliderValue();
                if (setting != null) {
                    SettingsManager.rangeStartA = startSlider.getSliderValue();
                    SettingsManager.rangeEndA = endSlider.getSliderValue();
                }
            }
            else {
                SettingsManager.rangeStartA = startSlider.getSliderValue();
                SettingsManager.rangeEndA = endSlider.getSliderValue();
            }

            Scheduler.schedule(refreshShaders, 500_000_000L, 50L);
        };

        startSlider.setEnabled(true);
        endSlider.setEnabled(true);
        startSlider.addValueListener(rangeListener);
        endSlider.addValueListener(rangeListener);

        int sensitivefloat = SettingsManager.scaleToInt(SettingsManager.sensitivityX);
        ColorSlider sensitiveSlider = new ColorSlider(Messages.get(strings[36]), -100, 100, sensitivefloat);

        int zoom = SettingsManager.factorToPercent(SettingsManager.zoomX);
        ColorSlider zoomXSlider = new ColorSlider(Messages.get(strings[14]), -100, 100, zoom);
        int zoom2 = SettingsManager.zoomToInt(SettingsManager.zoomLevel);
        ColorSlider zoomLevelSlider = new ColorSlider(Messages.get(strings[22]), -100, 100, zoom2);

        ChangeListener update = (e) -> {
            String setting = OptionsDialog2.getCurrentSetting();

            if (modeA.isSelected()) {
                sensitiveSlider.setSliderValue(SettingsManager.scaleToInt(SettingsManager.sensitivityX));
                zoomXSlider.setSliderValue(SettingsManager.factorToPercent(SettingsManager.zoomX));
                zoomLevelSlider.setSliderValue(SettingsManager.zoomToInt(SettingsManager.zoomLevel));
                startSlider.setSliderValue(SettingsManager.rangeStartB);
                endSlider.setSliderValue(SettingsManager.rangeEndB);

                startSlider.setEnabled(false);
                endSlider.setEnabled(false);
                zoomLevelSlider.setEnabled(true);
                if (setting == null) return;
            }

            sensitiveSlider.setSliderValue(SettingsManager.scaleToInt(SettingsManager.sensitivityY));
            zoomXSlider.setSliderValue(SettingsManager.factorToPercent(SettingsManager.zoomY));
            zoomLevelSlider.setSliderValue(SettingsManager.zoomToInt(SettingsManager.zoomLevel));
            startSlider.setSliderValue(SettingsManager.rangeStartA);
            endSlider.setSliderValue(SettingsManager.rangeEndA);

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
                    with3DPans = pov.getColorSettings().getColorMode() != ColorMode.GRAY;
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
            float sensitiveFloat = SettingsManager.intToScale(sensitiveSlider.getSliderValue().intValue());
            String setting = OptionsDialog2.getCurrentSetting();
            float zoomFactor = SettingsManager.percentToFactor(zoomXSlider.getSliderValue().intValue());
            float zoomX = SettingsManager.intToZoom(zoomLevelSlider.getSliderValue().intValue());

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
        sensitiveSlider.addValueListener(apply);
        zoomXSlider.addValueListener(apply);
        zoomLevelSlider.addValueListener(apply);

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

    private void applyValueChange(double v, boolean quiet) {
        if (this.updating) return;
        this.updating = true;
        this.getSettings().updateValue(v, quiet);
        this.updating = false;
    }

    final void applyRangeChange(double v, boolean quiet) {
        if (this.updating) return;
        this.updating = true;
        this.getSettings().updateRange(v, quiet);
        this.updating = false;
    }

    final void applyHeightChange(double v, boolean quiet) {
        if (this.updating) return;
        this.updating = true;
        this.getSettings().updateHeight(v, quiet);
        this.updating = false;
    }

    final void applyQuietChange(double v, boolean quiet) {
        if (this.updating) return;
        this.getSettings().updateQuietValue(v, quiet);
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
            Log.LOGGER.debug(Log.describe(e));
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
            Iterator<? extends CommandSource> sources = this.getSettings().getSources().iterator();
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
            if (edit.getImage() != null) {
                String source = edit.getImage().getFileName();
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
            double storedValue = (Double) this.getSettings().getGlobalSettings().get(stringPool[127]);
            this.getSettings().updateStoredValue(storedValue, false);
            double opacity = (Double) this.getSettings().getGlobalSettings().get(stringPool[54]) * 100;
            this.opacitySlider.setValue((int) opacity);
            double thickness = (Double) this.getSettings().getGlobalSettings().get(stringPool[45]) * 100;
            this.thicknessSlider.setValue((int) thickness);
            double maxMetres = Math.min((Double) this.getSettings().getGlobalSettings().get(stringPool[88]), (double) SettingsManager.getHighLimit());
            this.maxMetreSlider.setValue((int) maxMetres);
            double v = Math.min((Double) this.getSettings().getGlobalSettings().get(stringPool[84]), (double) SettingsManager.getLowLimit());
            this.minMetreSlider.setValue((int) v);
        } catch (Exception e) {
            Log.LOGGER.debug(Log.describe(e));
        } finally {
            this.updating = false;
        }

        this.refreshSliders();
    }

    @Override
    public void dispose() {
        this.getSettings().removeKeyHandler(this);
        super.dispose();
    }

    @Override
    public void setVisible(boolean visible) {
        String setting = OptionsDialog2.getCurrentSetting();

        if (visible) {
            this.loadSliderValues();
            this.getSettings().addKeyHandler(this);
            if (setting != null) {
                this.getSettings().removeKeyHandler(this);
            }
        }
        else {
            this.getSettings().removeKeyHandler(this);
        }
        super.setVisible(visible);
    }

    private void refreshSliders() {
        if (this.updating) return;
        this.updating = true;

        try {
            int idx = 0;
            SitePageView sp = this.getSettings().getActivePage();
            if (sp != null && sp.getSceneView().getLayerInfo() != null) {
                idx = sp.getSceneView().getLayerInfo().getIndex();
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
    public boolean handleKeyEvent(KeyEvent event) {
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
        String data = "";
        int length = data.length();
        int segmentLength = 25;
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
            data = "";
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

package unnamed;

import annotations.NotNull;
import annotations.Nullable2;

import app.render.AbstractCache;
import geometry.Matrix2;
import geometry.Point2;
import geometry.Position2;
import geometry.Vector3;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.awt.dnd.DropTarget;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.image.BufferedImage;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.CompletableFuture;

import javafx.stage.FileChooser.ExtensionFilter;

import javax.swing.InputVerifier;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.border.EmptyBorder;
import javax.swing.border.EtchedBorder;
import javax.swing.border.TitledBorder;
import javax.swing.filechooser.FileNameExtensionFilter;

import net.miginfocom.swing.MigLayout;

import org.apache.commons.io.FilenameUtils;

public class ImageImportDialog extends JDialog implements KeyHandler {

    private static final long serialVersionUID = 2980663771578329442L;
    private static final FileNameExtensionFilter fileFilter;
    private final JPanel contentPanel;
    private ImageLoader loader;
    private int height;
    private int width;
    private int viewWidth;
    private double[] offset;
    double angle;
    private JButton pickButton;
    private JButton folderButton;
    private JButton runButton;
    private JButton cancelButton;
    private JComboBox<Path> pathCombo;
    private JPanel sourcePanel;
    private JPanel outputPanel;
    JPanel infoPanel;
    private JLabel descriptionLabel;
    private JLabel fieldLabel;
    private JLabel valueLabel;
    JTextField pathField;
    private JTextField folderField;
    private JTextField nameField;
    private JTextField[] coordFields;
    private JTextField outputPathField;
    private JTextArea noteArea;
    private ImagePanelBase viewPanel;
    private BufferedImage image;
    private File imageFile;
    protected JButton openButton;
    private JButton resetButton;
    private JCheckBox autoCheckBox;
    private int state;
    private JComboBox<String> typeCombo;
    private MouseAdapter mouseHandler;
    private boolean viewerAdded;
    private File lastDirectory;
    private JButton reloadButton;
    private Building initialItem;
    private Matrix2 transform;
    ImageMarker imageMarker;
    private int selectedIndex;
    private final DropTarget dropTarget;
    private final InputVerifier verifier;
    private JCheckBox poiCheckBox;
    private SourceItem source;
    private static final String[] stringTable;

    @Override
    public boolean acceptKey(final KeyEvent keyEve) {
        if (!isActive()) {
            return false;
        }
        if (keyEve.getKeyCode() == 27) {
            runOrClose(false);
        }
        return true;
    }

    public Position2 getOffsetVector() {
        return new Position2(this.offset[0], this.offset[1], this.offset[2]);
    }

    public ImageImportDialog(final Frame owner, final Matrix2 current, final Settings demoMode, @Nullable2 final Building item, final String title) {
        super(owner, "", false);
        this.contentPanel = new ContentPanel(this);
        this.height = 450;
        this.width = 400;
        this.viewWidth = 800;
        this.offset = new double[3];
        this.angle = Math.PI;
        this.coordFields = new JTextField[3];
        this.image = null;
        this.imageFile = null;
        this.state = 0;
        this.viewerAdded = false;
        this.lastDirectory = Paths.get(ImageImportDialog.stringTable[39], new String[0]).toFile();
        this.dropTarget = new ImageDropTarget(this);
        this.verifier = new FieldVerifier(this);
        this.loader = ImageLoader.create((item != null) ? item.getEntry().getProject() : App2.getContext().getProject(), current, demoMode, title, false);
        this.contentPanel.setPreferredSize(new Dimension(this.width, this.height));
        this.contentPanel.setMinimumSize(new Dimension(this.width, this.height));
        this.initialItem = item;
        this.setMinimumSize(new Dimension(this.width + 10, this.height));
        this.updateTitle(demoMode);
        this.getContentPane().setLayout(new BorderLayout());
        this.contentPanel.setBorder(new EmptyBorder(5, 5, 5, 5));
        this.getContentPane().add(this.contentPanel, ImageImportDialog.stringTable[19]);
        this.contentPanel.setLayout(new MigLayout("", ImageImportDialog.stringTable[86], ImageImportDialog.stringTable[42]));
        this.buildSourcePanel();
        this.buildOutputPanel();
        this.buildCoordinateFields();
        (this.viewPanel = new ImagePanelBase(null, "", ImageImportDialog.stringTable[7], new Color(128, 128, 128))).setPreferredSize(new Dimension(this.viewWidth, this.height));
        this.buildInfoPanel();
        this.buildButtons();
        this.loadFields(true);
        this.setDefaultCloseOperation(2);
        this.setLocationRelativeTo(this.getParent());
        this.setVisible(true);
    }

    public ImageImportDialog(final Frame owner, final Matrix2 current, final Settings demoMode, final String title) {
        this(owner, current, demoMode, null, title);
    }

    public ImageImportDialog(final Frame owner, final Matrix2 current, final SourceItem source) {
        this(owner, current, Settings.POI, null, source.getName());
        this.source = source;
    }

    @NotNull
    private Application getPreferences() {
        return Application.current();
    }

    private void updateTitle(final Settings demoMode) {
        String title = null;
        switch (demoMode) {
            case VIRTUAL: {
                title = ImageImportDialog.stringTable[4];
                break;
            }
            case POI: {
                title = ImageImportDialog.stringTable[73];
                break;
            }
            default: {
                title = ImageImportDialog.stringTable[108];
                break;
            }
        }
        this.setTitle(Messages.get(title));
    }

    private void buildSourcePanel() {
        this.sourcePanel = new JPanel();
        this.sourcePanel.setBorder(new TitledBorder(new EtchedBorder(1, null, null), Messages.get(ImageImportDialog.stringTable[115]), 4, 2, null, null));
        this.contentPanel.add(this.sourcePanel, ImageImportDialog.stringTable[18]);
        this.sourcePanel.setLayout(new MigLayout("", ImageImportDialog.stringTable[17], ImageImportDialog.stringTable[79]));
        final String labelText = this.loader.isPanorama() ? ImageImportDialog.stringTable[66] : Messages.get(ImageImportDialog.stringTable[59]);
        final Settings demoMode = this.getDataType();
        if (demoMode != Settings.POI) {
            final JLabel labelPath = new JLabel(labelText);
            this.sourcePanel.add(labelPath, ImageImportDialog.stringTable[61]);
            this.pathField = new JTextField();
            this.pathField.setToolTipText(Messages.get(ImageImportDialog.stringTable[25]));
            this.pathField.setDropTarget(this.dropTarget);
            this.pathField.setInputVerifier(this.verifier);
            this.pathField.setFont(new Font(ImageImportDialog.stringTable[64], 0, 11));
            this.pathField.setColumns(10);
            this.pathField.setEditable(false);
            this.sourcePanel.add(this.pathField, ImageImportDialog.stringTable[16]);
            this.pathField.getDocument().addDocumentListener(new PathDocumentListener(this));
            this.pickButton = this.createFileButton();
            this.sourcePanel.add(this.pickButton, ImageImportDialog.stringTable[95]);
        }
        final JLabel labelFolderBase = new JLabel(Messages.get(ImageImportDialog.stringTable[48]));
        this.sourcePanel.add(labelFolderBase, ImageImportDialog.stringTable[110]);
        (this.folderField = new JTextField(this.loader.getFolder().toString())).setToolTipText(Messages.get(ImageImportDialog.stringTable[93]));
        this.folderField.setEditable(false);
        this.folderField.setFont(new Font(ImageImportDialog.stringTable[3], 0, 11));
        this.folderField.setColumns(10);
        this.sourcePanel.add(this.folderField, ImageImportDialog.stringTable[37]);
        final JLabel labelName = new JLabel(Messages.get(ImageImportDialog.stringTable[109]));
        this.sourcePanel.add(labelName, ImageImportDialog.stringTable[22]);
        this.nameField = new JTextField("");
        this.sourcePanel.add(this.nameField, ImageImportDialog.stringTable[28]);
        this.nameField.setInputVerifier(this.verifier);
        this.nameField.setFont(new Font(ImageImportDialog.stringTable[3], 0, 11));
        this.nameField.setColumns(10);
        if (demoMode == Settings.POI) {
            this.poiCheckBox = new JCheckBox(Messages2.getMessage(ImageImportDialog.stringTable[47], new Object[0]));
            this.sourcePanel.add(this.poiCheckBox, ImageImportDialog.stringTable[20]);
            this.poiCheckBox.setSelected(true);
            return;
        }
        final JLabel labelType = new JLabel(ImageImportDialog.stringTable[51]);
        this.sourcePanel.add(labelType, ImageImportDialog.stringTable[20]);
        (this.typeCombo = new JComboBox<String>(RenderMode.labels())).setToolTipText(Messages.get(ImageImportDialog.stringTable[75]));
        this.sourcePanel.add(this.typeCombo, ImageImportDialog.stringTable[113]);
    }

    private void buildOutputPanel() {
        (this.outputPanel = new JPanel()).setBorder(new TitledBorder(new EtchedBorder(1, null, null), Messages.get(ImageImportDialog.stringTable[68]), 4, 2, null, null));
        this.contentPanel.add(this.outputPanel, ImageImportDialog.stringTable[29]);
        this.outputPanel.setLayout(new MigLayout("", ImageImportDialog.stringTable[101], ImageImportDialog.stringTable[70]));
        this.descriptionLabel = new JLabel(Messages.get(ImageImportDialog.stringTable[30]));
        this.outputPanel.add(this.descriptionLabel, ImageImportDialog.stringTable[89]);
        this.noteArea = new JTextArea();
        this.outputPanel.add(this.noteArea, ImageImportDialog.stringTable[36]);
        this.fieldLabel = new JLabel(Messages.get(ImageImportDialog.stringTable[15]));
        this.outputPanel.add(this.fieldLabel, ImageImportDialog.stringTable[57]);
        this.outputPathField = new JTextField();
        this.outputPanel.add(this.outputPathField, ImageImportDialog.stringTable[97]);
        this.outputPathField.setColumns(10);
        this.folderButton = this.createFolderButton();
        this.outputPanel.add(this.folderButton, ImageImportDialog.stringTable[98]);
    }

    private void buildCoordinateFields() {
        final DecimalFormat format = (DecimalFormat)NumberFormat.getNumberInstance(Locale.getDefault());
        final DecimalFormatSymbols symbols = new DecimalFormatSymbols();
        symbols.setDecimalSeparator('.');
        format.setDecimalFormatSymbols(symbols);
        format.setGroupingUsed(false); // the text is read back as a plain number
        for (int i = 0; i < 3; ++i) {
            this.coordFields[i] = new JFormattedTextField(format);
        }
        final JPanel locationPanel = new JPanel();
        locationPanel.setLayout(new MigLayout("", ImageImportDialog.stringTable[90], ImageImportDialog.stringTable[9]));
        final JLabel labelX = new JLabel(Messages.get(ImageImportDialog.stringTable[27]));
        locationPanel.add(labelX, ImageImportDialog.stringTable[13]);
        locationPanel.add(this.coordFields[0], ImageImportDialog.stringTable[80]);
        final JLabel labelY = new JLabel(Messages.get(ImageImportDialog.stringTable[58]));
        locationPanel.add(labelY, ImageImportDialog.stringTable[32]);
        locationPanel.add(this.coordFields[1], ImageImportDialog.stringTable[77]);
        final JLabel labelZ = new JLabel(Messages.get(ImageImportDialog.stringTable[23]));
        locationPanel.add(labelZ, ImageImportDialog.stringTable[2]);
        locationPanel.add(this.coordFields[2], ImageImportDialog.stringTable[78]);
        locationPanel.setBorder(new TitledBorder(new EtchedBorder(1, null, null), Messages.get(ImageImportDialog.stringTable[31]), 4, 2, null, null));
        (this.openButton = new JButton(Messages.get(ImageImportDialog.stringTable[34]))).addActionListener(evt -> this.chooseSourceFiles());
        locationPanel.add(this.openButton, ImageImportDialog.stringTable[5]);
        locationPanel.setBorder(new TitledBorder(new EtchedBorder(1, null, null), Messages.get(ImageImportDialog.stringTable[107]), 4, 2, null, null));
        this.contentPanel.add(locationPanel, ImageImportDialog.stringTable[33]);
    }

    private void chooseSourceFiles() {
        final List<ExtensionFilter> filters = new ArrayList<ExtensionFilter>();
        filters.add(new ExtensionFilter(ImageImportDialog.stringTable[105], new String[] { ImageImportDialog.stringTable[65] }));
        final ChooserResult result = NativeChooser.chooseWithFilters(Directory.OPEN_MULTIPLE, null, null, filters, null, new Messages2(ImageImportDialog.stringTable[105]));
        if (result == null || !result.isApproved()) {
            return;
        }
        final Path file = result.getFile().toPath();
        if (CollectionUtils.isEmpty(file)) {
            return;
        }
        final Matrix2 matrix = readMatrix(file);
        final Matrix2 anchor = Project3.toMatrix(null, AppContext2.getOrigin(), true);
        final Matrix2 inverse = MatrixAngles.invert(anchor);
        this.transform = MatrixAngles.multiply(new Matrix2[] { anchor, matrix, inverse });
        this.loadFields(false);
        this.updateState();
    }

    public static Matrix2 readMatrix(final Path filePath) {
        try {
            final Matrix2 matrix = new Matrix2();
            try (final BufferedReader reader = new BufferedReader(new FileReader(filePath.toFile()))) {
                for (int row = 0; row < 4; ++row) {
                    final String line = reader.readLine();
                    if (line == null) {
                        break;
                    }
                    final String[] values = line.split("\\s+");
                    if (values.length < 4) {
                        Log.logger.error(new StringBuilder(ImageImportDialog.stringTable[67]).append(values.length).toString());
                        return null;
                    }
                    for (int col = 0; col < 4; ++col) {
                        matrix.setElement(row, col, NumberParser.parse(values[col], Double.valueOf(Double.NaN)).doubleValue());
                    }
                }
                return matrix;
            }
        }
        catch (Exception ex2) {
            Log.logger.error(Log.describe(ex2));
            return null;
        }
    }

    private void buildInfoPanel() {
        final boolean isPanorama = this.loader.isPanorama();
        (this.infoPanel = new JPanel()).setBorder(new TitledBorder(new EtchedBorder(1, null, null), Messages.get(ImageImportDialog.stringTable[45]), 4, 2, null, null));
        this.contentPanel.add(this.infoPanel, ImageImportDialog.stringTable[46]);
        this.infoPanel.setLayout(new MigLayout("", ImageImportDialog.stringTable[38], ImageImportDialog.stringTable[76]));
        final String labelText = isPanorama ? "" : Messages.get(ImageImportDialog.stringTable[10]);
        final JLabel labelAngle = new JLabel(labelText);
        labelAngle.setEnabled(!isPanorama);
        this.infoPanel.add(labelAngle, ImageImportDialog.stringTable[96]);
        (this.valueLabel = new JLabel("")).setEnabled(!isPanorama);
        this.infoPanel.add(this.valueLabel, ImageImportDialog.stringTable[99]);
        this.showAngle(Geometry2.toDisplayAngle(this.angle));
        final JLabel labelTarget = new JLabel(Messages.get(ImageImportDialog.stringTable[35]));
        this.infoPanel.add(labelTarget, ImageImportDialog.stringTable[103]);
        (this.autoCheckBox = new JCheckBox(Messages.get(ImageImportDialog.stringTable[74]), true)).setToolTipText(Messages.get(ImageImportDialog.stringTable[11]));
        this.autoCheckBox.setEnabled(isPanorama);
        this.autoCheckBox.addActionListener(evt -> this.updateState());
        this.autoCheckBox.setSelected(true);
        this.infoPanel.add(this.autoCheckBox, ImageImportDialog.stringTable[100]);
        (this.reloadButton = new JButton(Messages.get(ImageImportDialog.stringTable[60]))).addActionListener(evt -> {
            if (PatchDialog.show(SwingUtilities.getWindowAncestor(this), DemoMode.VIRTUAL, false)) {
                this.updateState();
            }
            return;
        });
        this.openButton.setEnabled(isPanorama);
        this.reloadButton.setEnabled(isPanorama);
        this.infoPanel.add(this.reloadButton, ImageImportDialog.stringTable[41]);
        this.autoCheckBox.addActionListener(evt -> this.updateState());
        this.setPathModel(new PathComboModel(this, this.loader.getPaths()));
        this.pathCombo.addActionListener(evt -> this.selectedIndex = ((JComboBox)evt.getSource()).getSelectedIndex());
        this.infoPanel.add(this.pathCombo, ImageImportDialog.stringTable[111]);
    }

    protected void setPathModel(final PathComboModel model) {
        (this.pathCombo = new JComboBox<Path>()).setModel(model);
        this.pathCombo.setInputVerifier(this.verifier);
        if (model.getSize() == 0) {
            return;
        }
        if (this.initialItem == null) {
            this.pathCombo.setSelectedIndex(0);
        }
        this.selectItem(this.initialItem);
    }

    private void buildButtons() {
        final boolean isPanorama = this.loader.isPanorama();
        final JPanel buttonPanel = new JPanel();
        this.contentPanel.add(buttonPanel, ImageImportDialog.stringTable[92]);
        (this.runButton = new JButton()).setIcon(IconLoader.loadIconFromParts(ImageImportDialog.stringTable[85], ImageImportDialog.stringTable[102], 12));
        this.updateStartButton();
        this.runButton.addActionListener(evt -> {
            if (isPanorama && this.state < 2) {
                this.startProcessing(this.getSelectedType(), 2);
                return;
            }
            else {
                this.runOrClose(true);
                return;
            }
        });
        buttonPanel.add(this.runButton, ImageImportDialog.stringTable[110]);
        (this.cancelButton = new JButton(Messages2.getMessage(ImageImportDialog.stringTable[81], new Object[0]))).setIcon(IconLoader.loadIconFromParts(ImageImportDialog.stringTable[94], ImageImportDialog.stringTable[83], 12));
        this.cancelButton.addActionListener(evt -> this.runOrClose(false));
        buttonPanel.add(this.cancelButton, ImageImportDialog.stringTable[22]);
        (this.resetButton = new JButton(Messages2.getMessage(ImageImportDialog.stringTable[1], new Object[0]))).setToolTipText(Messages2.getMessage(ImageImportDialog.stringTable[40], new Object[0]));
        this.resetButton.setIcon(IconLoader.loadIconFromParts(ImageImportDialog.stringTable[94], ImageImportDialog.stringTable[91], 16));
        this.resetButton.setEnabled(isPanorama);
        this.resetButton.addActionListener(evt -> this.startProcessing(RenderMode._2K, 1));
        buttonPanel.add(this.resetButton);
    }

    private void updateState() {
        if (this.state >= 2) {
            this.state = 1;
        }
        this.updateStartButton();
    }

    private void updateStartButton() {
        final boolean isPanorama = this.loader.isPanorama();
        if (!isPanorama || this.state == 2) {
            this.runButton.setText(Messages.get(ImageImportDialog.stringTable[114]));
            this.loader.setAutoMode(this.autoCheckBox.isSelected());
            return;
        }
        if (this.state < 2) {
            this.runButton.setText(ImageImportDialog.stringTable[72]);
        }
        this.loader.setAutoMode(this.autoCheckBox.isSelected());
    }

    private void setControlsEnabled(final int state) {
        this.setDefaultCloseOperation((state == 0) ? 2 : 0);
        this.runButton.setEnabled(state == 0);
        if (this.reloadButton != null) {
            this.reloadButton.setEnabled(state == 0);
        }
        if (this.typeCombo != null) {
            this.typeCombo.setEnabled(state == 0);
        }
        this.autoCheckBox.setEnabled(state == 0);
        this.resetButton.setEnabled(state == 0);
        this.cancelButton.setText(Messages2.getMessage((state == 0) ? ImageImportDialog.stringTable[44] : ImageImportDialog.stringTable[49], new Object[0]));
    }

    private RenderMode getSelectedType() {
        final RenderMode[] modes = RenderMode.values();
        return modes[this.typeCombo.getSelectedIndex()];
    }

    private void startProcessing(final RenderMode imageType, final int nextState) {
        this.loader.setRenderMode(imageType);
        this.loader.setTransform(this.transform);
        this.prepareAndRun().thenRunAsync(() -> {
            if (this.loader.getDocument() == null) {
                return;
            }
            else {
                if (this.loader.getDocument().isLoaded()) {
                    this.state = nextState;
                }
                this.updateStartButton();
            }
        }, SwingUtilities::invokeLater);
    }

    private CompletableFuture<Void> prepareAndRun() {
        this.setControlsEnabled(1);
        return this.loader.process().thenRunAsync(this::onFinished, SwingUtilities::invokeLater);
    }

    private void onFinished() {
        this.setControlsEnabled(0);
        this.loadFields(false);
    }

    public Position2 buildResult(final boolean useRotation) {
        Position2 vec = new Position2();
        MatrixAngles.transform(vec, this.transform);
        if (useRotation) {
            vec = Project3.toLocal(vec, (Project3)null, (Option)null);
        }
        return vec;
    }

    private void loadFields(final boolean reset) {
        final boolean isPanorama = this.loader.isPanorama();
        final boolean instancing = this.getDataType() == Settings.POI;
        final String name = this.loader.getName();
        if (reset) {
            this.validateOutput(false, name);
            final Path placedModel = this.loader.getFolder().resolve(new StringBuilder(String.valueOf(name)).append(ImageDocument.FORMAT.getExtension()).toString());
            this.nameField.setText(name);
            if (this.typeCombo != null) {
                if (isPanorama) {
                    this.typeCombo.setSelectedItem(this.loader.getRenderMode().getLabel());
                    this.typeCombo.addActionListener(evt -> this.updateState());
                }
                else {
                    this.typeCombo.setSelectedIndex(0);
                    this.typeCombo.setEnabled(false);
                }
            }
            if (this.pathField != null) {
                this.pathField.setText(isPanorama ? placedModel.toString() : "");
            }
        }
        if (this.pickButton != null) {
            this.pickButton.setEnabled(!isPanorama);
        }
        final ImageDocument doc = this.loader.getDocument();
        if (doc != null) {
            if (reset) {
                this.transform = doc.getTransform();
            }
            final Position2 vec = new Position2();
            doc.getTransform().transform(vec);
            final Position2 result = Project3.toLocal(vec, (Project3)null, (Option)null);
            this.offset[0] = (float)result.x;
            this.offset[1] = (float)result.y;
            this.offset[2] = (float)result.z;
            final BufferedImage img = doc.getLayers().getLayer(LayerType.PREVIEW).getImage();
            if (img != null) {
                this.setImage(img, null, false);
            }
            this.selectByPosition(vec);
        }
        for (int i = 0; i < 3; ++i) {
            this.coordFields[i].setText(Double.toString(this.offset[i]));
            this.coordFields[i].setInputVerifier(this.verifier);
            this.coordFields[i].setEnabled(!isPanorama && !instancing);
        }
        this.updateStartEnabled();
        this.pack();
        this.resizeToFit(); // the content panel is held at its size: the dialog grows to show its buttons
    }

    public boolean selectByPosition(final Position2 placePos) {
        final Building building = BuildingFinder.find(placePos);
        if (this.initialItem == null && building != null) {
            this.pathCombo.setSelectedItem(building.getPath(false));
            return true;
        }
        return false;
    }

    final void resizeToFit() {
        final Dimension dim = this.contentPanel.getLayout().minimumLayoutSize(this.contentPanel);
        dim.width = this.getSize().width;
        dim.height += 35;
        SwingUtilities.invokeLater(() -> this.setSize(dim));
    }

    final void updateStartEnabled() {
        boolean coordsFilled = true;
        for (int i = 0; i < 3; ++i) {
            final String field = this.coordFields[i].getText();
            if (field.isEmpty()) {
                coordsFilled = false;
                break;
            }
            final Number num = NumberParser.parseNumber(field);
            this.offset[i] = num.doubleValue();
        }
        final String name = this.nameField.getText();
        final Path path = Paths.get((this.pathField != null) ? this.pathField.getText() : ImageImportDialog.stringTable[54], new String[0]);
        this.loader.setName(name);
        final boolean hasValue = this.getDataType() == Settings.VIRTUAL || this.getDataType() == Settings.POI;
        final boolean allFilled = !name.isEmpty() && (hasValue || !this.valueLabel.getText().isEmpty()) && !path.toString().isEmpty() && !CollectionUtils.isEmpty((Path)this.pathCombo.getSelectedItem()) && coordsFilled;
        this.runButton.setEnabled(allFilled);
    }

    private JButton createFileButton() {
        final JButton pickButton = new JButton(ImageImportDialog.stringTable[106]);
        pickButton.setToolTipText(Messages.get(ImageImportDialog.stringTable[82]));
        pickButton.addActionListener(evt -> this.showFileChooser(evt, Messages.get(ImageImportDialog.stringTable[87]), this.lastDirectory, ImageImportDialog.stringTable[55]));
        return pickButton;
    }

    private JButton createFolderButton() {
        final JButton outputPickButton = new JButton(ImageImportDialog.stringTable[43]);
        outputPickButton.setToolTipText(Messages.get(ImageImportDialog.stringTable[62]));
        outputPickButton.addActionListener(evt -> this.showFileChooser(evt, Messages.get(ImageImportDialog.stringTable[69]), this.lastDirectory, ImageImportDialog.stringTable[71]));
        return outputPickButton;
    }

    private boolean showFileChooser(final ActionEvent evt, final String dialogTitle, final File folder, final String type) {
        final FileChooser fc = new FileChooser(folder);
        fc.setDialogTitle(dialogTitle);
        fc.setMultiSelectionEnabled(true);
        fc.setFileSelectionMode(0);
        if (type.equals(ImageImportDialog.stringTable[14])) {
            fc.addChoosableFileFilter(ImageImportDialog.fileFilter);
        }
        fc.setAcceptAllFileFilterUsed(true);
        if (fc.showDialog(this, Messages.get(ImageImportDialog.stringTable[56])) == FileChooser.APPROVE_OPTION) {
            final File file = fc.getSelectedFile();
            if (type.equals(ImageImportDialog.stringTable[14])) {
                if (!this.loadImageFile(file.toPath())) {
                    return false;
                }
            }
            else if (type.equals(ImageImportDialog.stringTable[84])) {
                final String absPath = file.getAbsolutePath();
                this.outputPathField.setText(absPath);
            }
            this.lastDirectory = file;
        }
        return true;
    }

    @Override
    public void setVisible(final boolean isVisible) {
        final Application manager = this.getPreferences();
        if (isVisible) {
            manager.addKeyHandler(this);
        }
        else {
            manager.removeKeyHandler(this);
        }
        super.setVisible(isVisible);
    }

    final boolean loadImageFile(final Path filePath) {
        if (CollectionUtils.isEmpty(filePath)) {
            return false;
        }
        final BufferedImage img = AbstractCache.registry.load(filePath).getImage();
        if (img == null) {
            JOptionPane.showMessageDialog(this, ImageImportDialog.stringTable[63], ImageImportDialog.stringTable[50], 1);
            return false;
        }
        if (img.getWidth() >= Config.getMaxImageWidth()) {
            if (Application.uhdEnabled) {
                this.loader.setDataType(Settings.UHD);
            }
            else {
                JOptionPane.showMessageDialog(this, ImageImportDialog.stringTable[88], ImageImportDialog.stringTable[24], 1);
                return false;
            }
        }
        else {
            this.loader.setDataType(Settings.PANO);
        }
        return this.setImage(img, filePath, true);
    }

    Settings getDataType() {
        return this.loader.getDataType();
    }

    private boolean setImage(final @Nullable2 BufferedImage img, final @Nullable2 Path filePath, final boolean isNew) {
        if (img == null) {
            return false;
        }
        if (filePath != null) {
            this.imageFile = filePath.toFile();
        }
        this.image = img;
        if (!ImageLoader.isSupported(this.image)) {
            JOptionPane.showMessageDialog(this, ImageImportDialog.stringTable[63], ImageImportDialog.stringTable[50], 1);
            return false;
        }
        if (!this.viewerAdded) {
            this.viewPanel.setSize(this.viewWidth, this.getHeight());
            this.setMinimumSize(new Dimension(this.viewWidth + this.width, this.height));
            this.getContentPane().add(this.viewPanel, ImageImportDialog.stringTable[0]);
            this.viewerAdded = true;
        }
        this.viewPanel.setImage(ImageIo.toDisplayImage(this.image));
        if (isNew) {
            if (this.imageMarker != null) {
                this.viewPanel.clearMarkers();
            }
            (this.imageMarker = new ImageMarker(this.image)).setPosition(new Point2(this.image.getWidth() / 2, this.image.getHeight() / 2));
            this.viewPanel.addMarker(0, this.imageMarker, true);
            if (this.mouseHandler != null) {
                this.viewPanel.removeMouseListener(this.mouseHandler);
            }
            this.mouseHandler = new ImageMouseAdapter(this, this.image);
            this.loader.setSource(this.image);
        }
        else {
            this.imageMarker = null;
            this.viewPanel.clearMarkers();
            this.mouseHandler = null;
        }
        this.viewPanel.addMouseListener(this.mouseHandler);
        if (!this.loader.isPanorama()) {
            final String name = FilenameUtils.getBaseName(filePath.getFileName().toString());
            this.nameField.setText(name);
            this.typeCombo.setSelectedIndex(RenderMode.fromHeight(this.image.getHeight()).ordinal());
            this.pathField.setText(filePath.toString());
        }
        this.updateStartEnabled();
        this.setLocationRelativeTo(this.getParent());
        this.revalidate();
        this.pack();
        this.resizeToFit();
        return true;
    }

    void showAngle(final double value) {
        if (this.getDataType() == Settings.VIRTUAL || this.getDataType() == Settings.POI) {
            return;
        }
        final DecimalFormat format = new DecimalFormat();
        format.setMaximumFractionDigits(2);
        format.setMinimumFractionDigits(2);
        format.setDecimalSeparatorAlwaysShown(true);
        final String angleString = format.format(value);
        if (this.valueLabel != null) {
            this.valueLabel.setText(new StringBuilder(String.valueOf(angleString)).append(ImageImportDialog.stringTable[104]).toString());
        }
    }

    private CompletableFuture<Void> runOrClose(final boolean runNow) {
        final boolean running = this.loader.getRunningCount() != 0;
        if (!runNow) {
            if (running) {
                this.setControlsEnabled(0);
                return CompletableFuture.completedFuture(null);
            }
            if (this.viewPanel != null && this.mouseHandler != null) {
                this.viewPanel.removeMouseListener(this.mouseHandler);
            }
            this.dispose();
            return CompletableFuture.completedFuture(null);
        }
        final Reporter reporter = ReporterFactory.create(ImageImportDialog.stringTable[21]);
        final Building item = this.getSelectedItem();
        final CompletableFuture<Void> start = this.loader.start(this.image, this.imageFile, item, runNow, reporter);
        this.setControlsEnabled(2);
        this.applyRotation();
        if (start == null) {
            this.finish(reporter);
            return start;
        }
        start.thenRunAsync(() -> this.finish(reporter), SwingUtilities::invokeLater);
        return start;
    }

    private void applyRotation() {
        this.loader.setNote(this.noteArea.getText()).setOutputPath(this.outputPathField.getText());
        if (this.loader.isPanorama()) {
            return;
        }
        final Matrix2 matrix = new Matrix2(MatrixAngles.identity());
        matrix.rotZ(Geometry2.toRotationAngle(this.angle));
        final Matrix2 handedMatrix = CoordinateConverter.convert(matrix);
        final Position2 vec = Project3.toGlobal(this.getOffsetVector(), (Option)null, (Project3)null);
        final Vector3 eye = new Vector3(vec);
        handedMatrix.setTranslation(eye);
        this.loader.setTransform(handedMatrix);
    }

    protected void selectItem(final Building item) {
        this.selectedIndex = this.loader.getBuildings().indexOf(item);
        this.pathCombo.setSelectedIndex(this.selectedIndex);
    }

    protected Building getSelectedItem() {
        final List<Building> items = this.loader.getBuildings();
        if (this.selectedIndex < items.size() && this.selectedIndex != -1) {
            return items.get(this.selectedIndex);
        }
        return null;
    }

    private void finish(@NotNull final Reporter reporter) {
        final boolean success = this.loader.getResult() == PublishResult.SUCCESS;
        this.setControlsEnabled(0);
        reporter.setRunning(false);
        if (!success) {
            return;
        }
        if (this.viewPanel != null && this.mouseHandler != null) {
            this.viewPanel.removeMouseListener(this.mouseHandler);
        }
        this.dispose();
        openSource(this.source, this.poiCheckBox != null && this.poiCheckBox.isSelected());
    }

    private static boolean openSource(final SourceItem source, final boolean addAsPoi) {
        if (source == null) {
            return true;
        }
        final Application manager = Application.current();
        if (addAsPoi && manager != null) {
            manager.addPoi(source);
        }
        else {
            source.close(false, true);
        }
        return true;
    }

    private boolean validateOutput(final boolean checkBusy, final String outputName) {
        if (this.loader.checkOutput(checkBusy, outputName)) {
            return true;
        }
        JOptionPane.showMessageDialog(null, ImageImportDialog.stringTable[12]);
        return false;
    }

    // Decodes the string table: two encoded blocks of length-prefixed chunks, each char XORed with a block key and a position mask.
    static {
        final String[] table = new String[116];
        int tablePos = 0;
        String tableRef = "gwJ!#u\u0011M\u007FE2#NwT}V!hu\u007FWwP\u0008GwH9f7:\u0016\ni}J:5w{Gw@\u0019M\u007FE2#NwT}V!hssP~A{0nhPgE9\u0015GwH9f6:\u0017>E9/`t\\2V<!on\u0004NbA2,g~M6-'nLw\u0004<+f}A2P:ft\u007FP2P=#'~M`A62nuJ2K3fqsAe\u0003T|C\u0008\u007FO\u007F\u0008\u001DZAy\u0011M\u007FE2#NwT}V!hftC~A\u0014M\u007FE2#NwT}V!hfoP}\n!/w<e|\u0004<+f}A2K3fsrEf\u0004;'j\u007F\u0004{Wu'khAs@,fsrA`AofdrK}W0fftKfL04'tE\u007FA{\u0008GwH9f7:\u0014\u0005M\u007FE2#\u0017M\u007FE2#NwT}V!hhoPbQ!hw{Pz\u000EGwH9f6:\u0014>C')pb\u000F\u007FO\u007F24hm\u0008tM9*ZAy\u000EGwH9f7:\u0014>C')pb\u0004swW!\u0008GwH9f7:\u0017\u000Cm\u007FE2#'sIbK'2\u0008GwH9f7:\u0016\rM\u007FE2#NwT}V!h}\u000Fm\u007FE2#'nK}\u00049'u}A\u0014M\u007FE2#NwT}V!hw{Pz\n!/w\u0004P{B3\rM\u007FE2#NwT}V!h\u007F\u0012GwH9f6:\u00162\u0016uw+}V}S-\u000EGwH9f7:\u0015>C')pb\u0010M\u007FE2#NwT}V!hiuPw\u0014M\u007FE2#NwT}V!hwuW{P<)i\u0008GwH9f7:\u0015\u000EGwH9f7:\u0016>C')pb\u0017M\u007FE2#NwT}V!hj{P`M-hhjA|\u0010M\u007FE2#NwT}V!hiu@w\u0012GwH9f6:\u00142\u0016uw+}V}S-\u0012GwH9f6:\u00152\u0016uw+}V}S-\r\u007FO\u007F24hm\u0008tM9*Z\u0001\n\u0015M\u007FE2#NwT}V!hu\u007FWwP{2nj\u0019GwH9f7:\u00172\u0016uw+{H{C;>'hMuL!\n\u007FO\u007F\u0008\u001DZAyIy\u0003\n<\n\u0011M\u007FE2#NwT}V!hdvKaA\u0017M\u007FE2#NwT}V!hhhMwJ!'ssK|\u000EGwH9f7:\u0017>C')pb\u000FM\u007FE2#NwT}V!hwuM\u0012M\u007FE2#NwT}V!hauHvA'\rFgP!)i4GsJ6#k\u0011q|W 6wuVfA1fnwEuA\nvwW:*rnM}J\u0003NbC\u0003P{B\u0001\n\u0005M\u007FE2#\u0012M\u007FE2#NwT}V!hdrK}W0\u0008GwH9f7:\u0015\rM\u007FE2#NwT}V!h~\u0011M\u007FE2#NwT}V!hnwEuA\u0011M\u007FE2#NwT}V!hw{PqL\u0008GwH9f7:\u0014\u0016M\u007FE2#NwT}V!hhoPbQ!hssT";
        int encodedLength = tableRef.length();
        char pos = '\u0006';
        int i = -1;
        int key = 21;
        boolean secondTable = false;
        while (true) {
            ++i;
            final String temp = tableRef.substring(i, i + pos);
            final char[] charArray = temp.toCharArray();
            int j = 0;
            do {
                charArray[j] = (char)(charArray[j] ^ (key ^ ((j % 7 != 0) ? ((j % 7 != 1) ? ((j % 7 != 2) ? ((j % 7 != 3) ? ((j % 7 != 4) ? ((j % 7 != 5) ? 15 : 18) : 83) : 64) : 49) : 7) : 49)));
                ++j;
            } while (j < charArray.length);
            table[tablePos++] = new String(charArray).intern();
            i += pos;
            if (i < encodedLength) {
                pos = tableRef.charAt(i);
                continue;
            }
            if (secondTable) {
                break;
            }
            tableRef = "93\u0008<f#2\n>M\u007Fn =\u0002/M~jn:\u0000+\u0002n{+7\n 4\u0003s|>2\u000E>\t\u0005Gu\u0019d{\r>/\u000Chf!=M2\u0000}h+0,{\u0001ua+s\u0002=Mhg+s\u0000:\u0019nf6s\u000B2\u0001y/&<\u0001?\u001E<{!<M=\u0008k/82\u0001.\u0008o5n\u0012\u00046\u000C{j\u0007>\u001D4\u001Fh!!&\u0019+\u0018h\u0019\u00046\u000C{j\u0007>\u001D4\u001Fh!!&\u0019+\u0018h!-;\u00024\u001Ey\u00046\u00066A\u0006\u0002.\u0019lz:\u0007=)\u0008jf+$\u0015\u00046\u000C{j\u0007>\u001D4\u001Fh!::\u00197\u00082\u007F!:\u0010\u00046\u000C{j\u0007>\u001D4\u001Fh!/&\u00194\u001A\u00046\u000C{j\u0007>\u001D4\u001Fh!<6\u001E4\u0001i{'<\u0003u\u0019u\u007F\u00086\u00066AT\u0013\u00080\u000E\u000E>\u0001p/\u007Fs\\w\nn`9+\u000E\u000E>\u0001p/\u007Fs_w\nn`9+\u00086\u00066AT\u0013\u00080\u000E\u000E>\u0001p/\u007Fs]w\nn`9+\u0011\u00046\u000C{j\u0007>\u001D4\u001Fh!-?\u0002(\u0008\u0015\u00046\u000C{j\u0007>\u001D4\u001Fh!'>\u000C<\u00082{'#\n\u000E:\u0003\u007Fj\"}\u001D5\n\u0006\u0002.\u0019lz:\u0005\u00048\u0002r|\u000B6<\u001Fsxb5\u00047\u0001A\u0018\u00046\u000C{j\u0007>\u001D4\u001Fh!'>\u000C<\u00082l&<\u0002(\u0008593\u0008<f#2\n>Mu|n$\u0004?\u0008n/:;\u000C5Mhg' M2\u0003o{/?\u0001:\u0019u` s\u000E:\u0003<f##\u0002)\u00192\u0008\u000E>\u0001p/~s]\r6\u00066{}!$A=\u0004pc\u0013\u0007\u0003>\u001A2\u007F 4\u0015\u000E>\u0001p/~sYw\u000Cpf)=\u0015{\u001Fuh&'\u0016\u00046\u000C{j\u0007>\u001D4\u001Fh!(<\u0001?\u0008n!::\u001D\u0005\u00048\u0002r|\u0008\u000E>\u0001p/|s]\u0008\u000E>\u0001p/~s]\u000E\u000E>\u0001p/\u007Fs\\w\nn`9+\u0008\u000E>\u0001p/|s\\\u0008\u000E>\u0001p/\u007Fs]\u000C\u000E>\u0001p/~s_{_<>\u000F6\u00066{}!$A=\u0004pc\u0013\u00080\u0006\u00020Cla)\u0008\u000E>\u0001p/~s\\\u0001\u00DD\u000C :\u0019nf6s\u000B2\u0001y|\u0003CuC\u0015\u00046\u000C{j\u0007>\u001D4\u001Fh!>?\u000C8\u0008qj '\u0011\u00046\u000C{j\u0007>\u001D4\u001Fh!::\u00197\u0008\u0010\u00046\u000C{j\u0007>\u001D4\u001Fh! 2\u0000>\u0008\u000E>\u0001p/~s\\\u000E\u000E>\u0001p/\u007Fs\\w\nn`9+\u0006$6\u000C{j=\u0012\u000E>\u0001p/\u007Fs^{_<>b4\u001F4\u001Ad\u0012\u00046\u000C{j\u0007>\u001D4\u001Fh!'>\u001D4\u001Fh\u0012\u00046\u000C{j\u0007>\u001D4\u001Fh!=<\u0018)\u000Ey";
            encodedLength = tableRef.length();
            pos = '\u001c';
            i = -1;
            key = 92;
            secondTable = true;
        }
        stringTable = table;
        fileFilter = new FileNameExtensionFilter(stringTable[112], new String[] { stringTable[52], stringTable[6], stringTable[8], stringTable[53], stringTable[26] });
    }
}

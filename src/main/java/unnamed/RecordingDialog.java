package unnamed;

import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Rectangle;
import java.awt.Window;
import java.io.File;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Map;
import java.util.function.Consumer;

import javax.swing.AbstractButton;
import javax.swing.ButtonGroup;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JToggleButton;
import javax.swing.border.EmptyBorder;
import javax.swing.border.TitledBorder;

import net.miginfocom.swing.MigLayout;

import org.apache.commons.io.FilenameUtils;

public class RecordingDialog extends JDialog {

    protected static final String caption;
    protected static final String fileExtension;
    protected static final String suffix;

    private static final String EMPTY = "";
    private final JPanel mainPanel = new JPanel();
    private PathChooserPanel fileChooser;
    private JComboBox<String> deviceCombo;
    private ScreenRecorder recorder;
    private AbstractButton stopButton = new JButton();
    private AbstractButton pauseButton = new JToggleButton();
    private AbstractButton recordButton = new JToggleButton();
    private final ButtonGroup modeGroup = new ButtonGroup();

    private RecordState state = RecordState.READY;
    private Map<String, CommandSource> devicesByName = new HashMap<>();
    private Lifecycle levelMeter = new Lifecycle();

    /**
     * Create the dialog.
     */
    public RecordingDialog(Window owner) {
        super(owner);
        FlowToken[] tokens = getFlowTokens();
        setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
        setSize(new Dimension(650, 530));
        if (owner != null) {
            setLocationRelativeTo(owner);
        }
        getContentPane().setLayout(new MigLayout(EMPTY, strings[36], strings[48]));
        {
            mainPanel.setBorder(new EmptyBorder(5, 5, 5, 5));
            getContentPane().add(mainPanel, strings[27]);
            mainPanel.setLayout(new MigLayout(EMPTY, strings[37], strings[19]));
            addWindowFocusListener(new DialogFocusHandler(this));

            JPanel configPanel = new JPanel();
            configPanel.setBorder(new TitledBorder(null, strings[47], TitledBorder.LEADING, TitledBorder.TOP, null, null));
            mainPanel.add(configPanel, strings[3]);
            configPanel.setLayout(new MigLayout(EMPTY, strings[41], strings[42]));
            {
                JLabel deviceLabel = new JLabel(strings[38]);
                configPanel.add(deviceLabel, strings[39]);
            }

            if (tokens != null) {
                FlowToken.setTokens(new FlowToken[5]);
            }
            for (CommandSource commandSource : App.getInstance().getCommandSources().toArray(new CommandSource[0])) {
                devicesByName.put(commandSource.getName(), commandSource);
            }
            deviceCombo = new JComboBox<>(new DefaultComboBoxModel<>(devicesByName.keySet().toArray(new String[0])));
            deviceCombo.addActionListener(e -> {
                selectDevice(devicesByName.get(deviceCombo.getSelectedItem()));
            });
            configPanel.add(deviceCombo, strings[0]);

            Project project = ProjectManager.getInstance().getCurrentProject();
            String filePath = AppEnvironment.getInstance().getProjectDirectory(project).resolve(strings[9]).toString();

            fileChooser = new PathChooserPanel(this, null, null, strings[12], filePath, strings[20], false,
                    false, true);
            fileChooser.setTitle(strings[34]);
            fileChooser.setPathText(filePath);
            mainPanel.add(fileChooser, strings[45]);

            JPanel meterPanel = new JPanel();
            meterPanel.setLayout(new MigLayout(EMPTY, strings[10], strings[21]));

            levelMeter.setCaptionText(strings[46]);
            levelMeter.setMeterActive(false);
            levelMeter.setLevelValue(0);
            meterPanel.add(levelMeter, strings[3]);
            mainPanel.add(meterPanel, strings[11]);

            JPanel controlPanel = new JPanel();
            FlowLayout flowLayout = (FlowLayout) controlPanel.getLayout();
            flowLayout.setVgap(0);
            flowLayout.setHgap(0);
            mainPanel.add(controlPanel, strings[40]);

            JPanel buttonPanel = new JPanel();
            buttonPanel.setBorder(new TitledBorder(null, strings[23], TitledBorder.LEADING, TitledBorder.TOP, null, null));
            controlPanel.add(buttonPanel);

            modeGroup.add(recordButton);
            recordButton.setBounds(new Rectangle(2, 2, 2, 2));
            buttonPanel.add(recordButton);
            recordButton.setPreferredSize(new Dimension(100, 100));
            recordButton.setToolTipText(strings[5]);
            recordButton.setIcon(IconLoader.loadIconFromParts(strings[26], strings[30], 100));
            recordButton.setSelectedIcon(IconLoader.loadIconFromParts(strings[29], strings[8], 100));
            recordButton.addActionListener(e -> startRecording());

            modeGroup.add(pauseButton);
            pauseButton.setBounds(new Rectangle(2, 2, 2, 2));
            buttonPanel.add(pauseButton);
            pauseButton.setPreferredSize(new Dimension(100, 100));
            pauseButton.setToolTipText(strings[22]);
            pauseButton.setIcon(IconLoader.loadIconFromParts(strings[29], strings[4], 100));
            pauseButton.setSelectedIcon(IconLoader.loadIconFromParts(strings[29], strings[24], 100));
            pauseButton.addActionListener(e -> pauseRecording());

            modeGroup.add(stopButton);
            stopButton.setBounds(new Rectangle(2, 2, 2, 2));
            buttonPanel.add(stopButton);
            stopButton.setPreferredSize(new Dimension(100, 100));
            stopButton.setToolTipText(strings[28]);
            stopButton.setIcon(IconLoader.loadIconFromParts(strings[29], strings[16], 100));
            stopButton.setPressedIcon(IconLoader.loadIconFromParts(strings[29], strings[25], 100));
            stopButton.addActionListener(e -> stopRecording());
        }

        JPanel buttonPane = new JPanel();
        getContentPane().add(buttonPane, strings[31]);
        buttonPane.setLayout(new MigLayout(EMPTY, strings[17], strings[13]));

        JButton closeButton = new JButton(strings[44]);
        closeButton.setActionCommand(strings[14]);
        closeButton.addActionListener(e -> resetAndHide());
        buttonPane.add(closeButton, strings[1]);

        applyState(null);
        setVisible(true);
    }

    private void selectDevice(CommandSource commandSource) {
        if (recorder != null && !recorder.getRenderHost().equals(commandSource)) {
            recorder.setRenderHost(commandSource);
        }
    }

    private void applyState(RecordState targetState) {
        FlowToken[] tokens = getFlowTokens();
        if (targetState != null) {
            state = targetState;
        }

        pauseButton.setVisible(false);

        switch (this.state) {
        case REINITIALIZING:
            levelMeter.setLevelValue(0);
            levelMeter.setMeterActive(false);
            recordButton.setEnabled(false);
            pauseButton.setEnabled(false);
            stopButton.setEnabled(false);
            recordButton.setSelected(false);
            pauseButton.setSelected(false);
            stopButton.setSelected(false);
            applyState(RecordState.READY);
            if (tokens == null) {
                break;
            }
        case READY:
            deviceCombo.setEnabled(true);
            fileChooser.setEnabled(true);
            recordButton.setEnabled(true);
            pauseButton.setEnabled(false);
            stopButton.setEnabled(false);
            recordButton.setSelected(false);
            pauseButton.setSelected(false);
            stopButton.setSelected(false);
            if (tokens == null) {
                break;
            }
        case PAUSED:
            recordButton.setEnabled(true);
            pauseButton.setEnabled(false);
            stopButton.setEnabled(true);
            recordButton.setSelected(false);
            pauseButton.setSelected(true);
            stopButton.setSelected(false);
            if (tokens == null) {
                break;
            }
        case RECORDING:
            fileChooser.setEnabled(false);
            recordButton.setEnabled(true);
            recordButton.setDisabledIcon(recordButton.getSelectedIcon());
            pauseButton.setEnabled(true);
            stopButton.setEnabled(true);
            recordButton.setSelected(true);
            pauseButton.setSelected(false);
            stopButton.setSelected(false);
            if (tokens == null) {
                break;
            }
        case FINALIZING:
            levelMeter.setVisible(true);
            levelMeter.setFinishing(true);
            setControlsEnabled(false);
            recordButton.setDisabledIcon(recordButton.getIcon());
            recordButton.setSelected(false);
            pauseButton.setSelected(false);
            stopButton.setSelected(false);
            if (tokens == null) {
                break;
            }
        default:
            Log.LOGGER.error(strings[7]);
        }

        revalidate();
        repaint();
    }

    private void startRecording() {
        FlowToken[] tokens = getFlowTokens();
        if (this.prepareOutputFile()) {
            applyState(RecordState.RECORDING);
            if (tokens == null) {
                return;
            }
        }

        modeGroup.clearSelection();
    }

    private boolean prepareOutputFile() {
        FlowToken[] tokens = getFlowTokens();
        Path recordingFile = this.fileChooser.getPath();
        naming: {
            if (recordingFile.toFile().isDirectory()) {
                int suffixNumeral = 0;
                String suffixString = EMPTY;
                File candidate;
                do {
                    candidate = new File(recordingFile.toString() + EMPTY + strings[35] + suffixString + EMPTY + strings[2].toLowerCase());
                    ++suffixNumeral;
                    suffixString = Integer.toString(suffixNumeral);
                } while (candidate.exists());

                recordingFile = Paths.get(candidate.toString());
                if (tokens == null) {
                    break naming;
                }
            }

            if (recordingFile.toFile().exists()) {
                int suffixNumeral = 0;
                String suffixString = EMPTY;
                File candidate;
                do {
                    candidate = new File(FilenameUtils.getFullPath(recordingFile.toString()) + EMPTY + FilenameUtils.getBaseName(recordingFile.toString()) + suffixString
                            + strings[18]);
                    ++suffixNumeral;
                    suffixString = Integer.toString(suffixNumeral);
                } while (candidate.exists());

                recordingFile = Paths.get(candidate.toString());
                if (tokens == null) {
                    break naming;
                }
            }

            String fileExt = FilenameUtils.getExtension(recordingFile.toString());
            if (!fileExt.equalsIgnoreCase(fileExtension)) {
                if (EMPTY.equals(FilenameUtils.getExtension(recordingFile.toString()))) {
                    JOptionPane.showMessageDialog(this, strings[15], strings[32],
                            JOptionPane.ERROR_MESSAGE);
                    return false;
                }

                recordingFile = Paths.get(
                        FilenameUtils.getFullPath(recordingFile.toString()) + FilenameUtils.getBaseName(recordingFile.toString()) + suffix);
            }
        }

        Consumer<Float> levelListener = level -> {
            levelMeter.updateProgress(level.floatValue());
            if (level >= 100.0F) {
                applyState(RecordState.REINITIALIZING);
            }

        };

        if (recorder == null) {
            this.recorder = new ScreenRecorder(devicesByName.get(deviceCombo.getSelectedItem().toString()), levelListener);
            return this.recorder.startRecording(recordingFile);
        }

        return false;
    }

    private void stopRecording() {
        modeGroup.clearSelection();
        if (this.finishRecording()) {
            applyState(RecordState.FINALIZING);
        }
    }

    private boolean finishRecording() {
        if (this.recorder.stopRecording()) {
            this.recorder = null;
            return true;
        } else {
            return false;
        }
    }

    private void pauseRecording() {
        applyState(RecordState.PAUSED);
        resumeRecording();
    }

    private boolean resumeRecording() {
        return false;
    }

    private void resetAndHide() {
        state = RecordState.READY;
        if (recorder != null) {
            recorder.stopRecording();
        }
        setVisible(false);
    }

    private void setControlsEnabled(boolean state) {
        Enumeration<AbstractButton> buttons = modeGroup.getElements();

        while (true) {
            if (!buttons.hasMoreElements()) {
                deviceCombo.setEnabled(state);
                return;
            }

            buttons.nextElement().setEnabled(state);
        }
    }

    public static void setFlowTokens(FlowToken[] tokens) {
        RecordingDialog.flowTokens = tokens;
    }

    public static FlowToken[] getFlowTokens() {
        return flowTokens;
    }

    private static FlowToken[] flowTokens;
    private static final String[] strings;

    // Decodes the dialog's string table from two chunked, XOR-encoded blocks.
    static {
        String[] decoded = new String[49];
        int count = 0;
        String data = "";
        int dataLength = data.length();
        char chunkLength = '\u000e';
        setFlowTokens(null);
        int offset = -1;
        int key = 26;
        boolean secondPart = false;

        while (true) {
            offset++;
            char[] chars = data.substring(offset, offset + chunkLength).toCharArray();
            int index = 0;
            do {
                int mask;
                switch (index % 7) {
                case 0:
                    mask = 26;
                    break;
                case 1:
                    mask = 74;
                    break;
                case 2:
                    mask = 32;
                    break;
                case 3:
                    mask = 64;
                    break;
                case 4:
                    mask = 72;
                    break;
                case 5:
                    mask = 9;
                    break;
                default:
                    mask = 58;
                    break;
                }
                chars[index] = (char) (chars[index] ^ (key ^ mask));
                index++;
            } while (index < chars.length);

            decoded[count++] = new String(chars).intern();
            if ((offset += chunkLength) < dataLength) {
                chunkLength = data.charAt(offset);
                continue;
            }
            if (secondPart) {
                break;
            }

            data = "";
            dataLength = data.length();
            chunkLength = '\u000e';
            offset = -1;
            key = 94;
            secondPart = true;
        }

        strings = decoded;
        suffix = strings[33];
        caption = strings[6];
        fileExtension = strings[43];
    }
}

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
        // the close box ends a recording as the Close button does
        addWindowListener(new java.awt.event.WindowAdapter() {
            @Override
            public void windowClosing(java.awt.event.WindowEvent e) {
                resetAndHide();
            }
        });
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
                FlowToken.consume(new FlowToken[5]);
            }
            for (CommandSource commandSource : CommandSource.getViews().toArray(new CommandSource[0])) {
                if (commandSource.isShowing())
                    devicesByName.put(commandSource.getTitle(), commandSource);
            }
            deviceCombo = new JComboBox<>(new DefaultComboBoxModel<>(devicesByName.keySet().toArray(new String[0])));
            deviceCombo.addActionListener(e -> {
                selectDevice(devicesByName.get(deviceCombo.getSelectedItem()));
            });
            configPanel.add(deviceCombo, strings[0]);

            Project3 project = App2.getInstance().getCurrentProject();
            String filePath = AppEnvironment.getInstance().getProjectRoot(project, false).resolve(strings[9]).toString();

            fileChooser = new PathChooserPanel(this, null, null, strings[12], filePath, strings[20], false,
                    false, true);
            fileChooser.setTitle(strings[34]);
            fileChooser.setPathText(filePath);
            mainPanel.add(fileChooser, strings[45]);

            JPanel meterPanel = new JPanel();
            meterPanel.setLayout(new MigLayout(EMPTY, strings[10], strings[21]));

            Lifecycle.setStatus(levelMeter, strings[46]);
            levelMeter.setActive(false);
            Lifecycle.setProgress(levelMeter, 0);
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
            Lifecycle.setProgress(levelMeter, 0);
            levelMeter.setActive(false);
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
            Lifecycle.begin(levelMeter, strings[46]);
            setControlsEnabled(false);
            recordButton.setDisabledIcon(recordButton.getIcon());
            recordButton.setSelected(false);
            pauseButton.setSelected(false);
            stopButton.setSelected(false);
            if (tokens == null) {
                break;
            }
        default:
            Log.logger.error(strings[7]);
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
            Lifecycle.setProgress(levelMeter, level.floatValue());
            if (level >= 100.0F) {
                applyState(RecordState.REINITIALIZING);
            }

        };

        if (recorder == null) {
            this.recorder = new ScreenRecorder(devicesByName.get(deviceCombo.getSelectedItem().toString()), levelListener);
            if (this.recorder.startRecording(recordingFile))
                return true;
            this.recorder = null; // a start that failed leaves the dialog ready for the next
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
        String data = "c5V6r\"\u00000|](=dX\u0015c5V6r#\u00000|[6;tNxpH35{T\u0004.\u001Djn\rc5V6r#\u00000|](=d\tp1O)7=Pn7\u0018S$[(&3Re3U(6zNgpN273Vi5M\u000FR5Y5 w\u0000t8_z$zEw\u0017U>Q4=dN \"_9=aDi>]z!gAt5\u0013r5Y5 w\u007Fs5V?1gEd~J45\rr5Y5 wIn7\u00147\"'\u0006[7H5%N\u000Ec5V6r#\u00002|](=dX\nV9^?=3Fi<_\u0002[\r\u0005C<U)7ET8_z$zDe?\u001A<;\u007FE >_?6`\u0000apT;?v\u0000w9N2rrN 5B.7}Si?Tvr`Uc8\u001A;!3Re3U(6zNg~W*f=\u0008s$U*|cNg\u0006[7H5%N\u0004.=Jn\u0008[\ra\u0007\tN{] T8_z4zLepN273Vi4_5rzS 'H3&gEnpN5\u0002[\r\u0005P1O)7\tR5Y5 wIn7\u0012p1O)7LSe<_9&vD. T=\u0010s$U*\rcRe#I?6=Pn7";
        int dataLength = data.length();
        char chunkLength = '\u000E';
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

            data = "-w\u0011pex\u0016!w\u0011lr\r'q\u0012r6gDt8\u0019ly \u0018\u0017`\u0011n66\n 4\tl\u007F#\u0001d`\u0016{6!\r q\u0011\u000C-w\u0011pex\u0016!w\u0011lr\n6q\u001Dqd3J4z\u0019\u000E'q\u0012r6gDu8\u0019ly \u001C\t\u0016q\u001Dqd3\r*s\u0004jy\u000E*\n\u0012}\u001A{yw\u0002-x\u001B\nkf\u001B}y%\u0000-z\u0019\u0006\u001Fs\u000Cqa\n\u0006\u001Fs\u000Cqa\n\u0005\u0012}\u001Bi,\u0008'q\u0012r6gDt\u0016'q\u0012r6gDw8\u001Fr\u007F0\n<4\u001D{x#\u00016\u0008\u001FI%yd8\u0013\u0019\u0002\u001FI\u0003)dJ\u0005\u0007x\u0011ms\u000E'q\u0012r6gDu8\u0019ly \u001C\u0011\u0013f\u0017j\u007F9\u0003d`\u0016{6!\r q\u0011\u0008\u0017q\nj\u007F9\u00037\u0008\u001Fs\u000Cqa\n?\u0019";
            dataLength = data.length();
            chunkLength = '\u000C';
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

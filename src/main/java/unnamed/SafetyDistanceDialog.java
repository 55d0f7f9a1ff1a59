package unnamed;

import annotations.NotNull;
import annotations.Nullable2;

import java.awt.Window;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.util.Objects;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JSlider;
import javax.swing.KeyStroke;

public class SafetyDistanceDialog extends JDialog {

    private static final long serialVersionUID = 769709330882753689L;

    private int result = JOptionPane.CANCEL_OPTION;

    @NotNull
    private transient DistanceSettings settings;

    private boolean changed = false;

    private transient ActionListener escapeListener = (e) -> confirmClose();

    private static final String[] strings;

    static {
        String[] decoded = new String[16];
        int count = decodeInto(decoded, 0, "/\u0012%\u001D\u0014-s\u001A\u000F*\u0016W,\u00062&\u0010%o\u0014\u0005(\u000B;\u0014M\r\u0000\u00158\u001D@::\r\u0012*\u0014[.\u0001S\u0015\n\u001E'\u0014\u0014x:[W*\u0014].t\u0011[9\u0011S!n\u000E\n\u001E'\u0014\u0014x:XW,\n[>b\u000E\n\u001E'\u0014\u0014x:YW,\n[>b", '\r', 91);
        decodeInto(decoded, count, "auL\u007F\u007F\u0012Q2\u00018*VxE3<J\u0010lwE`\u007FC\u0003g0N|+\u0002\u0010r`Lz:F_\"SL|,GQc~Yd>[N\u000FQqFv+[QfySg>L\u0012g\u0008FySg>L\u0012g\rYM{t-M\u0006.vI\u007F3\u007F\u0013AxA}8G\u0002\"~Og\u007FC\u0001r|Iv;\u0008auL\u007F\u007F\u0012Q3", '\u0008', 48);
        strings = decoded;
    }

    /**
     * Decodes the length-prefixed chunks of {@code data} into {@code target},
     * starting at position {@code count}, and returns the next free position.
     */
    private static int decodeInto(String[] target, int count, String data, int chunkLength, int key) {
        int index = 0;
        while (true) {
            char[] chars = data.substring(index, index + chunkLength).toCharArray();
            int pos = 0;
            do {
                chars[pos] ^= key ^ mask(pos);
                pos++;
            } while (pos < chars.length);
            target[count++] = new String(chars).intern();
            index += chunkLength;
            if (index >= data.length()) {
                return count;
            }
            chunkLength = data.charAt(index);
            index++;
        }
    }

    private static int mask(int pos) {
        switch (pos % 7) {
            case 0:
                return 50;
            case 1:
                return 32;
            case 2:
                return 16;
            case 3:
                return 35;
            case 4:
                return 111;
            case 5:
                return 18;
            default:
                return 65;
        }
    }

    public SafetyDistanceDialog(@Nullable2 Window parent, @NotNull DistanceSettings settings) {
        super(parent, Messages2.getMessage(strings[11], new Object[0]), ModalityType.APPLICATION_MODAL);

        this.settings = Objects.requireNonNull(settings);

        buildContent(settings);

        registerEscapeKey();

        addListeners();

        pack();
        setLocationRelativeTo(parent);
    }

    protected void addListeners() {
        setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);
        this.addWindowListener(new CancelListener2(this));
    }

    protected void registerEscapeKey() {
        KeyStroke stroke = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0);
        this.rootPane.registerKeyboardAction(escapeListener, stroke, JComponent.WHEN_IN_FOCUSED_WINDOW);
    }

    protected void buildContent(DistanceSettings settings) {
        JPanel panel = new JPanel();
        add(panel);

        initLayout(panel);

        JSlider cSlider = addCentimeterSlider(panel, settings);
        JSlider mmSlider = addMillimeterSlider(panel, settings);

        JButton okButton = addOkButton(panel);
        enableOnChange(cSlider, okButton);
        enableOnChange(mmSlider, okButton);

        bindOkButton(settings, cSlider, mmSlider, okButton);
    }

    protected void initLayout(JPanel panel) {
        panel.setLayout(new MigLayoutSpec(strings[3], strings[13], strings[1]).createLayout());
    }

    protected JSlider addCentimeterSlider(JPanel panel, DistanceSettings settings) {
        panel.add(new JLabel(Messages2.getMessage(strings[12], new Object[0]) + strings[4]),
            strings[8]);

        JSlider cSlider = new JSlider(0, 150, 30);
        PanelFactory.applySliderLabels(cSlider,
            integer -> new Length<>(LengthUnit.CENTIMETER, integer).format(0, Messages.getLocale()));
        cSlider.setValue(Math.round(settings.getDistance() * 100.0f));
        panel.add(cSlider, strings[7]);
        return cSlider;
    }

    protected JSlider addMillimeterSlider(JPanel panel, DistanceSettings settings) {
        panel.add(new JLabel(Messages2.getMessage(strings[0], new Object[0]) + strings[9]),
            strings[15]);

        JSlider mmSlider = new JSlider(0, 150, 30);
        PanelFactory.applySliderLabels(mmSlider,
            integer -> new Length<>(LengthUnit.MILLIMETER, integer).format(0, Messages.getLocale()));
        mmSlider.setValue(Math.round(settings.getFineDistance() * 1000.0f));
        panel.add(mmSlider, strings[6]);
        return mmSlider;
    }

    protected JButton addOkButton(JPanel panel) {
        JButton okButton = new JButton(Messages2.getMessage(strings[2], new Object[0]));
        panel.add(okButton, strings[5]);
        okButton.setEnabled(false);
        return okButton;
    }

    protected void enableOnChange(JSlider slider, JButton button) {
        slider.addChangeListener(event -> {
            button.setEnabled(true);
            changed = true;
        });
    }

    protected void bindOkButton(DistanceSettings settings, JSlider cSlider,
                                JSlider mmSlider, JButton okButton) {
        okButton.addActionListener(event -> {
            int centimeters = cSlider.getValue();
            Length length = new Length(LengthUnit.CENTIMETER, centimeters);
            settings.setDistance(length.convertTo(LengthUnit.METRE).floatValue(), false);

            int millimeters = mmSlider.getValue();
            Length length2 = new Length(LengthUnit.MILLIMETER, millimeters);
            settings.setFineDistance(length2.convertTo(LengthUnit.METRE).floatValue(), null, true);

            okButton.setEnabled(false);
            changed = false;
            result = JOptionPane.YES_OPTION;
        });
    }

    final void confirmClose() {
        int response = JOptionPane.YES_OPTION;
        if (changed) {
            String message = Messages.get(strings[10]);
            String title = Messages.get(strings[14]);
            response = JOptionPane.showConfirmDialog(
                this, message, title, JOptionPane.OK_CANCEL_OPTION);
        }

        if (response == JOptionPane.YES_OPTION) {
            closeDialog();
        }
    }

    /**
     * Shows the dialog if the collision feature is enabled and settings are given.
     *
     * @param parent   Parent for this dialog
     * @param settings the settings to edit
     * @return true if the dialog's result is {@link JOptionPane#YES_OPTION}, false otherwise
     */
    public static boolean prompt(@Nullable2 Window parent, @Nullable2 DistanceSettings settings) {
        if (!FeatureFlags.COLLISION.isEnabled()) {
            return false;
        }

        if (settings == null) {
            return false;
        }

        SafetyDistanceDialog dialog = new SafetyDistanceDialog(parent, settings);

        int resultCode = dialog.showAndGetResult();
        if (resultCode == JOptionPane.YES_OPTION) {
            return true;
        }

        return false;
    }

    public int showAndGetResult() {
        setVisible(true);

        return result;
    }

    public void closeDialog() {
        setVisible(false);
        dispose();
    }


}

package unnamed;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Rectangle;
import java.util.Iterator;
import java.util.Map;
import java.util.function.Function;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSlider;
import javax.swing.JSpinner;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.JToggleButton;
import javax.swing.JViewport;
import javax.swing.SpinnerNumberModel;
import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableModel;

import geometry.ImperialUnits;

public class PanelFactory {
    public static int spacing;
    public static int doubleSpacing;
    public static Dimension smallSize;
    public static Dimension windowSize;
    public static Dimension panelSize;
    public static Dimension dialogSize;
    public static Dimension listSize;
    public static Dimension compactPanelSize;
    public static int defaultIndex;
    public static int columnWidth;
    public static int rowHeight;
    public static int buttonSize;
    public static int smallGap;

    private static final Insets labelInsets;
    private static final Insets zeroInsets;
    private static final Insets fieldInsets;
    private static final Insets buttonInsets;
    private static final int labelWidth = 58;
    private static final String fontName;
    private static final int fontSize = 11;
    // --- Helper Methods for UI Component Creation ---

    /** Create a standard label-value row. */
    public static JPanel createLabelValueRow(Item item, String label, String key) {
        JPanel root = new JPanel(new GridBagLayout());
        GridBagConstraints gbc = new GridBagConstraints();

        JLabel lbl = new JLabel(key, JLabel.LEFT);
        lbl.setFont(new Font(fontName, Font.PLAIN, fontSize));
        lbl.setPreferredSize(new Dimension((int) Math.round(labelWidth * 1.5), rowHeight));
        lbl.setMinimumSize(lbl.getPreferredSize());
        lbl.setHorizontalTextPosition(JLabel.LEFT);
        root.add(lbl, gridConstraints(0));

        gbc = gridConstraints(1);
        JLabel value = new JLabel("", JLabel.LEFT);
        value.setHorizontalAlignment(SwingConstants.LEFT);
        value.setBorder(BorderFactory.createCompoundBorder(
                value.getBorder(),
                BorderFactory.createEmptyBorder(0, 0, 0, 5)
        ));
        root.add(value, gbc);

        item.put(localizedStrings[10] + label, root);
        item.put(localizedStrings[18] + label, value);
        item.put(localizedStrings[17] + label, lbl);
        return root;
    }

    /** Create a row from the label and the two controls of a control group. */
    public static JPanel createControlGroupRow(Item item, String label, String key, ControlGroup com) {
        JPanel root = new JPanel(new GridBagLayout());
        GridBagConstraints gbc = new GridBagConstraints();

        if (com == null) {
            com = new ControlGroup();
        }

        JLabel keyLabel = com.getLabel();
        keyLabel.setFont(new Font(localizedStrings[25], Font.PLAIN, fontSize));
        keyLabel.setPreferredSize(new Dimension(Math.round(labelWidth * 3.0f), rowHeight));
        keyLabel.setMinimumSize(keyLabel.getPreferredSize());
        keyLabel.setHorizontalTextPosition(JLabel.RIGHT);
        root.add(keyLabel, gridConstraints(0));

        gbc = gridConstraints(1);
        root.add(com.getControl(), gbc);

        gbc = gridConstraints(2);
        root.add(com.getAccessory(), gbc);

        item.put(localizedStrings[22] + label, root);
        item.put(localizedStrings[14] + label, com);
        item.put(localizedStrings[7] + label, keyLabel);
        item.put(localizedStrings[16] + label, com.getAccessory());
        return root;
    }

    /** Create a row containing a label and a read-only JTextField. */
    public static JPanel createTextFieldRow(Application application, Item item, String label, String key,
            boolean tooltipsEnabled) {
        int halign = SwingConstants.LEFT;
        JPanel root = new JPanel(new GridBagLayout());
        GridBagConstraints gbc = new GridBagConstraints();

        JLabel lbl = new JLabel(key, halign);
        lbl.setFont(new Font(fontName, Font.PLAIN, fontSize));
        lbl.setPreferredSize(new Dimension(labelWidth, rowHeight));
        lbl.setMinimumSize(lbl.getPreferredSize());
        lbl.setMaximumSize(lbl.getPreferredSize());
        lbl.setHorizontalTextPosition(SwingConstants.LEFT);
        root.add(lbl, gridConstraints(0));

        JTextField textField = createConfiguredTextField(application, true, false, tooltipsEnabled,
                SwingConstants.TRAILING, null);
        root.add(textField, gridConstraints(1));

        item.put(localizedStrings[10] + label, root);
        item.put(localizedStrings[18] + label, textField);
        item.put(localizedStrings[17] + label, lbl);
        return root;
    }

    /** Create a row with a label, a text field and a hidden toggle button. */
    public static JPanel createToggleFieldRow(Item item, String label, String key, boolean tooltips) {
        JPanel root = new JPanel(new GridBagLayout());
        GridBagConstraints gbc = new GridBagConstraints();

        JLabel lbl = new JLabel(key, JLabel.LEFT);
        lbl.setFont(new Font(fontName, Font.PLAIN, fontSize));
        lbl.setPreferredSize(new Dimension(labelWidth, rowHeight));
        lbl.setMinimumSize(lbl.getPreferredSize());
        gbc = gridConstraints(0);
        root.add(lbl, gbc);

        JTextField textField = createConfiguredTextField(Application.current(), tooltips, false, tooltips,
                SwingConstants.TRAILING, null);
        gbc = gridConstraints(1);
        root.add(textField, gbc);

        JToggleButton btn = new JToggleButton("");
        btn.setPreferredSize(new Dimension(rowHeight, rowHeight));
        btn.setMinimumSize(btn.getPreferredSize());
        btn.setMaximumSize(btn.getPreferredSize());
        btn.setVisible(false);
        gbc = gridConstraints(2);
        root.add(btn, gbc);

        item.put(localizedStrings[10] + label, root);
        item.put(localizedStrings[18] + label, textField);
        item.put(localizedStrings[17] + label, lbl);
        item.put(localizedStrings[13] + label, btn);
        return root;
    }

    /** Create a row with button+key and editable text field. */
    public static JPanel createButtonFieldRow(Item item, String label, String key, String tooltip, boolean tooltipsEnabled) {
        JPanel root = new JPanel(new GridBagLayout());
        GridBagConstraints gbc = new GridBagConstraints();

        JButton button = new JButton(key);
        button.setFont(new Font(fontName, Font.PLAIN, fontSize));
        button.setHorizontalTextPosition(SwingConstants.LEFT); // JButton constant, same as JLabel
        button.setHorizontalAlignment(SwingConstants.RIGHT);
        button.setToolTipText(tooltip);
        button.setMargin(new Insets(0, 0, 0, 0));
        button.setBorderPainted(false);
        button.setFocusPainted(false);
        button.setContentAreaFilled(false);
        button.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
        button.setPreferredSize(new Dimension(labelWidth, rowHeight));
        button.setMinimumSize(button.getPreferredSize());
        gbc = gridConstraints(0);
        root.add(button, gbc);

        JTextField textField = createConfiguredTextField(Application.current(), tooltipsEnabled, true, tooltipsEnabled,
                SwingConstants.LEADING, null);
        gbc = gridConstraints(1);
        root.add(textField, gbc);

        JButton extraButton = new JButton("");
        extraButton.setPreferredSize(new Dimension(rowHeight, rowHeight));
        extraButton.setMinimumSize(extraButton.getPreferredSize());
        extraButton.setMaximumSize(extraButton.getPreferredSize());
        extraButton.setVisible(false);
        gbc = gridConstraints(2);
        root.add(extraButton, gbc);

        item.put(localizedStrings[10] + label, root);
        item.put(localizedStrings[24] + label, textField);
        item.put(localizedStrings[20] + label, button);
        item.put(localizedStrings[13] + label, extraButton);
        return root;
    }

    /** Create a row with label + centered editable text field + hidden button. */
    public static JPanel createCenteredFieldRow(Item item, String label, String key, String tooltip,
            boolean tooltipsEnabled) {
        JPanel root = new JPanel(new GridBagLayout());
        GridBagConstraints gbc = new GridBagConstraints();

        JLabel lbl = new JLabel(key, JLabel.LEFT);
        lbl.setFont(new Font(fontName, Font.PLAIN, fontSize));
        lbl.setPreferredSize(new Dimension(labelWidth, rowHeight));
        lbl.setMinimumSize(lbl.getPreferredSize());
        root.add(lbl, gridConstraints(0));

        JTextField textField = createConfiguredTextField(Application.current(), tooltipsEnabled, true,
                tooltipsEnabled, SwingConstants.CENTER, null);
        root.add(textField, gridConstraints(1));

        JButton btn = new JButton("");
        btn.setPreferredSize(new Dimension(rowHeight, rowHeight));
        btn.setMinimumSize(btn.getPreferredSize());
        btn.setMaximumSize(btn.getPreferredSize());
        btn.setVisible(false);
        gbc = gridConstraints(2);
        root.add(btn, gbc);

        item.put(localizedStrings[10] + label, root);
        item.put(localizedStrings[18] + label, textField);
        item.put(localizedStrings[13] + label, btn);
        return root;
    }

    /** Create a row with label + read-only text field + hidden button. */
    public static JPanel createFieldWithButtonRow(Item item, String label, String key, boolean tooltipsEnabled) {
        JPanel root = new JPanel(new GridBagLayout());
        GridBagConstraints gbc = new GridBagConstraints();

        JLabel lbl = new JLabel(key, JLabel.LEFT);
        lbl.setFont(new Font(fontName, Font.PLAIN, fontSize));
        lbl.setPreferredSize(new Dimension(labelWidth, rowHeight));
        lbl.setMinimumSize(lbl.getPreferredSize());
        root.add(lbl, gridConstraints(0));

        JTextField textField = createConfiguredTextField(Application.current(), false, false, tooltipsEnabled,
                SwingConstants.TRAILING, null);
        root.add(textField, gridConstraints(1));

        JButton btn = new JButton("");
        btn.setPreferredSize(new Dimension(rowHeight, rowHeight));
        btn.setMinimumSize(btn.getPreferredSize());
        btn.setMaximumSize(btn.getPreferredSize());
        btn.setVisible(false);
        gbc = gridConstraints(2);
        root.add(btn, gbc);

        item.put(localizedStrings[10] + label, root);
        item.put(localizedStrings[18] + label, textField);
        item.put(localizedStrings[17] + label, lbl);
        item.put(localizedStrings[13] + label, btn);
        return root;
    }

    /** Create an editable text area row. */
    public static JPanel createTextAreaRow(Item item, String label, String key, String tooltip,
            int cols, boolean withTooltip) {
        JPanel root = new JPanel(new GridBagLayout());
        GridBagConstraints gbc = new GridBagConstraints();

        JToggleButton btn = new JToggleButton("");
        btn.setIconTextGap(0);
        btn.setLayout(new BorderLayout());
        JLabel lbl = new JLabel(key);
        lbl.setFont(new Font(fontName, Font.PLAIN, fontSize));
        btn.add(lbl, localizedStrings[26]);
        btn.setHorizontalAlignment(SwingConstants.RIGHT); // JToggleButton constant, same as JLabel
        btn.setVerticalAlignment(SwingConstants.TOP);
        btn.setVerticalTextPosition(SwingConstants.TOP);
        btn.setToolTipText(tooltip);
        btn.setMargin(new Insets(0, 0, 0, 0));
        btn.setBorderPainted(false);
        btn.setFocusPainted(false);
        btn.setContentAreaFilled(false);
        btn.setBorder(BorderFactory.createEmptyBorder(8, 0, 0, 0));
        btn.setPreferredSize(new Dimension(labelWidth, rowHeight));
        btn.setMinimumSize(btn.getPreferredSize());
        root.add(btn, gridConstraintsWithHeight(0, 1));

        gbc = gridConstraintsWithHeight(1, cols);
        JTextArea textArea = new JTextArea();
        textArea.setFont(new Font(fontName, Font.PLAIN, 12));
        textArea.setWrapStyleWord(true);
        textArea.setLineWrap(true);

        JScrollPane scrollPane = new JScrollPane(textArea);
        scrollPane.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
        scrollPane.setPreferredSize(new Dimension(labelWidth, rowHeight * 2));
        textArea.setEditable(true);
        root.add(scrollPane, gbc);

        if (withTooltip) {
            new HelpBinder(textArea, Messages.get(localizedStrings[3]), "");
        }

        item.put(localizedStrings[10] + label, root);
        item.put(localizedStrings[1] + label, textArea);
        item.put(localizedStrings[8] + label, btn);
        return root;
    }

    /** Create a hint/message row using MessagePanel2. */
    public static JPanel createHintRow(Item item, String label, String key) {
        JPanel root = new JPanel();
        root.setLayout(new BoxLayout(root, BoxLayout.X_AXIS));

        MessagePanel2 msg = new MessagePanel2(key, SwingConstants.LEFT);
        msg.setLabelFont(new Font(fontName, Font.PLAIN, fontSize));
        msg.setHorizontalTextPosition(SwingConstants.LEFT);
        root.add(msg);
        msg.setHorizontalAlignment(SwingConstants.LEFT);
        msg.setBorder(BorderFactory.createCompoundBorder(
                msg.getBorder(),
                BorderFactory.createEmptyBorder(0, 0, 0, 5)
        ));

        item.put(localizedStrings[10] + label, root);
        item.put(localizedStrings[17] + label, msg);
        return root;
    }

    /** Create a hint/label row using GridBagLayout and MessagePanel2. */
    public static JPanel createHintLabelRow(Item item, String label, String key) {
        JPanel root = new JPanel(new GridBagLayout());
        GridBagConstraints gbc = new GridBagConstraints();

        MessagePanel2 msg = new MessagePanel2(key, SwingConstants.LEFT);
        msg.setLabelFont(new Font(fontName, Font.PLAIN, fontSize));
        msg.setHorizontalTextPosition(SwingConstants.LEFT);
        root.add(msg, gridConstraints(0));

        gbc = gridConstraints(1);
        JLabel value = new JLabel("", JLabel.LEFT);
        value.setHorizontalAlignment(SwingConstants.LEFT);
        value.setBorder(BorderFactory.createCompoundBorder(
                value.getBorder(),
                BorderFactory.createEmptyBorder(0, 0, 0, 5)
        ));
        root.add(value, gbc);

        item.put(localizedStrings[10] + label, root);
        item.put(localizedStrings[18] + label, value);
        item.put(localizedStrings[17] + label, msg);
        return root;
    }

    /** Create a row with a label and a point editor. */
    public static JPanel createComboRow(Application application, Item item, String label, String key,
            boolean hasTooltips) {
        JPanel root = new JPanel(new GridBagLayout());
        GridBagConstraints gbc = new GridBagConstraints();

        JLabel lbl = new JLabel(key, JLabel.LEFT);
        lbl.setFont(new Font(fontName, Font.PLAIN, fontSize));
        lbl.setPreferredSize(new Dimension(labelWidth, rowHeight));
        lbl.setMinimumSize(lbl.getPreferredSize());
        lbl.setHorizontalTextPosition(JLabel.LEFT);
        root.add(lbl, gridConstraints(0));

        gbc = gridConstraints(1);
        PointEditor point = new PointEditor(Messages2.EMPTY, false, ComponentBuilder.POSITION3,
                ActionEnablement.ENABLED, null);
        root.add(point, gbc);

        item.put(localizedStrings[10] + label, root);
        item.put(localizedStrings[9] + label, point);
        item.put(localizedStrings[17] + label, lbl);
        return root;
    }

    /** Create a combo box row with a fixed set of choices. */
    public static JPanel createSelectionRow(Item item, String label, String key) {
        JPanel root = new JPanel(new GridBagLayout());
        GridBagConstraints gbc = new GridBagConstraints();

        JLabel lbl = new JLabel(key, JLabel.LEFT);
        lbl.setFont(new Font(fontName, Font.PLAIN, fontSize));
        lbl.setPreferredSize(new Dimension(labelWidth, rowHeight));
        lbl.setMinimumSize(lbl.getPreferredSize());
        root.add(lbl, gridConstraints(0));

        gbc = gridConstraints(1);
        String[] options = {localizedStrings[2], localizedStrings[15], localizedStrings[6],
                localizedStrings[12], localizedStrings[11]};
        JComboBox<String> box = new JComboBox<>(options);
        box.setSelectedIndex(0);
        box.setFont(new Font(fontName, Font.BOLD, 12));
        root.add(box, gbc);

        item.put(localizedStrings[10] + label, root);
        item.put(localizedStrings[19] + label, box);
        item.put(localizedStrings[17] + label, lbl);
        return root;
    }

    /** Create a slider row. */
    public static JPanel createSliderRow(Item item, String label, String key) {
        JPanel root = new JPanel(new GridBagLayout());
        GridBagConstraints gbc = new GridBagConstraints();

        JLabel lbl = new JLabel(key, JLabel.LEFT);
        lbl.setFont(new Font(fontName, Font.PLAIN, fontSize));
        lbl.setPreferredSize(new Dimension(labelWidth, rowHeight));
        lbl.setMinimumSize(lbl.getPreferredSize());
        root.add(lbl, gridConstraints(0));

        gbc = gridConstraints(1);
        JSlider slider = new JSlider(1, 10);
        root.add(slider, gbc);

        item.put(localizedStrings[10] + label, root);
        item.put(localizedStrings[18] + label, slider);
        item.put(localizedStrings[17] + label, lbl);
        return root;
    }

    /** Create a slider row using the custom slider UI. */
    public static JPanel createStyledSliderRow(Item item, String label, String key, int value) {
        JPanel root = new JPanel(new GridBagLayout());
        GridBagConstraints gbc = new GridBagConstraints();

        JLabel lbl = new JLabel(key, JLabel.LEFT);
        lbl.setFont(new Font(fontName, Font.PLAIN, fontSize));
        lbl.setPreferredSize(new Dimension(labelWidth, rowHeight));
        lbl.setMinimumSize(lbl.getPreferredSize());
        root.add(lbl, gridConstraints(0));

        gbc = gridConstraints(1);
        JSlider slider = new JSlider(1, 100);
        slider.setUI(new SliderUI(slider));
        root.add(slider, gbc);

        // The row key holds the given value rather than the panel.
        item.put(localizedStrings[10] + label, Integer.valueOf(value));
        item.put(localizedStrings[18] + label, slider);
        item.put(localizedStrings[17] + label, lbl);
        return root;
    }

    /** Create a row with a labelled toggle button and an editable text field. */
    public static JPanel createToggleTextRow(Item item, String label, String key,
            String tooltip, boolean tooltipsEnabled) {
        JPanel root = new JPanel(new GridBagLayout());
        try {
            GridBagConstraints gbc = new GridBagConstraints();
            JToggleButton btn = new JToggleButton("");
            btn.setIconTextGap(0);
            btn.setLayout(new BorderLayout());
            JLabel lbl = new JLabel(key);
            lbl.setFont(new Font(fontName, Font.PLAIN, fontSize));
            btn.add(lbl, localizedStrings[4]);
            root.add(btn, gridConstraints(0));

            gbc = gridConstraints(1);
            btn.setHorizontalAlignment(SwingConstants.RIGHT);
            btn.setToolTipText(tooltip);
            btn.setMargin(new Insets(0, 0, 0, 0));
            btn.setBorderPainted(false);
            btn.setFocusPainted(false);
            btn.setContentAreaFilled(false);
            btn.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
            btn.setPreferredSize(new Dimension(labelWidth, rowHeight));
            btn.setMinimumSize(btn.getPreferredSize());

            JTextField textField = createConfiguredTextField(Application.current(), tooltipsEnabled, true,
                    tooltipsEnabled, SwingConstants.TRAILING, null);
            root.add(textField, gbc);

            item.put(localizedStrings[10] + label, root);
            item.put(localizedStrings[18] + label, textField);
            item.put(localizedStrings[20] + label, btn);
        } catch (Exception exception) {
            Log.logger.error(exception.getLocalizedMessage());
        }
        return root;
    }

    /** Create a row with a label and a centered read-only text field. */
    public static JPanel createReadOnlyRow(Item item, String label, String key) {
        JPanel root = new JPanel(new GridBagLayout());
        GridBagConstraints gbc = new GridBagConstraints();

        JLabel lbl = new JLabel(key, JLabel.LEFT);
        lbl.setFont(new Font(fontName, Font.PLAIN, fontSize));
        lbl.setPreferredSize(new Dimension(labelWidth, rowHeight));
        lbl.setMinimumSize(lbl.getPreferredSize());
        root.add(lbl, gridConstraints(0));

        gbc = gridConstraints(1);
        JTextField textField = new JTextField();
        textField.setFont(new Font(fontName, Font.BOLD, 12));
        textField.setHorizontalAlignment(SwingConstants.CENTER);
        textField.setEditable(false);
        root.add(textField, gbc);

        item.put(localizedStrings[10] + label, root);
        item.put(localizedStrings[18] + label, textField);
        item.put(localizedStrings[17] + label, lbl);
        return root;
    }

    /** Create a spinner row with a hidden toggle button. */
    public static JPanel createSpinnerRow(Item item, String label, String key, int value, int minimum,
            int maximum, int stepSize) {
        JPanel root = new JPanel(new GridBagLayout());
        GridBagConstraints gbc = new GridBagConstraints();

        JLabel lbl = new JLabel(key, JLabel.LEFT);
        lbl.setFont(new Font(fontName, Font.PLAIN, fontSize));
        lbl.setPreferredSize(new Dimension(labelWidth, rowHeight));
        lbl.setMinimumSize(lbl.getPreferredSize());
        root.add(lbl, gridConstraints(0));

        gbc = gridConstraints(1);
        JSpinner spinner = new JSpinner();
        ((JSpinner.DefaultEditor) spinner.getEditor()).getTextField().setHorizontalAlignment(SwingConstants.CENTER);
        spinner.setModel(new SpinnerNumberModel(value, minimum, maximum, stepSize));
        root.add(spinner, gbc);

        gbc = gridConstraints(2);
        JToggleButton btn = new JToggleButton("");
        btn.setPreferredSize(new Dimension(rowHeight, rowHeight));
        btn.setMinimumSize(btn.getPreferredSize());
        btn.setMaximumSize(btn.getPreferredSize());
        btn.setVisible(false);
        root.add(btn, gbc);

        item.put(localizedStrings[10] + label, root);
        item.put(localizedStrings[18] + label, spinner);
        item.put(localizedStrings[17] + label, lbl);
        item.put(localizedStrings[13] + label, btn);
        return root;
    }

    /** Create a spinner-only row. */
    public static JPanel createSpinnerOnlyRow(Item item, String label, String key) {
        JPanel root = new JPanel(new GridBagLayout());
        GridBagConstraints gbc = new GridBagConstraints();

        JLabel lbl = new JLabel(key, JLabel.LEFT);
        lbl.setFont(new Font(fontName, Font.PLAIN, fontSize));
        lbl.setPreferredSize(new Dimension(labelWidth, rowHeight));
        lbl.setMinimumSize(lbl.getPreferredSize());
        root.add(lbl, gridConstraints(0));

        gbc = gridConstraints(1);
        JSpinner spinner = new JSpinner();
        ((JSpinner.DefaultEditor) spinner.getEditor()).getTextField().setHorizontalAlignment(SwingConstants.CENTER);
        root.add(spinner, gbc);

        item.put(localizedStrings[10] + label, root);
        item.put(localizedStrings[18] + label, spinner);
        item.put(localizedStrings[17] + label, lbl);
        return root;
    }

    // --- End Helper Methods ---

    public static JTextField createConfiguredTextField(Application application, boolean enableFocusListener,
            boolean editable, boolean enableTooltip, int horizontalAlignment, Font font) {
        JTextField textField = new JTextField(15);
        if (enableFocusListener) {
            textField.addFocusListener(new FocusHandler(textField, application));
        }
        textField.setHorizontalAlignment(horizontalAlignment);
        if (font != null) {
            textField.setFont(font != null ? font : new Font(localizedStrings[23], Font.BOLD, 12));
        }
        textField.setBorder(BorderFactory.createCompoundBorder(
                textField.getBorder(),
                BorderFactory.createEmptyBorder(0, 0, 0, 5)
        ));
        textField.setEditable(editable);
        if (enableTooltip) {
            new HelpBinder(textField, Messages.get(localizedStrings[5]), "");
        }
        return textField;
    }

    /**
     * Fills the result table with the first two points of the source and resizes the table panel.
     *
     * @param source point source
     * @param table table to fill
     * @param item registry holding the table's scroll pane and panel
     * @return always 0
     */
    public static float populateResultTable(ResultSource source, JTable table, Item item) {
        float pxc = 0;
        AppContext2 provider;
        DefaultTableModel model = (DefaultTableModel)table.getModel();
        int limit = model.getRowCount() - 1;
        String app = Messages.title();
        // Without a name the last row is removed before the bounds check.
        if (app == null) {
            model.removeRow(limit);
            limit--;
        }
        while (limit >= 0) {
            model.removeRow(limit);
            limit--;
        }
        source.refresh();

        // Add base row
        int extend = 34;
        int tableRowHeight = 20;
        ImperialUnits loc = source.getPoint(0, false);
        if (loc != null) {
            provider = AppContext2.getInstance();
            String xval = ThreadGuard.format(loc, source.getContext(), provider.getSettings());
            float yval = 0;
            String item2 = String.valueOf(1);
            String val = CollectionUtils.format(Float.valueOf(yval));
            model.addRow(new Object[]{item2, xval, val});
            ImperialUnits next = source.getPoint(1, false);
            if (next != null) {
                xval = ThreadGuard.format(next, source.getContext(), provider.getSettings());
                yval = loc.distance(next);
                val = CollectionUtils.format(Float.valueOf(yval));
                model.addRow(new Object[]{item2, xval, val});
            }
        }
        String localizedStrings2 = localizedStrings[0];
        JScrollPane pane = (JScrollPane) item.get(localizedStrings2);
        JPanel panel2 = (JPanel) item.get(localizedStrings[21]);
        extend = extend + tableRowHeight * 2;
        Rectangle rect = panel2.getBounds();
        panel2.setPreferredSize(new Dimension(Integer.MAX_VALUE, extend));
        panel2.setMaximumSize(new Dimension(panel2.getPreferredSize()));
        panel2.setBounds(rect.x, rect.y, rect.width, extend);
        pane.setBounds(rect.x, rect.y, rect.width, extend);
        int j = source.getSelectedIndex();
        if (j > -1) {
            table.setRowSelectionInterval(j, j);
            scrollCellIntoView(table, j, 0);
        }
        return pxc;
    }

    public static void fillSettingsTable(FileNode st, JTable table) {
        String axis2 = Messages.title();
        if (table == null) {
            return;
        }
        DefaultTableModel model = (DefaultTableModel)table.getModel();
        model.setRowCount(0);
        int index = 0;
        Iterator iterator = st.getSettings().entrySet().iterator();
        // Without a name the first entry is read before checking for more.
        if (axis2 != null && !iterator.hasNext()) {
            return;
        }
        do {
            Map.Entry en = (Map.Entry) iterator.next();
            index++;
            String key = (String) en.getKey();
            Setting3 entry = (Setting3) en.getValue();
            if (entry != null && entry.getResult() != null) {
                String val = String.valueOf(index);
                model.addRow(new Object[]{val, key, ""});
            }
        } while (iterator.hasNext());
    }

    public static void scrollCellIntoView(JTable table, int rowIndex, int vColIndex) {
        if (!(table.getParent() instanceof JViewport)) {
            return;
        }
        Rectangle rect = table.getCellRect(rowIndex, vColIndex, true);
        rect.setLocation(rect.x, rect.y);
        table.scrollRectToVisible(rect);
    }

    public static void applySliderStyle(JSlider slider) {
        applySliderLabels(slider, null);
    }

    public static void applySliderLabels(JSlider slider, Function<Integer, String> labels) {
        SliderUI ui = new SliderUI(slider);
        slider.setUI(ui);
        ui.setLabelFunction(labels);
    }

    public static GridBagConstraints gridConstraints(int index) {
        GridBagConstraints constB = new GridBagConstraints();
        constB.gridx = index;
        constB.gridy = 0;
        constB.gridwidth = 1;
        constB.gridheight = 1;
        constB.ipady = 0;
        constB.ipadx = 0;
        constB.anchor = index == 1 ? GridBagConstraints.EAST : GridBagConstraints.WEST;
        constB.fill = index > 0 ? GridBagConstraints.BOTH : GridBagConstraints.BOTH;
        constB.insets = index == 0 ? labelInsets : zeroInsets;
        constB.weightx = index == 1 ? 1.0 : 0.0;
        constB.weighty = 1.0;
        return constB;
    }

    public static GridBagConstraints gridConstraintsWithHeight(int index, int height) {
        GridBagConstraints constB2 = gridConstraints(index);
        constB2.gridheight = height;
        return constB2;
    }

    static Color highlightColor;

    private static final String[] localizedStrings;
    static {
        // Decode the string table: two blocks of length-prefixed chunks, each with its own key.
        String[] ss = new String[27];
        int i = 0;

        String data = "Ni\r\u0015\u0016|>_~\u0011\u000C\u0016\u0005]~\u001B\u0001T\u0004}y\n\u000F(hu\u000E\u0005Z|\u0005Y,\n\u0005\u0002|V\u001Ce\n@\u0013{MWi\u000E\u0014Z\u007F\u0004Hd^\u0014\u0012mMUx\u001B\rT\u0006\u007Fi\u0010\u0014\u001Fz\u001Eyb\n\u0005\u0008(\u000C\u001Cz\u001F\u000C\u000FmM]b\u001A@\nz\u0008O\u007F^%\u0014|\u0008N\"\u0006qi\u001A\t\u000Fe\u000B[~\u0011\u0015\nD\u000C^i\u0012N\u000B]~\u001B\u00018}\u0019Hc\u0010N\u0006Lc\u0017\u000E\u000E&\u0006Lm\u0010\u0005\u0016&\u0007te\u0019\u0008\u001F{\u0019\u0004te\u0019\u0008";
        int dataLength = data.length();
        int chunkLength = 12;
        int key = 91;
        int offset = -1;
        boolean secondBlock = false;
        while (true) {
            offset++;
            String chunk = data.substring(offset, offset + chunkLength);
            char[] chars = chunk.toCharArray();
            int pos = 0;
            do {
                int mask;
                switch (pos % 7) {
                    case 0:
                        mask = 103;
                        break;
                    case 1:
                        mask = 87;
                        break;
                    case 2:
                        mask = 37;
                        break;
                    case 3:
                        mask = 59;
                        break;
                    case 4:
                        mask = 33;
                        break;
                    case 5:
                        mask = 83;
                        break;
                    default:
                        mask = 54;
                        break;
                }
                chars[pos] = (char) (chars[pos] ^ (key ^ mask));
                pos++;
            } while (pos < chars.length);
            ss[i++] = new String(chars).intern();

            if ((offset += chunkLength) < dataLength) {
                chunkLength = data.charAt(offset);
                continue;
            }
            if (secondBlock) {
                break;
            }
            data = "9\u001Emsr\u0001$\u0006<\u0019vrmA\u0003\u0017\u0004n\n:\u0008zbn\u001Ce)\u00127\u00067\n{bqA\u0006=\u0002|kyA\u00068\u0004terA\u000C7\n{bq-\u007F/\u001Fvi3\u000B)\u000Ejrq\u001BZ:\u0005|k\u000B<\u0019vrm?k5\u000Eu)\u0006\u001F\u0002xkr\u0008\n>\u000Fps[\u0006o7\u000F7\u0006\u001F\u0002xkr\u0008\u0006\u0018\u000Ewsx\u001D";
            dataLength = data.length();
            chunkLength = 7;
            key = 60;
            offset = -1;
            secondBlock = true;
        }
        localizedStrings = ss;

        // seed values
        fontName = localizedStrings[23];
        spacing = 5;
        doubleSpacing = spacing * 2;
        smallSize = new Dimension(150, 200);
        windowSize = new Dimension(600, 500);
        panelSize = new Dimension(315, 445);
        compactPanelSize = new Dimension(panelSize.width, panelSize.height - PanelFactory.spacing);
        defaultIndex = 0;
        columnWidth = 55;
        rowHeight = 23;
        buttonSize = PanelFactory.rowHeight - 1;
        smallGap = 8;
        labelInsets = new Insets(0, 2, 0, spacing);
        zeroInsets = new Insets(0, 0, 0, 0);
        fieldInsets = new Insets(spacing, 0, spacing, spacing);
        buttonInsets = new Insets(spacing, spacing, spacing, 0);
        highlightColor = null;
    }

 }

package unnamed;

import annotations.Nullable2;

import java.util.Iterator;
import java.util.Locale;

import javax.swing.BorderFactory;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSpinner;
import javax.swing.ListCellRenderer;
import javax.swing.SpinnerListModel;
import javax.swing.border.Border;

/**
 * Panel used for selecting units.
 */
public class UnitSettingsPanel extends JPanel {
    private static final String title;
    private static final MigLayoutSpec layout;
    private static final String[] spinnerValues;
    private static final String[] optionValues;
    private static final ListCellRenderer<ListItem> renderer;
    private static final String[] strings;

    // Decodes the string table in two parts, each a run of length-prefixed chunks.
    static {
        String[] decoded = new String[14];
        int count = 0;
        String data = "Y&e\u000CK69q<z\u0003O0#\u0002&c\u000Bb=a\u001A\u00000pc?m@\u0010`!i\u001E\u000Eu57:f\u001DK0j7c\u0005B=a\u001A]\u000FL\u000ES\t\\+n;5a\u0002B\u0019BJ\rL\u000ES\t\\+n;5a\u0002B\u0019";
        int dataLength = data.length();
        char chunkLength = '\u000E';
        int offset = -1;
        int key = 85;
        boolean secondPart = false;
        while (true) {
            offset++;
            char[] chars = data.substring(offset, offset + chunkLength).toCharArray();
            int pos = 0;
            boolean first = chars.length <= 1;
            while (first || pos < chars.length) {
                first = false;
                int mask;
                switch (pos % 7) {
                    case 0:
                        mask = 66;
                        break;
                    case 1:
                        mask = 6;
                        break;
                    case 2:
                        mask = 93;
                        break;
                    case 3:
                        mask = 59;
                        break;
                    case 4:
                        mask = 123;
                        break;
                    case 5:
                        mask = 17;
                        break;
                    default:
                        mask = 76;
                        break;
                }
                chars[pos] = (char) (chars[pos] ^ (key ^ mask));
                pos++;
            }
            decoded[count++] = new String(chars).intern();
            offset += chunkLength;
            if (offset < dataLength) {
                chunkLength = data.charAt(offset);
                continue;
            }
            if (secondPart) {
                break;
            }
            data = "8y1FV.\u000B\u0014l\"Y\u00010\'&g<k\u0004\u000E~$Y\u00068y1FV/\u0002~;\t\u000Bn3_\u001B}-<1\u0004\u000E~$Y";
            dataLength = data.length();
            chunkLength = '\u0006';
            offset = -1;
            key = 13;
            secondPart = true;
        }
        strings = decoded;
        title = strings[13];
        layout = new MigLayoutSpec()
                .setLayoutConstraints(strings[7])
                .setColumnConstraints(strings[6]);
        spinnerValues = new String[]{
                strings[13], "0", "1", "2", "3", "4",
                "5", "6", "7", "8", "9", strings[11]
        };
        optionValues = new String[]{
                "0", "1", "2", "3", "4", "5", "6",
                "7", "8", "9", strings[1]
        };
        renderer = new LabelRenderer();
    }

    public UnitSettingsPanel() {
        JPanel main = new JPanel();
        Border border = BorderFactory.createEtchedBorder();
        String[] names = Length.names();
        final String key = strings[4];
        Object[] params = new Object[0];
        String label = Messages2.getMessage(key, params);
        main.setBorder(BorderFactory.createTitledBorder(border, label));
        main.setLayout(new MigLayoutSpec()
                .setLayoutConstraints(strings[3])
                .setColumnConstraints(strings[8])
                .createLayout());
        main.add(createLocalePanel());

        Unit[] units = {
            Unit.LENGTH,
            Unit.ANGLE,
            Unit.SURFACE,
            Unit.VOLUME
        };
        MigLayoutSpec csLayout = new MigLayoutSpec()
                .setLayoutConstraints(strings[10])
                .setColumnConstraints(strings[5]);
        if (names != null) {
            FlowToken.consume(new FlowToken[4]);
        }
        for (int xd = 0; xd < units.length; xd++) {
            addUnitPanel(main, units[xd], csLayout);
        }
        add(main);
    }

    public final JPanel createLocalePanel() {
        JPanel locPanel = new JPanel();
        locPanel.setLayout(layout.createLayout());

        locPanel.add(new JLabel(Messages2.getMessage(strings[0], new Object[0])));
        locPanel.add(createLocaleCombo());

        locPanel.add(new JLabel(Messages2.getMessage(strings[12], new Object[0])));
        locPanel.add(createSpinner(optionValues, null));
        return locPanel;
    }

    public JComboBox<Locale> createLocaleCombo() {
        JComboBox<Locale> localeCombo = new JComboBox();
        Locale[] locales = Locale.getAvailableLocales();
        localeCombo.setModel(new DefaultComboBoxModel(locales));
        localeCombo.setSelectedItem(UnitConverter.getDefault());
        localeCombo.setEnabled(false);
        return localeCombo;
    }

    private void addUnitPanel(final JPanel parent, final Unit unit, MigLayoutSpec csLayout) {
        String[] names = Length.names();
        Class enumClass = unit.getEnumClass();
        if (!enumClass.isEnum()) {
            return;
        }
        final JPanel panel = new JPanel();
        String baseName = strings[2] + unit.name();
        Object[] fmtArgs = new Object[0];
        String label = Messages2.getMessage(baseName, fmtArgs);
        panel.setBorder(BorderFactory.createTitledBorder(BorderFactory.createEtchedBorder(), label));

        panel.setLayout(csLayout.createLayout());
        final ListItem[] values = (ListItem[]) enumClass.getEnumConstants();
        Iterator it = unit.getItems().iterator();
        boolean skipCheck = names != null;

        while (skipCheck || it.hasNext()) {
            skipCheck = false;
            final PipeDiameter item = (PipeDiameter) it.next();
            panel.add(new JLabel(item.getLabel()));
            final JComboBox combo = new JComboBox(values);
            combo.setRenderer(renderer);
            combo.setSelectedItem(item.getValue());
            combo.addActionListener(
                    event -> item.setValue(values[combo.getSelectedIndex()], true)
            );
            panel.add(combo);
            panel.add(createSpinner(spinnerValues, item));
            parent.add(panel);
        }
    }

    private static JSpinner createSpinner(String[] options, @Nullable2 final PipeDiameter item) {
        final SpinnerListModel model = new SpinnerListModel(options);
        model.setValue(UnitConverter.toSpinnerValue(UnitConverter.getOption(item), item != null));
        model.addChangeListener(event -> {
            String value = (String) model.getValue();
            Integer option = null;
            if (!strings[9].equals(value)) {
                option = Integer.valueOf(value);
            }
            UnitConverter.setOption(item, option);
        });
        return new JSpinner(model);
    }
}

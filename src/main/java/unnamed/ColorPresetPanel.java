package unnamed;

import java.awt.Color;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.util.List;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JColorChooser;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSlider;
import javax.swing.SwingConstants;
import javax.swing.border.EtchedBorder;
import javax.swing.border.TitledBorder;

import net.miginfocom.swing.MigLayout;

/**
 * Manages colour settings.
 */
public class ColorPresetPanel extends JPanel {
	
	private static final long serialVersionUID = -6616527905946889856L;
	
	private ColorPreferences prefs;
	private ColorSetting model = new ColorSetting();
	private RecentPresets recent = new RecentPresets();

	private JButton colorButton;
	private JSlider strengthSlider;
	private JSlider sizeSlider;
	private JCheckBox enabledBox;
	private JComboBox<Preset> presetBox;
	private JColorChooser colorChooser;

	private boolean updating = false;

	public static final int MAX_SIZE = 50;
	public static final double STRENGTH_SCALE = 0.20;

	private List<Preset> presets = CollectionUtils.toList(new Preset[]{model, PresetLevel.SMALL, PresetLevel.MEDIUM, PresetLevel.POWERFUL});
	
	public ColorPresetPanel(Project2 project) {
		this.prefs = new ColorPreferences(project);
		setLayout(new MigLayoutSpec()
				.setLayoutConstraints(strings[12])
				.setColumnConstraints(strings[26])
				.setRowConstraints(strings[17])
				.createLayout())
		;

		add(createColorPanel());
		add(createSettingsPanel());
		loadSettings();
	}

	private JPanel createColorPanel() {
		JPanel result = new JPanel();
		result.setLayout(new MigLayoutSpec()
				.setLayoutConstraints(strings[27])
				.setColumnConstraints(strings[9])
				.setRowConstraints(strings[20])
				.createLayout())
		;
		
		JLabel preLabel = new JLabel(Messages.get(strings[25]));
		preLabel.setToolTipText(Messages.get(strings[15]));
		result.add(preLabel);

		colorChooser = OptionsDialog2.createColorChooser();

		colorButton = new JButton();
		colorButton.setPreferredSize(new Dimension(60, 25));
		colorButton.setToolTipText(Messages.get(strings[7]));
		colorButton.setVisible(true);

		colorButton.setBorder(BorderFactory.createMatteBorder(2, 2, 2, 2, Color.black));
		colorButton.setMargin(new Insets(0, 0, 0, 0));
		colorButton.setFocusPainted(false);
		colorButton.setCursor(new Cursor(Cursor.HAND_CURSOR));

		// Open a modal colour picker; OK applies the chosen colour.
		colorButton.addActionListener((clickEvent) -> {

			final JDialog dialog = JColorChooser.createDialog(this, Messages.get(strings[28]), true // modal
					, colorChooser
					, (applyEvent) -> {
						final Color color = colorChooser.getColor();
						if (color != null) {
							applyColor(color, true);
						}
					}
					, (cancelChangeEvent -> Log.logger.info(strings[13]))
			);

			dialog.setVisible(true);
		});
		result.add(colorButton);
		return result;
	}

	private JPanel createSettingsPanel() {
		final JPanel result = new JPanel();
		result.setBorder(new TitledBorder(new EtchedBorder(EtchedBorder.RAISED, null, null), Messages.get(strings[4]), TitledBorder.LEADING, TitledBorder.TOP, null, null));
		result.setLayout(new MigLayout("", strings[3], strings[10]));
		
		final JLabel presetLabel = new JLabel(Messages.get(strings[5]));
		presetLabel.setHorizontalAlignment(SwingConstants.LEFT);
		result.add(presetLabel, strings[24]);
		
		presetBox = new JComboBox<>(new DefaultComboBoxModel<>(new Vector<>(presets)));
		result.add(presetBox, strings[19]);
		final Preset temp = new ColorSetting(prefs.getSize(), (int)(prefs.getStrength() * 100), prefs.isEnabled()).toPreset();

		recent.record(temp);
		presetBox.setSelectedItem(temp);
		presetBox.addActionListener(this::onPresetChanged);
		
		JLabel strengthLabel = new JLabel(Messages.get(strings[22]));
		strengthLabel.setToolTipText(Messages.get(strings[16]));
		strengthLabel.setHorizontalAlignment(SwingConstants.LEFT);
		result.add(strengthLabel, strings[11]);
		strengthSlider = new JSlider(-100, 100);
		strengthSlider.setValue(0);
		PanelFactory.applySliderLabels(strengthSlider, (value) -> String.format(strings[14], value.intValue()));
		strengthSlider.addChangeListener(e -> applyStrength(strengthSlider.getValue(), true));
		result.add(strengthSlider, strings[0]);
		
		result.add(new JLabel(Messages.get(strings[1])), strings[21]);
		sizeSlider = new JSlider(2, MAX_SIZE);
		PanelFactory.applySliderLabels(sizeSlider, (value) -> String.format(strings[6], value));
		sizeSlider.addChangeListener(e -> applySize((double)sizeSlider.getValue(), true));
		sizeSlider.setToolTipText(Messages.get(strings[23]));
		result.add(sizeSlider, strings[8]);
		enabledBox = new JCheckBox(Messages.get(strings[29]), prefs.isEnabled());
		enabledBox.addActionListener(e -> applyEnabled(enabledBox.isSelected(), true));
		result.add(enabledBox, strings[18]);
		
		return result;
	}
	
	private void onPresetChanged(ActionEvent action) {
		final Preset param = presetBox.getItemAt(presetBox.getSelectedIndex());
		applyPreset(param);
	}
	
	private void applyPreset(Preset c) {
		if (updating) return;

		applyStrength(c.getStrength(), true);
		applyScale(c.getScale(), true);
		applySize(c.getSize(), true);
	}

	private void applyStrength(int percentage, boolean broadcast) {
		if (updating) return;

		updating = true;

		final float value = percentage / 100f;

		// Propagate values.
		model.setStrength(percentage);
		strengthSlider.setValue(percentage);
		if (broadcast) {
			presetBox.setSelectedItem(model.toPreset());
		}
		prefs.setStrength(value, broadcast);

		updating = false;
	}
	
	private void applyScale(double value, boolean broadcast) {
		if (updating) return;

		updating = true;
		prefs.setScale(STRENGTH_SCALE * value, broadcast);
		updating = false;
	}
	
	private void applyColor(Color color, boolean broadcast) {
		colorButton.setBackground(color);

		if (updating) return;

		updating = true;
		prefs.setColor(color, broadcast);
		updating = false;
	}

	public static boolean isSupported(final String[] arr) {
		return false;
	}

	/**
	 * Set size. Affects preset selection box.
	 * @param value A valid value.
	 * @param broadcast Passed on to the preferences; {@code true} also updates the preset selection.
	 */
	private void applySize(double value, boolean broadcast) {
		if (updating) return;

		updating = true;
		
		// Propagate values.
		model.setSize((int) value);
		sizeSlider.setValue((int) value);
		if (broadcast) {
			presetBox.setSelectedItem(model.toPreset());
		}
		prefs.setSize(value, broadcast);

		updating = false;
	}

	private void applyEnabled(boolean selected, boolean broadcast) {
		if (updating) return;

		updating = true;
		
		// Propagate values.
		model.setEnabled(selected);
		enabledBox.setSelected(selected);
		if (broadcast) {
			presetBox.setSelectedItem(model.toPreset());
		}
		prefs.setEnabled(selected?1:0, broadcast);

		updating = false;
	}

	public void loadSettings() {
		try {
			updating = true;

			double scale = 0.0;

			scale = (double)prefs.getPreferences().get(strings[2]);
			
			prefs.setScale(scale, false);
			applyColor(prefs.getColor(), false);
			applySize(prefs.getSize(), false);
			applyEnabled(prefs.isEnabled(), false);
		} catch (Exception e) {
			Log.logger.debug(Log.describe(e));
		} finally {
			updating = false;
		}

		refreshControls();
	}

	/**
	 * Refresh UI state based on the preferences.
	 */
	private void refreshControls() {
		if (updating) return;

		updating = true;
		try {
			if (strengthSlider != null) {
				final int percentage = (int) (prefs.getStrength() * 100.0);
				strengthSlider.setValue(percentage);

				final Color color = prefs.getColor();
				colorButton.setBackground(color);

				final int sizeValue = (int) Math.round((double) prefs.getSize());
				sizeSlider.setValue(sizeValue);

				final boolean enabled = prefs.isEnabled();
				enabledBox.setSelected(enabled);

			}
		} finally {
			updating = false;
		}
	}
	
	// Map a position in 1..maxPopSize to a fraction.
	private double computeCurve(final int maxPopSize, final int plotPopSize) {
		if (RenderSurface.defaultMode() == IntersectionMode.LEGACY) {
			// Square curve
			final double x = (plotPopSize - 1) / (double) (maxPopSize - 1);
			final double m = 0.0;
			return m + x * x * (1.0 - m);
		}

		// Linear curve
		return (plotPopSize - 1) / (double) (maxPopSize - 1);
	}
	
	private int toIndex(int maxPopSize, double value)
	{
		if(RenderSurface.defaultMode() == IntersectionMode.LEGACY) {
			final double m = 0.0;			
			return 1 + (int) CollectionUtils.clamp(Math.sqrt((value - m) / (1.0 - m)) * maxPopSize, 0.0, 99.0);
		}

		int result = (int) (1.0 + value * (maxPopSize - 1));
		if (result < 1) {
			result = 1;
		}
		if (result > maxPopSize) {
			result = maxPopSize;
		}
		return result;
	}

	private static final String[] strings;

	static {
		// Decode the string table.
		final String[] decoded = new String[30];
		int count = 0;
		String packed = "n{nC=sq~{`D\u0004Z`{Q\rf\u007FdF)>('zbU):\rRTZS70&%ohX)\u0002\u000EJfm[0-qf\u007FdF)>(\u0006Y{dG +\u0005,m!D=\u0019Jan[6:q}ad\u0014*)4{e`Me<>eftF\u000Bn{nC=sq~{`D\u0004RTZi\u0008RTZi\u001E\u0002\nT\u000BhehS+'qelg@\r~{`Den})ohX)'\u0017Jfm[0-qjan]&:qjhoW 3=lm\u0005,m!\u0011`";
		int packedLength = "n{nC=sq~{`D\u0004Z`{Q\rf\u007FdF)>('zbU):\rRTZS70&%ohX)\u0002\u000EJfm[0-qf\u007FdF)>(\u0006Y{dG +\u0005,m!D=\u0019Jan[6:q}ad\u0014*)4{e`Me<>eftF\u000Bn{nC=sq~{`D\u0004RTZi\u0008RTZi\u001E\u0002\nT\u000BhehS+'qelg@\r~{`Den})ohX)'\u0017Jfm[0-qjan]&:qjhoW 3=lm\u0005,m!\u0011`".length();
		char partLength = '\u000B';
		int pos = -1;
		outer: while (true) {
			int key = 82;
			pos++;
			String part = packed.substring(pos, pos + partLength);
			int stage = -1;
			while (true) {
				final char[] chars = part.toCharArray();
				int charIndex = 0;
				do {
					final int mask;
					switch (charIndex % 7) {
					case 0:
						mask = 91;
						break;
					case 1:
						mask = 91;
						break;
					case 2:
						mask = 83;
						break;
					case 3:
						mask = 102;
						break;
					case 4:
						mask = 23;
						break;
					case 5:
						mask = 13;
						break;
					default:
						mask = 3;
						break;
					}
					chars[charIndex] = (char) (chars[charIndex] ^ (key ^ mask));
					charIndex++;
				} while (charIndex < chars.length);
				final String value = new String(chars).intern();
				switch (stage) {
				case 0:
					decoded[count++] = value;
					if ((pos += partLength) < packedLength) {
						partLength = packed.charAt(pos);
						break;
					}
					strings = decoded;
					break outer;
				default:
					decoded[count++] = value;
					if ((pos += partLength) < packedLength) {
						partLength = packed.charAt(pos);
						continue outer;
					}
					// Continue with the second packed string.
					packed = "\u0013?4\u0002it(?6x\u0019tc(?&=\u001Fpgq)\u0018?/Morz?>?\u0001e&|85x\u0002jcz<1!M\u007Fid?%*\u001E<r`5p.\u0004yq\u0004\u000B\r\u00030\u0006# 9\u0003<4\u000B7\"7\u001Ad*('\"9\u001D\u0002\u000B\r\u000B1<1\nr~(<5>\u0019\u0008\u0003$*\u0008ra|8\u001E\u00039\"\u0008<inp$0\u0008<i~5\"4\u000Ce*(9>x\u001Du~m<#\u000B1<1\nr~(<5>\u0019\u0006\u0013?4\u0002it\u000B\u000B7*\u0002k*n9<40\u00089>+\u0008hu(`\r\u001387\u0002oc(3?4\u0002it\u0010\u000387\u001A<r`5p7\u001Bytd1)";
					packedLength = "\u0013?4\u0002it(?6x\u0019tc(?&=\u001Fpgq)\u0018?/Morz?>?\u0001e&|85x\u0002jcz<1!M\u007Fid?%*\u001E<r`5p.\u0004yq\u0004\u000B\r\u00030\u0006# 9\u0003<4\u000B7\"7\u001Ad*('\"9\u001D\u0002\u000B\r\u000B1<1\nr~(<5>\u0019\u0008\u0003$*\u0008ra|8\u001E\u00039\"\u0008<inp$0\u0008<i~5\"4\u000Ce*(9>x\u001Du~m<#\u000B1<1\nr~(<5>\u0019\u0006\u0013?4\u0002it\u000B\u000B7*\u0002k*n9<40\u00089>+\u0008hu(`\r\u001387\u0002oc(3?4\u0002it\u0010\u000387\u001A<r`5p7\u001Bytd1)".length();
					partLength = '\u0015';
					pos = -1;
					break;
				}
				key = 11;
				pos++;
				part = packed.substring(pos, pos + partLength);
				stage = 0;
			}
		}
	}
}

package unnamed;

import java.awt.Color;
import java.awt.Dialog;
import java.awt.Toolkit;
import java.awt.Window;
import java.awt.event.ActionListener;
import java.awt.image.BufferedImage;
import java.io.IOException;
import java.util.Hashtable;

import javax.imageio.ImageIO;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JColorChooser;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JSlider;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import net.miginfocom.swing.MigLayout;

public class PatchDialog extends JDialog {
	private static final long serialVersionUID = 1L;
	private PatchSettings settings = null;
	private JColorChooser colorChooser;
	private JButton primaryColorButton;
	private JButton secondaryColorButton;
	private int colorTarget;
	private final ButtonGroup modeGroup = new ButtonGroup();
	private int result = 2;
	private DemoMode mode = DemoMode.VIRTUAL;
	private JSlider opacitySlider;
	private JRadioButton disabledRadio;
	private JRadioButton virtualRadio;
	private JRadioButton patchRadio;
	private JRadioButton hqRadio;
	private JTextField percentField;
	private JLabel percentLabel;
	private JTextField ratioField;
	private JLabel ratioLabel;
	private LabeledSlider offsetSlider;
	private LabeledSlider scaleSlider;
	private LabeledSlider radiusSlider;
	private JSlider styleSlider;
	private JTextArea infoArea;
	private JLabel statusLabel;
	private int state = 0;
	private JButton okButton;
	private JButton resetButton;
	private JButton defaultsButton;
	private String okText;
	private String resetText;
	private Patcher patcher;

	/**
	 * Create the dialog.
	 */
	public PatchDialog(
			Window parent,
			final DemoMode mode) {
		super(parent, mode.getLabel() + Messages.get(strings[33]), Dialog.ModalityType.APPLICATION_MODAL);
		this.mode = mode;
		patcher = Patcher.getInstance();
		okText = Messages.get(strings[11]);
		resetText = Messages.get(strings[9]);
		colorChooser = new JColorChooser();
		colorChooser.setPreviewPanel(new JPanel());

		getContentPane().setLayout(new MigLayout("", strings[12], strings[63]));
		initInfoArea();
		initStatusSlider();
		initTextFields();
		initModeRadios();
		initColorButtons();
		initScaleSlider();
		initRadiusSlider();
		initStyleSlider();
		initOffsetSlider();
		initButtons();
		pack();
		setLocationRelativeTo(parent);
		setSettings(new PatchSettings(PathResolver.getInstance().resolve(this.mode)));
		loadInfo();
		updateEnabled();
	}

	private void initStatusSlider() {
		String toolTipText = Messages.get(strings[2]);
		statusLabel = new JLabel(Messages.get(strings[46]) + "");
		getContentPane().add(statusLabel, strings[23]);
		statusLabel.setToolTipText(toolTipText);
		opacitySlider = new JSlider(1, 128);
		opacitySlider.setToolTipText(toolTipText);
		opacitySlider.setValue(0);
		getContentPane().add(opacitySlider, strings[47]);
		PanelFactory.applySliderLabels(opacitySlider, v -> { return v + strings[18]; });
		opacitySlider.addChangeListener(new SliderChangeListener2(this));
	}

	private void initTextFields() {
		String toolTipText;
		toolTipText = Messages.get(strings[7]);
		percentLabel = new JLabel(Messages.get(strings[82]) + strings[69]);
		getContentPane().add(percentLabel, strings[1]);
		percentLabel.setToolTipText(toolTipText);
		percentField = new JTextField();
		percentField.setToolTipText(toolTipText);
		percentField.setColumns(10);
		getContentPane().add(percentField, strings[72]);
		toolTipText = Messages.get(strings[32]);
		ratioLabel = new JLabel(Messages.get(strings[70]) + strings[38]);
		ratioLabel.setToolTipText(toolTipText);
		getContentPane().add(ratioLabel, strings[75]);
		ratioField = new JTextField();
		ratioField.setToolTipText(toolTipText);
		ratioField.setColumns(10);
		getContentPane().add(ratioField, strings[56]);
	}

	private void initModeRadios() {
		JLabel settingsLabel = new JLabel(Messages.get(strings[16]) + "");
		getContentPane().add(settingsLabel, strings[53]);
		disabledRadio = new JRadioButton(Messages.get(strings[41]));
		disabledRadio.setToolTipText(Messages.get(strings[34]));
		modeGroup.add(disabledRadio);
		disabledRadio.addActionListener(e -> {
			updateFieldStates();
		});
		getContentPane().add(disabledRadio, strings[21]);
		virtualRadio = new JRadioButton(Messages.get(strings[77]));
		virtualRadio.setToolTipText(Messages.get(strings[45]));
		modeGroup.add(virtualRadio);
		virtualRadio.addActionListener(e -> {
			updateFieldStates();
		});
		getContentPane().add(virtualRadio, strings[57]);
		patchRadio = new JRadioButton(Messages.get(strings[81]));
		patchRadio.setToolTipText(Messages.get(strings[55]));
		modeGroup.add(patchRadio);
		patchRadio.addActionListener(e -> {
			updateFieldStates();
		});
		getContentPane().add(patchRadio, strings[59]);
		hqRadio = new JRadioButton(Messages.get(strings[6]));
		hqRadio.setToolTipText(Messages.get(strings[62]));
		modeGroup.add(hqRadio);
		hqRadio.addActionListener(e -> {
			updateFieldStates();
		});
		getContentPane().add(hqRadio, strings[59]);
	}

	private void initColorButtons() {
		JLabel colorsLabel = new JLabel(Messages.get(strings[65]) + "");
		getContentPane().add(colorsLabel, strings[74]);
		final ActionListener colorListener = (e) -> {
			Color primary;
			String style;
			style = OptionsDialog2.getCurrentSetting();
			primary = colorChooser.getColor();
			if (primary == null) {
				return;
			}
			// alpha is kept at least 1
			primary = new Color(primary.getRed(), primary.getGreen(), primary.getBlue(), Math.max(1, primary.getAlpha()));
			if (colorTarget == 0) {
				settings.setPrimaryColor(primary);
				primaryColorButton.setBackground(primary);
				if (style == null) {
					return;
				}
			}
			settings.setSecondaryColor(primary);
			secondaryColorButton.setBackground(primary);
		};
		primaryColorButton = new JButton(Messages.get(strings[67]));
		primaryColorButton.setToolTipText(Messages.get(strings[54]));
		primaryColorButton.addActionListener(e -> {
			colorTarget = 0;
			JColorChooser.createDialog(this, strings[73], true, colorChooser, colorListener, null).setVisible(true);
		});
		getContentPane().add(primaryColorButton, strings[78]);
		secondaryColorButton = new JButton(Messages.get(strings[58]));
		secondaryColorButton.setToolTipText(Messages.get(strings[26]));
		secondaryColorButton.addActionListener(e -> {
			colorTarget = 1;
			JColorChooser.createDialog(this, strings[35], true, colorChooser, colorListener, null).setVisible(true);
		});
		getContentPane().add(secondaryColorButton, strings[3]);
		AppEnvironment.getInstance().refresh();
	}

	private void initScaleSlider() {
		String toolTipText = Messages.get(strings[83]);
		JLabel scaleLabel = new JLabel(Messages.get(strings[37]) + "");
		scaleLabel.setToolTipText(toolTipText);
		getContentPane().add(scaleLabel, strings[68]);
		scaleSlider = new LabeledSlider(0.1f, 4.1f, 0.1f);
		scaleSlider.setToolTipText(toolTipText);
		getContentPane().add(scaleSlider, strings[66]);
		PanelFactory.applySliderLabels(scaleSlider, scaleSlider.valueMapper().andThen(d -> String.format(strings[80], d)));
	}

	private void initRadiusSlider() {
		String toolTipText = Messages.get(strings[4]);
		JLabel radiusLabel = new JLabel(Messages.get(strings[30]) + "");
		radiusLabel.setToolTipText(toolTipText);
		getContentPane().add(radiusLabel, strings[8]);
		radiusSlider = new LabeledSlider(0.1f, 6.1f, 0.1f);
		radiusSlider.setToolTipText(toolTipText);
		getContentPane().add(radiusSlider, strings[43]);
		PanelFactory.applySliderLabels(radiusSlider, radiusSlider.valueMapper().andThen(d -> String.format(strings[52], d)));
	}

	private void initStyleSlider() {
		String toolTipText;
		toolTipText = Messages.get(strings[64]);
		JLabel styleLabel = new JLabel(Messages.get(strings[44]) + "");
		styleLabel.setToolTipText(toolTipText);
		getContentPane().add(styleLabel, strings[15]);
		styleSlider = new JSlider(1, 2);
		styleSlider.setToolTipText(toolTipText);
		styleSlider.setValue(1);
		getContentPane().add(styleSlider, strings[60]);
		PanelFactory.applySliderLabels(styleSlider, v -> { return v + ""; });
	}

	private void initOffsetSlider() {
		String offsetToolTip = Messages.get(strings[61]);
		JLabel offsetLabel = new JLabel(Messages.get(strings[19]) + "");
		offsetLabel.setToolTipText(offsetToolTip);
		getContentPane().add(offsetLabel, strings[36]);
		offsetSlider = new LabeledSlider(-1.0, 1.0, 0.1);
		offsetSlider.setToolTipText(offsetToolTip);
		Hashtable<Integer, JLabel> labels = new Hashtable<Integer, JLabel>();
		labels.put(0, new JLabel(Messages.get(strings[76])));
		labels.put(20, new JLabel(Messages.get(strings[24])));
		offsetSlider.setLabelTable(labels);
		offsetSlider.setPaintLabels(true);
		getContentPane().add(offsetSlider, strings[20]);
		PanelFactory.applySliderLabels(offsetSlider, offsetSlider.valueMapper().andThen(d -> String.format(strings[71], d)));
	}

	private void initInfoArea() {
		infoArea = new JTextArea();
		infoArea.setWrapStyleWord(true);
		infoArea.setLineWrap(true);
		infoArea.setEditable(false);
		getContentPane().add(infoArea, strings[22]);
	}

	private void initButtons() {
		defaultsButton = new JButton(Messages.get(strings[49]));
		defaultsButton.addActionListener(e -> {
			resetToDefaults();
		});
		getContentPane().add(defaultsButton, strings[10]);
		okButton = new JButton(okText);
		okButton.setIcon(IconLoader.loadIconFromParts(strings[39],
				strings[79], 12));
		okButton.addActionListener(e -> {
			if (state == 2) {
				setVisible(false); // the run has ended: OK only closes
				return;
			}
			if (!applySettings()) {
				return;
			}
			boolean applyNow = true;
			saveSettings(settings, patcher.isOverwrite());
			if (mode == DemoMode.DEMO_HQ_FLATTEN) {
				// the high quality run goes on with the dialog open, where Cancel stops it
				state = 1;
				applyNow = false;
				watchRun();
			}
			updateEnabled();
			if (applyNow) {
				result = 0;
				setVisible(false);
			}
		});
		getContentPane().add(okButton, strings[5]);
		resetButton = new JButton(resetText);
		resetButton.setIcon(IconLoader.loadIconFromParts(strings[31],
				strings[27], 12));
		resetButton.addActionListener(e -> {
			String style;
			style = OptionsDialog2.getCurrentSetting();
			resetButton.setText(Messages.get(strings[13]));
			resetButton.setEnabled(false);
			if (mode != DemoMode.DEMO_HQ_FLATTEN ||
					state != 1) {
				setVisible(false);
				if (style == null) {
					return;
				}
			}
			Patcher.getInstance().requestStop();
		});
		getContentPane().add(resetButton, strings[40]);
	}

	/** Waits for the run to end (done or stopped), then leaves the dialog only to be closed. */
	private void watchRun() {
		new javax.swing.Timer(100, e -> {
			if (patcher.isRunning()) {
				return;
			}
			((javax.swing.Timer) e.getSource()).stop();
			patcher.prepare();
			state = 2;
			updateEnabled();
			showResult();
		}).start();
	}

	/** Shows the result of the run in the panorama dock; a run that overwrites also writes it to the station's file. */
	private static void showResult() {
		BufferedImage patched = Patcher.getInstance().getResult();
		if (patched == null) {
			return; // stopped
		}
		PovPanel pov = App.getInstance().getConfig().getPovDock().getDocument();
		if (Patcher.getInstance().isOverwrite()) {
			ImageIo.write(patched, pov.getCurrentLocator().getImage().toString());
		}
		pov.showImage(patched);
	}

	/** Hands the patcher the colour image of the station the panorama dock shows; none when it shows none. */
	private static void takeOpenPanorama() {
		PovPanel pov = App.getInstance().getConfig().getPovDock().getDocument();
		Entity station = pov == null ? null : pov.getCurrentLocator();
		BufferedImage image = null;
		try {
			image = station == null || station.getImage() == null ? null : ImageIO.read(station.getImage().toFile());
		} catch (IOException e) {
			Log.logger.error(Log.describe(e));
		}
		Patcher.getInstance().setImage(image, ImageSource.ORIG);
	}

	private void loadInfo() {
		ImageSource src = patcher.getImageSource();
		if (src == null) {
			JOptionPane.showMessageDialog(null, Messages.get(strings[25]), "", JOptionPane.WARNING_MESSAGE);
		}
		String info = Patcher.describe(src);
		if (info != null) {
			if (src == ImageSource.ORIG && mode == DemoMode.DEMO_PATCH) {
				info += Messages.get(strings[51]) +
						Messages.get(strings[28]) +
						Messages.get(strings[48]);
			}
			infoArea.setText(info);
			ChangeBinder.setStatus(infoArea, 2);
		}
	}

	private void updateEnabled() {
		boolean enabled = state == 0;
		ChangeBinder.setEnabledDeep(this, enabled);
		setEnabled(true); // the dialog itself keeps taking input: its OK and Cancel stay usable
		okButton.setEnabled(state != 1);
		defaultsButton.setEnabled(enabled);
		resetButton.setEnabled(!Patcher.getInstance().isStopRequested() && state != 2);
		if (enabled) {
			updateFieldStates();
		}
		boolean enableForPatch = mode != DemoMode.VIRTUAL;
		statusLabel.setEnabled(enableForPatch);
		opacitySlider.setEnabled(enableForPatch);
		offsetSlider.setEnabled(!Patcher.offsetDisabled);
	}

	private void resetToDefaults() {
		setSettings(null);
	}

	private void setSettings(PatchSettings value) {
		String style;
		style = OptionsDialog2.getCurrentSetting();
		settings = value != null ? value : new PatchSettings(mode);
		modeGroup.clearSelection();
		switch (settings.getMode()) {
		case 0:
			disabledRadio.setSelected(true);
			if (style == null) {
				break;
			}
		case 1:
			virtualRadio.setSelected(true);
			if (style == null) {
				break;
			}
		case 2:
			patchRadio.setSelected(true);
			if (style == null) {
				break;
			}
		case 3:
			hqRadio.setSelected(true);
			break;
		}
		updateFieldStates();
		primaryColorButton.setBackground(settings.getPrimaryColor());
		secondaryColorButton.setBackground(settings.getSecondaryColor());
		percentField.setText(String.format(strings[42], settings.getPercent()));
		ratioField.setText(String.format(strings[0], settings.getRatio()));
		offsetSlider.setDoubleValue(settings.getOffset());
		scaleSlider.setDoubleValue(settings.getScale());
		radiusSlider.setDoubleValue(settings.getRadius());
		styleSlider.setValue(settings.getStyle());
		opacitySlider.setValue(settings.getOpacity());
		updateInfo();
	}

	final void updateInfo() {
		String style;
		style = OptionsDialog2.getCurrentSetting();
		if (mode != DemoMode.DEMO_PATCH && mode != DemoMode.DEMO_HQ_FLATTEN) {
			return;
		}
		float opacity = (float) opacitySlider.getValue();
		int size = patcher.getMatches(null, opacity).size();
		int infoState = 0;
		if (size <= 0) {
			infoState = mode == DemoMode.DEMO_PATCH ? 2 : 3;
			if (style != null) {
				infoState = 0;
			}
		}
		ChangeBinder.setStatus(statusLabel, infoState);
		ChangeBinder.setStatus(infoArea, infoState);
		infoArea.setText(size + Messages.get(strings[29]));
	}

	private void updateFieldStates() {
		secondaryColorButton.setEnabled(!disabledRadio.isSelected());
		percentField.setEnabled(!disabledRadio.isSelected());
		percentLabel.setEnabled(!disabledRadio.isSelected());
		ratioField.setEnabled(virtualRadio.isSelected());
		ratioLabel.setEnabled(virtualRadio.isSelected());
	}

	public boolean applySettings() {
		final String style;
		style = OptionsDialog2.getCurrentSetting();
		selectMode: {
			if (disabledRadio.isSelected()) {
				settings.setMode((byte) 0);
				if (style == null) {
					break selectMode;
				}
			}
			if (virtualRadio.isSelected()) {
				settings.setMode((byte) 1);
				if (style == null) {
					break selectMode;
				}
			}
			if (patchRadio.isSelected()) {
				settings.setMode((byte) 2);
				if (style == null) {
					break selectMode;
				}
			}
			if (hqRadio.isSelected()) {
				settings.setMode((byte) 3);
			}
		}
		try {
			settings.setPercent(NumberParser
					.parse(percentField.getText(), 0.0, 100.0)
					.floatValue());
			settings.setRatio(NumberParser
					.parse(ratioField.getText(), 0.0, 1.0)
					.floatValue());
		} catch (Exception ex) {
			Toolkit.getDefaultToolkit().beep();
			Log.logger.error(Log.describe(ex));
			return false;
		}
		settings.setOffset((float) offsetSlider.getDoubleValue());
		settings.setScale((float) scaleSlider.getDoubleValue());
		settings.setRadius((float) radiusSlider.getDoubleValue());
		settings.setStyle((byte) styleSlider.getValue());
		settings.setOpacity((byte) opacitySlider.getValue());
		Patcher.getInstance();
		if (JOptionPane.showConfirmDialog(
				SwingUtilities.getWindowAncestor(this),
				Messages.get(strings[14]),
				Messages.get(strings[17]),
				JOptionPane.YES_NO_OPTION,
				JOptionPane.INFORMATION_MESSAGE) == JOptionPane.NO_OPTION) {
			return false;
		}
		return true;
	}

	public PatchSettings getSettings() {
		return settings;
	}

	public int showDialog() {
		setVisible(true);
		return result;
	}

	public static boolean show(Window parent, DemoMode mode, boolean overwriteFiles) {
		String style;
		style = OptionsDialog2.getCurrentSetting();
		switch (mode) {
		case VIRTUAL:
		case DEMO_PATCH:
		case DEMO_HQ_FLATTEN:
			if (style == null) {
				takeOpenPanorama();
				PatchDialog dialog = new PatchDialog(parent, mode);
				if (dialog.showDialog() == 0) {
					PatchSettings settings = dialog.getSettings();
					Patcher.getInstance().prepare();
					saveSettings(settings, overwriteFiles);
					dialog.watchRun(); // the dock shows the result once the run ends
					return true;
				}
				return false;
			}
			break;
		default:
			break;
		}
		Log.logger.error(strings[50] + mode);
		return false;
	}

	private static void saveSettings(PatchSettings settings, boolean setOverwrite) {
		Patcher.getInstance().applySettings(settings, setOverwrite);
		App.getInstance().getConfig().getPovDock().getDocument().refresh();
	}

	private static final String[] strings;

	static {
		String[] decoded = new String[84];
		int count = 0;
		String blob = "e\u0005A\u0008\u0008#N\u001F\u0002\u0013)\u0017r<\u0010B\u000B\u000B_j\u00177C\u001C\u001DV9V,[\u001B\u000F\u0013pD`I\u0016\u0002\\n\u00174C\u001A\u001D\u0013m_2N\u0000\u0006\\uS`J\u0001\u000B\u0013~V0XS\u001A\\9Q)G\u001F@\u000E#N\u001F\u0002\u0013+\u0017t\u0007\u0014\u001C\\nO:\u0008D\u0004NUxE`J\u0001\u0001FwS`JS\tRi\u001B`B\u001DNCpO%G\u0000B\u0013pC3\u000B\u0010\u0001_vB2\u000B\u001A\u001D\u0013mV+N\u001DNUkX-\u0005\u000E#N\u001F\u0002\u0013+\u0017y\u0007\u0014\u001C\\nO\u000C\u0008B\u0014\u0006\u0013hB!G\u001A\u001AJ@\u0014C\u0016N@qV2NS\u0001U9C(NS\u001DVzX.O\u0012\u001CJ9T/G\u001C\u001BA9Z)S\u0016\n\u0013pY4DS\u001A[|\u0017&B\u001F\u0002\u001F9\u0007`_\u001CN\u0002)\u0007n\u0008#N\u001F\u0002\u0013)\u0017v\u0006\u0003J\u001D\rVu\u0008#N\u001F\u0002\u0013)\u0017y\u0002\u000F`\u0014\u001Bv(\tAv@\u001Dp\u0014\u001C\\nj\u001BL\u0001\u0001DD\u000B\u0013_\u001C\u001ECpY'\u0005]@$\u0010J\u0007\r[9C(NS\u0007^xP%\u000B\u0004\u0007Gq\u00174C\u0016\u001DV9D%_\u0007\u0007]~D\u007F\u0008#N\u001F\u0002\u0013)\u0017w\u0005\rD\u0017\u000B\t\u0005\u0010J\u0007\r[\u0006`J\u001F\u001E[x\u000B\u0002Y\u001A\t[mY%X\u0000T\u0012#N\u001F\u0002\u0013(\u0017x\u000B@N\u00025P2D\u0004\u0016\u0008#N\u001F\u0002\u0013(\u0017s\u0017#N\u001F\u0002\u0013)\u0017p\u000BGN\u00025P2D\u0004B[9\u000Fp\n\u0008#N\u001F\u0002\u0013)\u0017q\u0007\u000CB\u0014\u0006G|E\u001A\u000EDS\u0007^xP%\u000B\u001A\u001D\u0013vG%ES\u001A\\9G!_\u0010\u0006\u001D2\u0014C\u0016NPv[/^\u0001N^pO%OS\u0007]mX`_\u001B\u000B\u0013\u007F^,GS\u000CJ9C(NS\tZoR.\u000B\u0000\u0006RkRn\u0006#J\u001D\rVu\u001D\u0005O\u0014\u000B@9Y%S\u0007NGv\u0017'J\u0003\u001D\u0013tV9\u000B\u0011\u0002Fk\u0019`\u000E`L\u0012\u001E@9C/\u000B\u0003\u000FGz_\u0007\u0012J\u0017\u0007Fj\r\u0005)H\u001C\u0000@<\u0008D\u0004N^lT(\u000B\u0012NEpE4^\u0012\u0002\u0013\u007F^,GS\u001ARrR3\u000B\u0015\u001C\\t\u00174C\u0016N@lE2D\u0006\u0000WpY'X_N\u00039C/\u000BB@\t`X\u0016\u001AGpY'X\u001B\u000CN\u0012\u0018V9C(NS\tRiD`J\u0000NGqR9\u000B\u0012\u001CV7\u0010\u0013N\u0010\u0001]}V2RS\r\\uX5Y\u0008#N\u001F\u0002\u0013)\u0017x\u0006\u0013H\u0012\u0002V#\u0001z\u0005)H\u001C\u0000@\u000E#N\u001F\u0002\u0013*\u0017y\u0007\u0014\u001C\\nO\u0003\u000FM\u0015";
		int blobLength = "e\u0005A\u0008\u0008#N\u001F\u0002\u0013)\u0017r<\u0010B\u000B\u000B_j\u00177C\u001C\u001DV9V,[\u001B\u000F\u0013pD`I\u0016\u0002\\n\u00174C\u001A\u001D\u0013m_2N\u0000\u0006\\uS`J\u0001\u000B\u0013~V0XS\u001A\\9Q)G\u001F@\u000E#N\u001F\u0002\u0013+\u0017t\u0007\u0014\u001C\\nO:\u0008D\u0004NUxE`J\u0001\u0001FwS`JS\tRi\u001B`B\u001DNCpO%G\u0000B\u0013pC3\u000B\u0010\u0001_vB2\u000B\u001A\u001D\u0013mV+N\u001DNUkX-\u0005\u000E#N\u001F\u0002\u0013+\u0017y\u0007\u0014\u001C\\nO\u000C\u0008B\u0014\u0006\u0013hB!G\u001A\u001AJ@\u0014C\u0016N@qV2NS\u0001U9C(NS\u001DVzX.O\u0012\u001CJ9T/G\u001C\u001BA9Z)S\u0016\n\u0013pY4DS\u001A[|\u0017&B\u001F\u0002\u001F9\u0007`_\u001CN\u0002)\u0007n\u0008#N\u001F\u0002\u0013)\u0017v\u0006\u0003J\u001D\rVu\u0008#N\u001F\u0002\u0013)\u0017y\u0002\u000F`\u0014\u001Bv(\tAv@\u001Dp\u0014\u001C\\nj\u001BL\u0001\u0001DD\u000B\u0013_\u001C\u001ECpY'\u0005]@$\u0010J\u0007\r[9C(NS\u0007^xP%\u000B\u0004\u0007Gq\u00174C\u0016\u001DV9D%_\u0007\u0007]~D\u007F\u0008#N\u001F\u0002\u0013)\u0017w\u0005\rD\u0017\u000B\t\u0005\u0010J\u0007\r[\u0006`J\u001F\u001E[x\u000B\u0002Y\u001A\t[mY%X\u0000T\u0012#N\u001F\u0002\u0013(\u0017x\u000B@N\u00025P2D\u0004\u0016\u0008#N\u001F\u0002\u0013(\u0017s\u0017#N\u001F\u0002\u0013)\u0017p\u000BGN\u00025P2D\u0004B[9\u000Fp\n\u0008#N\u001F\u0002\u0013)\u0017q\u0007\u000CB\u0014\u0006G|E\u001A\u000EDS\u0007^xP%\u000B\u001A\u001D\u0013vG%ES\u001A\\9G!_\u0010\u0006\u001D2\u0014C\u0016NPv[/^\u0001N^pO%OS\u0007]mX`_\u001B\u000B\u0013\u007F^,GS\u000CJ9C(NS\tZoR.\u000B\u0000\u0006RkRn\u0006#J\u001D\rVu\u001D\u0005O\u0014\u000B@9Y%S\u0007NGv\u0017'J\u0003\u001D\u0013tV9\u000B\u0011\u0002Fk\u0019`\u000E`L\u0012\u001E@9C/\u000B\u0003\u000FGz_\u0007\u0012J\u0017\u0007Fj\r\u0005)H\u001C\u0000@<\u0008D\u0004N^lT(\u000B\u0012NEpE4^\u0012\u0002\u0013\u007F^,GS\u001ARrR3\u000B\u0015\u001C\\t\u00174C\u0016N@lE2D\u0006\u0000WpY'X_N\u00039C/\u000BB@\t`X\u0016\u001AGpY'X\u001B\u000CN\u0012\u0018V9C(NS\tRiD`J\u0000NGqR9\u000B\u0012\u001CV7\u0010\u0013N\u0010\u0001]}V2RS\r\\uX5Y\u0008#N\u001F\u0002\u0013)\u0017x\u0006\u0013H\u0012\u0002V#\u0001z\u0005)H\u001C\u0000@\u000E#N\u001F\u0002\u0013*\u0017y\u0007\u0014\u001C\\nO\u0003\u000FM\u0015".length();
		char partLength = '\u0004';
		int pos = -1;
		int key = 38;
		boolean secondBlob = false;
		while (true) {
			pos++;
			final String part = blob.substring(pos, pos + partLength);
			final char[] chars = part.toCharArray();
			int i = 0;
			do {
				int mask;
				switch (i % 7) {
				case 0:
					mask = 102;
					break;
				case 1:
					mask = 13;
					break;
				case 2:
					mask = 85;
					break;
				case 3:
					mask = 72;
					break;
				case 4:
					mask = 21;
					break;
				case 5:
					mask = 63;
					break;
				default:
					mask = 17;
					break;
				}
				chars[i] = (char) (chars[i] ^ (key ^ mask));
				i++;
			} while (i < chars.length);
			decoded[count++] = new String(chars).intern();
			if ((pos += partLength) < blobLength) {
				// each following part is prefixed by its length
				partLength = blob.charAt(pos);
				continue;
			}
			if (secondBlob) {
				strings = decoded;
				break;
			}
			blob = "\u0005e\"h\u0012C.\u007FbsHw\u0016k .bU0R$dv\nw.zi;\r>N,)Bf\"\u007Fbs\r?Ekto#\nwW\"gfs\r?Ekug?\u0015wC$\u007Fa&\u000B{\u0000&zv6\u001DwW\"gfs\r?E\"a. \u000C%R$f`7\u00109G8=\nt#ak \u00118L/)\u0012C.\u007FbsHw\u0011k .bU0R$dv)u8v.'\u00112\u0000#zi;Y&U*\u007Fg'\u0000wM$wks\u001F8Rk\u007Fo!\u001E2\u0000,r~ W\u0008d.uo&\u0015#S\u001Bp*gm;Y3I*\u007Fa4CwN$3}&\u001A?\u0000&|j6YA*AGf6Y0A;`.<\u001FwT#v.0\u0016;O>a.:\u00146G.3o!\u001CwF\"\u007Fb6\u001DwF9|cs\r?E\"a.=\u001C>G#qa&\u000B$\u000Ek\u0007\u0005e\"hs\t/\u0008C.\u007FbsIw\u00134t#v.0\u0016;O>a.<\u001FwAkto#Y I?{a&\rwN.zi;\u001B8U9`.'\u0016wT*xks\u001F%O&=5f\"\u007Fbs\u001C6C#3i2\twF9|cs\u0010#Sk|~2\u0008\"Ek}k:\u001E?B$f| Y>Nk|`6Y'A8` \u0008C.\u007FbsJw\u0012\u0008C.\u007FbsKw\u0013\u0010s.pa=\u001D6R23m<\u00158U9\u0008C.\u007FbsJw\u0013\u0012C.\u007FbsHw\u0017k .bU0R$dvBh$d.'\u00112\u0000(|b<\u000C%\u0000$u.2Y0A;3g Y:A/v.1\u000B>G#gk!Y\u007FR\"tf'PwO93j2\u000B<E93&?\u001C1Tb=$f\"\u007Fbs\u00109\u0000;r} \u001C$\u0000>}z:\u0015wN$3i2\twI83b6\u001F#\u000E\u0018{,aa$$\u000C}\u0010NU\u000E\"\n{\u0016HS\u0008$\u000C}\u0010N;\u0011q3`6\u00100H)|{!\nwC$f`'Y6L\"xkhYe\u001Ak}k2\u000B2Rk}k:\u001E?B$f| Y4O>}zs\u00148R.=\u0008c$\u007Fa&\u000B$\u001A\u0012C.\u007FbsHw\u0015k .bU0R$dv\u000Bf\"\u007Fbs\u001A8L$f|\u0008C.\u007FbsIw\u0015\u0001\u001A\u000Cs>a|<\u000C9D\"}i \u0005\u0005`=?5\u0008C.\u007FbsHw\u0012\u000Bf\"\u007Fbs\u001A8L$f|\u0008C.\u007FbsIw\u0014\u0008C.\u007FbsKw\u0012\u0006d*ae6\u000B\u0007v\"az&\u0018;\u000EC.\u007FbsHw\u0014gt|<\u000E/\u0002O \u0006\u0005e\"hs\u0001\u0005p*gm;\u0012s.pa=\u001D6R23m<\u00158U93+>t#v. \u0010-Ek|hs\r?Ek}k:\u001E?B$f|;\u00168Dq3z;\u001CwR*wg&\nwI83c&\u0015#I;\u007Fg6\u001DwB23g'W";
			blobLength = "\u0005e\"h\u0012C.\u007FbsHw\u0016k .bU0R$dv\nw.zi;\r>N,)Bf\"\u007Fbs\r?Ekto#\nwW\"gfs\r?Ekug?\u0015wC$\u007Fa&\u000B{\u0000&zv6\u001DwW\"gfs\r?E\"a. \u000C%R$f`7\u00109G8=\nt#ak \u00118L/)\u0012C.\u007FbsHw\u0011k .bU0R$dv)u8v.'\u00112\u0000#zi;Y&U*\u007Fg'\u0000wM$wks\u001F8Rk\u007Fo!\u001E2\u0000,r~ W\u0008d.uo&\u0015#S\u001Bp*gm;Y3I*\u007Fa4CwN$3}&\u001A?\u0000&|j6YA*AGf6Y0A;`.<\u001FwT#v.0\u0016;O>a.:\u00146G.3o!\u001CwF\"\u007Fb6\u001DwF9|cs\r?E\"a.=\u001C>G#qa&\u000B$\u000Ek\u0007\u0005e\"hs\t/\u0008C.\u007FbsIw\u00134t#v.0\u0016;O>a.<\u001FwAkto#Y I?{a&\rwN.zi;\u001B8U9`.'\u0016wT*xks\u001F%O&=5f\"\u007Fbs\u001C6C#3i2\twF9|cs\u0010#Sk|~2\u0008\"Ek}k:\u001E?B$f| Y>Nk|`6Y'A8` \u0008C.\u007FbsJw\u0012\u0008C.\u007FbsKw\u0013\u0010s.pa=\u001D6R23m<\u00158U9\u0008C.\u007FbsJw\u0013\u0012C.\u007FbsHw\u0017k .bU0R$dvBh$d.'\u00112\u0000(|b<\u000C%\u0000$u.2Y0A;3g Y:A/v.1\u000B>G#gk!Y\u007FR\"tf'PwO93j2\u000B<E93&?\u001C1Tb=$f\"\u007Fbs\u00109\u0000;r} \u001C$\u0000>}z:\u0015wN$3i2\twI83b6\u001F#\u000E\u0018{,aa$$\u000C}\u0010NU\u000E\"\n{\u0016HS\u0008$\u000C}\u0010N;\u0011q3`6\u00100H)|{!\nwC$f`'Y6L\"xkhYe\u001Ak}k2\u000B2Rk}k:\u001E?B$f| Y4O>}zs\u00148R.=\u0008c$\u007Fa&\u000B$\u001A\u0012C.\u007FbsHw\u0015k .bU0R$dv\u000Bf\"\u007Fbs\u001A8L$f|\u0008C.\u007FbsIw\u0015\u0001\u001A\u000Cs>a|<\u000C9D\"}i \u0005\u0005`=?5\u0008C.\u007FbsHw\u0012\u000Bf\"\u007Fbs\u001A8L$f|\u0008C.\u007FbsIw\u0014\u0008C.\u007FbsKw\u0012\u0006d*ae6\u000B\u0007v\"az&\u0018;\u000EC.\u007FbsHw\u0014gt|<\u000E/\u0002O \u0006\u0005e\"hs\u0001\u0005p*gm;\u0012s.pa=\u001D6R23m<\u00158U93+>t#v. \u0010-Ek|hs\r?Ek}k:\u001E?B$f|;\u00168Dq3z;\u001CwR*wg&\nwI83c&\u0015#I;\u007Fg6\u001DwB23g'W".length();
			partLength = '\u0004';
			pos = -1;
			key = 70;
			secondBlob = true;
		}
	}

}

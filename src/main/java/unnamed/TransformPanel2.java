package unnamed;

import java.awt.Container;
import java.awt.Font;
import java.awt.Insets;
import java.util.Observable;
import java.util.Observer;
import java.util.Properties;

import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSpinner;
import javax.swing.JToggleButton;
import javax.swing.SpinnerNumberModel;
import javax.swing.SwingConstants;
import javax.swing.event.EventListenerList;

import geometry.Vector3;

import net.miginfocom.swing.MigLayout;

public class TransformPanel2 extends JPanel {
	private static final long serialVersionUID = 1L;
	private JPanel contentPanel;
	private boolean notifying;
	public static final String MODE_NEGATED;
	public static final String MODE_ROTATED;
	public static final String MODE_JUMP;
	public static final int MODE_SINGLE = 1;
	public static final int MODE_DOUBLE = 2;
	private String mode;
	private int stepCount;
	private Application owner;
	private final EventListenerList listeners;
	private JSpinner spinner;
	private SpinnerNumberModel spinnerModel;
	private JButton applyButton;
	private JButton reverseButton;
	private int inset;
	private double factor;
	private JPanel togglePanel;
	private JToggleButton firstModeButton;
	private JToggleButton secondModeButton;
	private JToggleButton thirdModeButton;
	private final ButtonGroup modeGroup;
	private JPanel labelPanel;
	private JLabel statusLabel;
	private Properties settings;

	public JSpinner getSpinner() {
		return spinner;
	}

	public void addTransformListener(TransformListener listener) {
		listeners.add(TransformListener.class, listener);
	}

	public void removeTransformListener(final TransformListener listener) {
		listeners.remove(TransformListener.class, listener);
	}

	public TransformListener[] getTransformListeners() {
		return listeners.getListeners(TransformListener.class);
	}

	public Properties getSettings() {
		return settings;
	}

	public void setSettings(Properties settings) {
		this.settings = settings;
	}

	public Double computeAmount(TransformMode mode) {
		String text = this.getFormattedTextField(spinner).getText();
		Double amount = null;

		Length length = null;
		switch (mode) {
		case TRANSLATE:
			length = UnitConverter.parse(text, Unit.LENGTH);
			break;
		case ROTATE:
			length = Angle.DEGREE.parse(text, true);
			break;
		default:
			break;
		}

		if (length == null) {
			if (Registry2.getInstance() == null) {
				TransformPanel2.setSharedFus(new Registry2[2]);
			}
			return null;
		}

		amount = length.doubleValue();

		return amount;
	}

	public double getSpinnerValue() {
		return spinnerModel.getNumber().doubleValue();
	}

	public double getFactor() {
		return factor;
	}

	public void updateStepSize() {
		JFormattedTextField textField = getFormattedTextField(spinner);
		Registry2[] fus = getSharedFus();

		int caretPosition = textField.getCaretPosition();
		String text = textField.getText();

		int len = text.length();
		int markerIndex = text.indexOf(".");
		double step = 1;
		if (markerIndex == -1) {
			step *= Math.pow(10, len - caretPosition);

			if (fus == null) {
				Registry2.setShared(new Registry2[3]);
				step = markerIndex - caretPosition + 1;
			}
		} else {
			step *= Math.pow(10, markerIndex - caretPosition + (caretPosition > markerIndex ? 1 : 0));
		}

		spinnerModel.setStepSize(step);
		System.out.println(strings[34] + factor);
	}

	public JFormattedTextField getFormattedTextField(JSpinner spinner) {
		JComponent editor = spinner.getEditor();
		if (editor instanceof JSpinner.DefaultEditor) {
			return ((JSpinner.DefaultEditor)editor).getTextField();
		} else {
			System.err.println(strings[32]
				+ spinner.getEditor().getClass()
				+ strings[33]);
			return null;
		}
	}

	public TransformPanel2(Application owner, Container parent, String builder, int layoutHint, int gap) {
		mode = strings[25];
		stepCount = 1;
		this.owner = null;

		listeners = new EventListenerList();
		inset = 1;
		factor = 1.0D;
		modeGroup = new ButtonGroup();
		settings = AppContext.getInstance() == null ? null : AppContext.getInstance().getSettings();

		this.setBorder(null);

		this.owner = owner;

		try {
			contentPanel = new JPanel();
			setLayout(new MigLayout(strings[43], strings[5], strings[40]));
			contentPanel.setLayout(new MigLayout(strings[50], strings[49], strings[28]));
			add(contentPanel, strings[54]);

			// applies the transformation in the opposite direction
			reverseButton = new JButton("");
			reverseButton.setIcon(IconLoader.loadIconFromParts(strings[29], strings[15], 16));
			reverseButton.setMargin(new Insets(0, inset, 0, inset));
			reverseButton.addActionListener(e -> {
				this.applyTransform(-1);
			});

			togglePanel = new JPanel();
			contentPanel.add(togglePanel, strings[30]);
			togglePanel.setLayout(new MigLayout(strings[50], strings[52], strings[18]));

			firstModeButton = new JToggleButton("");
			firstModeButton.setSelected(true);
			mode = MODE_NEGATED;
			this.modeGroup.add(firstModeButton);
			String iconGroup = strings[45];
			firstModeButton.setIcon(IconLoader.loadIconFromParts(iconGroup, strings[46], 24));
			firstModeButton.setSelectedIcon(IconLoader.loadIconFromParts(iconGroup, strings[3], 24));
			firstModeButton.setToolTipText(strings[6]);
			firstModeButton.setMargin(new Insets(0, 0, 0, 0));
			firstModeButton.setBorderPainted(false);
			firstModeButton.setOpaque(true);
			firstModeButton.setContentAreaFilled(false);
			firstModeButton.addActionListener(e -> {
				mode = MODE_NEGATED;
				refreshLabel();
			});
			togglePanel.add(firstModeButton, strings[10]);

			secondModeButton = new JToggleButton("");
			this.modeGroup.add(secondModeButton);
			secondModeButton.setIcon(IconLoader.loadIconFromParts(iconGroup, strings[38], 24));
			secondModeButton.setSelectedIcon(IconLoader.loadIconFromParts(iconGroup, strings[21], 24));
			secondModeButton.setToolTipText(strings[31]);
			secondModeButton.setMargin(new Insets(0, 0, 0, 0));
			secondModeButton.setBorderPainted(false);
			secondModeButton.setFocusPainted(true);
			secondModeButton.setOpaque(true);
			secondModeButton.setContentAreaFilled(false);
			secondModeButton.addActionListener(e -> {
				mode = strings[42];
				refreshLabel();
			});
			togglePanel.add(secondModeButton, strings[55]);

			thirdModeButton = new JToggleButton("");
			this.modeGroup.add(thirdModeButton);
			thirdModeButton.setIcon(IconLoader.loadIconFromParts(iconGroup, strings[0], 24));
			thirdModeButton.setSelectedIcon(IconLoader.loadIconFromParts(iconGroup, strings[9], 24));
			thirdModeButton.setToolTipText(strings[7]);
			thirdModeButton.setMargin(new Insets(0, 0, 0, 0));
			thirdModeButton.setBorderPainted(false);
			thirdModeButton.setFocusPainted(true);
			thirdModeButton.setOpaque(true);
			thirdModeButton.setContentAreaFilled(false);
			thirdModeButton.addActionListener(e -> {
				mode = strings[26];
				refreshLabel();
			});
			togglePanel.add(thirdModeButton, strings[23]);

			contentPanel.add(reverseButton, strings[48]);

			// numeric input read by computeAmount
			spinnerModel = new SpinnerNumberModel(factor, 0.0D, 1000.0D, 0.01D);
			spinnerModel.addChangeListener(e -> {
				refreshLabel();
			});

			spinner = new JSpinner(spinnerModel);
			// shown as computeAmount reads it: with no grouping (1000, not 1,000)
			((JSpinner.NumberEditor) spinner.getEditor()).getFormat().setGroupingUsed(false);
			contentPanel.add(spinner, strings[39]);

			JFormattedTextField formattedTextField = getFormattedTextField(spinner);
			if (formattedTextField != null) {
				formattedTextField.setHorizontalAlignment(SwingConstants.CENTER);
				formattedTextField.setMargin(new Insets(0, inset, 0, inset));
				formattedTextField.setFont(new Font(strings[8], 1, 10));
			}
			formattedTextField.addKeyListener(new TransformHandler(this));

			// applies the transformation in the current mode
			applyButton = new JButton("");
			applyButton.addActionListener(e -> {
				this.applyTransform(1);
			});
			applyButton.setMargin(new Insets(0, inset, 0, inset));
			applyButton.setIcon(IconLoader.loadIconFromParts(strings[35], strings[36], 16));
			contentPanel.add(applyButton, strings[12]);

			labelPanel = new JPanel();
			contentPanel.add(labelPanel, strings[27]);
			labelPanel.setLayout(new MigLayout(strings[50], strings[37], strings[14]));

			statusLabel = new JLabel(strings[11]);
			labelPanel.add(statusLabel, strings[47]);

			UnitConverter.addObserver((Observer) this::onUnitsChanged, Unit.LENGTH.getChangeSource());
			UnitConverter.addObserver((Observer) this::onUnitsChanged, Unit.ANGLE.getChangeSource());
		} catch (Exception e) {
			Log.logger.debug(Log.describe(e));
		}
	}

	public void onUnitsChanged(Observable o, Object arg) {
		refreshLabel();
	}

	public void refreshLabel() {
		String formatStringd = "";
		Registry2[] fus = getSharedFus();
		owner.getTransformer();
		TransformMode mode = MeasureOverlay.getInstance().mode;

		switch (mode) {
		default:
			return;
		case TRANSLATE:
			formatStringd = strings[57] + Messages.get(strings[17]) + strings[51];
			String axisLabel = this.mode.replace(strings[19], "");
			String text = String.format(formatStringd,
				CollectionUtils.format(this.getSpinnerValue()),
				axisLabel);
			statusLabel.setText(text);
			String toolTipTranslateText = String.format(Messages.get(strings[22]), LengthUnit.current().name());
			if (fus != null) {
				this.setToolTipText(toolTipTranslateText);
				return;
			}
			// falls through to the rotation label
		case ROTATE:
			formatStringd = strings[44] + Messages.get(strings[41]) + strings[20];
			String labelText = this.mode.replace(strings[13], "");
			labelText = String.format(formatStringd, CollectionUtils.format(this.getSpinnerValue(), Angle.current()), labelText);
			statusLabel.setText(labelText);
			String toolTipRotateText = String.format(Messages.get(strings[56]), Angle.current().name());
			if (fus == null)
				return;
			this.setToolTipText(toolTipRotateText);
		}
	}

	private void fireChanged() {
		try {
			if (notifying) {
				return;
			}

			notifying = true;
			TransformEvent e = null;
			TransformListener[] tls;
			int count = (tls = this.getTransformListeners()).length;

			for (int index = 0; index < count; ++index) {
				TransformListener l = tls[index];
				if (e == null) {
					e = new TransformEvent(this);
				}

				l.onTransform(e);
			}

			notifying = false;
		} catch (Exception e) {
			String message = strings[1] + e.getMessage();
			Log.logger.error(message);
		} finally {
			notifying = false;
		}
	}

	public void applyTransform(int multiplier) {
		Transformer2 transformer = TransformPanel2.this.owner.getTransformer();
		if (transformer == null)
			return;

		ActiveView activeView = ActiveView.getCurrent();

		if (activeView == null)
			return;

		MeasureOverlay tool = MeasureOverlay.getInstance();

		Layer layer = AppContext2.getCurrentLayer();

		if (layer == null)
			return;
		Log.logger.debug(strings[24] + layer.getDescription());
		Log.logger.debug(strings[16] + (AppContext2.getCurrent() != null ? AppContext2.getCurrent().getLabel() : ""));
		TransformMode mode = tool.mode;
		if (mode == TransformMode.DEFAULT)
			return;

		Bounds bounds = transformer.getBounds();

		Vector3 anchor = null;

		String s = this.mode;

		// the anchor depends on the selected mode button
		switch (s.hashCode()) {
		case 1944420249:
			if (!s.equals(MODE_NEGATED)) {
				break;
			}
			anchor = bounds.getAxisVectorX();
			break;
		case 1944420250:
			if (s.equals(MODE_JUMP)) {
				anchor = bounds.getAxisVectorY();
			}
			break;
		case 1944420251:
			if (s.equals(MODE_ROTATED)) {
				anchor = bounds.getAxisVectorZ();
			}
			break;
		}
		if (anchor == null)
			return;

		if (!layer.accepts(mode, null)) {
			return;
		}

		Double value = computeAmount(mode);
		if (value == null) {
			return;
		}
		if (mode == TransformMode.ROTATE) {
			// degrees to radians
			value = value * (Math.PI / 180d);
		}

		transformer.prepare(layer, mode, tool.viewer);
		transformer.apply(layer, anchor, value * multiplier, activeView);
		Transformer2.commit(layer, activeView.getView(), true);
	}

	public static void setSharedFus(Registry2[] fus) {
		TransformPanel2.sharedFus = fus;
	}

	public static Registry2[] getSharedFus() {
		return sharedFus;
	}

	private static Registry2[] sharedFus;

	private static final String[] strings;

	// decodes the string table used by this panel
	static
	{
		String[] buffer = new String[58];
		int i = 0;
		String data = ";\u0017;<V+0*\u00015\u001B\u000E\u001D3!z7q(\u0002r#`\"j?\u00017=)7\u007F3\u00037+3q\r;\u0017;<'7q?\u0006''e\t\u0013;\u0017;<V)A)\n>*j%{>A\"!n\r;\u0017;<'7q?\u0006''e\u000B\u000B\u0001\u0008  ~}x3\u0003>\u0012\u0010\u001B\u0003=!nqj2\nr\u0017)0f3\u001C\u0010\u001B\u0003=!nqj2\nr\u0015)0f3\u001C\u0006\u001E\u00063#f6\u0013;\u0017;<V+A)\n>*j%{>A\"!n\u00089\n>#)a>j\u0006\u001B\u0002=:g%\u00089\n>#)b>j\u000C;\u0017;<'7q?\u0006''e\u0002\u00012\u000B(\n$*{\"{t\u001F<(\u0014\u000E\u001D3!z7q(\u00027+)>|0\n1;3q\u0010\u0017\u0000$*)tmz\u000E> g6>\u007F\u001C\u0002\u00012\u000C;\u0017;<'7q?\u0006''e\u0007f@:;d= \u0013;\u0017;<V(A)\n>*j%{>A\"!n\u0017\u001E\u0006!;h?}?O& )<q,\n~o`?>\u007F\u001C\u00089\n>#)c>j\u0007\u0016\u000E+*{k>\r;\u0017;<'7q?\u0006''e\t\r;\u0017;<'7q?\u0006''e\u000B\u00129\n>#)a>kOfo8}y(\u0000%7\u0004\u00012\t\u0012";
		int dataLength = ";\u0017;<V+0*\u00015\u001B\u000E\u001D3!z7q(\u0002r#`\"j?\u00017=)7\u007F3\u00037+3q\r;\u0017;<'7q?\u0006''e\t\u0013;\u0017;<V)A)\n>*j%{>A\"!n\r;\u0017;<'7q?\u0006''e\u000B\u000B\u0001\u0008  ~}x3\u0003>\u0012\u0010\u001B\u0003=!nqj2\nr\u0017)0f3\u001C\u0010\u001B\u0003=!nqj2\nr\u0015)0f3\u001C\u0006\u001E\u00063#f6\u0013;\u0017;<V+A)\n>*j%{>A\"!n\u00089\n>#)a>j\u0006\u001B\u0002=:g%\u00089\n>#)b>j\u000C;\u0017;<'7q?\u0006''e\u0002\u00012\u000B(\n$*{\"{t\u001F<(\u0014\u000E\u001D3!z7q(\u00027+)>|0\n1;3q\u0010\u0017\u0000$*)tmz\u000E> g6>\u007F\u001C\u0002\u00012\u000C;\u0017;<'7q?\u0006''e\u0007f@:;d= \u0013;\u0017;<V(A)\n>*j%{>A\"!n\u0017\u001E\u0006!;h?}?O& )<q,\n~o`?>\u007F\u001C\u00089\n>#)c>j\u0007\u0016\u000E+*{k>\r;\u0017;<'7q?\u0006''e\t\r;\u0017;<'7q?\u0006''e\u000B\u00129\n>#)a>kOfo8}y(\u0000%7\u0004\u00012\t\u0012".length();
		char limit = '\n';
		setSharedFus(new Registry2[1]);
		int position = -1;
		main:
		while (true) {
			int keyBase = 96;
			position++;
			String segment = data.substring(position, position + limit);
			int state = -1;
			while (true) {
				char[] key = segment.toCharArray();
				int len = key.length;
				int n = 0;
				do {
					int cipher;
					switch (n % 7) {
						case 0:
							cipher = 58;
							break;
						case 1:
							cipher = 15;
							break;
						case 2:
							cipher = 50;
							break;
						case 3:
							cipher = 47;
							break;
						case 4:
							cipher = 105;
							break;
						case 5:
							cipher = 49;
							break;
						default:
							cipher = 126;
							break;
					}
					key[n] = (char) (key[n] ^ (keyBase ^ cipher));
					n++;
				} while (n < len);
				String decoded = new String(key).intern();
				if (state == 0) {
					buffer[i++] = decoded;
					if ((position += limit) >= dataLength) {
						break main;
					}
					limit = data.charAt(position);
				} else {
					buffer[i++] = decoded;
					if ((position += limit) < dataLength) {
						limit = data.charAt(position);
						continue main;
					}
					data = "~Apl73'eCqq\"s!z\u0008tGsnd,s'\u0010VNpl#<'\u007FG?[d}+~Q\u001BBLzz4y0cG{\"7l:yLzpdy7~Vpp~<\u00127J~qdr<7Vzz0<5~Gsf\rDVzrdz2tVpp~<\u000F~Apl73'eCqq\"s!z\tvRon=2#yE\u0006LEmm3A\nvZvq\u001Be}gLx\u000EtGsnd.s'\u000Exp+k+\u000BLEmm305~Ns_\u0010CWmld9 7C}m1hs2Q\rvZvqjz<rKjj(E\u0008~Llg0os'\u0006+Jko(\"\u000F~Apl73'eCqq\"s!z\nvZvq\u001Bd}gLx\u0005pPpu<\u0008tGsnd-s'\u000CL\u007FD_\u001F{!xUBY\u0019\u0008~Llg0os'\u0007+\rwv)pm\u0006L\u007FD_\u001FA\rvZvqjz<rKjj(E\u0004pPpu\u0008tGsnd-s'\u0014VLxn!<'x\u0002kw6r\u007F7Kq\"ao\u0006+Jko(\"";
					dataLength = "~Apl73'eCqq\"s!z\u0008tGsnd,s'\u0010VNpl#<'\u007FG?[d}+~Q\u001BBLzz4y0cG{\"7l:yLzpdy7~Vpp~<\u00127J~qdr<7Vzz0<5~Gsf\rDVzrdz2tVpp~<\u000F~Apl73'eCqq\"s!z\tvRon=2#yE\u0006LEmm3A\nvZvq\u001Be}gLx\u000EtGsnd.s'\u000Exp+k+\u000BLEmm305~Ns_\u0010CWmld9 7C}m1hs2Q\rvZvqjz<rKjj(E\u0008~Llg0os'\u0006+Jko(\"\u000F~Apl73'eCqq\"s!z\nvZvq\u001Bd}gLx\u0005pPpu<\u0008tGsnd-s'\u000CL\u007FD_\u001F{!xUBY\u0019\u0008~Llg0os'\u0007+\rwv)pm\u0006L\u007FD_\u001FA\rvZvqjz<rKjj(E\u0004pPpu\u0008tGsnd-s'\u0014VLxn!<'x\u0002kw6r\u007F7Kq\"ao\u0006+Jko(\"".length();
					limit = '\u000F';
					position = -1;
				}
				keyBase = 45;
				position++;
				segment = data.substring(position, position + limit);
				state = 0;
			}
		}

		strings = buffer;
		MODE_NEGATED = strings[2];
		MODE_ROTATED = strings[4];
		MODE_JUMP = strings[53];
	}
}

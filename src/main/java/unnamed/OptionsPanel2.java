package unnamed;

import annotations.NotNull;
import annotations.Nullable;
import modifiers.InputModifiers;

import java.awt.Color;
import java.util.Objects;

import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;

import net.miginfocom.swing.MigLayout;

public class OptionsPanel2 extends JPanel {

	private static final long serialVersionUID = -6351478280801270029L;

	private static final int ITEM_COUNT = 6;

	private JLabel label;
	
	protected final @NotNull InputModifiers settings;
	
	protected JCheckBox firstCheck, secondCheck, thirdCheck, fourthCheck;

	protected JComboBox<String> modeCombo;
	
	protected final @NotNull Runnable changeListener;

	public @NotNull InputModifiers getSettings() { return settings; }
	
	OptionsPanel2(@NotNull InputModifiers setting, @NotNull String labelText, @Nullable Runnable changeListener) {
		super(new MigLayout(strings[2], strings[10], strings[4]));
		this.settings = Objects.requireNonNull(setting);
		this.changeListener = changeListener;
		buildLayout(labelText);
	}

	protected final void buildLayout(String labelText) {
		label = new JLabel(labelText);
		add(label, strings[8]);
		add(createModeCombo());

		firstCheck = new JCheckBox(strings[0]);
		firstCheck.addActionListener(evt -> fireChanged());
		add(firstCheck);

		secondCheck = new JCheckBox(strings[1]);
		secondCheck.addActionListener(evt -> fireChanged());
		add(secondCheck);

		thirdCheck = new JCheckBox(strings[13]);
		thirdCheck.addActionListener(evt -> fireChanged());
		add(thirdCheck);

		fourthCheck = new JCheckBox(strings[6]);
		fourthCheck.addActionListener(evt -> fireChanged());
		add(fourthCheck);

		loadSettings();		// Update to reflect the settings
	}

	/** Transfers the settings to the GUI. */
	public final boolean loadSettings() {
		modeCombo.setSelectedIndex(settings.firstButton());
		firstCheck.setSelected(settings.isControl());
		secondCheck.setSelected(settings.isShift());
		thirdCheck.setSelected(settings.isAlt());
		fourthCheck.setSelected(settings.isMeta());
		return true;
	}

	/** Transfers the settings from the GUI. */
	public final boolean saveSettings() {
		settings.setButton(modeCombo.getSelectedIndex(), true, true);
		settings.setControl(firstCheck.isSelected());
		settings.setShift(secondCheck.isSelected());
		settings.setAlt(thirdCheck.isSelected());
		settings.setMeta(fourthCheck.isSelected());
		return true;
	}

	protected void fireChanged() {
		if (changeListener != null) {
			changeListener.run();
		}
	}

	private JComboBox<String> createModeCombo() {
		modeCombo = new JComboBox<>();
		modeCombo.addItem(Messages2.getMessage(strings[9], new Object[0]));
		modeCombo.addItem(Messages2.getMessage(strings[5], new Object[0]));
		modeCombo.addItem(Messages2.getMessage(strings[3], new Object[0]));
		modeCombo.addItem(Messages2.getMessage(strings[7], new Object[0]));
		String itemLabel = Messages2.getMessage(strings[11], new Object[0]);
		for(int i=4; i<=ITEM_COUNT; i++) {
			modeCombo.addItem(String.format(strings[12], itemLabel, i));
		}

		modeCombo.addActionListener(evt -> fireChanged());
		return modeCombo;
	}
	
	boolean isSameAs(@Nullable OptionsPanel2 other) {
		if(Objects.equals(this, other))
			return true;

		if(other != null
		&& modeCombo.getSelectedIndex()==other.modeCombo.getSelectedIndex()
		&& firstCheck.isSelected()==other.firstCheck.isSelected()
		&& secondCheck.isSelected()==other.secondCheck.isSelected()
		&& thirdCheck.isSelected()==other.thirdCheck.isSelected()
		&& fourthCheck.isSelected()==other.fourthCheck.isSelected())
			return true;

		return false;
	}

	public void setHighlighted(boolean highlighted) {
		label.setForeground(highlighted ? Color.RED : getForeground());
	}

	private static final String[] strings;

	// Decodes the obfuscated string table.
	static {
		String[] table = new String[14];
		int count = 0;
		String data = "Q0+^\u0005A,0T\u0008\u0008{**W\u0008Q\" \r_-=V\u0010G\"p1-F\u0013L\u0002I\u0019\u000B^!?F\\@wf06\\\u0004_!-S";
		int dataLength = "Q0+^\u0005A,0T\u0008\u0008{**W\u0008Q\" \r_-=V\u0010G\"p1-F\u0013L\u0002I\u0019\u000B^!?F\\@wf06\\\u0004_!-S".length();
		int chunkLength = 4;
		int key = 70;
		boolean secondPart = false;
		int pos = -1;
		while (true) {
			pos++;
			char[] chars = data.substring(pos, pos + chunkLength).toCharArray();
			int n = 0;
			do {
				int mask;
				switch (n % 7) {
					case 0:
						mask = 84;
						break;
					case 1:
						mask = 2;
						break;
					case 2:
						mask = 31;
						break;
					case 3:
						mask = 116;
						break;
					case 4:
						mask = 58;
						break;
					case 5:
						mask = 100;
						break;
					default:
						mask = 68;
						break;
				}
				chars[n] = (char) (chars[n] ^ (key ^ mask));
				n++;
			} while (n < chars.length);
			table[count++] = new String(chars).intern();
			pos += chunkLength;
			if (pos < dataLength) {
				chunkLength = data.charAt(pos);
				continue;
			}
			if (secondPart)
				break;
			data = "w\u001A\tm?5WP\u0007\u001Aj%\nR\u001A\nq#5\u0004\u0013CO\u0004k\u001C\u0000`\u000C~.5X\u0010Hnx(3^\u0016\u0006g\u0006\u001Aq${\u0005\u0000\u0000N /\u0003d\u001F\u001A";
			dataLength = "w\u001A\tm?5WP\u0007\u001Aj%\nR\u001A\nq#5\u0004\u0013CO\u0004k\u001C\u0000`\u000C~.5X\u0010Hnx(3^\u0016\u0006g\u0006\u001Aq${\u0005\u0000\u0000N /\u0003d\u001F\u001A".length();
			chunkLength = 12;
			pos = -1;
			key = 113;
			secondPart = true;
		}
		strings = table;
	}

}

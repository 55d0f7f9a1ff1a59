package unnamed;

import annotations.NotNull;

import geometry.ImperialUnits;
import geometry.Position2;

import javax.swing.ComboBoxModel;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;

import net.miginfocom.swing.MigLayout;

public class SizeUnitsPanel extends JPanel {
	@NotNull
	private final FieldInfo[] items;
	@NotNull
	private final ComboBoxModel<FieldInfo> itemModel;
	private JLabel nameLabel;
	private JLabel valueLabel;
	private JLabel typeLabel;
	private JLabel descriptionLabel;
	private JLabel sizeLabel;
	private JComboBox<FieldInfo> itemCombo;
	private JCheckBox enabledCheckBox;
	private JLabel unitLabel;
	private JComboBox unitCombo;
	private boolean updating;
	private MainDialog listener;
	private static final String[] strings;
	
	static {
		// Decodes the panel's texts from two packed segments
		final String[] decoded = new String[18];
		int count = 0;
		String packed = "\u00162(I&\u001C\u0008!>0Ic\u0016Tr\u000E!>0Ic\u0017Tpw;W,Q\u000C\u0008!>0Ic\u0016Tp\u000B\u001245K7\u0006\u0007+!9\u001F\u0005\u001755Qy\u0008!>0Ic\u0016Ts\u0008!>0Ic\u0017Ts\u0001o";
		int packedLength = packed.length();
		char partLength = '\u0006';
		int position = -1;
		int key = 21;
		boolean lastSegment = false;
		while (true) {
			++position;
			final char[] chars = packed.substring(position, position + partLength).toCharArray();
			int index = 0;
			do {
				final int mask;
				switch (index % 7) {
					case 0:
						mask = 87;
						break;
					case 1:
						mask = 78;
						break;
					case 2:
						mask = 73;
						break;
					case 3:
						mask = 48;
						break;
					case 4:
						mask = 86;
						break;
					case 5:
						mask = 51;
						break;
					default:
						mask = 97;
						break;
				}
				chars[index] = (char) (chars[index] ^ (key ^ mask));
				++index;
			} while (index < chars.length);
			decoded[count++] = new String(chars).intern();
			position += partLength;
			if (position < packedLength) {
				partLength = packed.charAt(position);
				continue;
			}
			if (lastSegment) {
				break;
			}
			packed = "\u0004\u001B\u0015lF2qW\u0005)\u001F\u0014e\\\u00071\u0017\ni\u0004o4\u000E\u0004\u001B\u0015lF2qSR\u001Er\tt)\r<#\"g\u0014l&K\u0018\u0010l\n^\u0008\u0004\u001B\u0015lF2qT\n<#\"]=^\n:%$\u0001J\u0008\u0004\u001B\u0015lF3qS";
			packedLength = packed.length();
			partLength = '\u0008';
			position = -1;
			key = 48;
			lastSegment = true;
		}
		strings = decoded;
	}
	
	private int indexOf(final long version) {
		boolean checkBounds = OptionsDialog2.getCurrentSetting() == null;
		int index = 0;
		while (true) {
			if (checkBounds) {
				if (index >= this.items.length) {
					return 0;
				}
				checkBounds = false;
				continue;
			}
			if (version == this.items[index].getVersion()) {
				return index;
			}
			++index;
			checkBounds = true;
		}
	}
	
	public void setUpdating(final boolean updating) {
		this.updating = updating;
	}
	
	public boolean isUpdating() {
		return this.updating;
	}
	
	public boolean isCheckBoxSelected() {
		return this.enabledCheckBox.isSelected();
	}
	
	public SizeUnitsPanel(@NotNull final MainDialog listener) {
		this.updating = false;
		this.listener = listener;
		this.setLayout(new MigLayout("", SizeUnitsPanel.strings[13], SizeUnitsPanel.strings[15]));
		this.nameLabel = new JLabel(SizeUnitsPanel.strings[10]);
		this.add(this.nameLabel, SizeUnitsPanel.strings[1]);
		this.valueLabel = new JLabel(SizeUnitsPanel.strings[8]);
		this.add(this.valueLabel, SizeUnitsPanel.strings[9]);
		this.typeLabel = new JLabel(SizeUnitsPanel.strings[0]);
		this.add(this.typeLabel, SizeUnitsPanel.strings[6]);
		this.descriptionLabel = new JLabel(SizeUnitsPanel.strings[16]);
		this.add(this.descriptionLabel, SizeUnitsPanel.strings[7]);
		this.sizeLabel = new JLabel(SizeUnitsPanel.strings[4]);
		this.add(this.sizeLabel, SizeUnitsPanel.strings[3]);
		this.items = new FieldInfo[] { FieldInfo.createDefault(), FieldInfo.forPosition(new Position2()), FieldInfo.forImperialUnits(new ImperialUnits()) };
		this.itemModel = new DefaultComboBoxModel<FieldInfo>(this.items);
		(this.itemCombo = new JComboBox<FieldInfo>(this.itemModel)).addActionListener(listener2 -> {
			if (!this.isUpdating()) {
				this.listener.saveSelection();
			}
			return;
		});
		this.add(this.itemCombo, SizeUnitsPanel.strings[2]);
		this.enabledCheckBox = new JCheckBox(SizeUnitsPanel.strings[11]);
		this.enabledCheckBox.addActionListener(listener3 -> {
			if (!this.isUpdating()) {
				this.listener.saveSelection();
			}
			return;
		});
		this.add(this.enabledCheckBox, SizeUnitsPanel.strings[14]);
		this.unitLabel = new JLabel(SizeUnitsPanel.strings[5]);
		this.add(this.unitLabel, SizeUnitsPanel.strings[17]);
		(this.unitCombo = new JComboBox()).setModel(new DefaultComboBoxModel<LengthUnit>(LengthUnit.values()));
		this.unitCombo.setSelectedItem(LengthUnit.METRE);
		this.unitCombo.addActionListener(listener4 -> {
			if (!this.isUpdating()) {
				this.listener.saveSelection();
			}
			return;
		});
		this.add(this.unitCombo, SizeUnitsPanel.strings[12]);
		this.showItem(null);
	}
	
	public long getSelectedValue() {
		int selectedIndex = this.itemCombo.getSelectedIndex();
		if (selectedIndex == -1) {
			selectedIndex = 0;
		}
		return this.items[selectedIndex].getVersion();
	}
	
	public LengthUnit getSelectedUnit() {
		return (LengthUnit) this.unitCombo.getSelectedItem();
	}
	
	public void showItem(final DataNode builtModel) {
		if (this.isUpdating()) {
			return;
		}
		if (builtModel == null) {
			this.nameLabel.setVisible(false);
			this.valueLabel.setVisible(false);
			this.typeLabel.setVisible(false);
			this.descriptionLabel.setVisible(false);
			this.sizeLabel.setVisible(false);
			this.itemCombo.setVisible(false);
			this.enabledCheckBox.setVisible(false);
			this.unitLabel.setVisible(false);
			this.unitCombo.setVisible(false);
			return;
		}
		final String qualifiedName = builtModel.getQualifiedName(false);
		this.nameLabel.setVisible(true);
		this.valueLabel.setVisible(true);
		final JLabel valueLabel = this.valueLabel;
		String text;
		if (qualifiedName != null) {
			text = qualifiedName;
		} else {
			text = "";
		}
		valueLabel.setText(text);
		this.typeLabel.setVisible(true);
		this.descriptionLabel.setVisible(true);
		final JLabel descriptionLabel = this.descriptionLabel;
		String title;
		if (builtModel.getTitle() != null) {
			title = builtModel.getTitle();
		} else {
			title = "";
		}
		descriptionLabel.setText(title);
		final BodyItem model = builtModel.getModel();
		this.sizeLabel.setVisible(model != null);
		this.itemCombo.setVisible(model != null);
		this.setUpdating(true);
		this.itemCombo.setSelectedIndex(this.indexOf(builtModel.getVersion()));
		this.setUpdating(false);
		this.enabledCheckBox.setVisible(model != null);
		this.enabledCheckBox.setEnabled(true);
		this.setUpdating(true);
		this.enabledCheckBox.setSelected(builtModel.isVisible());
		this.setUpdating(false);
		this.unitLabel.setVisible(model != null);
		this.unitCombo.setVisible(model != null);
		this.enabledCheckBox.setEnabled(true);
		this.unitCombo.setSelectedItem(builtModel.getUnit());
		this.setUpdating(false);
	}
}

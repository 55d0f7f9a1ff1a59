package unnamed;

import java.awt.Color;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.Iterator;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.border.EtchedBorder;
import javax.swing.border.TitledBorder;

import geometry.Point2;
import net.miginfocom.swing.MigLayout;

class RowEditMouseListener implements MouseListener {

	final ObservationFrame owner;

	private static final String[] labels;

	static {
		final String[] result = new String[27];
		// two packed tables, each a run of length-prefixed chunks
		final int resultPos = decode("@\u000C#@b\u000BEj\u000E_\u001E#NaNXm\u001E9UK9w\u0002K2\u0008W\u000C3Ud\u0003Ip\u0008g\u001C=M6R\n4\n_$\nFd\r]Y\"\u000C\u0003E\u001D5\u0003W\u001C%\u0004_$\n|\u0003J\u0016\u007F\u0008g\u001C=M6P\n4\u0006G\u0018?Bs\u000E\u0008@\u000C#@b\u000BEj", '\u0008', 53, result, 0);
		decode("\u0014^~\u000C\"EH6Wr\u00001M\r(O\u0008%^\u007F\u000Ft\u0010Hv\u0003\u0007_w\t\u0002Na\u0002 I\u0007(\u0001\u0008\u0015Nq\u0017&A\u000B2\u0013\u0005Sr\r3EH2SvC0U\u001A'Oz\u000C:\u0003\u0015^g\u0006\u0005^}\u00171R\u0005\u0015Tf\u0017<\u000E%^\u007F\u000Ft\u0011Hw\u0017t\u0011;W\u0010\u0016\u0014^~\u000C\"EH2Sz\u0010tP\u0004'Xv\u000E1N\u001Cy\u000E%^\u007F\u000Ft\u0011Hv\u0017t\u0011;W\u0010\u0002\u001Df\u0008%^\u007F\u000Ft\u0011Hv", '\u0010', 119, result, resultPos);
		labels = result;
	}

	/**
	 * Decodes the chunks of one packed table into {@code result}, starting at
	 * {@code resultPos}, and returns the next free position.
	 */
	private static int decode(final String packed, final char firstChunkLength, final int seed,
			final String[] result, int resultPos) {
		int chunkLength = firstChunkLength;
		int stringPos = 0;
		while (true) {
			final char[] charArray = packed.substring(stringPos, stringPos + chunkLength).toCharArray();
			int charPos = 0;
			do {
				final char b = charArray[charPos];
				char c = '\0';
				switch (charPos % 7) {
					case 0: {
						c = '1';
						break;
					}
					case 1: {
						c = 'L';
						break;
					}
					case 2: {
						c = 'd';
						break;
					}
					case 3: {
						c = '\u0014';
						break;
					}
					case 4: {
						c = '#';
						break;
					}
					case 5: {
						c = 'W';
						break;
					}
					default: {
						c = '\u001f';
						break;
					}
				}
				charArray[charPos] = (char) (b ^ (seed ^ c));
				++charPos;
			} while (charPos < charArray.length);
			result[resultPos++] = new String(charArray).intern();
			stringPos += chunkLength;
			if (stringPos >= packed.length()) {
				return resultPos;
			}
			chunkLength = packed.charAt(stringPos);
			stringPos++;
		}
	}

	RowEditMouseListener(ObservationFrame timeline) {
		this.owner = timeline;
	}

	@Override
	public void mouseClicked(MouseEvent event) {
	}

	@Override
	public void mouseEntered(MouseEvent event) {
	}

	@Override
	public void mouseExited(MouseEvent event) {
	}

	@Override
	public void mousePressed(MouseEvent event) {
		// runtime flag that selects between the branch variants below
		final int flag = Guard.flag();
		new Point2(event.getX(), event.getY());
		switch (event.getButton()) {
			case MouseEvent.BUTTON1: {
				if (flag == 0) {
					break;
				}
				return;
			}
			case MouseEvent.BUTTON3: {
				break;
			}
			default: {
				return;
			}
		}
		final int rowIx = this.owner.table.getSelectedRow();
		final int columnIx = this.owner.table.getSelectedColumn();
		final Placement placement = this.owner.group.placements.get(rowIx);
		if (columnIx == this.owner.columnIndexes.get(labels[9]).intValue()) {
			final String message = labels[23];
			if (JOptionPane.showConfirmDialog(this.owner, message, labels[13], JOptionPane.YES_NO_OPTION) == JOptionPane.YES_OPTION) {
				this.owner.tableModel.removeRow(rowIx);
				this.owner.group.removePlacement(placement);
				int index = 0;
				final Iterator<Placement> iterator = this.owner.group.getPlacements().iterator();
				// with the flag cleared the first element is renumbered before hasNext is checked
				boolean checkNext = flag != 0;
				while (true) {
					if (checkNext) {
						if (!iterator.hasNext()) {
							break;
						}
						checkNext = false;
					} else {
						iterator.next().setIndex(index);
						this.owner.tableModel.setValueAt(index, index, 0);
						index++;
						checkNext = true;
					}
				}
				if (flag != 0) {
					return;
				}
			} else {
				return;
			}
		}
		if (columnIx == this.owner.columnIndexes.get(labels[0]).intValue()) {
			final JFrame frame = new JFrame(labels[12]);
			final JPanel contentPanel = new JPanel();
			final JPanel inputPanel = new JPanel();
			contentPanel.add(inputPanel, labels[20]);
			inputPanel.setLayout(new MigLayout("", labels[5], labels[8]));
			inputPanel.setBorder(new TitledBorder(new EtchedBorder(1, Color.DARK_GRAY, null), labels[18], 2, 2, null, null));
			final JLabel label = new JLabel(labels[16]);
			inputPanel.add(label, labels[14]);
			final long duration = placement.getDuration();
			final Unit2 bestUnit = FormatUtil.largestUnit(duration);
			final double value = duration / Unit2.convert(1, bestUnit);
			final JTextField textField = new JTextField();
			textField.setText("" + value);
			textField.setColumns(10);
			inputPanel.add(textField, labels[24]);
			final JComboBox<Unit2> unitCombo = new JComboBox<Unit2>(Unit2.values());
			unitCombo.setSelectedItem(bestUnit);
			inputPanel.add(unitCombo, labels[10]);
			final String[] items = { labels[7], labels[6], labels[17] };
			final JComboBox<String> modeCombo = new JComboBox<String>(items);
			inputPanel.add(modeCombo, labels[22]);
			final JPanel buttonPanel = new JPanel();
			contentPanel.add(buttonPanel, labels[21]);
			final JButton btnNewButton = new JButton(labels[2]);
			btnNewButton.addActionListener(e -> {
				final double numBox = Double.parseDouble(textField.getText());
				final int currentFlag = Guard.flag();
				final long amount = (long) Unit2.convert(numBox, (Unit2) unitCombo.getSelectedItem());
				final String mode = (String) modeCombo.getSelectedItem();
				long newDuration = 0L;
				if (mode.equals(labels[19])) {
					newDuration = amount;
					if (currentFlag != 0) {
						placement.setDuration(newDuration);
						this.owner.tableModel.setValueAt(FormatUtil.formatDuration(newDuration), rowIx, columnIx);
						frame.setVisible(false);
						return;
					}
				}
				if (mode.equals(labels[15])) {
					newDuration = placement.getDuration() + amount;
					if (currentFlag != 0) {
						placement.setDuration(newDuration);
						this.owner.tableModel.setValueAt(FormatUtil.formatDuration(newDuration), rowIx, columnIx);
						frame.setVisible(false);
						return;
					}
				}
				if (mode.equals(labels[3])) {
					newDuration = placement.getDuration() - amount;
				}
				placement.setDuration(newDuration);
				this.owner.tableModel.setValueAt(FormatUtil.formatDuration(newDuration), rowIx, columnIx);
				frame.setVisible(false);
			});
			buttonPanel.setLayout(new MigLayout("", labels[1], labels[25]));
			buttonPanel.add(btnNewButton, labels[4]);
			final JButton btnNewButton2 = new JButton(labels[11]);
			btnNewButton2.addActionListener(e -> frame.setVisible(false));
			buttonPanel.add(btnNewButton2, labels[26]);
			frame.setAlwaysOnTop(true);
			frame.setBounds(100, 100, 450, 200);
			frame.add(contentPanel);
			frame.setLocationRelativeTo(null);
			frame.setDefaultCloseOperation(2);
			frame.setVisible(true);
		}
	}

	@Override
	public void mouseReleased(MouseEvent e) {
	}

}

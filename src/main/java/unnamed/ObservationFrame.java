package unnamed;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.EventQueue;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.ArrayList;
import java.util.HashMap;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSeparator;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.border.EmptyBorder;
import javax.swing.border.EtchedBorder;
import javax.swing.border.TitledBorder;
import javax.swing.table.DefaultTableModel;

import net.miginfocom.swing.MigLayout;

import geometry.Vector3;

public class ObservationFrame extends JFrame implements KeyHandler, MouseListener {
	private JPanel contentPane;
	private JTextField textField;
	JTable table;
	private Preferences3 session;
	DefaultTableModel tableModel;
	Flags4 group;
	HashMap<String,Integer> columnIndexes;
	private static final String[] strings;
	
	public static void main(String[] args) {
		EventQueue.invokeLater(new NoOpTaskTwo());
	}
	
	public Preferences3 getSession() {
		return session;
	}
	public void setSession(Preferences3 session) {
		this.session = session;
	}
	public ArrayList<Flags4> getGroups() {
		return session.listGroups();
	}
	
	public ObservationFrame(final Preferences3 session, final Flags4 group) {
		int mode = Guard.mode();
		this.session = null;
		this.group = null;
		columnIndexes = new HashMap<String,Integer>();
		
		this.session = session;
		this.group = group;
		
		setAlwaysOnTop(true);
		
		if (this.group == null) {
			String groupName = new StringBuilder(strings[29]).append(getGroups() != null ? getGroups().size() + 1 : 1).toString();
			this.group = new Flags4(session, getGroups() != null ? getGroups().size() + 1 : 1, groupName);
		}
		
		setTitle(new StringBuilder(group == null ? strings[57] : strings[44]).append(strings[36]).toString());
		setBounds(100, 100, 450, 300);
		setPreferredSize(new Dimension(500, 700));
		contentPane = new JPanel();
		contentPane.setBorder(new EmptyBorder(5, 5, 5, 5));
		setContentPane(contentPane);
		contentPane.setLayout(new MigLayout("", strings[3], strings[0]));
		
		addWindowFocusListener(new WindowFocusForwarderB(this, session));
		
		String helpTipHeading = null;
		
		if (this.session != null) {
			this.session.refresh();
		}
		JPanel groupPanel = new JPanel();
		groupPanel.setLayout(new MigLayout("", strings[20], strings[25]));
		groupPanel.setBorder(new TitledBorder(new EtchedBorder(EtchedBorder.LOWERED, Color.DARK_GRAY, null), strings[28], TitledBorder.CENTER, TitledBorder.TOP, null, null));

		JPanel entryPanel = new JPanel();
		entryPanel.setLayout(new MigLayout("", strings[20], strings[74]));
		entryPanel.setBorder(new TitledBorder(new EtchedBorder(EtchedBorder.LOWERED, Color.DARK_GRAY, null), strings[8], TitledBorder.CENTER, TitledBorder.TOP, null, null));
		
		contentPane.add(groupPanel, strings[21]);
		contentPane.add(entryPanel, strings[37]);
		
		JLabel groupNameLabel = new JLabel(strings[19]);
		groupPanel.add(groupNameLabel, strings[55]);
		
		final JTextField groupNameField = new JTextField();
		groupNameField.setText(this.group.getName());
		groupNameField.setColumns(10);
		groupPanel.add(groupNameField, strings[10]);
		
		JLabel lblX = new JLabel(strings[78]);
		entryPanel.add(lblX, strings[55]);
		
		final JTextField xCoordField = new JTextField();
		xCoordField.setText("");
		xCoordField.setColumns(10);
		entryPanel.add(xCoordField, strings[76]);

		final JTextField yCoordField = new JTextField();
		yCoordField.setText("");
		yCoordField.setColumns(10);
		entryPanel.add(yCoordField, strings[64]);
		
		final JTextField zCoordField = new JTextField();
		zCoordField.setText("");
		zCoordField.setColumns(10);
		entryPanel.add(zCoordField, strings[14]);
		
		JLabel lblAngle = new JLabel(strings[12]);
		entryPanel.add(lblAngle, strings[69]);
		
		final JTextField angleField = new JTextField();
		angleField.setText("");
		angleField.setColumns(10);
		entryPanel.add(angleField, strings[4]);
		
		final JComboBox qualityCombo = new JComboBox(new String[] { "", "Start", "End" } );
		entryPanel.add(qualityCombo, strings[5]);
		
		JLabel durationLabel = new JLabel(strings[35]);
		entryPanel.add(durationLabel, strings[87]);
		
		final JTextField durationField = new JTextField();
		durationField.setText("");
		durationField.setColumns(10);
		entryPanel.add(durationField, strings[45]);
		
		final JComboBox durationUnitCombo = new JComboBox(Unit2.values());
		durationUnitCombo.setSelectedItem(Unit2.SECONDS);
		entryPanel.add(durationUnitCombo, strings[75]);
		
		JLabel noteLabel = new JLabel(strings[39]);
		entryPanel.add(noteLabel, strings[56]);
		
		final JTextField noteField = new JTextField();
		noteField.setText("");
		noteField.setColumns(10);
		entryPanel.add(noteField, strings[22]);
		
		JButton btnAdd = new JButton(strings[53]);
		entryPanel.add(btnAdd, strings[17]);
		{
			btnAdd.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					int id = tableModel.getRowCount() == 0 ? 1 : tableModel.getRowCount() + 1;
					double x, y, z, angleDegrees, durationAmount;
					try {
						x = Double.parseDouble(xCoordField.getText());
						y = Double.parseDouble(yCoordField.getText());
						z = Double.parseDouble(zCoordField.getText());
						angleDegrees = Double.parseDouble(angleField.getText());
						durationAmount = Double.parseDouble(durationField.getText());
					} catch (NumberFormatException ex) {
						getToolkit().beep(); // a field that holds no number adds no step, as the number fields refuse one
						return;
					}
					Vector3 vector = CoordinateConverter.fromInput(x, y, z);
					float angle = (float) (angleDegrees * Math.PI / 180.0);
					String label = (String) qualityCombo.getSelectedItem();
					Unit2 durationUnit = (Unit2) durationUnitCombo.getSelectedItem();
					long duration = (long) Unit2.convert(durationAmount, durationUnit);
					String note = noteField.getText();
					
					Placement placement = new Placement(id, ObservationFrame.this.group, (float) vector.x, (float) vector.y, (float) vector.z, angle, label, duration, note);
					ObservationFrame.this.group.addPlacement(placement);
					Object[] row = new Object[] { id, x, y, z, angleDegrees, label, FormatUtil.formatDuration(duration), note };
					tableModel.addRow(row);
					xCoordField.setText("");
					yCoordField.setText("");
					zCoordField.setText("");
					angleField.setText("");
					qualityCombo.setSelectedItem("");
					durationField.setText("");
					durationUnitCombo.setSelectedItem(Unit2.SECONDS);
					noteField.setText("");
				}
			});
		}
		
		JSeparator separator = new JSeparator();
		entryPanel.add(separator, strings[23]);
		
		JSeparator secondSeparator = new JSeparator();
		entryPanel.add(secondSeparator, strings[60]);
		
		JPanel tablePanel = new JPanel();
		JScrollPane scrollPane = new JScrollPane();
		tablePanel.setLayout(new MigLayout("", strings[20], strings[74]));
		tablePanel.setBorder(new TitledBorder(new EtchedBorder(EtchedBorder.LOWERED, Color.DARK_GRAY, null), strings[47], TitledBorder.CENTER, TitledBorder.TOP, null, null));
		tablePanel.add(scrollPane, strings[58]);
		contentPane.add(tablePanel, strings[52]);
		{
			Object[] columns = new Object[] { strings[73], strings[41], strings[80], strings[13], strings[18], strings[71], strings[54], strings[62] };
			if (mode == 0) {
				StateHolder.store(new StateHolder[1]);
			}
			for (int index = 0; index < columns.length; index++) {
				columnIndexes.put(columns[index].toString(), index);
			}
			
			tableModel = new ObservationTableModel(this, null, columns);
			
			if (this.group.getPlacements().size() > 0) {
				for (Placement placement : (ArrayList<Placement>) this.group.getPlacements()) {
					Vector3 vector = CoordinateConverter.toWorld(placement.getPosition().x, placement.getPosition().y, placement.getPosition().z);
					String label = placement.getLabel();
					double angle = (double)placement.getAngle() * 180.0 / Math.PI;
					Object[] row = new Object[] { placement.getId(), vector.x, vector.y, vector.z, angle, label, FormatUtil.formatDuration(placement.getDuration()), placement.getNote() };
					tableModel.addRow(row);
				}
			}
		}
		table = new ObservationTable(this, tableModel);
		scrollPane.setViewportView(table);
		table.addMouseListener(new RowEditMouseListener(this));

		JPanel buttonsPanel = new JPanel();
		contentPane.add(buttonsPanel, strings[46]);
		
		JButton okButton = new JButton(group == null ? strings[1] : strings[31]);
		buttonsPanel.setLayout(new MigLayout("", strings[51], strings[88]));
		buttonsPanel.add(okButton, strings[15]);
		{
			okButton.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					int flag = Guard.flag();
					if (ObservationFrame.this.group.getPlacements().size() == 0 && JOptionPane.showConfirmDialog(ObservationFrame.this,
							new StringBuilder(strings[61]).append(group == null ? strings[50] : strings[38]).append(strings[72]).toString(),
							new StringBuilder(group == null ? strings[84] : strings[59]).append(strings[83]).toString(),
							JOptionPane.YES_NO_OPTION) == JOptionPane.NO_OPTION) {
						return;
					}
					ObservationFrame.this.group.setName(groupNameField.getText());
					ObservationFrame.this.group.save();
					
					if (group == null) {
						if (getGroups() != null) {
							session.addGroup(ObservationFrame.this.group);
							if (flag != 0) {
								ObservationFrame.this.session.saveGroup(ObservationFrame.this.group);
							}
						}
					}
					else {
						ObservationFrame.this.session.saveGroup(ObservationFrame.this.group);
					}
					
					setVisible(false);
				}
			});
		}

		JButton cancelButton = new JButton(strings[90]);
		buttonsPanel.add(cancelButton, strings[6]);
		{
			cancelButton.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					setVisible(false);
				}
			});
		}
		
		JButton button = ButtonFactory.createButton(helpTipHeading,
				strings[7],
				strings[7],
				strings[7],
				strings[7],
				strings[43],
				null,
				new ActionHandler(this, ""),
				new Messages2(null, buildDescription()),
				32);
		button.setSelected(false);
		buttonsPanel.add(button, strings[63]);
	}
	
	public String buildDescription() {
		String helpTipDescription = strings[24];
		
		String description = strings[68];
		description = new StringBuilder(description).append(strings[32]).toString();
		
		if (helpTipDescription != null) {
			description = new StringBuilder(description).append(strings[86]).append(helpTipDescription).append(strings[77]).toString();
		}
		
		description = new StringBuilder(description).append(strings[40]).toString();
		description = new StringBuilder(description).append(strings[2]).toString();
		description = new StringBuilder(description).append(strings[11]).toString();
		description = new StringBuilder(description).append(strings[89]).toString();
		description = new StringBuilder(description).append(strings[34]).toString();
		description = new StringBuilder(description).append(strings[81]).toString();
		description = new StringBuilder(description).append(strings[30]).toString();
		description = new StringBuilder(description).append(strings[33]).toString();
		description = new StringBuilder(description).append(strings[27]).toString();
		description = new StringBuilder(description).append(strings[70]).toString();
		description = new StringBuilder(description).append(strings[79]).toString();
		description = new StringBuilder(description).append(strings[9]).toString();
		description = new StringBuilder(description).append(strings[33]).toString();
		description = new StringBuilder(description).append(strings[42]).toString();
		description = new StringBuilder(description).append(strings[67]).toString();
		description = new StringBuilder(description).append(strings[65]).toString();
		description = new StringBuilder(description).append(strings[26]).toString();
		description = new StringBuilder(description).append(strings[82]).toString();
		description = new StringBuilder(description).append(strings[48]).toString();
		description = new StringBuilder(description).append(strings[16]).toString();
		description = new StringBuilder(description).append(strings[49]).toString();
		description = new StringBuilder(description).append(strings[33]).toString();
		description = new StringBuilder(description).append(strings[66]).toString();
		description = new StringBuilder(description).append(strings[85]).toString();
		
		return description;
	}

	@Override
	public boolean acceptKey(KeyEvent e) {
		switch (e.getKeyCode()) {
		case KeyEvent.VK_CONTROL:
			return true;
		}
		return true;
	}
	
	// Decodes the string table: length-prefixed chunks, each XOR-ed with a block key and a 7-entry mask.
	static {
		String[] decoded = new String[91];
		int count = 0;
		String data = "\u0016\u0004\u0014'De7\".\u0012!B\u0006\u000E+*\u001Bkg\u0011m-'\u001F?q1\")<Z~\"1,*$\u000B\u0016>=\u0015h.#$5#'\u000E.<#\u0016?3e|u(\u0008pu=\u000E.<#\u0016?0e|u(\u0008pu=\u0008.<#\u0016?3e}\u0018$: \u0014l-#$5;\u001Fm-*=-&\u0015qqk=7(\r\u0003<8Zon$.<\"\u001Fqv\u0017m\u000B \rl\".(<?Zkj $+o\u0015mf ?w\u0012.<#\u0016?3e}y|Z..\"?68\u0002\u000Fm4 \u000Czqe91=\u0015je-c\r\u000C7(\u0016z.e!8-\u001Fs8\u0001\u0017\u000E.<#\u0016?1e}u(\u0008pu=\u0008.<#\u0016?2e}\u0007m,!\u0013nw \u000E.<#\u0016?1exu=\u0013xj1\u0005\u000C7(\u0016z\u0005\u00038\"\u001F%\u0014\u0016\u0004\u0014\u001Dmm2\u0010\u0002(\u0008pu\u0018\u0016>=\u0015h_\u000E.<#\u0016?2e}u(\u0008pu=\u0012.<#\u0016?3e~y|Z..\"?68\u0002\u0012.<#\u0016?2eyy{Z..\"?68\u0002\n\u001D5.\u0019zo #-<\u0002\u0016\u0004\u000Em\u001A.\u0014|g)m5*\u001Big6\u0014\u000Cy=\u0013xj1m:#\u0013|ie\"7o\u000Ewg\u0005\n+ \u000Fo\u0006\n+ \u000Fo\"\u001Cm8!\u001E?ce#6;\u001F3\"1%<!Zop >*o;{fk\u0002\u0002\u0012\u0006q; \u001Ef<\u0004q;=D\u0016m-'\u001F?c+*5*Zvle)<(\u0008zg6a\t\t,=\u001Bkk*#c\u000Em6)Zon$.<\"\u001Fqv6\u000E.<#\u0016?2e|u(\u0008pu=\u0004\u0006<*\n\u0005\u00036;\u001F%\u0016\u000Cy(\u0008pw5m6)Zon$.<\"\u001Fqv6w\u0001\u0015\u0012\u0002\u0012o\u0011zg5>y;\u0012z\"\"?6:\n\u0004\u0005<#\n\n\u0008=&\u000E?e7\",?";
		int dataLength = data.length();
		int chunkLength = 12;
		int position = -1;
		int key = 45;
		boolean lastBlock = false;
		while (true) {
			position++;
			char[] chars = data.substring(position, position + chunkLength).toCharArray();
			int index = 0;
			do {
				int mask;
				switch (index % 7) {
				case 0:
					mask = 96;
					break;
				case 1:
					mask = 116;
					break;
				case 2:
					mask = 98;
					break;
				case 3:
					mask = 87;
					break;
				case 4:
					mask = 50;
					break;
				case 5:
					mask = 47;
					break;
				default:
					mask = 104;
					break;
				}
				chars[index] = (char) (chars[index] ^ (key ^ mask));
				index++;
			} while (index < chars.length);
			decoded[count++] = new String(chars).intern();
			position += chunkLength;
			if (position < dataLength) {
				chunkLength = data.charAt(position);
				continue;
			}
			if (lastBlock) {
				break;
			}
			data = "JXGr[W\u0001\u001B\u0011Ll\u0014\u0011Y\u000EJXGr[V\u0001\u001A\u0011Ll\u0014\u0011Y\nyQJ}\u001E\u000BDGIX\u000E\tsJs\u001E\u0015\u0001DHXj[\u0004D\r\tTE>\u000F\u000ED\tMG\u007F\u0015H\u0006jON\u007F\u000F\u0003\u0010rZYq\u000CJS@ZCj&=|r`\rJXGr[V\u0001\u001B\u0011Ll\u0014\u0011\u0003hYO\u0008mHY\u007F\u000F\u000FNG\u0008JXGr[V\u0001\u0019\u0008JXGr[V\u0001\u001A\tgX\\>\u001C\u0014N\\M\nZMJpWFF[R\\\nlYBj[\u0001SFH[\u0012JXGr[V\u0001\u001F\u001D\u001F>JJF[R\\f\u001D}UN>\u001C\u0014N\\M\u000Bv\u001A\u0015\u0001GR\u000Bn\u0017\u0007BLPNp\u000F\u0015\u000F\t\u0004gR_{\u0008JXGr[T\u0001\u0019\u000EJXGr[T\u0001\u0019\u0011Ll\u0014\u0011Y\r\tTE>\u000F\u000ED\tMG\u007F\u0015]\u0007\u0015\u0012Iq\u001F\u001F\u001F\u0013\t\\Ez[\u000FUZ\u001D[r\u001A\u0005DDXEj\u0008\u0006\u0015U_s\u0017X\u0008JXGr[V\u0001\u0018\u0019\tsD0[\tG\t\\\u000Bl\u0014\u0011\u0001[XFq\r\u0003R\tT_%\u0005e\\I{\u0017\u000B\tT_>\u001A\u0008X^\\R!\u0003gR\u0005\u0002r`\u000EJXGr[T\u0001\u001B\u0011Ll\u0014\u0011Y\u000EJXGr[W\u0001\u0019\u0011Ll\u0014\u0011Y\u0008\u0015\u0012I G\u0004S\u0017\u0013yRXw\u000F\u000FNG\u001D\u0003FWFx\u0005\u001Dq7A\u001D\tRE>\u0012\u0012R\tY^l\u001A\u0012HFS\u0007>\u0018\u000E@GZNm[\u000FU\u0007\u0001p\u001D\tIC{[\n@KXG2[\u000EN^\u001DGq\u0015\u0001\u0001@I\u000Bm\u000F\u0007XZ\u000E\tT_>\u001A\u0015\u0001@I\u000Bi\u001A\u0015\u000F\u000F\u0013\u001DEq[\u0016MH^Ns\u001E\u0008UZ\tgX\\>\u001C\u0014N\\M\u0007\u0015\u0012Cj\u0016\n\u001F\u0003\u0015_\u0015\u0008JXGr[V\u0001\u001B\u0002r`\u001D\tiRn\u001EFUAX\u000Bn\u0014\u0015H]TDp[Ny\u0005\u001Dr2[<\u0008\u0005\u0006j\\E}\u001E\n";
			dataLength = data.length();
			chunkLength = '\u000E';
			position = -1;
			key = 73;
			lastBlock = true;
		}
		strings = decoded;
	}

	@Override
	public void mouseClicked(MouseEvent e) {
	}

	@Override
	public void mouseEntered(MouseEvent e) {
	}

	@Override
	public void mouseExited(MouseEvent e) {
	}

	@Override
	public void mousePressed(MouseEvent e) {
	}

	@Override
	public void mouseReleased(MouseEvent e) {
	}
}

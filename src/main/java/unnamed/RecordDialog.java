package unnamed;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.ArrayList;
import java.util.HashMap;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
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

public class RecordDialog extends JFrame implements KeyHandler, MouseListener {

	private JPanel panel;
	DefaultTableModel tableModel;
	JTable table;
	Preferences3 owner = null;
	private Task current = null;
	Group2 group = null;
	public ArrayList<Task> getSelected() {
		return selected;
	}

	ArrayList<Task> selected = new ArrayList<Task>();
	private HashMap<String, Task> recordsByName = new HashMap<String, Task>();

	private JTextField nameField;
	private JComboBox choiceBox;

	public RecordDialog(String title, Preferences3 owner, Task current) {
		super();
		this.owner = owner;
		this.current = current;
		group = (Group2) this.current.getGroup();
		setTitle(title);
		setAlwaysOnTop(true);
		setBounds(100, 100, 450, 300);
		setPreferredSize(new Dimension(700, 700));
		panel = new JPanel();

		panel.setBorder(new EmptyBorder(5, 5, 5, 5));

		setContentPane(panel);
		panel.setLayout(new MigLayout("", labels[4], labels[48]));

		JPanel lowerPanel = new JPanel();
		panel.add(lowerPanel, labels[17]);
		lowerPanel.setLayout(new MigLayout("", labels[30], labels[8]));

		this.addWindowFocusListener(new FocusHandler2(this));

		buildFormPanels(lowerPanel);

		JPanel upperPanel = new JPanel();
		JScrollPane scrollPane = new JScrollPane();
		upperPanel.setLayout(new MigLayout("", labels[30], labels[38]));
		upperPanel.setBorder(new TitledBorder(new EtchedBorder(EtchedBorder.LOWERED, Color.DARK_GRAY, null),
				labels[46], TitledBorder.CENTER, TitledBorder.TOP, null, null));
		upperPanel.add(scrollPane, labels[2]);
		panel.add(upperPanel, labels[39]);

		Object[] columnHeaders = {labels[21], labels[40], labels[44],
				labels[10], labels[5], labels[14], labels[60], labels[57]
		};

		tableModel = new RecordTableModel(this, null, columnHeaders);

		if (this.current.getLinked().size() > 0) {
			for (BaseRecord br : this.current.getLinked()) {
				Task b = (Task) br;
				selected.add(b);
				Object[] rowData = {b.getId(), b.getName(), b.getContent().getTitle(),
						b.getSchedule().getText(),
						b.getOffsetText(),
						b.getDescription(),
						b.formatStart(labels[33]),
						b.formatEnd(labels[19])
				};
				tableModel.addRow(rowData);
			}
		}
		table = new RecordTable(this, tableModel);
		scrollPane.setViewportView(table);

		table.addMouseListener(new TableMouseHandler(this));

		JPanel buttonPane = new JPanel();
		panel.add(buttonPane, labels[0]);

		JButton okButton = new JButton(labels[6]);
		okButton.addActionListener(e -> {
			String selectedName = (String) choiceBox.getSelectedItem();
			Task parent = recordsByName.get(selectedName);
			if (parent != null) {
				current.setParent(parent);
				parent.getChildren().add(current);
			}
			setVisible(false);
		});

		buttonPane.setLayout(new MigLayout("", labels[41], labels[34]));
		buttonPane.add(okButton, labels[1]);

		JButton cancelButton = new JButton(labels[62]);
		cancelButton.addActionListener(e -> setVisible(false));
		buttonPane.add(cancelButton, labels[28]);

		Messages2 legend = new Messages2(null, buildSummary());
		JButton btnLegend = ButtonFactory.createButton(null,
				labels[31], labels[31], labels[31], labels[31],
				labels[36], null,
				new LegendAction(this, ""), legend,
				32);
		btnLegend.setSelected(false);
		buttonPane.add(btnLegend, labels[29]);
	}

	public String buildSummary() {
		String details = labels[65];
		String text = labels[45] + labels[12];
		if (details != null) {
			text = text + labels[15] + details + labels[55];
		}

		String s3 = text;
		s3 += labels[42];
		s3 += labels[49];
		s3 += labels[7];
		s3 += labels[67];
		s3 += labels[64];
		s3 += labels[22];
		s3 += labels[25];
		s3 += labels[63];
		s3 += labels[59];
		s3 += labels[68];
		s3 += labels[56];
		s3 += labels[63];
		s3 += labels[66];
		s3 += labels[9];
		s3 += labels[52];
		s3 += labels[63];
		s3 += labels[61];
		s3 += labels[16];
		s3 += labels[63];
		s3 += labels[27];
		s3 += labels[43];
		s3 += labels[63];
		s3 += labels[51];
		s3 += labels[53];
		return s3;
	}

	private void buildFormPanels(JPanel mainPanel) {
		String[] taskNames = null;
		int cnt = 0;

		// every record of the group except the current one
		taskNames = new String[group.getRecords().size() - 1];
		for (BaseRecord br : group.getRecords()) {
			Task b = (Task) br;
			if (b != current) {
				taskNames[cnt] = b.getName();
				recordsByName.put(b.getName(), b);
				cnt++;
			}
		}

		JPanel namePanel = new JPanel();
		namePanel.setLayout(new MigLayout("", labels[30], labels[38]));
		namePanel.setBorder(new TitledBorder(new EtchedBorder(EtchedBorder.LOWERED, Color.DARK_GRAY, null), labels[50],
				TitledBorder.CENTER, TitledBorder.TOP, null, null));
		mainPanel.add(namePanel, labels[2]);
		namePanel.add(new JLabel(labels[26]), labels[47]);
		nameField = new JTextField();
		nameField.setText(current.getName());
		namePanel.add(nameField, labels[3]);
		nameField.setColumns(10);

		JPanel parentChooserPanel = new JPanel();
		parentChooserPanel.setLayout(new MigLayout("", labels[30], labels[38]));
		parentChooserPanel.setBorder(new TitledBorder(new EtchedBorder(EtchedBorder.LOWERED, Color.DARK_GRAY, null),
				labels[37], TitledBorder.CENTER, TitledBorder.TOP, null, null));
		mainPanel.add(parentChooserPanel, labels[35]);

		parentChooserPanel.add(new JLabel(labels[18]), labels[11]);
		choiceBox = (taskNames != null && taskNames.length > 0) ? new JComboBox(taskNames) : new JComboBox();

		choiceBox.addActionListener(e -> {
		});

		parentChooserPanel.add(choiceBox, labels[24]);

		JButton newButton = new JButton(labels[58]);
		newButton.addActionListener(e -> {
		});
		parentChooserPanel.add(newButton, labels[13]);

		JButton addButton = new JButton(labels[23]);
		addButton.addActionListener(e -> {
			String selectedName = (String) choiceBox.getSelectedItem();
			Task selectedRecord = recordsByName.get(selectedName);
			if (selectedRecord == null) {
				return;
			}
			selected.add(selectedRecord);
			Object[] rowData = {selectedRecord.getId(), selectedRecord.getName(), selectedRecord.getContent().getTitle(),
					selectedRecord.getSchedule().getText(),
					selectedRecord.getOffsetText(),
					selectedRecord.getDescription(),
					selectedRecord.formatStart(labels[19]),
					selectedRecord.formatEnd(labels[19])
			};
			tableModel.addRow(rowData);
		});
		parentChooserPanel.add(addButton, labels[54]);

		parentChooserPanel.add(new JSeparator(), labels[20]);
		parentChooserPanel.add(new JSeparator(), labels[32]);
	}

	@Override
	public void mouseClicked(MouseEvent arg0) {
	}

	@Override
	public void mouseEntered(MouseEvent arg0) {
	}

	@Override
	public void mouseExited(MouseEvent arg0) {
	}

	@Override
	public void mousePressed(MouseEvent arg0) {
	}

	@Override
	public void mouseReleased(MouseEvent arg0) {
	}

	@Override
	public boolean acceptKey(KeyEvent arg0) {
		return false;
	}

	private static final String[] labels;

	// each chunk of the encoded data is preceded by its length; the first length is fixed
	static {
		String[] decoded = new String[69];
		int count = 0;
		String data = "@T\"B\u0019\u0016K\u0011\u001DnIKI\u001C[\u0008@T\"B\u0019\u0017K\u0013\u000E@T\"B\u0019\u0016K\u0013\u001DnIKI\u001C\u0005DC!YA\u0006xV<AN{\u0006lW(]\\R\u0002lz\u0014\u0003u![[J\u000E\u000ER\"GZMKB\u0011<AN\u0006\u0004xl\u0015s\u0015SD:]\u0019R\u0003F\u0011-FVU\u000EM\u0011:OJMK\u0005dC![I\u0007PA\"GM\u0006_\u0005\u001FU'X\u0007\u0006DP>\u000E\u0008\u0016\u000BgT=MKO\u001BWX!@\u0003\u001FSp!NP%KJ\u0006\u001FKTnMQI\u0018F_nZXU\u0000\u0003E&K\u0019V\nQT Z\u0017\u000F@T\"B\u0019\u0016K\u0013\u001DnIKI\u001C[\u0007sP<KWRQ\u0010ZH7W\u0014k&\u000EU*\u000EqnQN\\\u000BDC!YA\nKTC/^\u0002jU\tWY+\u000EWG\u0006F\u0011\u0003bU*\u0005DC!YA\rLWnZQO\u0018\u0003E/]R\u0008\u0005mP#K\u0003\u0011\u001FAp\u0012[\u0018(B_-KU\u001ADA\u000Fn\u0008@T\"B\u0019\u0014K\u0013\u0008@T\"B\u0019\u0015K\u0013\u000BxV<AN\n\rJ]\"s\u0018JR!@J\t\u001FL^\"LXTDBR:GVHES_)\u0005DC!YA\u0010ZH7W\u0014k&\u000EU*\u000EqnQN\\\u0002xl";
		int dataLength = data.length();
		int chunkLength = 15;
		int pos = -1;
		int key = 97;
		boolean lastPart = false;
		while (true) {
			pos++;
			char[] chars = data.substring(pos, pos + chunkLength).toCharArray();
			int index = 0;
			do {
				int mask;
				switch (index % 7) {
				case 0:
					mask = 66;
					break;
				case 1:
					mask = 80;
					break;
				case 2:
					mask = 47;
					break;
				case 3:
					mask = 79;
					break;
				case 4:
					mask = 88;
					break;
				case 5:
					mask = 71;
					break;
				default:
					mask = 10;
					break;
				}
				chars[index] = (char) (chars[index] ^ (key ^ mask));
				index++;
			} while (index < chars.length);
			decoded[count++] = new String(chars).intern();
			pos += chunkLength;
			if (pos < dataLength) {
				chunkLength = data.charAt(pos);
				continue;
			}
			if (lastPart) {
				break;
			}
			data = "]I?_\u0004\u000BV\u000F\u0000sTVT\u0001F\u0006rI4VJ_\u0006nM!VJO\u0006eK!\\Sf\u000E]I?_\u0004\u000BV\u000F\u0000sTVT\u0001\u0004pM>V\u000CeK!\\Sf-cw\u000Ehy\u0003\u0002\\m\u0012]@<@AHVJD6\u0013SR\u0018ZC$\u001D\u0004wX6^\u0006\u0002D'^H\u0005\u000CrE=XA_VJM XW\u0007M\\?ZP\u001BD\neq\u0008TVT\u0001cw\u000E.jD6\u0013PZ\u0014RIs_MH\u0002M\u000C'[A\u001B\u0002__8@\u0004X\u001EQ_6]\u0004]\u0019L\u000C'[MHVQB6\u001D\u0004jM X\u0006\u0002\u00037ZR\u0005\u000CQBsGL^VRE G\n\u0007\u0002\u0003;GIWH\u0004I^2C\u0008\u0002\u00031\r\u0018Y\u0004\u0000\u0014JD:@\u0004T\u0018[\u000C>\\R^\u0005\u001E[:GL\u0015\u0003{B7\u0003pI$\u0012\u0002\\m\u000FF\u0005&_^6]P\u0001J\u0011Nm\u0013\u0005mX2AP\r\u0002\\m\u000FF\u00059u\u0010|Q\u001A\u001B\u0006}M=PAW\u0004\u0002\u0003#\r\u0014\u0002\u0003#\r\u0018KH\u0002Nm}EV\u0013\u0004\u0010|Q\u001A\u001B\u000CrE=XA_VJM XW\u000E\u0002\\m\u000FF\u00057ZHo\u001CF\u0005V\u0018JCsGEP\u0013\u001EE'\u0013K]\u0010\u001EX;V\u0004W\u001FMX}\tJD6\u0013PZ\u0005U\u000C";
			dataLength = data.length();
			chunkLength = 15;
			pos = -1;
			key = 124;
			lastPart = true;
		}
		labels = decoded;
	}

}

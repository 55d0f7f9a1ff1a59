package unnamed;

import java.awt.Component;
import java.awt.Dimension;

import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.border.BevelBorder;
import javax.swing.border.EtchedBorder;

import net.miginfocom.swing.MigLayout;

public class ResultPanel extends JPanel {
	private JButton actionButton;
	private JComboBox comboBox;
	private JPanel listPanel;
	private JPanel headerPanel;
	private JPanel toolPanel;
	private JScrollPane scrollPane;
	private static int[] decodeKey;
	private static final String[] strings;
	static {
		// Decodes the string table, stored in two encoded parts.
		String[] decoded = new String[11];
		int count = 0;
		setDecodeKey(new int[4]);
		String data = "\"#8B\u0016\u0005\"#8B\u0016\r\u000B>#\\\u0008>r$%>Z\u0000$\u000B\u001E6%Z\u0019{w,=;h\u0014\u00174$@\u0002#A$?2Y@4} 0%t\u0002;\u0005780]\u001A\u0008\u001E6%Z\u0019\nJ\u0018\u0002\u001E\u000C";
		int dataLength = data.length();
		int key = 36;
		boolean secondPart = false;
		char chunkLength = '\u0005';
		int pos = -1;
		while (true) {
			pos++;
			char[] chars = data.substring(pos, pos + chunkLength).toCharArray();
			int index = 0;
			do {
				int mask;
				switch (index % 7) {
				case 0:
					mask = 97;
					break;
				case 1:
					mask = 117;
					break;
				case 2:
					mask = 115;
					break;
				case 3:
					mask = 17;
					break;
				case 4:
					mask = 74;
					break;
				case 5:
					mask = 115;
					break;
				default:
					mask = 53;
				}
				chars[index] = (char) (chars[index] ^ (key ^ mask));
				index++;
			} while (index < chars.length);
			decoded[count++] = new String(chars).intern();
			if ((pos += chunkLength) < dataLength) {
				chunkLength = data.charAt(pos);
				continue;
			}
			if (secondPart) {
				break;
			}
			data = ",-6L\u0018u?<-8K\n\u0010\u0002\u0002\\\u00126h\u0016\u0004\u0004\n,-6LLyh9>)";
			dataLength = data.length();
			chunkLength = '\u000B';
			key = 42;
			secondPart = true;
			pos = -1;
		}
		strings = decoded;
	}

	public ResultPanel() {
		setBorder(new BevelBorder(BevelBorder.RAISED, null, null, null, null));
		setLayout(new MigLayout("", strings[3], strings[9]));
		add(headerPanel=new JPanel(),strings[8]);
		headerPanel.setBorder(new EtchedBorder(EtchedBorder.LOWERED, null, null));
		add(scrollPane=new JScrollPane(),strings[10]);
		scrollPane.setHorizontalScrollBarPolicy(31);
		scrollPane.setVerticalScrollBarPolicy(22);
		scrollPane.setViewportView(listPanel =new JPanel());
		listPanel.setLayout(new BoxLayout(listPanel, BoxLayout.Y_AXIS));
		add(toolPanel=new JPanel(),strings[0]);
		toolPanel.setLayout(new MigLayout("", strings[6], strings[7]));
		toolPanel.add(comboBox =new JComboBox<String>(),strings[1]);
		toolPanel.add(actionButton=new JButton(Messages2.getMessage(strings[4])),strings[5]);
		headerPanel.add(new JLabel(strings[2]));
	}

	public Component applySize(Dimension size) {
	setPreferredSize(size);
	setMaximumSize(size);
	scrollPane.setMaximumSize(new Dimension((int) size.getWidth(), Integer.MAX_VALUE));
	listPanel.setMaximumSize(new Dimension(scrollPane.getViewport().getWidth(), Integer.MAX_VALUE));
	listPanel.getPreferredSize();
	getPreferredSize();
	revalidate();
	repaint();
	return this;
	}


	public JButton getActionButton() {
		return actionButton;
	}

	public JComboBox<String> getComboBox() {
		return comboBox;
	}

	public JPanel getListPanel() {
		return listPanel;
	}

	public JScrollPane getScrollPane() {
		return scrollPane;
	}

	public static void setDecodeKey(int[] decodeKey) {
		ResultPanel.decodeKey = decodeKey;
	}

	public static int[] getDecodeKey() {
		return decodeKey;
	}
}

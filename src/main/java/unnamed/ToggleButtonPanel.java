package unnamed;

import java.awt.Container;
import java.util.Observable;

import javax.swing.JPanel;
import javax.swing.JToggleButton;

import net.miginfocom.swing.MigLayout;

public class ToggleButtonPanel extends javax.swing.JPanel {
	private static final long serialVersionUID = 1L;
	private JPanel innerPanel;
	public static final String keyFirst, keySecond, keyThird;
	public static final int OPTION_ONE = 1, OPTION_TWO = 2;
	private static String buttonLabel;
	private JToggleButton firstToggle;
	private JToggleButton secondToggle;
	private JToggleButton thirdToggle;

	private static final String[] strings;

	static {
		// Decodes the obfuscated string table, stored as length-prefixed chunks in two parts
		String[] s = new String[14];
		int count = 0;
		String data = "#a9\u0003\"\u00066m(\u001F8:\u0006\u001Eo9\u001F!\u0003\u000E&m'\u001CvnAw$,\u00029)\u0019\u000E&m'\u001CvnAt$,\u00029)\u0019\u0006\u001EU\u0010-\r\u0003\u000E&m'\u001CvnAu$,\u00029)\u0019";
		int dataLength = data.length();
		int chunkLength = 5;
		int offset = -1;
		int key = 13;
		boolean secondPart = false;
		while (true) {
			offset++;
			char[] chars = data.substring(offset, offset + chunkLength).toCharArray();
			int j = 0;
			do {
				int mask;
				switch (j % 7) {
				case 0:
					mask = 72;
					break;
				case 1:
					mask = 5;
					break;
				case 2:
					mask = 70;
					break;
				case 3:
					mask = 125;
					break;
				case 4:
					mask = 91;
					break;
				case 5:
					mask = 83;
					break;
				default:
					mask = 108;
					break;
				}
				chars[j] = (char) (chars[j] ^ (key ^ mask));
				j++;
			} while (j < chars.length);
			s[count++] = new String(chars).intern();
			if ((offset += chunkLength) < dataLength) {
				chunkLength = data.charAt(offset);
				continue;
			}
			if (secondPart) {
				break;
			}
			data = "\u0000K\u0001:PHgS\u0002\n$\u001F\u000F\u0006,^\u0019?\u001F\u0016\u00068I\u001F9\u0007%\u00068I\u001F9\u0007%\u0005\u0017F\u0004$\u0014\u0008\n@\u001E3\u0004\u000BgS\u0008\n@\u001E3\u0004\u000BgQ";
			dataLength = data.length();
			chunkLength = 13;
			offset = -1;
			key = 43;
			secondPart = true;
		}
		strings = s;
		keyThird = strings[11];
		keySecond = strings[1];
		keyFirst = strings[0];
		buttonLabel = strings[8];
	}

	public ToggleButtonPanel(Application main, Container host) {
		this.setBorder(null);
		try {
			innerPanel = new JPanel();
			this.setLayout(new MigLayout(strings[13], strings[2], strings[10]));
			this.setPreferredSize(new java.awt.Dimension(99, 168));
			innerPanel.setLayout(new MigLayout(strings[12], strings[9], strings[5]));
			this.add(innerPanel, strings[7]);

			firstToggle = new JToggleButton(buttonLabel);
			innerPanel.add(firstToggle, strings[6]);
			
			secondToggle = new JToggleButton(buttonLabel);
			innerPanel.add(secondToggle, strings[4]);
			
			thirdToggle = new JToggleButton(buttonLabel);
			innerPanel.add(thirdToggle, strings[3]);
		} catch (Exception e) {
			Log.logger.error(e);
		}
	}

	public void onModelChanged(Observable o, Object arg) {
		this.refresh();
	}
	
	public void refresh() {
	}	

}

package unnamed;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.JFileChooser;

class OpenProjectAction extends AbstractAction {
	private final MainFrame3 parent;
	final MainFrame3 owner;

	private static final String[] strings;

	static {
		String[] decoded = new String[2];
		int index = 0;
		String encoded = "\u001A\t2H\u0011\u0006xD\n#C\u00113f\u000B\u000B}D\n\u0017~\u0005\u000B\u0016\u001A\t2H\u0011\u0006xD\n#C\u00113f\u000B\u000B}R\u0016\u0017f\u000F";
		int encodedLength = encoded.length();
		char chunk = '\u0017';
		int pos = -1;
		while (true) {
			pos += 1;
			int k = 0;
			char[] buf = encoded.substring(pos, pos + chunk).toCharArray();
			int limit = buf.length;
			int mask = 15;
			// a chunk of at most one character is decoded before the length check
			boolean first = limit <= 1;
			while (first || k < limit) {
				int key;
				switch (k % 7) {
				case 0:
					key = 101;
					break;
				case 1:
					key = 106;
					break;
				case 2:
					key = 92;
					break;
				case 3:
					key = 41;
					break;
				case 4:
					key = 112;
					break;
				case 5:
					key = 108;
					break;
				default:
					key = 5;
					break;
				}
				buf[k] ^= (char) (mask ^ key);
				k++;
				first = false;
			}
			String str = new String(buf).intern();
			decoded[index++] = str;
			if ((pos += chunk) >= encodedLength)
				break;
			chunk = encoded.charAt(pos);
		}
		strings = decoded;
	}

	OpenProjectAction(MainFrame3 owner, String name, MainFrame3 parent) {
		super(name);
		this.owner = owner;
		this.parent = parent;
	}

	@Override
	public void actionPerformed(ActionEvent event) {
		FileChooser chooser = new FileChooser();
		String[] strings = OpenProjectAction.strings;
		chooser.setDialogTitle(Messages.get(strings[1]));
		chooser.setFileSelectionMode(0);
		chooser.setAcceptAllFileFilterUsed(false);
		chooser.addChoosableFileFilter(MainFrame3.primaryFileFilter);
		chooser.setFileFilter(MainFrame3.primaryFileFilter);
		if (chooser.showDialog(parent, Messages.get(strings[0])) == JFileChooser.APPROVE_OPTION) {
			owner.active = owner.checkOption(chooser.getSelectedFile().getAbsolutePath());
			owner.setVisible(true);
		}
	}
}

package unnamed;

import java.awt.event.ActionEvent;
import java.io.FileInputStream;

import javax.swing.AbstractAction;

class LoadDataAction extends AbstractAction {
	private final MainFrame3 parent;
	final MainFrame3 owner;

	private static final String[] strings;

	static {
		String[] decoded = new String[4];
		int index = 0;
		String encoded = "<c4VWL>bc:Y]\u00078%{9]\u0016\u000Fn;VV]l `4\\\u0019]$)/%TXGvl";
		int encodedLength = encoded.length();
		char chunk = '\u0012';
		int pos = -1;
		int mask = 18;
		boolean secondBlock = false;
		while (true) {
			pos += 1;
			char[] buf = encoded.substring(pos, pos + chunk).toCharArray();
			int limit = buf.length;
			int k = 0;
			// a chunk of at most one character is decoded before the length check
			boolean first = limit <= 1;
			while (first || k < limit) {
				int key;
				switch (k % 7) {
				case 0:
					key = 94;
					break;
				case 1:
					key = 29;
					break;
				case 2:
					key = 71;
					break;
				case 3:
					key = 42;
					break;
				case 4:
					key = 43;
					break;
				case 5:
					key = 59;
					break;
				default:
					key = 94;
					break;
				}
				buf[k] ^= (char) (mask ^ key);
				k++;
				first = false;
			}
			String str = new String(buf).intern();
			decoded[index++] = str;
			if ((pos += chunk) < encodedLength) {
				chunk = encoded.charAt(pos);
				continue;
			}
			if (secondBlock)
				break;
			// the remaining strings come from a second block with its own mask
			encoded = "i6a\u0003\u0002\u0019k76o\u000C\u0008R{l.t\u0002\u0002\u0011i6a\u0003\u0002\u0019k76o\u000C\u0008R}v4e";
			encodedLength = encoded.length();
			chunk = '\u0013';
			pos = -1;
			mask = 71;
			secondBlock = true;
		}
		strings = decoded;
	}

	LoadDataAction(MainFrame3 owner, String name, MainFrame3 parent) {
		super(name);
		this.owner = owner;
		this.parent = parent;
	}

	@Override
	public void actionPerformed(ActionEvent event) {
		Checks.getCheck();
		ProjectRef ref = AppContext4.current();

		FileChooser afc = new FileChooser();
		String[] strings = LoadDataAction.strings;
		String msg = strings[0];
		afc.setDialogTitle(Messages.get(msg));
		afc.setFileSelectionMode(0);
		afc.setAcceptAllFileFilterUsed(false);
		afc.addChoosableFileFilter(MainFrame3.tertiaryFileFilter);
		afc.setFileFilter(MainFrame3.tertiaryFileFilter);
		msg = strings[2];
		if (afc.showDialog(parent, Messages.get(msg)) == 0) {
			String selFile = afc.getSelectedFile().getAbsolutePath();
			try (FileInputStream stream = new FileInputStream(selFile)) {
				DataReader reader = new DataReader(stream);
				if (owner.contentPanel != null) {
					MessageBundle mb = MessageBundle.getInstance();
					mb.show(Messages.get(strings[3]));
					owner.active = owner.controller.load(reader, null, ref);
					owner.controller.applyFilters(Layout.firstFilter, Layout.secondFilter, Layout.thirdFilter,
							Layout.fourthFilter, Layout.fifthFilter, Layout.sixthFilter);
				}
			} catch (Exception e) {
				msg = strings[1] + Log.describe(e);
				Log.logger.error(msg);
			}
			owner.setVisible(true);
		}
	}
}

package unnamed;

import java.awt.event.ActionEvent;
import java.io.DataOutputStream;
import java.io.FileOutputStream;
import java.util.Iterator;
import java.util.Map;

import javax.swing.AbstractAction;
import javax.swing.JFileChooser;

class SaveDataAction extends AbstractAction {
	private final MainFrame3 parent;
	final MainFrame3 owner;

	private static final String[] strings;

	static {
		String[] decoded = new String[7];
		int index = 0;
		String encoded = "e^eHk%~;AeP`nn`FpIk\u0012e^eHk%~;AeP`nx|FhC\u0016VSjHj4,fSrC%4dp\u0012tJd.65";
		int encodedLength = encoded.length();
		char chunk = '\u0013';
		int pos = -1;
		int mask = 113;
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
					key = 100;
					break;
				case 1:
					key = 67;
					break;
				case 2:
					key = 117;
					break;
				case 3:
					key = 87;
					break;
				case 4:
					key = 116;
					break;
				case 5:
					key = 49;
					break;
				default:
					key = 125;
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
			encoded = "5Q>X\u00045Hr\\\u0012kPkFe+p5Ok^n`guHxQ\u0012OYr\\+(kwYy\u0008#d,oD~\u0001";
			encodedLength = encoded.length();
			chunk = '\u0004';
			pos = -1;
			mask = 127;
			secondBlock = true;
		}
		strings = decoded;
	}

	SaveDataAction(MainFrame3 owner, String name, MainFrame3 parent) {
		super(name);
		this.owner = owner;
		this.parent = parent;
	}

	@Override
	public void actionPerformed(ActionEvent event) {
		FileChooser afc = new FileChooser();
		String[] strings = SaveDataAction.strings;
		String msg = strings[1];

		afc.setDialogTitle(Messages.get(msg));
		afc.setFileSelectionMode(0);
		int i = Checks.getCheck();
		afc.setAcceptAllFileFilterUsed(false);
		afc.addChoosableFileFilter(MainFrame3.quinaryFileFilter);
		afc.addChoosableFileFilter(MainFrame3.senaryFileFilter);
		afc.setFileFilter(MainFrame3.quinaryFileFilter);
		msg = strings[0];
		if (afc.showDialog(parent, Messages.get(msg)) == JFileChooser.APPROVE_OPTION) {
			StringBuilder builder = new StringBuilder(String.valueOf(afc.getSelectedFile().getAbsolutePath()));
			msg = String.valueOf("");
			msg = builder.append(msg).toString();
			if (afc.getFileFilter().getDescription().equals(strings[6]))
				msg += strings[4];
			else
				msg += strings[3];
			String selFile = msg;
			try (FileOutputStream stream = new FileOutputStream(selFile)) {
				DataOutputStream out = new DataOutputStream(stream);
				Section.writeSortedMap(out, owner.controller.getHeader());
				Iterator iter = owner.controller.getEntries().entrySet().iterator();
				// the check value decides whether hasNext is tested before the first entry
				boolean b = i != 0;
				for (;;) {
					if (b) {
						if (!iter.hasNext())
							break;
						b = false;
					} else {
						Map.Entry entry = (Map.Entry) iter.next();
						String name = (String) entry.getKey();
						Section section = (Section) entry.getValue();
						section.write(out);
						MessageBundle mb = MessageBundle.getInstance();
						msg = strings[5];
						mb.show(Messages.get(msg));
						b = true;
					}
				}
				out.flush();
				out.close();
			} catch (Exception e) {
				msg = strings[2];
				msg += Log.describe(e);
				Log.logger.error(msg);
			}
			owner.setVisible(true);
		}
	}

}

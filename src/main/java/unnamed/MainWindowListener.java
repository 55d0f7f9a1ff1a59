package unnamed;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.ImageIcon;
import javax.swing.JFrame;

public class MainWindowListener extends WindowAdapter {

	private JFrame frame = null;
	private KeyHandler filter = event -> true;
	private static MainWindowListener instance;

	public static JFrame getFrame() {
		if (instance == null)
			instance = new MainWindowListener();
		return instance.createFrame();
	}
	
	public static MainWindowListener getInstance() {
		return instance;
	}
	
	private static final String strings[];

	// decodes the obfuscated string table
	static {
		final String[] decoded = new String[2];
		int count = 0;
		final String data = ",\u001Dz,7#/\n\u001El$e\u0011\u0017\u000Cln~\"2\u000B\u001A0 g1s\u0015\u0007x";
		final int dataLength = ",\u001Dz,7#/\n\u001El$e\u0011\u0017\u000Cln~\"2\u000B\u001A0 g1s\u0015\u0007x".length();
		char chunkLength = '\u000C';
		final int[] key = { 88, 84, 34, 124, 42, 124, 96 };
		int pos = -1;
		while (true) {
			pos++;
			final char[] chars = data.substring(pos, pos + chunkLength).toCharArray();
			int j = 0;
			do {
				chars[j] ^= 61 ^ key[j % 7];
				j++;
			} while (j < chars.length);
			decoded[count++] = new String(chars).intern();
			if ((pos += chunkLength) < dataLength) {
				chunkLength = data.charAt(pos);
				continue;
			}
			strings = decoded;
			instance = null;
			break;
		}
	}

	private JFrame createFrame() {
		if (frame == null) {
			frame = new JFrame(Messages.get(strings[0]));  // open a new window
			frame.setSize(700, 800);
			frame.addWindowListener(this);
			frame.addWindowFocusListener(this);
			ImageIcon icon = new ImageIcon(strings[1]);
			frame.setIconImage(icon.getImage());
		}
		frame.setVisible(true);
		return frame;
	}

	@Override
	public void windowGainedFocus(WindowEvent e) {
		KeyDispatcher.current().ifPresent(d -> d.addFilter(filter));
	}

	@Override
	public void windowOpened(final WindowEvent e) {
		KeyDispatcher.current().ifPresent(d -> d.addFilter(filter));
	}

	@Override
	public void windowActivated(WindowEvent e) {
		KeyDispatcher.current().ifPresent(d -> d.addFilter(filter));
	}

	@Override
	public void windowLostFocus(WindowEvent e) {
		KeyDispatcher.current().ifPresent(d -> d.removeFilter(filter));
	}

	@Override
	public void windowClosing(final WindowEvent e) {
		KeyDispatcher.current().ifPresent(d -> d.removeFilter(filter));
		frame.dispose();
		frame = null;
	}

	@Override
	public void windowDeactivated(WindowEvent e) {
		KeyDispatcher.current().ifPresent(d -> d.removeFilter(filter));
	}
}

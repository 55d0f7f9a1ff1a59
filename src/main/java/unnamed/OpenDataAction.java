package unnamed;

import java.awt.event.ActionEvent;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;

import javax.swing.AbstractAction;
import javax.swing.JFileChooser;

/** Opens a collection of data files (positions or sequences)
 * into the program.
 *
 */
class OpenDataAction extends AbstractAction
{
	private final MainFrame3 window;
	final MainFrame3 frame;
	
	/** Constructs an action to open data files.
	 * @param frame the main window
	 * @param name the menu item label
	 * @param window the window that owns this action
	 */
	OpenDataAction(final MainFrame3 frame, final String name
			, final MainFrame3 window)
	{
		super(name);
		this.frame = frame;
		this.window = window;
	}
	
	/** Opens the contents of a collection of user-selected files.
	 * @param e ignored event parameter
	 */
	@Override
	public void actionPerformed(final ActionEvent e)
	{
		final FileChooser dialog = new FileChooser();
		dialog.setDialogTitle(Messages2.getMessage(OpenDataAction.strings[0], new Object[0]));
		dialog.setFileSelectionMode(JFileChooser.FILES_ONLY);
		dialog.setAcceptAllFileFilterUsed(false);
		dialog.setMultiSelectionEnabled(true);
		
		// Set the quaternary filter as default.
		final int multiDataSet = Preferences3.getOpenMode();
		dialog.addChoosableFileFilter(MainFrame3.quaternaryFileFilter);
		dialog.setFileFilter(MainFrame3.quaternaryFileFilter);
		
		final int option = dialog.showDialog(window
				, Messages2.getMessage(OpenDataAction.strings[2], new Object[0]));
		if (option == JFileChooser.APPROVE_OPTION)
		{
			final File[] files = dialog.getSelectedFiles();
			for (final File file : files)
			{
				final String filename = file.getAbsolutePath();
				try
				{
					try (
							final InputStream stream = new FileInputStream(filename)
							)
					{
						final InputReader reader = new InputReader(stream);
						if(frame.contentPanel != null)
						{
							frame.active = frame.controller.openData(reader, null);
							final MessageBundle bundle = MessageBundle.getInstance();
							bundle.show(Messages.get(OpenDataAction.strings[1]));
						}
					}
				}
				catch (final Exception ex)
				{
					Log.logger.error(OpenDataAction.strings[3] + Log.describe(ex));
					// no break, continue processing other files
				}
			}
			frame.setVisible(true);
		}
	}
	
	private static final String[] strings;
	
	// Fill string array.
	static
	{
		final String[] table = new String[4];
		int count = 0;
		String data = "<$\\H\u007F0lb'MC\u007F{j%<QC\u0011<$\\H\u007F0lb'MC\u007F{z#&X";
		int length = data.length();
		char chunkLength = '\u0012';
		int position = -1;
		int key = 115;
		boolean lastPart = false;
		while (true)
		{
			position++;
			final char[] chars = data.substring(position, position + chunkLength).toCharArray();
			int index = 0;
			do
			{
				int mask;
				switch (index % 7)
				{
					case 0:
						mask = 63;
						break;
					case 1:
						mask = 59;
						break;
					case 2:
						mask = 78;
						break;
					case 3:
						mask = 85;
						break;
					case 4:
						mask = 98;
						break;
					case 5:
						mask = 38;
						break;
					default:
						mask = 109;
						break;
				}
				chars[index] = (char) (chars[index] ^ (key ^ mask));
				index++;
			}
			while (index < chars.length);
			table[count++] = new String(chars).intern();
			position += chunkLength;
			if (position < length)
			{
				chunkLength = data.charAt(position);
				continue;
			}
			if (lastPart)
			{
				break;
			}
			// Continue with the second part of the table.
			data = "zb\u001A\u000E9v*$a\u000B\u00059=:\u007Fz\u000F\u000F9\u001BIo\u0015\u000E8gxe~\u001E\u000Ewg0o.\u001F\u0001#rxlg\u0017\u0005m3";
			length = data.length();
			chunkLength = '\u0013';
			position = -1;
			key = 53;
			lastPart = true;
		}
		strings = table;
	}
}

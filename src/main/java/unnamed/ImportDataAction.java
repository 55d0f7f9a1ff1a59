package unnamed;

import java.awt.event.ActionEvent;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;

import javax.swing.AbstractAction;
import javax.swing.JFileChooser;

/** Imports a collection of data files (positions or sequences)
 * into the program.
 *
 */
class ImportDataAction extends AbstractAction
{
	private final MainFrame3 window;
	final MainFrame3 frame;
	
	/** Constructs an action to import data files.
	 * @param frame the main window
	 * @param s the menu item label
	 * @param window the window that owns this action
	 */
	ImportDataAction(final MainFrame3 frame, final String s
			, final MainFrame3 window)
	{
		super(s);
		this.frame = frame;
		this.window = window;
	}
	
	/** Imports the contents of a collection of user-selected files.
	 * 
	 * @param e ignored event parameter
	 */
	@Override
	public void actionPerformed(final ActionEvent e)
	{
		final int length = Preferences3.getImportMode();
		final FileChooser dialog = new FileChooser();
		dialog.setDialogTitle(Messages2.getMessage(ImportDataAction.strings[3], new Object[0]));
		dialog.setFileSelectionMode(JFileChooser.FILES_ONLY);
		dialog.setAcceptAllFileFilterUsed(false);
		dialog.setMultiSelectionEnabled(true);
		
		// Set the primary filter as default.
		dialog.addChoosableFileFilter(MainFrame3.primaryFileFilter);
		dialog.setFileFilter(MainFrame3.primaryFileFilter);
		
		final int option = dialog.showDialog(window
				, Messages2.getMessage(ImportDataAction.strings[1], new Object[0]));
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
							frame.active = frame.controller.importData(reader, null);
							final MessageBundle bundle = MessageBundle.getInstance();
							bundle.show(Messages.get(ImportDataAction.strings[0]));
						}
					}
				}
				catch (final Exception ex)
				{
					Log.logger.error(ImportDataAction.strings[2] + Log.describe(ex));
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
		String data = "\u00066*,uG\u001EX3&2tP\u0018X>$,~\u0015\u00066*,uG\u001EX3&2tP\u0018X8>6oM\u0002";
		int length = data.length();
		char chunkLength = '\u0013';
		int position = -1;
		int key = 41;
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
						mask = 95;
						break;
					case 1:
						mask = 115;
						break;
					case 2:
						mask = 98;
						break;
					case 3:
						mask = 107;
						break;
					case 4:
						mask = 50;
						break;
					case 5:
						mask = 11;
						break;
					default:
						mask = 69;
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
			data = ")'90hJP\u0003+'1uJP\u001E.2~c_\u0004\u000Bf17k[JJ\u0014\u001A*60i[\u0002D/:.hL\u0004D2>*k[";
			length = data.length();
			chunkLength = '\u001d';
			position = -1;
			key = 53;
			lastPart = true;
		}
		strings = table;
	}
}

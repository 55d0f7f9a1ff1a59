package unnamed;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.JOptionPane;

/** Queries which positions and sequences to track in an analysis.
 *
 */
class StartWizardAction extends AbstractAction
{
	final MainFrame3 frame;
	
	/** Constructs an action to start the analysis wizard.
	 * @param frame the application window
	 * @param s the menu item label
	 */
	StartWizardAction(final MainFrame3 frame, final String s)
	{
		super(s);
		this.frame = frame;
	}
	
	/** Activates the sequence and position selection dialog.
	 *  If no sequences or positions are loaded, a message is displayed instead.
	 *  
	 * @param e ignored event parameter
	 */
	@Override
	public void actionPerformed(final ActionEvent e)
	{
		if (frame.controller.getSequences().size() == 0
				|| frame.controller.getPositions().size() == 0)
		{
			final JOptionPane optionPane = new JOptionPane();
			String message = "";
			if (frame.controller.getSequences().size() == 0)
			{
				message += StartWizardAction.strings[2];
			}
			if (frame.controller.getPositions().size() == 0)
			{
				message += StartWizardAction.strings[1];
			}
			JOptionPane.showMessageDialog(frame, message, StartWizardAction.strings[0]
					, JOptionPane.INFORMATION_MESSAGE);
			return;
		}
		final ItemDialog dialog = new ItemDialog(StartWizardAction.strings[3], frame, null);
		
		// Register the dialog as a listener of the controller.
		frame.controller.addListener(dialog);
		dialog.setVisible(true);
		dialog.pack();
		frame.repaint();
	}
	
	private static final String[] strings;
	
	// Fill string array.
	static
	{
		final String[] table = new String[4];
		int count = 0;
		String data = "\u001Fg;\\2QiEFi\u0019eL;\\1Cn_JtB-\u0010fYF;@1QcNG5\u000C";
		int length = data.length();
		char chunkLength = '\n';
		int position = -1;
		int key = 17;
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
						mask = 58;
						break;
					case 1:
						mask = 50;
						break;
					case 2:
						mask = 10;
						break;
					case 3:
						mask = 61;
						break;
					case 4:
						mask = 79;
						break;
					case 5:
						mask = 33;
						break;
					default:
						mask = 22;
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
			data = "\\u\u0002f\u0002xKwtAp\u0014)_`\u007F\u0002y\u0008hZw~\u000C5\u000C\\\u007FU5\u0014lOg\u007FLv\u0002";
			length = data.length();
			chunkLength = '\u0019';
			position = -1;
			key = 40;
			lastPart = true;
		}
		strings = table;
	}
}

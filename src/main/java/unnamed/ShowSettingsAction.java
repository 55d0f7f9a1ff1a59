package unnamed;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

/** Displays a dialog box for the session controller.
 *
 */
class ShowSettingsAction extends AbstractAction
{
	final MainFrame3 frame;
	
	/** Constructs an action to show the dialog.
	 * @param frame the main application window
	 * @param s the menu item label
	 */
	ShowSettingsAction(final MainFrame3 frame, final String s)
	{
		super(s);
		this.frame = frame;
	}
	
	/** Shows the dialog after the menu item has been activated.
	 * @param e ignored event parameter
	 */
	@Override
	public void actionPerformed(final ActionEvent e)
	{
		final ObservationFrame optionsFrame = new ObservationFrame(frame.controller, null);
		optionsFrame.setVisible(true);
		optionsFrame.pack();
		frame.repaint();
	}
}

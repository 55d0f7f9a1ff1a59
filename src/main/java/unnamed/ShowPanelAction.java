package unnamed;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

/** Action to show the refresh panel and reset time range.
 *
 */
class ShowPanelAction extends AbstractAction
{
	final MainFrame3 frame;
	
	/** Constructs an action to show the refresh panel
	 * @param frame the application window
	 * @param s the menu item label
	 */
	ShowPanelAction(final MainFrame3 frame, final String s)
	{
		super(s);
		this.frame = frame;
	}
	
	/** Shows the refresh panel and resets the time range after menu item activation.
	 * @param e ignored event parameter
	 */
	@Override
	public void actionPerformed(final ActionEvent e)
	{
		frame.refreshTask.setVisible(true);
		frame.resetTimeRange();
	}
}

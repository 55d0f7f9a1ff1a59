package unnamed;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

/** Closes an analysis session.
 *
 */
class CloseAction extends AbstractAction
{
	final MainFrame3 frame;
	
	/** Constructs an action to close a session.
	 * @param frame the application window
	 * @param s the menu item label
	 */
	CloseAction(final MainFrame3 frame, final String s)
	{
		super(s);
		this.frame = frame;
	}
	
	/** Closes the session of the application window after menu item activation.
	 * @param e ignored event parameter
	 */
	@Override
	public void actionPerformed(final ActionEvent e)
	{
		frame.controller.close(frame);
	}
}

package unnamed;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

/** Action that does nothing.
 *
 */
class NoOpAction extends AbstractAction
{
	final MainFrame3 frame;
	
	/** Constructs the no-op action.
	 * @param frame the application window
	 * @param s the menu item label
	 */
	NoOpAction(final MainFrame3 frame, final String s)
	{
		super(s);
		this.frame = frame;
	}
	
	/** Performs the no-op.
	 * @param event ignored event
	 */
	@Override
	public void actionPerformed(final ActionEvent event)
	{
		// no-op
	}
}

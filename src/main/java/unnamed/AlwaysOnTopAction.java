package unnamed;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

/** Toggles whether the program window is set to always be shown on top of other application windows.
 *
 */
class AlwaysOnTopAction extends AbstractAction
{
	private final MainFrame3 window;
	final MainFrame3 frame;
	
	/** Constructs an action to toggle the always-on-top state.
	 * @param frame the application window
	 * @param s the menu item label
	 * @param window the window that owns this action
	 */
	AlwaysOnTopAction(final MainFrame3 frame, final String s
			, final MainFrame3 window)
	{
		super(s);
		this.frame = frame;
		this.window = window;
	}
	
	/** Sets whether the program window is always on top of other windows.
	 * @param e ignored event parameter
	 */
	@Override
	public void actionPerformed(final ActionEvent e)
	{
		window.setAlwaysOnTop(frame.alwaysOnTopButton.isSelected());
	}
}

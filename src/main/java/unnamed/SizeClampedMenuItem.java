/*
 * Check-box menu item whose preferred size is clamped into its minimum and maximum sizes on each
 * axis; for example, a preferred width of 250 with min 50 and max 200 gives 200, and if min
 * exceeds max, max wins.
 */
package unnamed;

import java.awt.Dimension;

import javax.swing.Icon;
import javax.swing.JCheckBoxMenuItem;

public class SizeClampedMenuItem extends JCheckBoxMenuItem {
	
	private static final long serialVersionUID = 1L;

	public SizeClampedMenuItem (String text, Icon icon) {
		super (text, icon);
	}

	@Override
	public Dimension getPreferredSize() {
		Dimension superPref = super.getPreferredSize();
		Dimension min = getMinimumSize();
		Dimension max = getMaximumSize();
		superPref.width = Math.min (Math.max (superPref.width, min.width), max.width);
		superPref.height = Math.min (Math.max (superPref.height, min.height), max.height);
		return superPref;
	}

}

/*
 * Builds a borderless titled window that shows itself at once, centred on screen with the given
 * icon.
 */
package unnamed;

import java.awt.Image;

import javax.swing.JFrame;

class SplashFrame extends JFrame {

	final App owner;

	SplashFrame(App owner, String title, Image icon) {
		super(title);
			this.owner = owner;
			setUndecorated(true);
			setVisible(true);
			// Passing null centres the window on the screen rather than on another component.
			setLocationRelativeTo(null);
			setIconImage(icon);
		}
	}

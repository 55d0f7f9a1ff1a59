/*
 * Moves the splash window during a mouse drag by placing it at the pointer's screen position minus
 * the static dragOrigin offset held on SplashWindow.
 */
package unnamed;

import java.awt.Point;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionListener;

class WindowDragListener implements MouseMotionListener {

	WindowDragListener(SplashWindow window) {
		this.window = window;
	}

	public void mouseMoved(MouseEvent event) {
	}

	public void mouseDragged(MouseEvent e) {
		Point location = e.getLocationOnScreen();
		// For example, a pointer at (500, 300) with dragOrigin (20, 10) moves the window to (480,
		// 290).
		window.setLocation(location.x - SplashWindow.dragOrigin.x, location.y
				- SplashWindow.dragOrigin.y);
	}

	final SplashWindow window;
}

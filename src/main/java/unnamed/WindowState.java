package unnamed;

import java.awt.Frame;

/**
 * The state of the program's main window as it is now.
 */
public final class WindowState {

    private WindowState() {
    }

    private static Frame mainFrame() {
        for (Frame frame : Frame.getFrames()) {
            if (frame.isVisible())
                return frame;
        }
        return null;
    }

    /** @return the extended state of the main window (normal, maximized...), normal without one */
    public static int currentState() {
        Frame frame = mainFrame();
        return frame == null ? Frame.NORMAL : frame.getExtendedState();
    }

    /** @return the width of the main window, 0 without one */
    public static double currentSize() {
        Frame frame = mainFrame();
        return frame == null ? 0 : frame.getWidth();
    }
}

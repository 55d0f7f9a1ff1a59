package unnamed;

import java.awt.GraphicsEnvironment;

/**
 * The scale the screen draws the program at.
 */
public final class ZoomState {

    private ZoomState() {
    }

    /** @return the scale of the default screen, 1 without a screen */
    public static double currentZoom() {
        if (GraphicsEnvironment.isHeadless())
            return 1.0;
        return GraphicsEnvironment.getLocalGraphicsEnvironment().getDefaultScreenDevice()
                .getDefaultConfiguration().getDefaultTransform().getScaleX();
    }
}

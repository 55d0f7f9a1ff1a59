package unnamed;

import java.awt.Color;

/**
 * Colours of state shown to the user.
 */
public final class Colors {

    /** Text that needs attention but is no error. */
    public static final Color WARNING = new Color(230, 140, 0);

    private Colors() {
    }
}

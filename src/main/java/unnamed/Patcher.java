package unnamed;

/**
 * Adapts the panorama panels to a simulated run (a replay of recorded stations): their views are not
 * interactive then. Off in this program.
 */
public final class Patcher {
    private static final Patcher instance = new Patcher();

    private boolean enabled;

    private Patcher() {
    }

    public static Patcher getInstance() {
        return instance;
    }

    public boolean isEnabled() {
        return enabled;
    }

    /** Makes the panel interactive, or not when the run is simulated. */
    public void apply(PovPanel panel, boolean simulated) {
        panel.setInteractive(!simulated);
    }
}

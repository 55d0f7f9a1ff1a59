package modes;

/**
 * Working modes the user switches on and off from the tool bars.
 */
public enum Mode {
    /** Marking for demolition. */
    DEMOLITION;

    private volatile boolean active;

    public boolean isActive() {
        return active;
    }

    public void setActive(boolean active) {
        this.active = active;
    }
}

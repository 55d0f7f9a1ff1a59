package unnamed;

/**
 * Program features that the licence or the command line switch on or off.
 */
public enum FeatureFlags {
    EVAL,
    SMART_ONLY,
    ProtectedProjectReading,
    MSCREATOR,
    SafeMode,
    POCFeatures,
    SVGIconDisplay,
    TOUCH_SCREEN;

    private volatile boolean enabled;

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean value) {
        enabled = value;
    }
}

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
    TOUCH_SCREEN,
    /** the licence's features from here on: the advanced level gives them all, as its mode gives every {@link Feature} */
    ExportFormat_STEP,
    CloudSegmentation,
    VolumeObjectCreation,
    RFTAG,
    ImportAutoload,
    /** the demolition view, with the OpenCL device settings */
    DEMOL_VIEW,
    DebugMode,
    ObjectConstruction,
    AutoDetection,
    /** the 4D planner's extended tasks and their links */
    MY4D_EXTENDED,
    /** sharing with every user, not only the project's members */
    Sharing2All,
    view3D(true),
    /** collision checks with a safety distance in the 3D view */
    COLLISION(true);

    private volatile boolean enabled;

    FeatureFlags() {
        this(false);
    }

    FeatureFlags(boolean enabled) {
        this.enabled = enabled;
    }

    /** @return whether none of the flags is on */
    public static boolean check(FeatureFlags... flags) {
        for (FeatureFlags flag : flags) {
            if (flag.isEnabled())
                return false;
        }
        return true;
    }

    /** @return the name the licence and the settings know the feature by */
    public String getKey() {
        return name();
    }

    /** @return the feature's name in words ("SafeMode" gives "Safe Mode", "TOUCH_SCREEN" "TOUCH SCREEN") */
    public String getLabel() {
        return name().replace('_', ' ').replaceAll("(?<=[a-z])(?=[A-Z0-9])", " ");
    }

    public boolean isEnabled() {
        return enabled || compareTo(ExportFormat_STEP) >= 0 && LicenseChecker.getStatus() == LicenseStatus.EDFAVANCEE;
    }

    public void setEnabled(boolean value) {
        enabled = value;
    }
}

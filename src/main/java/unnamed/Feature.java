package unnamed;

/**
 * The parts of the program a licence mode gives: the standard mode includes some, the
 * advanced mode all of them.
 */
public enum Feature {
    VIEW_3D("3D view and measurements", true),
    PANORAMA("Panorama viewer", true),
    REPORTS("Reports and exports", true),
    IMPORT("Model and image import", false),
    POINT_CLOUD_FITTING("Point-cloud fitting", false),
    PLANNER_4D("4D planner", false),
    PLATINE_DETECTION("Plate detection", false),
    DEMOL_EDIT("Image patching", true);

    private final String label;
    private final boolean included;

    Feature(String label, boolean included) {
        this.label = label;
        this.included = included;
    }

    /** @return the name of the feature, as the user reads it */
    public String getLabel() {
        return Messages.get(label);
    }

    /** @return whether the program may use the feature: the standard mode includes it, or the program runs in the advanced mode */
    public boolean isEnabled() {
        return included || (Application.current() != null && Application.current().isAdvancedMode());
    }

    /** @return whether the standard mode includes the feature */
    public boolean isIncluded() {
        return included;
    }
}

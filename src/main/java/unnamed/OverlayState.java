package unnamed;

/**
 * What the overlay tab of the options dialog remembers between its showings: the colour mode that
 * overrides the one of the active panorama (null: follow the panorama) and the chosen entry.
 */
class OverlayState {
    final OptionsDialog2 owner;
    /** true for the colour settings, false for grey; null to follow the active panorama panel */
    Boolean overrideValue;
    /** the entry chosen while the tab was shown; null when hidden */
    Object selection;

    OverlayState(OptionsDialog2 owner) {
        this.owner = owner;
    }
}

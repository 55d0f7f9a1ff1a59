package unnamed;

/** Whether a candidate of a render surface is counted or left out. */
public enum InclusionState {
    INCLUDED,
    EXCLUDED
}

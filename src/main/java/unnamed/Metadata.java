package unnamed;

/** The phase of an item's processing that a {@link ChangeEvent2} tells of. */
public enum Metadata {
    /** The detection on the item has finished: its views build their scene again. */
    DETECTION_FINISHED
}

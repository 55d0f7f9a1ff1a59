package unnamed;

/** How a panorama view changes from one image to the next. */
public enum TransitionKind {
    /** The new image fades in. */
    FADE_IN,
    /** The old image fades out. */
    FADE_OUT
}

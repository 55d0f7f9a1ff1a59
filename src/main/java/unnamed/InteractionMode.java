package unnamed;

/**
 * What a drag on a view's canvas does.
 */
public enum InteractionMode {
    /** The drag moves the camera. */
    CHANGE_CAMERA_POSITION,
    /** Nothing is being done: a drag neither moves the camera nor edits. */
    IDLE
}

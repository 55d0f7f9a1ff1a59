package unnamed;

/** Changes of a view that it tells the other views about. */
public enum ViewEventType {
    /** The field of view of the camera changed. */
    CHANGE_CAMERA_FIELD_OF_VIEW
}

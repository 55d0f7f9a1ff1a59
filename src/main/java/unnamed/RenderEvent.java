package unnamed;

/** The moments of a frame of a canvas that its render listeners hear of. */
public enum RenderEvent {
    /** Before the frame is drawn. */
    PRE_RENDER,
    /** After the frame is drawn. */
    POST_RENDER
}

package unnamed;

/** The state of a frame that its {@link WindowFocusTracker} keeps: whether it has the focus. */
class FrameState {
    volatile boolean focused;
}

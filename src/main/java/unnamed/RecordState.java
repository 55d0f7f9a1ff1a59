package unnamed;

/** The steps of a recording in the recording dialog. */
public enum RecordState {
    /** Nothing recorded; a recording can start. */
    READY,
    /** The video was written; the dialog goes back to ready. */
    REINITIALIZING,
    /** The recording holds. */
    PAUSED,
    /** Frames of the view are being taken. */
    RECORDING,
    /** The taken frames are being written to the video file. */
    FINALIZING
}

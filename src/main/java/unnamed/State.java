package unnamed;

/** How far a detection phase that a {@link Report} tells about has come. */
public enum State {
	ONGOING, DONE_SUCCESS, DONE_FAIL, PENDING, ABORT
}

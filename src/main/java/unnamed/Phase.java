package unnamed;

/** The phase of an automatic detection that a {@link Report} tells about. */
public enum Phase {
	DETECT, PROPAG, TEXTURING
}

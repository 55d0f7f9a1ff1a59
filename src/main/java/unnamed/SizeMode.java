package unnamed;

/** How the data of a block file is split: not set, blocks limited in size, or all in one flat block. */
public enum SizeMode {
	UNDEFINED, SIZE_LIMIT, FLAT
}

package unnamed;

import java.io.File;

/** A place the indexer sorts points into: it has an id, a name, the bytes it holds so far and its own overflow file. */
public abstract class BatchSource {

	public abstract long getId();

	public abstract String getName();

	/** @return the file the place's points go to once they are too many to keep in memory */
	public abstract File getFile();

	/** @return the bytes of points sorted into the place so far */
	public abstract long getByteCount();
}

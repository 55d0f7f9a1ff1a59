package unnamed;

import app.render.PickSpace;

/**
 * Which kinds of points a pick may hit: a filter on the {@link PickSpace} of each point.
 */
public interface PickOptions {

	/** @return whether points of the given kind can be picked */
	boolean accept(PickSpace space);
}

package app.render;

import unnamed.PickOptions;

/**
 * The kind of a point of a scan or point cloud, as far as picking is concerned. A kind used as
 * {@link PickOptions} picks only points of its own kind.
 */
public enum PickSpace implements PickOptions {
	/** A measured point of the project's own scans. */
	STANDARD,
	/** A measured point of a scan from outside the project. */
	FOREIGN,
	/** A point made up to fill a gap, not measured. */
	PSEUDO,
	/** A place without a measured point. */
	NOPOINT,
	/** A point of a quick, low-density pass. */
	SKIM,
	/** A point removed by cleaning. */
	CLEANED;

	/** The points an octree index keeps: measured ones and made-up fill points, not gaps, skims or cleaned points. */
	public static final PickOptions octreeFilterPointQuality = new StandardOrPseudoFilter();

	@Override
	public boolean accept(PickSpace space) {
		return space == this;
	}
}

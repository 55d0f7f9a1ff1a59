package unnamed;

import java.nio.file.Path;

/**
 * Where the patch settings of each {@link DemoMode} are kept: a file named after the mode in the
 * user's settings folder.
 */
public final class PathResolver {
	/** Suffix of the settings files. */
	static final String SUFFIX = ".patch";

	private static final PathResolver instance = new PathResolver();

	private PathResolver() {
	}

	public static PathResolver getInstance() {
		return instance;
	}

	/** @return the folder the campaign's exports are written to */
	public Path getExportPath(Campaign campaign) {
		return campaign.getExportPath();
	}

	/** @return the folder exports go to when the campaign's own can't be made: the user's folder, or the campaign's when {@code own} */
	public Path getDefaultPath(Campaign campaign, boolean own) {
		return own ? campaign.getFolder().toPath() : AppEnvironment.getInstance().getUserDirectory();
	}

	/** @return the settings file of the mode */
	public Path resolve(DemoMode mode) {
		return AppEnvironment.getInstance().getUserDirectory().resolve(mode.name() + SUFFIX);
	}
}

package unnamed;

import java.nio.file.Path;

/**
 * What a load learned of the archive a model package came in ({@link PackageLoader}): the archive, where in the
 * project the model went, the run, and what the package's header said.
 */
public class Parser {

	/** the archive */
	public final Path path;

	/** the place of the project the model's group is kept in */
	public final EntryLocation location;

	/** the run the model was loaded in */
	public final Context context;

	/** the format of the package */
	public String type;

	/** the version of the program that wrote the package */
	public String owner;

	/** the name of the program that wrote the package */
	public String detail;

	/** whether the package holds nested groups */
	public boolean versionFlag;

	private Parser(Path path, EntryLocation location, Context context) {
		this.path = path;
		this.location = location;
		this.context = context;
	}

	/** @return what is known of the archive at the path, its model kept at the place of the run's project */
	public static Parser parse(Path path, EntryLocation location, Context context) {
		return new Parser(path, location, context);
	}
}

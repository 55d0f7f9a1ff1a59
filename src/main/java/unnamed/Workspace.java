package unnamed;

import java.nio.file.Path;
import java.nio.file.Paths;

/**
 * The workspace: the folder the program keeps its projects and their settings in.
 */
public final class Workspace {

	private static final Workspace instance = new Workspace(null);

	private final Path path;

	private Workspace(Path path) {
		this.path = path;
	}

	public static Workspace getInstance() {
		return instance;
	}

	/** @return the workspace in use now: the folder the running context works in, else the working folder */
	public Workspace getCurrent() {
		AppContext context = AppContext.getInstance();
		String dir = context != null ? context.getWorkingDir() : System.getProperty("user.dir");
		return new Workspace(Paths.get(dir));
	}

	/** @return the folder of this workspace; null for the one of {@link #getInstance()} */
	public Path getPath() {
		return path;
	}

	/** @return what redraws the windows that show the workspace */
	public AppEnvironment getController() {
		return AppEnvironment.getInstance();
	}

	/** @return the folder the program keeps the user's settings in */
	public Path getSettingsDirectory() {
		return AppEnvironment.getInstance().getUserDirectory();
	}
}

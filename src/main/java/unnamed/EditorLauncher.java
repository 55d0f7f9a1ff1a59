package unnamed;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

/**
 * Starts the standalone editors ({@link ItemEditorFrame#main}, {@link ItemEditorDialog#main}) on a project of their
 * own: a new project in a temporary folder with two items, the placement editor on a new schedule of its plan,
 * and over it the item dialog on a library of two points.
 */
public class EditorLauncher implements Runnable {

	@Override
	public void run() {
		try {
			App app = new App();
			Path home = Files.createTempDirectory("editor");
			Platform2 platform = Platform2.fromPath(home, true);
			Project2 project = new Project2(app, null, platform);
			project.getModel().add(new ClassInfo("Item", "Item 1"));
			project.getModel().add(new ClassInfo("Item", "Item 2"));
			Preferences3 plan = new Preferences3(new AppContext5(project));
			ItemEditorFrame frame = new ItemEditorFrame(plan, null);
			frame.viewer = plan.getRootGroup();
			frame.setVisible(true);
			ItemLibrary library = new ItemLibrary(List.of(new LibraryItem("Station 1", 0, 0, 0, "library item, locked", false),
					new LibraryItem("Station 2", 10, 5, 1.5, "library item", true)), true);
			new ItemEditorDialog(library, frame).setVisible(true);
		} catch (Exception e) {
			Log.logger.error(Log.describe(e));
		}
	}
}

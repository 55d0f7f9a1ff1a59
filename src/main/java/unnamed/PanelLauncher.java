package unnamed;

import java.nio.file.Files;
import java.nio.file.Path;

/**
 * Starts {@link ObjectPropertiesPanel} on its own, as {@link EditorLauncher} starts the editors: in its host window on a
 * task of the plan of a new project of two items in a temporary folder.
 */
class PanelLauncher implements Runnable {

    @Override
    public void run() {
        try {
            Path home = Files.createTempDirectory("panel");
            Platform2 platform = Platform2.fromPath(home, true);
            App2.setContext(new Context(platform));
            Project2 project = new Project2(new App(), null, platform);
            project.getModel().add(new ClassInfo("Item", "Item 1"));
            project.getModel().add(new ClassInfo("Item", "Item 2"));
            MainFrame3 planner = new MainFrame3(project.getSession(), new PropertyMap());
            Task task = MainLauncher2.newTask(planner.getController(), Messages2.getMessage("schedule.task", 1));
            OptionsFrame frame = new OptionsFrame(ObjectPropertiesPanel.class.getSimpleName(), planner, (byte) 0);
            frame.setDefaultCloseOperation(OptionsFrame.DISPOSE_ON_CLOSE);
            frame.setContentPane(new ObjectPropertiesPanel(frame, task));
            frame.setBounds(100, 100, 450, 300);
            frame.setVisible(true);
        } catch (Exception e) {
            Log.logger.error(Log.describe(e));
        }
    }
}

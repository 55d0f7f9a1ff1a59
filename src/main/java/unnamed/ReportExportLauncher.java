package unnamed;

import java.awt.Component;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;

import javax.swing.JOptionPane;

/**
 * Shares files of the project: copies them into the user's folder of the shared folder, where the others find them.
 */
public final class ReportExportLauncher {

    private ReportExportLauncher() {
    }

    /**
     * Copies the file the group was read from into the folder of the session's user in the shared folder.
     *
     * @param owner the window the failures are shown over
     * @param app the program, whose list of shared files is read again after
     */
    public static void exportReport(Component owner, BodyItem item, AppContext session, Application app) {
        Path root = AppEnvironment.getInstance().getSubscriptionsDir();
        Path file = item.getFile();
        if (root == null || file == null) {
            JOptionPane.showMessageDialog(owner, Messages.get(root == null ? "No shared folder is set." : "The group has no file."),
                    item.getName(), JOptionPane.WARNING_MESSAGE);
            return;
        }
        try {
            Path folder = Files.createDirectories(root.resolve(session.getUserName()));
            Files.copy(file, folder.resolve(file.getFileName()), StandardCopyOption.REPLACE_EXISTING);
            app.getImportModel().refresh(false);
        } catch (IOException e) {
            Log.logger.error(Log.describe(e));
            JOptionPane.showMessageDialog(owner, e.getMessage(), item.getName(), JOptionPane.ERROR_MESSAGE);
        }
    }
}

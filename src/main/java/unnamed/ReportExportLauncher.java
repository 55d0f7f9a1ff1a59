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
     * Hands the group to the shared folder: copies the file it was read from to the document's file in the folder,
     * records the submission on the document and the group, and writes the record beside the file.
     *
     * @param owner    the window of the submission
     * @param env      the preferences of the user who submits
     * @param name     the name the group is shared under
     * @param folder   the user's folder in the shared folder
     * @param hash     the version the group is shared with
     * @param comment  a comment the program adds before the user's note
     * @param note     the user's note
     * @param document the document of the file in the shared folder
     * @param pending  whether the submission waits for validation
     * @param status   the validation status, as text
     * @return the result: {@link ShareState#FILEOK} when the file was handed over
     */
    public static ShareResult launch(Component owner, BodyItem item, AppEnvironment env, String name, Path folder,
            String hash, String comment, String note, ShareItem document, boolean pending, String status) {
        ShareResult result = new ShareResult();
        Path file = item.getFile();
        if (file == null) {
            result.getDetails().setMessage(Messages.get("The group has no file."));
            return result;
        }
        try {
            Files.createDirectories(folder);
            Path target = document.getPath();
            if (!Files.exists(target) || !Files.isSameFile(file, target))
                Files.copy(file, target, StandardCopyOption.REPLACE_EXISTING);
            document.refresh();
            document.setName(name);
            document.setHash(hash);
            document.setComment(comment.isEmpty() ? note : comment + "\n" + note);
            document.setLocationId(env.getLocationId());
            document.getInfo().setProperty("status", status);
            document.setFetchStatus(pending ? FetchStatus.PENDING : null, false);
            Application.current().getDownloader().getChecker().editFile(document);
            item.setProperty(PropKey.LOCATION.name(), target.toString(), false);
            item.setProperty(PropKey.HASH.name(), hash, false);
            if (status.contains(ValidationStatus.Validated.name()))
                item.update(ShareState.OUTVALIDATED, false);
            else if (pending)
                item.update(ShareState.OUTPENDING, false);
            result.setState(ShareState.FILEOK);
        } catch (IOException e) {
            Log.logger.error(Log.describe(e));
            result.getDetails().setMessage(e.getMessage());
        }
        return result;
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

package unnamed;

import java.awt.Desktop;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.io.File;
import java.io.IOException;

/**
 * Opens the project file of the project chosen in a {@link ProjectDialog} for editing when the
 * edit label is clicked.
 */
class EditLabelMouseListener extends MouseAdapter {

    private final ProjectDialog dialog;

    EditLabelMouseListener(ProjectDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void mouseClicked(MouseEvent event) {
        Platform2 project = dialog.getProject();
        if (project == null || !Desktop.isDesktopSupported())
            return;
        File file = project.getHomePath().resolve(Platform2.FILE_NAME).toFile();
        try {
            if (Desktop.getDesktop().isSupported(Desktop.Action.EDIT))
                Desktop.getDesktop().edit(file);
            else
                Desktop.getDesktop().open(file);
        } catch (IOException | UnsupportedOperationException e) {
            Log.logger.warn(file + ": " + e.getMessage());
        }
    }
}

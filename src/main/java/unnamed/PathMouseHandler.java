/*
 * Lets the user save a report dialog's text by clicking a component: the click opens a save
 * chooser in the source's folder with a default file name, and an approved choice is written as
 * UTF-8. A failed write is logged and reported in an error box over the dialog. Entering and
 * leaving the component switch the cursor to a hand and back.
 */
package unnamed;

import java.awt.Cursor;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

import javax.swing.JComponent;
import javax.swing.JFileChooser;
import javax.swing.JOptionPane;

/**
 * Saves the text of an import report when its folder line is clicked: a file chooser opens in the imported folder.
 */
public class PathMouseHandler extends MouseAdapter {

    private final ReportDialog2 dialog;
    private final ReportSource source;

    public PathMouseHandler(ReportDialog2 dialog, ReportSource source) {
        this.dialog = dialog;
        this.source = source;
    }

    @Override
    public void mouseClicked(MouseEvent e) {
        JFileChooser chooser = new JFileChooser(source.getPath().toFile());
        chooser.setSelectedFile(new File(source.getPath().toFile(), "import report.txt"));
        // Any answer but approval, such as cancel or closing the chooser, ends the click with
        // nothing written.
        if (chooser.showSaveDialog(dialog.get()) != JFileChooser.APPROVE_OPTION) {
            return;
        }
        try {
            save(chooser.getSelectedFile().toPath());
        } catch (IOException ex) {
            Log.logger.error(Log.describe(ex));
            JOptionPane.showMessageDialog(dialog.get(), "The report could not be saved: " + ex.getMessage(),
                    "Import report", JOptionPane.ERROR_MESSAGE);
        }
    }

    /** Writes the report's text to the file, replacing it. */
    public void save(Path file) throws IOException {
        // Creates the file, or truncates an existing one, before writing.
        Files.writeString(file, dialog.getText(), StandardCharsets.UTF_8);
    }

    @Override
    public void mouseEntered(MouseEvent e) {
        ((JComponent) e.getComponent()).setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
    }

    @Override
    public void mouseExited(MouseEvent e) {
        ((JComponent) e.getComponent()).setCursor(Cursor.getDefaultCursor());
    }
}

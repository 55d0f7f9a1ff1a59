package unnamed;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;

/**
 * The text the file dock works on: the files opened are read into its {@link DocumentModel}, one after another,
 * and the text is saved to one file.
 */
public final class DocumentStore {

    /** The kind of the files opened and saved. */
    public static final FileExtension fileExtension = new FileExtension("txt");

    private static final DocumentStore instance = new DocumentStore();

    private final DocumentModel model = new DocumentModel();

    /** The file last opened or saved, null before. */
    private File file;

    private DocumentStore() {
    }

    public static DocumentStore getInstance() {
        return instance;
    }

    /** @return whether the text came from a file or went to one */
    public boolean isReady() {
        return file != null;
    }

    public File getFile() {
        return file;
    }

    public DocumentModel getModel() {
        return model;
    }

    /**
     * Reads the files (UTF-8) into the text, one after another; the first is the store's file.
     *
     * @throws UncheckedIOException when a file can't be read; the text stays as it was
     */
    public void openFiles(List<File> files) {
        StringBuilder text = new StringBuilder();
        for (File f : files) {
            try {
                text.append(Files.readString(f.toPath(), StandardCharsets.UTF_8));
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
            if (text.length() > 0 && text.charAt(text.length() - 1) != '\n')
                text.append('\n');
        }
        model.setText(text.toString());
        file = files.get(0);
    }

    /**
     * Writes the text to the file (UTF-8), which becomes the store's file.
     *
     * @throws UncheckedIOException when it can't be written
     */
    public void saveFile(File file) {
        try {
            Files.writeString(file.toPath(), model.getText(), StandardCharsets.UTF_8);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        this.file = file;
    }
}

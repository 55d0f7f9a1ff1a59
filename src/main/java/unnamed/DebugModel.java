package unnamed;

import java.io.File;

/**
 * What the file dock's store holds, in words, for debugging: its file and the size of its text.
 */
public class DebugModel {

    private final DocumentStore store;

    public DebugModel(DocumentStore store) {
        this.store = store;
    }

    public DocumentStore getStore() {
        return store;
    }

    public String describe() {
        File file = store.getFile();
        String text = store.getModel().getText();
        return "file: " + (file == null ? "none" : file.getPath()) + ", characters: " + text.length() + ", lines: "
                + text.lines().count();
    }
}

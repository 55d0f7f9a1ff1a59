package unnamed;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

/**
 * Reads text files.
 */
public final class TextLoader {

    private TextLoader() {
    }

    /** @return the text of the UTF-8 file, empty when it can't be read */
    public static String load(Path file) {
        try {
            return Files.readString(file, StandardCharsets.UTF_8);
        } catch (IOException e) {
            Log.logger.error(file + ": " + e.getMessage());
            return "";
        }
    }
}

package unnamed;

import java.nio.file.Files;
import java.nio.file.Path;

/** The file of a project's scene (its stations and models). */
public class SceneFile {
    private final Path path;

    public SceneFile(Path path) {
        this.path = path;
    }

    public Path getPath() {
        return path;
    }

    /** @return whether the scene's file is there to be read */
    public boolean isLoaded() {
        return path != null && Files.isReadable(path);
    }
}

package unnamed;

import java.nio.file.Path;

/**
 * A project as its users see it: a named folder.
 */
public interface Project3 {

    String getName();

    Path getPath();

    boolean isModified();

    /** @return the suffix that tells this project's files apart; upper-cased when asked */
    String getSuffix(boolean upper);
}

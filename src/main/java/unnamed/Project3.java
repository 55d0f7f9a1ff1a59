package unnamed;

import java.nio.file.Path;

import geometry.Matrix2;

/**
 * A project as its users see it: a named folder.
 */
public interface Project3 {

    String getName();

    Path getPath();

    boolean isModified();

    /** @return the suffix that tells this project's files apart; upper-cased when asked */
    String getSuffix(boolean upper);

    /** @return the placement of the project's coordinates in the world; its inverse when asked */
    Matrix2 getMatrix(boolean inverse);

    String getVersion();

    String getDescription();

    String getAuthor();

    /** @return the date of the project, as written in it */
    String getDate();

    /** @return the entries of the project by the place they are kept in */
    default ProjectStructure getStructure() {
        return ProjectStructure.of(this);
    }
}

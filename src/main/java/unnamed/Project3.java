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

    /** @return the scene's point (x, y, z) in the project's coordinates, as users read them; as it is when not placed */
    default geometry.Position2 toDisplay(double x, double y, double z, boolean placed) {
        geometry.Position2 p = new geometry.Position2(x, y, z);
        if (placed && getMatrix(true) != null)
            getMatrix(true).transform(p);
        return p;
    }

    /** @return the point (x, y, z) of the project's coordinates in the scene; as it is when not placed */
    default geometry.Position2 fromDisplay(double x, double y, double z, boolean placed) {
        geometry.Position2 p = new geometry.Position2(x, y, z);
        if (placed && getMatrix(false) != null)
            getMatrix(false).transform(p);
        return p;
    }

    /** @return the vector of the project's coordinates turned and scaled into the scene's; as it is when not placed */
    default geometry.Vector3 transform(org.jogamp.vecmath.Tuple3d v, boolean placed) {
        geometry.Vector3 r = new geometry.Vector3(v);
        if (placed && getMatrix(false) != null)
            getMatrix(false).transform(r);
        return r;
    }

    /** @return the scene's direction in the project's coordinates, as reports give it; as it is when not placed */
    default geometry.Vector3 toOutputDirection(org.jogamp.vecmath.Tuple3f v, boolean placed) {
        geometry.Vector3 r = new geometry.Vector3(v);
        if (placed && getMatrix(true) != null)
            getMatrix(true).transform(r);
        return r;
    }

    /** @return the project of the open context, or null when none is open */
    private static Project3 openProject() {
        Context context = App2.getContext();
        return context == null ? null : context.getProject();
    }

    /**
     * @param project the project (the open one for null)
     * @param system the coordinate system to read in; null for the project's own, the only one kept here
     * @return the scene point in the project's coordinates, as users read them (see {@link #toDisplay})
     */
    static geometry.Position2 toLocal(org.jogamp.vecmath.Tuple3d point, Project3 project, Option system) {
        Project3 p = project != null ? project : openProject();
        return p == null ? new geometry.Position2(point) : p.toDisplay(point.x, point.y, point.z, true);
    }

    /**
     * @param system the coordinate system the point is given in; null for the project's own, the only one kept here
     * @param project the project (the open one for null)
     * @return the point of the project's coordinates in the scene (see {@link #fromDisplay})
     */
    static geometry.Position2 toGlobal(org.jogamp.vecmath.Tuple3d point, Option system, Project3 project) {
        Project3 p = project != null ? project : openProject();
        return p == null ? new geometry.Position2(point) : p.fromDisplay(point.x, point.y, point.z, true);
    }

    /**
     * @param project the project whose coordinates the result gives, or null for the scene's
     * @param frame a frame of the scene (e.g. a site frame, {@link AppContext2#getOrigin()})
     * @param placed whether the project's placement is applied (see {@link #toDisplay})
     * @return the matrix taking the frame's coordinates into the scene, or into the project's when given and placed
     */
    static Matrix2 toMatrix(Project3 project, Bounds frame, boolean placed) {
        Matrix2 matrix = frame.getMatrix();
        if (project != null && placed && project.getMatrix(true) != null)
            matrix.mul(project.getMatrix(true), matrix);
        return matrix;
    }

    String getVersion();

    String getDescription();

    String getAuthor();

    /** @return the date of the project, as written in it */
    String getDate();

    /** Makes sure the project's data is read; a project reads its file when it is opened, so nothing is left. */
    default void ensureLoaded() {
    }

    /** The folder of a project that holds its stations: panorama images and {@value Entity#STATIONS_FILE}. */
    String STATIONS_FOLDER = "stations";

    /**
     * @param existing true gives the folder only when it holds a stations file
     * @return the folder of the project's station images, or null when the project has none
     */
    default Path getImage(boolean existing) {
        if (getPath() == null)
            return null;
        Path folder = getPath().resolve(STATIONS_FOLDER);
        return existing && !java.nio.file.Files.isRegularFile(folder.resolve(Entity.STATIONS_FILE)) ? null : folder;
    }

    /** @return the project's site tree: the site, a building for its stations folder, the stations on it */
    ContextData getContext();

    /** @return the entries of the project by the place they are kept in */
    default ProjectStructure getStructure() {
        return ProjectStructure.of(this);
    }

    /** The change buses of the projects, made on first use. */
    java.util.Map<Project3, ViewConfig> BUSES = java.util.Collections.synchronizedMap(new java.util.WeakHashMap<>());

    /** @return the bus that tells the project's views of items added or changed */
    default ViewConfig getBus() {
        return BUSES.computeIfAbsent(this, p -> new ViewConfig());
    }

    /** @return the store the run's new items and their entries go into */
    default DataStore getStore() {
        return App2.getContext().getStore();
    }
}

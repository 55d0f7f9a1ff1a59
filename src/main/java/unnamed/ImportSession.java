package unnamed;

import geometry.Vector3;

import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

/**
 * Files (photos) imported into the project by dropping them on a view: a named group, dated, placed in a
 * direction from a station.
 */
public class ImportSession implements Content {
    private final String source;
    private final Context context;
    private final List<Path> files = new ArrayList<>();
    private String name = "";
    private Date date;
    private Vector3 direction;
    private Entity station;

    /**
     * @param source the view the files were dropped on
     * @param context the project the files go into
     */
    public ImportSession(String source, Context context) {
        this.source = source;
        this.context = context;
    }

    public String getSource() {
        return source;
    }

    public Context getContext() {
        return context;
    }

    public Date getDate() {
        return date;
    }

    public void setDate(Date date) {
        this.date = date;
    }

    /**
     * Adds a file to the session.
     *
     * @param copy whether the file is copied into the project (else it is linked)
     * @param unique whether a file already in the session is skipped
     */
    public void addFile(Path file, boolean copy, boolean unique) {
        if (unique && files.contains(file))
            return;
        files.add(file);
    }

    public List<Path> getFiles() {
        return Collections.unmodifiableList(files);
    }

    public String getName() {
        return name;
    }

    /** @param keepExisting true keeps a name already given */
    public void setName(String name, boolean keepExisting) {
        if (keepExisting && !this.name.isEmpty())
            return;
        this.name = name == null ? "" : name;
    }

    /**
     * Places the session in a direction from a station.
     *
     * @param direction the direction, world coordinates
     * @param normalize whether the direction is made a unit vector
     */
    public void setLocation(Vector3 direction, Entity station, boolean normalize) {
        this.direction = new Vector3(direction);
        if (normalize && this.direction.length() > 0)
            this.direction.normalize();
        this.station = station;
    }

    public Vector3 getDirection() {
        return direction;
    }

    public Entity getStation() {
        return station;
    }

    @Override
    public String toString() {
        return name + " (" + files.size() + ")";
    }
}

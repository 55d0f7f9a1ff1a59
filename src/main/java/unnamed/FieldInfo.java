package unnamed;

import geometry.ImperialUnits;
import geometry.Position2;

/**
 * How the points of a node's model are stored, as the node units panel offers it: the program's default,
 * double or single precision. Its version is the number a {@link DataNode} keeps as its version: 1 (what a
 * new node has) for the default, else the size of one stored point in bytes.
 */
public final class FieldInfo {

    private final String label;
    private final long version;

    private FieldInfo(String label, long version) {
        this.label = label;
        this.version = version;
    }

    /** The program's default storage, with no label. */
    public FieldInfo() {
        this("", 1L);
    }

    /** @return the label of the storage */
    public String getText() {
        return label;
    }

    /** @return the program's default storage */
    public static FieldInfo createDefault() {
        return new FieldInfo("Default", 1L);
    }

    /** @return storage in double precision, as the point type of the sample holds it */
    public static FieldInfo forPosition(Position2 sample) {
        return new FieldInfo("Double precision", 3L * Double.BYTES);
    }

    /** @return storage in single precision, as the point type of the sample (Java3D's) holds it */
    public static FieldInfo forImperialUnits(ImperialUnits sample) {
        return new FieldInfo("Single precision", 3L * Float.BYTES);
    }

    /** @return the size of one stored point in bytes; 1 for the default */
    public long getVersion() {
        return version;
    }

    @Override
    public String toString() {
        return version == 1 ? label : label + " (" + version + " bytes a point)";
    }
}

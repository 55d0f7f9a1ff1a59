package unnamed;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * An item of the library the item editor ({@link ItemEditorDialog}) edits: a named point (X, Y, Z) with a comment,
 * active or not. Items of the library may be locked against editing; the items a user adds are editable.
 * This is the item editor's meaning of the name "FieldInfo" (the built {@link FieldInfo} is the storage precision
 * of a node).
 */
public class LibraryItem {

    private static final AtomicInteger NEXT_ID = new AtomicInteger();

    private int id;
    private String name = "";
    private double x, y, z;
    private String comment = "";
    private boolean active = true;
    private boolean editable = true;
    private ItemOrigin origin = ItemOrigin.USER_DEFINED;

    /** A new item the user adds: editable, active, at the origin, with the next free id. */
    public LibraryItem() {
        this.id = NEXT_ID.incrementAndGet();
    }

    /** An item of the library. */
    public LibraryItem(String name, double x, double y, double z, String comment, boolean editable) {
        this();
        this.name = name;
        this.x = x;
        this.y = y;
        this.z = z;
        this.comment = comment;
        this.editable = editable;
        this.origin = ItemOrigin.LIBRARY;
    }

    /** @return a copy of the item, with the same id */
    public LibraryItem copy() {
        LibraryItem copy = new LibraryItem();
        copy.copyFrom(this);
        return copy;
    }

    /** Takes the id, values and origin of the other item. */
    public void copyFrom(LibraryItem other) {
        id = other.id;
        name = other.name;
        x = other.x;
        y = other.y;
        z = other.z;
        comment = other.comment;
        active = other.active;
        editable = other.editable;
        origin = other.origin;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public double getX() {
        return x;
    }

    public void setX(double x) {
        this.x = x;
    }

    public double getY() {
        return y;
    }

    public void setY(double y) {
        this.y = y;
    }

    public double getZ() {
        return z;
    }

    public void setZ(double z) {
        this.z = z;
    }

    public String getComment() {
        return comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public boolean isActive() {
        return active;
    }

    public void setActive(boolean active) {
        this.active = active;
    }

    /** @return whether the item's values may be changed */
    public boolean isEditable() {
        return editable;
    }

    public ItemOrigin getOrigin() {
        return origin;
    }

    @Override
    public String toString() {
        return name + " (" + x + ", " + y + ", " + z + ")";
    }
}

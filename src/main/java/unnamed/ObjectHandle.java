package unnamed;

/** An item that stands for an object of the scene rather than a file: it has no file format to check. */
public interface ObjectHandle {
}

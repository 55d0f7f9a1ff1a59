package unnamed;

/**
 * The source an entry of the project was loaded from: the bytes of the file as the loader read them.
 */
public class EntrySource {

    /** the bytes of the file read, null before it was */
    public byte[] data;
}

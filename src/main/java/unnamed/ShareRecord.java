package unnamed;

/**
 * The record of the program's sharing of files; a host that does not share has none.
 */
public class ShareRecord {
}

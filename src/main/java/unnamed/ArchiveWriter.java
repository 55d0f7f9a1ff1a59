package unnamed;

import java.io.DataOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * Writes a plan archive: a zip file whose entries are written one after the other.
 */
public class ArchiveWriter {

    private final ZipOutputStream zip;

    private final DataOutputStream data;

    /** @param out where the archive goes; it is left open */
    public ArchiveWriter(OutputStream out) {
        zip = new ZipOutputStream(out);
        data = new DataOutputStream(zip);
    }

    /**
     * Starts an entry of the archive.
     *
     * @return the stream of the entry: what is written to it goes into the entry until the next one starts
     */
    public DataOutputStream putEntry(String name) throws IOException {
        data.flush();
        zip.putNextEntry(new ZipEntry(name));
        return data;
    }

    /** Sets the comment of the archive. */
    public void setComment(String comment) {
        zip.setComment(comment);
    }

    /** Ends the last entry and writes the archive's directory; the stream below is left open. */
    public void finish() throws IOException {
        data.flush();
        zip.finish();
    }
}

package unnamed;

import java.io.BufferedInputStream;
import java.io.DataInputStream;
import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.util.SortedMap;
import java.util.TreeMap;
import java.util.zip.ZipInputStream;

/**
 * Reads a plan, as Save writes it or inside the archive that Export archive writes (its first entry).
 */
public class DataReader {

    private final DataInputStream in;

    /** @param stream a plan file or a plan archive; it is left open */
    public DataReader(InputStream stream) throws IOException {
        BufferedInputStream buffered = new BufferedInputStream(stream);
        buffered.mark(4);
        byte[] magic = buffered.readNBytes(4);
        buffered.reset();
        InputStream source = buffered;
        if (magic.length == 4 && magic[0] == 'P' && magic[1] == 'K' && magic[2] == 3 && magic[3] == 4) {
            ZipInputStream zip = new ZipInputStream(buffered);
            zip.getNextEntry();
            source = zip;
        }
        in = new DataInputStream(source);
    }

    public int readInt() throws IOException {
        return in.readInt();
    }

    public boolean readBoolean() throws IOException {
        return in.readBoolean();
    }

    public String readUTF() throws IOException {
        return in.readUTF();
    }

    /** @return the bytes that can still be read without blocking */
    public int available() throws IOException {
        return in.available();
    }

    /** @return the stream the reader reads, for readers of the parts it holds */
    public DataInputStream getStream() {
        return in;
    }

    /** Closes the stream. */
    public void close() throws IOException {
        in.close();
    }

    /**
     * Reads a map written by {@link Section#writeSortedMap}.
     *
     * @return the map, or null at the end of the file or where the file holds no such map
     */
    public SortedMap<String, String> readMap() {
        try {
            int count = in.readInt();
            if (count < 0)
                return null;
            SortedMap<String, String> map = new TreeMap<>();
            for (int i = 0; i < count; i++)
                map.put(in.readUTF(), in.readUTF());
            return map;
        } catch (EOFException e) {
            return null;
        } catch (IOException e) {
            Log.logger.debug(Log.describe(e));
            return null;
        }
    }
}

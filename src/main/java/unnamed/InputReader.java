package unnamed;

import java.io.IOException;
import java.io.InputStream;

/**
 * Reads a data file that is opened or imported into the plan (a plan file or a plan archive).
 */
public class InputReader extends DataReader {

    /** the bytes there were to read at the start */
    private final int size;

    /** @return the bytes read so far */
    public long bytesRead() {
        try {
            return size - available();
        } catch (IOException e) {
            return size;
        }
    }

    public InputReader(InputStream stream) throws IOException {
        super(stream);
        size = available();
    }
}

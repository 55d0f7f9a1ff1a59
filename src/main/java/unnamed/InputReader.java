package unnamed;

import java.io.IOException;
import java.io.InputStream;

/**
 * Reads a data file that is opened or imported into the plan (a plan file or a plan archive).
 */
public class InputReader extends DataReader {

    public InputReader(InputStream stream) throws IOException {
        super(stream);
    }
}

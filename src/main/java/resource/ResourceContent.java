package resource;

import java.io.IOException;
import java.io.InputStream;

/**
 * The content of a stored resource, read as a stream.
 */
@FunctionalInterface
public interface ResourceContent {

	InputStream openStream() throws IOException;
}

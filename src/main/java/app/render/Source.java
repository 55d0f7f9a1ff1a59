package app.render;

import java.io.InputStream;

import annotations.Nullable2;
import unnamed.AppConstants;

/**
 * Data of a known file type that can be read as a stream.
 */
interface Source {

    /** @return a stream over the data, or null when it cannot be read */
    @Nullable2
    InputStream openStream();

    /** @return the file type of the data */
    AppConstants getFormat();
}

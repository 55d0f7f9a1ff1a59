package app.render;

import java.io.File;

import unnamed.AppConstants;

/**
 * A byte range of a file that stores a file of a known type inside it.
 */
public class ArchiveSlice {
    final File file;
    final Range range;
    final AppConstants format;

    public ArchiveSlice(File file, long offset, long length, AppConstants format) {
        this.file = file;
        this.range = new Range(offset, length);
        this.format = format;
    }

    /** Where the stored bytes start in the file, and how many there are. */
    static final class Range {
        private final long offset;
        private final long length;

        Range(long offset, long length) {
            this.offset = offset;
            this.length = length;
        }

        long getOffset() {
            return offset;
        }

        long getLength() {
            return length;
        }
    }
}

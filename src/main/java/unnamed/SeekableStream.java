/*
 * Reads a file through a byte buffer that is refilled from a RandomAccessFile only once every
 * buffered byte is used, and can jump to any offset. Both read methods draw bytes through fill;
 * seek empties the buffer so the next read refills from the new offset.
 */
package unnamed;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;

/** A buffered input stream over a file that can jump to any offset of the file. */
class SeekableStream extends InputStream {
    private final RandomAccessFile file;
    private final byte[] buffer;
    private int length;
    private int position;

    SeekableStream(File file, int bufferSize) throws FileNotFoundException {
        this.file = new RandomAccessFile(file, "r");
        this.buffer = new byte[bufferSize];
    }

    /** Moves to the offset, counted from the start of the file. */
    void seek(long offset) throws IOException {
        file.seek(offset);
        // Without emptying the buffer, later reads would return bytes from the old offset.
        length = 0;
        position = 0;
    }

    private boolean fill() throws IOException {
        if (position < length) {
            return true;
        }
        int read = file.read(buffer, 0, buffer.length);
        // At end of file the read gives -1; clamping to 0 keeps position < length false.
        length = Math.max(read, 0);
        position = 0;
        return read > 0;
    }

    @Override
    public int read() throws IOException {
        // The mask turns a byte such as -1 into 255, so only end of file returns -1.
        return fill() ? buffer[position++] & 0xFF : -1;
    }

    @Override
    public int read(byte[] b, int off, int len) throws IOException {
        if (len == 0) {
            return 0;
        }
        if (!fill()) {
            return -1;
        }
        // Gives at most the buffered bytes, so a call may return fewer than len.
        int n = Math.min(len, length - position);
        System.arraycopy(buffer, position, b, off, n);
        position += n;
        return n;
    }

    @Override
    public void close() throws IOException {
        file.close();
    }
}

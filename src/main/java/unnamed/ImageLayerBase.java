package unnamed;

import annotations.NotNull;
import annotations.Nullable2;
import app.render.CacheFlags;
import app.render.ImageValue;

import java.io.BufferedInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * A layer of a block file that holds an image: the file it is stored in, where its bytes lie there, and the cached
 * image once it is read.
 */
public abstract class ImageLayerBase implements Flags2 {

    /** The bytes of the header {@link #write} writes: offset and length. */
    private static final int HEADER_SIZE = 16;

    @NotNull
    protected File file;
    private long offset;
    private long length;
    /** The image once it is read or bound. */
    @Nullable2
    protected CacheFlags<?> cacheValue;
    /** The view layer the image belongs to. */
    @Nullable2
    ViewLayerBase parent;

    protected ImageLayerBase(final @NotNull File file, final long offset, final long length) {
        this.file = file;
        this.offset = offset;
        this.length = length;
    }

    // Copy
    protected ImageLayerBase(final @NotNull ImageLayerBase other) {
        this(other.file, other.offset, other.length);
        this.cacheValue = other.cacheValue;
        this.parent = other.parent;
    }

    public abstract ImageLayerBase copy();

    @NotNull
    public abstract TagType getKind();

    @Nullable2
    protected abstract ImageValue getImage();

    /** Takes the value as the layer's image. @return whether it is one the layer can hold */
    protected abstract boolean bindSource(CacheFlags<?> value);

    public long getOffset() {
        return offset;
    }

    public long getLength() {
        return length;
    }

    @Nullable2
    public ViewLayerBase getParent() {
        return parent;
    }

    /** @return whether the layer's bytes can be read from its file */
    public boolean isReadable() {
        return length > 0 && file.isFile() && file.canRead();
    }

    /** @return a stream of the layer's file from its start */
    public InputStream openStream(final boolean buffered) throws IOException {
        final InputStream in = new FileInputStream(file);
        return buffered ? new BufferedInputStream(in) : in;
    }

    public boolean write(final DataOutputStream out) throws IOException {
        out.writeLong(offset);
        out.writeLong(length);
        return true;
    }

    public int getHeaderSize() {
        return HEADER_SIZE;
    }

    public boolean read(final InputReader in) throws IOException {
        this.offset = in.getStream().readLong();
        this.length = in.getStream().readLong();
        return true;
    }

    @Override
    public String toString() {
        return file.getName() + " @" + offset + "+" + length;
    }
}

package unnamed;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

/**
 * What an image of a view layer is: its projection, its size in pixels and, for a cube map, the size of a face.
 * Written to a block file in {@link #SIZE} bytes.
 */
public class ImageDescriptor {

    /** The bytes {@link #write} writes: projection (1), width (2), height (2), face size (2). */
    public static final int SIZE = 7;

    private final ImageProjection projection;
    private final int width;
    private final int height;
    private final int faceSize;

    private ImageDescriptor(ImageProjection projection, int width, int height, int faceSize) {
        this.projection = projection;
        this.width = width;
        this.height = height;
        this.faceSize = faceSize;
    }

    // Copy
    public ImageDescriptor(ImageDescriptor d) {
        this(d.projection, d.width, d.height, d.faceSize);
    }

    public ImageProjection getProjection() {
        return projection;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    /** @return whether the image is held as the six faces of a cube */
    public boolean isCubemap() {
        return faceSize > 0;
    }

    /** @return whether the descriptor names an image: a projection and a size */
    public boolean isValid() {
        return projection != null && width > 0 && height > 0;
    }

    /** @return the bytes written */
    public int write(DataOutputStream out) throws IOException {
        final int before = out.size();
        out.writeByte(projection.ordinal());
        out.writeShort(width);
        out.writeShort(height);
        out.writeShort(faceSize);
        return out.size() - before;
    }

    /** @return the descriptor read, or null when its projection is unknown */
    public static ImageDescriptor read(InputReader in) throws IOException {
        final DataInputStream data = in.getStream();
        final int kind = data.readUnsignedByte();
        final int width = data.readUnsignedShort();
        final int height = data.readUnsignedShort();
        final int faceSize = data.readUnsignedShort();
        final ImageProjection[] projections = ImageProjection.values();
        return kind < projections.length ? new ImageDescriptor(projections[kind], width, height, faceSize) : null;
    }

    @Override
    public String toString() {
        return projection + " " + width + "x" + height + (isCubemap() ? " cube " + faceSize : "");
    }
}

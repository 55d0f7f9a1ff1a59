package unnamed;

import annotations.NotNull;
import annotations.Nullable2;
import app.render.AbstractCache;
import app.render.ImageValue;

import java.awt.image.BufferedImage;
import java.io.IOException;

/**
 * A layer of a block file that shows the image of a station: the descriptor of the image, the layer it hangs
 * under, and where its data lies in the file.
 */
public abstract class ViewLayerBase implements Flags2 {

    @Nullable2
    private final ImageDescriptor descriptor;
    @Nullable2
    private final ViewLayerBase parent;
    private final long offset;
    private final long length;

    /** The station whose image the layer shows. */
    @Nullable2
    protected Entity entity;
    /** The layer this one was made from. */
    @Nullable2
    protected ViewLayerBase source;
    /** The layer last made from this one. */
    @Nullable2
    protected ViewLayerBase child;

    protected ViewLayerBase(final @Nullable2 ImageDescriptor d, final @Nullable2 ViewLayerBase parent) {
        this(d, parent, 0, 0);
    }

    protected ViewLayerBase(final @Nullable2 ImageDescriptor d, final @Nullable2 ViewLayerBase parent,
                            final long offset, final long length) {
        this.descriptor = d;
        this.parent = parent;
        this.offset = offset;
        this.length = length;
    }

    // Copy
    protected ViewLayerBase(final @NotNull ViewLayerBase other) {
        this(other.descriptor == null ? null : new ImageDescriptor(other.descriptor), other.parent, other.offset,
                other.length);
        this.entity = other.entity;
        this.source = other.source;
    }

    public abstract ViewLayerBase copy();

    /** @return whether the station and the image are there to show */
    public abstract boolean checkState();

    @NotNull
    public abstract TagType getKind();

    /** Makes a layer from this one and adds it to the tree of the layer. */
    public abstract ViewLayerBase createChild(NodeLayer layer);

    /** @return the layer made from this one in the node layer, or null when there is no node layer */
    @Nullable2
    public ViewLayerBase prepare(final @Nullable2 NodeLayer layer) {
        return layer == null ? null : createChild(layer);
    }

    /** Keeps the layer made from this one (none when null) as this layer's child. */
    public void apply(final @Nullable2 ViewLayerBase made) {
        this.child = made;
    }

    public abstract FeatureNode getSourceView();

    /** @return what the layer's images are drawn from */
    public abstract Object getTileSet();

    @Nullable2
    public ImageDescriptor getDescriptor() {
        return descriptor;
    }

    @Nullable2
    public ViewLayerBase getParent() {
        return parent;
    }

    public long getOffset() {
        return offset;
    }

    public long getLength() {
        return length;
    }

    /** @return the station of this layer, else that of the layer it was made from */
    @Nullable2
    public Entity getEntity() {
        if (entity == null && source != null) {
            return source.getEntity();
        }
        return entity;
    }

    public void setSource(final @Nullable2 ViewLayerBase source) {
        this.source = source;
    }

    /** @return this layer or the nearest one above it of the type, or null */
    @Nullable2
    public <T extends ViewLayerBase> T findLayer(final Class<T> type) {
        for (ViewLayerBase layer = this; layer != null; layer = layer.parent) {
            if (type.isInstance(layer)) {
                return type.cast(layer);
            }
        }
        return null;
    }

    /** @return the station's image at the size of the descriptor, or null when there is none */
    @Nullable2
    public ImageValue fetchImage(final @NotNull ImageDescriptor d) {
        final Entity e = getEntity();
        if (e == null || e.getImage() == null) {
            return null;
        }
        final ImageValue value = AbstractCache.registry.getPath(e.getImage());
        if (!d.isValid()) {
            return value;
        }
        try {
            final BufferedImage image = value.loadImage();
            if (image == null || (image.getWidth() == d.getWidth() && image.getHeight() == d.getHeight())) {
                return value;
            }
            return AbstractCache.registry.getImage(ImageIo.scale(image, d.getWidth(), d.getHeight()));
        } catch (IOException ex) {
            Log.logger.error(Log.describe(ex));
            return null;
        }
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + " " + descriptor + " @" + offset + "+" + length;
    }
}

package unnamed;

/** The key of a layer of a located section: the layer type, where its image comes from and its image's descriptor. */
public class LayerKey extends ImageDescriptor {
    private final LayerType type;
    private final ImageSource source;
    /** the cube face and level the key is limited to, -1 for all */
    private final int face;
    private final int level;

    public LayerKey(ImageDescriptor descriptor, LayerType type, ImageSource source) {
        super(descriptor);
        this.type = type;
        this.source = source;
        this.face = -1;
        this.level = -1;
    }

    /** The key limited to a face and level (-1 for all) */
    public LayerKey(LayerKey key, int face, int level) {
        super(key);
        this.type = key.type;
        this.source = key.source;
        this.face = face;
        this.level = level;
    }

    public LayerType getType() {
        return type;
    }

    public ImageSource getSource() {
        return source;
    }

    public boolean isPrimary() {
        return LayerType.PRIMARY.name().equals(type.name());
    }

    /** @return whether the layer is made from the others (a cached copy) */
    public boolean isGenerated() {
        return type.name().startsWith("CACHED_");
    }

    /** @return whether the layer puts the station's images together */
    public boolean isComposite() {
        return LayerType.TOTAL.name().equals(type.name()) || LayerType.GROUPED.name().equals(type.name());
    }

    /** @return whether the layer is a data grid, not shown as an image */
    public boolean isHidden() {
        return type.getColorMode() == ColorMode.GRAY;
    }

    /** @return whether the key is limited to one face */
    public boolean isPartial() {
        return face >= 0;
    }

    /** @return whether a face size is known for the cube map */
    public boolean hasFaces() {
        return isCubemap();
    }

    @Override
    public String toString() {
        return type + "/" + source + (face >= 0 ? "/" + face + ":" + level : "");
    }
}

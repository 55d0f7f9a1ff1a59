package unnamed;

/** How the images of a layer lie on the faces of a cube map texture, with the suffix of the layer's label. */
public enum TextureLayout {
    /** One image a face. */
    PLAIN(""),
    /** Each face cut in square tiles. */
    TILED("_tiled"),
    /** One tile of a face. */
    REGION("_region"),
    /** Images of several sizes a face. */
    MIPMAP_MULTI("_mipmap"),
    /** Depth images. */
    Z("_z"),
    /** Depth images of the second kind. */
    Z2("_z2"),
    /** Stereo pairs, one image over the other. */
    TB("_tb");

    private final String suffix;

    TextureLayout(String suffix) {
        this.suffix = suffix;
    }

    public String suffix() {
        return suffix;
    }

    /** @return the layout of the cube map layer of that name, or null when a cube map holds no such layer */
    public static TextureLayout of(String layerName) {
        for (TextureLayout layout : values()) {
            if (layout.name().equals(layerName)) {
                return layout;
            }
        }
        return null;
    }
}

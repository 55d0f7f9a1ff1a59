package unnamed;

import java.util.Objects;

/**
 * A layer of a station's data: which image (or grid) of the station is shown, in colour or grey, and whether
 * highlighted parts are marked. Layers are values: the variants of a layer are equal when their parts are.
 */
public final class LayerType {

    /** The station's own panorama image. */
    public static final LayerType PRIMARY = new LayerType("PRIMARY", ColorMode.COLOR, false);
    /** The station's second image. */
    public static final LayerType SECONDARY = new LayerType("SECONDARY", ColorMode.COLOR, false);
    /** The station's third image. */
    public static final LayerType TERTIARY = new LayerType("TERTIARY", ColorMode.COLOR, false);
    /** All the image layers of a station together. */
    public static final LayerType TOTAL = new LayerType("TOTAL", ColorMode.COLOR, false);
    /** The group of stations shown together. */
    public static final LayerType GROUPED = new LayerType("GROUPED", ColorMode.COLOR, false);
    /** The layer shown when none is chosen: the primary image. */
    public static final LayerType DEFAULT = PRIMARY;
    /** The image as it was taken. */
    public static final LayerType RAW = new LayerType("RAW", ColorMode.COLOR, false);
    /** The grid of heights. */
    public static final LayerType HEIGHT_GRID = new LayerType("HEIGHT_GRID", ColorMode.GRAY, false);
    public static final LayerType VERTICAL = new LayerType("VERTICAL", ColorMode.GRAY, false);
    public static final LayerType VERTICAL_FALLBACK = new LayerType("VERTICAL_FALLBACK", ColorMode.GRAY, false);
    public static final LayerType POLE = new LayerType("POLE", ColorMode.GRAY, false);
    public static final LayerType POLE_FALLBACK = new LayerType("POLE_FALLBACK", ColorMode.GRAY, false);
    public static final LayerType TANGENT = new LayerType("TANGENT", ColorMode.GRAY, false);
    public static final LayerType TANGENT_REFINED = new LayerType("TANGENT_REFINED", ColorMode.GRAY, false);
    public static final LayerType CACHED_PRIMARY = new LayerType("CACHED_PRIMARY", ColorMode.COLOR, false);
    /** An imported image as stored, shown for a check before it is placed. */
    public static final LayerType PREVIEW = new LayerType("PREVIEW", ColorMode.COLOR, false);
    /** A tile of a panorama cut into tiles. */
    public static final LayerType TILE = new LayerType("TILE", ColorMode.COLOR, false);
    public static final LayerType CACHED_SECONDARY = new LayerType("CACHED_SECONDARY", ColorMode.COLOR, false);
    /** The layers of a station's cube map texture: each face whole, each face cut in tiles, one tile of a face. */
    public static final LayerType PLAIN = new LayerType(TextureLayout.PLAIN.name(), ColorMode.COLOR, false);
    public static final LayerType TILED = new LayerType(TextureLayout.TILED.name(), ColorMode.COLOR, false);
    public static final LayerType REGION = new LayerType(TextureLayout.REGION.name(), ColorMode.COLOR, false);

    private final String name;
    private final ColorMode colorMode;
    private final boolean highlighted;

    private LayerType(String name, ColorMode colorMode, boolean highlighted) {
        this.name = name;
        this.colorMode = colorMode;
        this.highlighted = highlighted;
    }

    /** @return the name of the layer, without its colour and highlight */
    public String name() {
        return name;
    }

    public ColorMode getColorMode() {
        return colorMode;
    }

    public boolean isHighlighted() {
        return highlighted;
    }

    /** @return how the layer's images lie on the faces of a cube map, or null when a cube map holds no such layer */
    public TextureLayout layout() {
        return TextureLayout.of(name);
    }

    /** @return whether a cube map holds images of the layer */
    public boolean hasImages() {
        return layout() != null;
    }

    /** @return whether the layer is left out of a cube map's images: highlights are drawn over them, not stored */
    public boolean isExcluded() {
        return highlighted;
    }

    /** @return whether the layer's images are stereo pairs */
    public boolean isStereo() {
        return layout() == TextureLayout.TB;
    }

    /** @return whether the layer holds a part of a face rather than whole faces */
    public boolean isSplit() {
        return layout() == TextureLayout.REGION;
    }

    /** @return the face the layer is bound to, or null for a layer of all faces */
    public FaceSlot faceSlot() {
        for (FaceSlot slot : FaceSlot.values()) {
            if (slot.name().equals(name))
                return slot;
        }
        return null;
    }

    /** @return this layer with highlighted parts marked or not */
    public LayerType withHighlight(boolean on) {
        return on == highlighted ? this : new LayerType(name, colorMode, on);
    }

    public LayerType toggleHighlight() {
        return withHighlight(!highlighted);
    }

    /** @return this layer in grey when it is in colour, in colour when it is grey */
    public LayerType toggleColor() {
        return new LayerType(name, colorMode == ColorMode.COLOR ? ColorMode.GRAY : ColorMode.COLOR, highlighted);
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof LayerType))
            return false;
        LayerType other = (LayerType) o;
        return name.equals(other.name) && colorMode == other.colorMode && highlighted == other.highlighted;
    }

    @Override
    public int hashCode() {
        return Objects.hash(name, colorMode, highlighted);
    }

    @Override
    public String toString() {
        return name + (colorMode == ColorMode.GRAY ? "/gray" : "") + (highlighted ? "/highlighted" : "");
    }
}

package unnamed;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.function.Consumer;
import java.util.function.Predicate;
import java.util.stream.Stream;

import app.render.CacheFlags;
import app.render.LoadMode;
import app.render.Orientation;
import geometry.Vector3;

/**
 * A texture of a station: the images of its panorama as they are drawn, read from the station's cache folder.
 * The whole image of a face is {@code <folder>/<FACE>.jpg}; the tile at column x and row y of a face is
 * {@code <folder>/<y>/<FACE>_<x>.jpg}.
 */
public abstract class StationTexture {

    private final Entity source;
    private Path cacheFolder;
    private boolean tiled;

    /**
     * @param source      the station
     * @param cacheFolder the folder the texture's images are read from; null when the station has none
     * @param tiled       whether the faces are cut in tiles as well
     */
    protected StationTexture(Entity source, Path cacheFolder, boolean tiled) {
        this.source = source;
        this.cacheFolder = cacheFolder;
        this.tiled = tiled;
    }

    public Entity getSource() {
        return source;
    }

    public boolean isTiled() {
        return tiled;
    }

    /** @return whether the station's image is gone, so that the texture has nothing to come from */
    public boolean isBroken() {
        return source.getImage() == null || !Files.exists(source.getImage());
    }

    /** @return the title of a texture nothing names: the station's name */
    protected String defaultTitle() {
        return source.getName();
    }

    /** Takes the folder and tiling of the other texture. */
    public void copyFrom(StationTexture other) {
        cacheFolder = other.cacheFolder;
        tiled = other.tiled;
    }

    /**
     * Reads a property of the texture's description: {@code tiled} (true or false).
     *
     * @param line the line of the description, or -1
     * @return whether the key is one of the texture's
     */
    protected boolean readProperty(String key, String value, int line) {
        if (!key.trim().equalsIgnoreCase("tiled")) {
            return false;
        }
        tiled = Boolean.parseBoolean(value.trim());
        return true;
    }

    /** @return the image file the request names, or null when there is none */
    protected Tile lookupTile(FaceTileRequest request) {
        if (cacheFolder == null) {
            return null;
        }
        final String suffix = ImageFormat.JPG.getExtension();
        final String face = request.getSlot().name();
        final Path file = request.isRoot() ? cacheFolder.resolve(face + suffix)
            : cacheFolder.resolve(String.valueOf(request.getY())).resolve(face + "_" + request.getX() + suffix);
        return Files.isRegularFile(file) ? new Tile(file) : null;
    }

    public abstract TextureType getType();

    protected abstract String getDescription();

    public abstract boolean isLoaded(CacheFlags<?> value);

    public abstract void update(Object hint, CacheFlags<?> value);

    public abstract void addListener(LoadMode mode);

    public abstract void addListenerFor(LoadMode mode, LayerType... layers);

    public abstract void reset();

    public abstract boolean hasMatch(LayerType layer);

    protected abstract boolean anyMatch(Predicate<LayerType> predicate);

    protected abstract long sumBytes(LayerType layer);

    protected abstract long sumUnits(LayerType layer);

    protected abstract long sumAll(LayerType[] layers);

    public abstract boolean allReady(LayerType layer);

    public abstract String getLabel(LayerType layer);

    public abstract int getDepth();

    protected abstract boolean supportsTiles();

    protected abstract boolean supportsFiltering();

    public abstract Stream<Tile> getTileStream(LayerType layer);

    public abstract boolean hasValidSamples();

    public abstract ScreenPoint createNode(Vector3 direction, List<AbstractSiteCriteria> positions, RenderState state,
                                           List<AbstractSiteCriteria> glyphs, Predicate<Element2> filter);

    public abstract int getWidth();

    public abstract int getHeight();

    public abstract boolean isTransparent();

    public abstract String getFormat();

    public abstract String getTypeName();

    public abstract double measure(LayerType layer);

    public abstract boolean applyState(boolean create, float r, float g, float b, Consumer<String> description,
                                       Orientation orientation, int alpha, int focusSize);

    public abstract Stream<DataSource> getChildren();

    public abstract void setTitle(String title);

    public abstract String getTitle();
}

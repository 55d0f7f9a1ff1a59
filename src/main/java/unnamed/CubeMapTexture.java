package unnamed;

import annotations.NotNull;
import annotations.Nullable2;

import geometry.Vector3;

import java.nio.file.Path;
import java.text.MessageFormat;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.function.Consumer;
import java.util.function.Predicate;
import java.util.stream.IntStream;
import java.util.stream.Stream;

import app.render.AbstractCache;
import app.render.CacheFlags;
import app.render.ImageKey;
import app.render.LoadMode;
import app.render.CachePolicy;
import app.render.Orientation;
import app.render.TextureKey;
import app.render.TextureValue;

public class CubeMapTexture extends StationTexture {
    public static final String imageSuffix;
    public static final String cacheDir;
    private static final boolean debug = false;
    private int maxSize = 4096;
    private int tileSize = 512;
    private int faceCount = -1;
    final Map<CubeFace, TextureKey> textureKeys = new EnumMap<>(CubeFace.class);
    protected String title;
    private int depth;
    private static final String[] strings;

    static {
        final String[] decoded = new String[16];
        int count = 0;
        String data = "8\u0007W$Va\rn\u001AA\\?G$\u001C~\u0017mwOe\u000F+\u001AnwVl\u001A+\u0006|6Vm\u0010eUk6Lj\u0010\u007FUj2\u0002p\u0016g\u0010lm\u0002m\u000BxUa:Cc\u001A+\u001C{wOm\u000Cx\u001Cf0\u000EJ6F$\tj\u0019}2\u0018$\u0004;\u0008'M%Pk\r+\u001CfwVl\u001A+\u0001m/Vq\rnUl2Qg\rb\u0005|>Mj_d\u0013(,\u0012y\u0008K\"@a_f\u0014x\u0004B\u0007gC\u0005|>Vh\u001A";
        int dataLength = data.length();
        int chunkLength = 1;
        int position = -1;
        int key = 21;
        boolean lastPart = false;
        // the data holds length-prefixed chunks, each masked with the part key and a rotating mask
        while (true) {
            position++;
            final char[] chars = data.substring(position, position + chunkLength).toCharArray();
            int index = 0;
            do {
                int mask;
                switch (index % 7) {
                    case 0:
                        mask = 29;
                        break;
                    case 1:
                        mask = 66;
                        break;
                    case 2:
                        mask = 55;
                        break;
                    case 3:
                        mask = 17;
                        break;
                    case 4:
                        mask = 106;
                        break;
                    case 5:
                        mask = 30;
                        break;
                    default:
                        mask = 96;
                        break;
                }
                chars[index] = (char) (chars[index] ^ (key ^ mask));
                index++;
            } while (index < chars.length);
            decoded[count++] = new String(chars).intern();
            position += chunkLength;
            if (position < dataLength) {
                chunkLength = data.charAt(position);
                continue;
            }
            if (lastPart) {
                break;
            }
            data = "Z\u0013qP#[4\u0006f\u0002vE:R\u0014m\u000Ev\u0015\"S*\\FzFnI/P\u0016cP*\u0014\u0005f\u0001aT7\u0005f\u0016rG:\u0001f1|\u0014aZ<\u001A-WFg]+\u001A0\\\u001Eg@<_d]\u0003`V<S4M\u000F|[nU\"\u0019\u001D#Hb\u001A(P\u0008v\u00155\u000B9\u0004\u0017\u000CcR";
            dataLength = data.length();
            chunkLength = 7;
            position = -1;
            key = 36;
            lastPart = true;
        }
        strings = decoded;
        imageSuffix = decoded[15];
        cacheDir = decoded[8];
    }

    public CubeMapTexture(@NotNull Entity src) {
        super(src, src.openCache((Path) null), true);

        StationTexture originTexture;
        originTexture = src.getOriginTexture();
        setTitle((originTexture != null) ? originTexture.getTitle() : defaultTitle());
    }

    @Override
    public void copyFrom(final StationTexture v) {
        super.copyFrom(v);
        // also copy title
        setTitle(v.getTitle());
    }

    @Override
    public TextureType getType() {
        return TextureType.CUBE_MAP;
    }

    @Override
    protected String getDescription() {
        return toString();
    }

    @Override
    public boolean isLoaded(final CacheFlags<?> l) {
        return  getSource().isReady();
    }

    @Override
    public void update(final Object hint, final CacheFlags<?> l) {
    }

    @Override
    public void addListener(final LoadMode b_) {
    }

    @Override
    public void addListenerFor(final LoadMode b_, final LayerType... modes) {
    }

    @Override
    public void reset() {
    }

    @Override
    public boolean hasMatch(final LayerType ty1) {
        final Stream<Tile> tiles = getTileStream(ty1);
        return tiles.findAny().isPresent();
    }

    @Override
    protected boolean anyMatch(final Predicate<LayerType> predicate) {
        throw new UnsupportedFeatureException();
    }

    @Override
    protected long sumBytes(final LayerType ty1) {
        return resolveBindings(ty1).mapToLong(TextureValue::byteSize).sum();
    }

    @Override
    protected long sumUnits(final LayerType ty1) {
        return resolveBindings(ty1).mapToLong(e -> e.unitCount()).sum();
    }

    @Override
    protected long sumAll(final LayerType[] modes) {
        throw new UnsupportedFeatureException();
    }

    private Stream<TextureValue> resolveBindings(final LayerType ty1) {
        return getTileStream(ty1).map(e -> toBinding(TextureKey.of(e, CachePolicy.ANY, null)));
    }

    private TextureValue toBinding(final TextureKey x) {
        return AbstractCache.registry.getTextureByKey(x);
    }

    @Override
    public boolean allReady(final LayerType ty1) {
        return resolveBindings(ty1).allMatch(glr -> glr.isInMemory());
    }

    @Deprecated
    public static boolean isAvailable(@NotNull final Entity src) {
        DebugUtil.notImplemented();
        return false;
    }

    public TextureValue getBinding(CubeFace w, final LayerType ty1) {
        return toBinding(createBinding(w, ty1));
    }

    @NotNull
    public TextureKey createBinding(@NotNull final CubeFace w, final LayerType ty1) {
        return TextureKey.of(getTile(ty1, w), CachePolicy.ANY, null);
    }

    @Override
    public String getLabel(@NotNull final LayerType ty1) {
        return buildName(ty1.faceSlot(), ty1);
    }

    private String buildName(@NotNull final FaceSlot f, final LayerType ty1) {
        String layout = "";

        switch (ty1.getColorMode()) {
            case COLOR:
                layout = "";
                break;
            default:
                layout = strings[11];
                break;
        }
        if (ty1.isStereo()) {
            layout += strings[1];
        }
        if (ty1.isSplit()) {
            layout += strings[12];
        }

        switch (ty1.layout()) {
            case MIPMAP_MULTI:
                layout = ty1.name();
                break;
            case Z:
            case Z2:
            case TB:
                layout += strings[9];
                break;
            default:
                break;
        }

        return (f == null) ? (getTitle() + ty1.layout().suffix() + layout) :
            (f.name() + layout);
    }

    @Override
    protected boolean readProperty(final String key, final String value, final int line) {
        if (super.readProperty(key, value, line)) {
            return true;
        }
        try {
            if (!key.toLowerCase().equals(strings[7])) {
                return false;
            }
            setTitle(value);
            return true;
        } catch (NumberFormatException e) {
            if (line != -1) {
                Log.logger.error(MessageFormat.format(strings[14], getSource().getName(), Integer.valueOf(line)));
            } else {
                Log.logger.error(MessageFormat.format(strings[4], getSource().getName()));
            }
            Log.logger.error(MessageFormat.format(strings[3], value));
            Log.logger.error(strings[10]);
            return false;
        }
    }

    @Override
    @Deprecated
    public int getDepth() {
        return depth;
    }

    @Nullable2
    Tile getTile(final LayerType ty1, final CubeFace f) {
        final Tile tile = lookupTile(new FaceTileRequest(ty1, f));
        return tile;
    }

    @Nullable2
    Tile getTileAt(final LayerType ty1, final CubeFace f, int ix, int iy) {
        return getTileFor(ty1, FaceSlot.of(f), ix, iy);
    }

    @Nullable2
    Tile getTileFor(final LayerType ty1, final FaceSlot f, int ix, int iy) {
        return lookupTile(new FaceTileRequest(ty1, f, ix, iy));
    }

    public Stream<Tile> getTiles(final FaceTileRequest gu) {
        final Tile t = lookupTile(gu);
        Stream<Tile> s = Stream.of(t);
        if (gu.isExpandable() && gu.isRoot()) {
            s = Stream.concat(s, generateTiles(gu));
        }
        return s.filter(Objects::nonNull);
    }

    @Override
    protected boolean supportsTiles() {
        return true;
    }

    @Override
    protected boolean supportsFiltering() {
        return false;
    }

    private Stream<Tile> generateTiles(final FaceTileRequest gu) {
        if (!isTiled()) return Stream.empty();

        final int n = countCubeFaces();
        Stream<Tile> rp = IntStream.range(0, n * n).mapToObj(ix -> lookupTile(gu.at(ix % n, ix / n)));
        return rp;
    }

    @Override
    public Stream<Tile> getTileStream(final LayerType ty1) {
        if (ty1.isExcluded()) return Stream.empty();

        if (!ty1.hasImages()) return Stream.empty();
        return Stream.of(Tile.faceSlots).flatMap(f -> getTiles(new FaceTileRequest(ty1, f))).filter(Objects::nonNull);
    }

    @Override
    public boolean hasValidSamples() {
        if (isTiled()) {
            return hasMatch(LayerType.TILED);
        } else {
            return hasMatch(LayerType.PLAIN);
        }
    }

    public int countCubeFaces() {
        if (!isTiled()) return 1;
        if (faceCount != -1) return faceCount;
        if (isBroken()) {
            Log.logger.error(strings[2]);
            return -1;
        }

        faceCount = 0;
        final Path path = (getSource() != null) ? getSource().getImage() : null;
        if (path != null) {
            final Path parent = path.getParent();
            final Path cacheDir = parent.resolve(CubeMapTexture.cacheDir).resolve(strings[0]);
            if (java.nio.file.Files.isDirectory(cacheDir)) {
                // the index of the first missing layer file is the count
                final String face = CubeFace.BACK.name();
                boolean done = false;
                int ix = 0;
                while (!done) {
                    final Path tex = cacheDir.resolve(face + strings[13] + ix + ImageFormat.JPG.getExtension());
                    if (!java.nio.file.Files.exists(tex)) {
                        faceCount = ix;
                        done = true;
                        continue;
                    }
                    ix += 1;
                }
            }
        }
        return faceCount;
    }

    @Override
    public ScreenPoint createNode(final Vector3 n,
                                               final List<AbstractSiteCriteria> posIn, final RenderState state,
                                               List<AbstractSiteCriteria> glyphs, final Predicate<Element2> f) {
        throw new UnsupportedFeatureException();
    }

    @Override
    public int getWidth() {
        return countCubeFaces();
    }

    @Override
    public int getHeight() {
        return countCubeFaces();
    }

    @Override
    public boolean isTransparent() {
        return false;
    }

    @Override
    public String getFormat() {
        return strings[6];
    }

    @Override
    public String getTypeName() {
        return strings[5];
    }

    @Override
    public double measure(final
                          LayerType mode) {
        throw new UnsupportedFeatureException();
    }

    @Override
    public boolean applyState(boolean create, float r, float g,
                              float b, Consumer<String> desc, Orientation format, int alpha,
                              int focusSize) {
        return false;
    }

    @Override
    public Stream<DataSource> getChildren() {
        return getSource().getChildren().stream().map(DataSource.class::cast);
    }

    @Override
    public void setTitle(String z) {
        title = z;
    }

    @Override
    public String getTitle() {
        return title;
    }


}

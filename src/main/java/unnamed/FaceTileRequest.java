package unnamed;

/**
 * Which image of a cube map texture is wanted: the layer, the face, and either the whole face (the root
 * request) or the tile at a column and row of the face.
 */
public class FaceTileRequest {

    private final LayerType layer;
    private final FaceSlot slot;
    private final int x;
    private final int y;

    public FaceTileRequest(LayerType layer, CubeFace face) {
        this(layer, FaceSlot.of(face));
    }

    public FaceTileRequest(LayerType layer, FaceSlot slot) {
        this(layer, slot, -1, -1);
    }

    public FaceTileRequest(LayerType layer, FaceSlot slot, int x, int y) {
        this.layer = layer;
        this.slot = slot;
        this.x = x;
        this.y = y;
    }

    public FaceSlot getSlot() {
        return slot;
    }

    public int getX() {
        return x;
    }

    public int getY() {
        return y;
    }

    /** @return the request of the tile at the column and row of the same face and layer */
    public FaceTileRequest at(int x, int y) {
        return new FaceTileRequest(layer, slot, x, y);
    }

    /** @return whether the whole face is wanted rather than one tile */
    public boolean isRoot() {
        return x < 0;
    }

    /** @return whether the layer keeps its faces cut in tiles too, so that the tiles come with the face */
    public boolean isExpandable() {
        return layer.layout() == TextureLayout.TILED;
    }
}

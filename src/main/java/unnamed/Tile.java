package unnamed;

import java.nio.file.Path;

import app.render.CacheKey;
import app.render.ResourceType;

/**
 * The image file of a face of a cube map texture, or of one tile of a face: the key its image and
 * texture are cached under.
 */
public class Tile extends CacheKey<Path> {

    /** The slots of the faces whose tiles a texture holds. */
    public static final FaceSlot[] faceSlots = FaceSlot.values();

    public Tile(Path file) {
        super(ResourceType.GENERIC, file);
    }
}

package unnamed;

/**
 * What is known of the source of an item's image: how wide the imaged area is in the world.
 */
public class Texture {

    /** The width of the area the image covers, in scene units (metres). */
    public double physicalWidth;

    public Texture(double physicalWidth) {
        this.physicalWidth = physicalWidth;
    }
}

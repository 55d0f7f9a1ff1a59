package unnamed;

import java.nio.file.Files;
import java.nio.file.Path;

import geometry.Matrix2;

/**
 * An imported image as the project keeps it: the image file in the project's stations folder and its placement.
 */
class ImageDocument {

    /** The format imported images are stored in. */
    static final ImageFormat FORMAT = ImageFormat.JPG;

    private final Path file;
    private final Matrix2 transform;
    private final ImageProcessor layers;

    ImageDocument(Path file, Matrix2 transform) {
        this.file = file;
        this.transform = transform;
        this.layers = new ImageProcessor(file);
    }

    /** @return the placement of the image in the scene */
    public Matrix2 getTransform() {
        return transform;
    }

    /** @return whether the image file is there */
    public boolean isLoaded() {
        return Files.isRegularFile(file);
    }

    /** @return the image layers of the stored file */
    public ImageProcessor getLayers() {
        return layers;
    }
}

package unnamed;

import app.render.ImageValue;

/** A layer of a located section: its key, its image and whether it is shown. */
public class LayerEntry {
    private final LayerKey key;
    private final ImageValue image;
    private final boolean visible;

    public LayerEntry(LayerKey key, ImageValue image, boolean visible) {
        this.key = key;
        this.image = image;
        this.visible = visible;
    }

    public LayerKey getKey() {
        return key;
    }

    public ImageValue getImage() {
        return image;
    }

    public boolean isVisible() {
        return visible;
    }

    public boolean isCubemap() {
        return key.isCubemap();
    }
}

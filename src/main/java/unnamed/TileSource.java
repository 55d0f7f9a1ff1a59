package unnamed;

import java.io.File;

/**
 * An image an {@link ImageTiler} cuts into tiles on its own, without a station: its number, name, kind and file;
 * it keeps the progress and stage of the run that tiles it.
 */
public class TileSource {

    private final int index;
    private final String name;
    private final Settings settings;
    private final File file;
    private volatile int progress;
    private volatile String status = "";

    public TileSource(int index, String name, Settings settings, File file) {
        this.index = index;
        this.name = name;
        this.settings = settings;
        this.file = file;
    }

    public int getIndex() {
        return index;
    }

    public String getName() {
        return name;
    }

    public Settings getSettings() {
        return settings;
    }

    public File getFile() {
        return file;
    }

    /** @return the format of the image file, from its extension */
    public ImageFormat getFormat() {
        return ImageFormat.fromFile(file);
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    @Override
    public String toString() {
        return name + " " + progress + "% " + status;
    }
}

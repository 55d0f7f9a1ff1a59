/*
 * Gathers an image's placement, sizes, tiling values and any extra entries into one Properties
 * table and stores it as a UTF-8 properties file whose header comment is the image name. All the
 * work happens in the single static write call. A failed write is reported and returned as false
 * rather than thrown.
 */
package unnamed;

import app.render.Orientation;
import geometry.Matrix2;

import java.awt.Dimension;
import java.io.IOException;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Date;
import java.util.Map;
import java.util.Properties;

/** Writes the description file of a tiled image: where it stands, its sizes and how it was cut into tiles. */
public final class TileWriter {

    /**
     * No instances are made; only the static write is used.
     */
    private TileWriter() {
    }

    /**
     * @param properties further entries written as they are; may be null
     * @param reporter   where a failed write is told; null: the log
     * @return whether the file was written
     */
    public static boolean write(int index, Resolution resolution, Path file, String name, Matrix2 transform,
                                Dimension originalSize, Dimension size, int columns, int overlap, double angle,
                                int level, boolean tiled, String displayText, String description, int offset,
                                int stepCount, int maxValue, String comment, String title, int flags, String tag,
                                Date creationDate, Map<String, ?> properties, Settings settings, String baseName,
                                Orientation orientation, Reporter reporter) {
        // Properties rejects null values, so every String argument set directly (name,
        // displayText, description, comment, title, tag, baseName) must be non-null, and so must
        // creationDate, or the call throws before any file is opened.
        Properties p = new Properties();
        p.setProperty("index", String.valueOf(index));
        p.setProperty("resolution", String.valueOf(resolution));
        p.setProperty("name", name);
        // The 4 × 4 matrix is flattened row by row into 16 space-separated values; r + c is 0 only
        // for the first element, so no leading space is written.
        StringBuilder m = new StringBuilder();
        for (int r = 0; r < 4; r++)
            for (int c = 0; c < 4; c++)
                m.append(r + c == 0 ? "" : " ").append(transform.getElement(r, c));
        p.setProperty("transform", m.toString());
        p.setProperty("originalSize", originalSize.width + "x" + originalSize.height);
        p.setProperty("size", size.width + "x" + size.height);
        p.setProperty("columns", String.valueOf(columns));
        p.setProperty("overlap", String.valueOf(overlap));
        p.setProperty("angle", String.valueOf(angle));
        p.setProperty("level", String.valueOf(level));
        p.setProperty("tiled", String.valueOf(tiled));
        p.setProperty("displayText", displayText);
        p.setProperty("description", description);
        p.setProperty("offset", String.valueOf(offset));
        p.setProperty("stepCount", String.valueOf(stepCount));
        p.setProperty("maxValue", String.valueOf(maxValue));
        p.setProperty("comment", comment);
        p.setProperty("title", title);
        p.setProperty("flags", String.valueOf(flags));
        p.setProperty("tag", tag);
        p.setProperty("created", String.valueOf(creationDate.getTime()));
        p.setProperty("settings", String.valueOf(settings));
        p.setProperty("baseName", baseName);
        p.setProperty("orientation", String.valueOf(orientation));
        // Extra entries go in last, so a key equal to one set above replaces that value; each
        // value is stored as its String.valueOf text, so a null value becomes "null".
        if (properties != null)
            properties.forEach((k, v) -> p.setProperty(k, String.valueOf(v)));
        try (Writer out = Files.newBufferedWriter(file, StandardCharsets.UTF_8)) {
            // The name becomes the file's header comment; try-with-resources closes the writer
            // whether the store succeeds or fails.
            p.store(out, name);
            return true;
        } catch (IOException e) {
            if (reporter != null)
                reporter.error(Log.describe(e));
            else
                Log.logger.error(Log.describe(e));
            return false;
        }
    }
}

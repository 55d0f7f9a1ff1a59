/*
 * Stores a row-major grid of float distances over a rectangle with a given origin and cell size.
 * Every cell starts at positive infinity, meaning no sample yet. The element-list constructor
 * sizes the grid from the data set's bounds and then calls accumulateDistances. That method maps
 * each element's transformed position to the nearest data-set point, snaps that point to a cell
 * and keeps the smallest distance per cell. Between calls values are plain distances, so repeated
 * calls keep combining. toImage colours the grid from yellow to red, and saveImage writes that
 * image as a PNG.
 */
package unnamed;

import annotations.NotNull;
import geometry.Matrix2;
import geometry.Point3;

import java.awt.image.BufferedImage;
import java.nio.file.Path;
import java.util.Iterator;
import java.util.List;

public class DistanceGrid {
    private int width;
    private int height;
    /**
     * Cell (column, row) is at row * width + column, and the length is width * height.
     */
    private float[] values;
    private float cellSize;
    private float originX;
    private float originY;

    public int getWidth() {
        return this.width;
    }

    public int getHeight() {
        return this.height;
    }

    public float getValue(final int index) {
        return this.values[index];
    }

    /**
     * Creates a grid of the given size in which every cell is infinite until accumulateDistances
     * fills it.
     */
    public DistanceGrid(final int width, final int height, final float cellSize, final float originX, final float originY) {
        this.originX = originX;
        this.originY = originY;
        this.cellSize = cellSize;
        this.width = width;
        this.height = height;
        this.values = new float[this.width * this.height];
        final String currentUser = MainFrame.getCurrentUser();
        int i = 0;
        // when currentUser is null the first pass runs before the bound is checked
        for (boolean check = currentUser != null; !check || i < this.values.length; check = true) {
            this.values[i++] = Float.POSITIVE_INFINITY;
        }
    }

    public DistanceGrid(final List<Element2> elements, @NotNull final DataSet dataSet, final Matrix2 transform, final float cellSize) {
        final String currentUser = MainFrame.getCurrentUser();
        // An invalid data set leaves width and height at zero and values null, so toImage then
        // returns null and saveImage returns false.
        if (!dataSet.isValid()) {
            return;
        }
        this.originX = dataSet.minX();
        this.originY = dataSet.minY();
        final float maxX = dataSet.maxX();
        final float maxY = dataSet.maxY();
        // Cell counts round up so the whole span is covered: a span of 10 with cell size 3 gives 4
        // columns.
        this.width = (int)Math.ceil((maxX - this.originX) / cellSize);
        this.height = (int)Math.ceil((maxY - this.originY) / cellSize);
        this.cellSize = cellSize;
        this.values = new float[this.width * this.height];
        int i = 0;
        for (boolean check = currentUser != null; !check || i < this.values.length; check = true) {
            this.values[i++] = Float.POSITIVE_INFINITY;
        }
        this.accumulateDistances(elements, dataSet, transform);
    }

    public void accumulateDistances(final List<Element2> elements, final DataSet dataSet, final Matrix2 transform) {
        final String currentUser = MainFrame.getCurrentUser();
        if (CollectionUtils.isEmpty(elements) || !dataSet.isValid()) {
            return;
        }
        // Without a transform, distances stay unscaled.
        final double scale = (transform != null) ? transform.getScale() : 1.0;
        final Bounds bounds = dataSet.bounds();
        // the grid keeps rooted distances: square them back to compare with this pass
        for (int k = 0; k < this.values.length; k++) {
            // Multiplying by scale before squaring keeps the comparison in transformed units. A
            // stored 2.0 with scale 3 becomes 36, and the final loop's sqrt(36) / 3 restores 2.
            // Infinite cells stay infinite.
            this.values[k] = this.values[k] * (float)scale * this.values[k] * (float)scale;
        }
        final Iterator<Element2> iterator = elements.iterator();
        for (boolean check = currentUser != null; !check || iterator.hasNext(); check = true) {
            final Point3 point = CoordinateConverter.transform(iterator.next().getPosition(), transform);
            // The point is moved into the bounds' local frame. Its x and y pick the nearest
            // data-set point, while its z only adds to the distance.
            final double projectX = bounds.toLocal(point).x;
            final double projectY = bounds.toLocal(point).y;
            final double projectZ = bounds.toLocal(point).z;
            final ScreenPoint nearest = dataSet.nearest(projectX, projectY);
            if (nearest == null && currentUser != null) {
                continue;
            }
            final double x = nearest.getX();
            final double y = nearest.getY();
            // The nearest point is snapped to the closest cell by rounding: an offset of 7 with
            // cell size 3 gives column 2.
            final int column = (int)Math.round((x - this.originX) / this.cellSize);
            if (column >= 0 && (column < this.width || currentUser == null)) {
                final int row = (int)Math.round((y - this.originY) / this.cellSize);
                if (row >= 0 && (row < this.height || currentUser == null)) {
                    final int index = row * this.width + column;
                    final double current = this.values[index];
                    // The squared distance is built one axis at a time. No term is negative, so
                    // once a partial sum passes the cell's current value the full sum would too,
                    // and the element can be skipped early.
                    final float distanceX = (float)((projectX - x) * (projectX - x));
                    if (distanceX > current && currentUser != null) {
                        continue;
                    }
                    final float distanceXY = distanceX + (float)((projectY - y) * (projectY - y));
                    if (distanceXY > current && currentUser != null) {
                        continue;
                    }
                    // Z enters as the point's own local z, since the nearest data-set point is
                    // matched in x and y only.
                    final float distance = distanceXY + (float)(projectZ * projectZ);
                    if (distance > current && currentUser != null) {
                        continue;
                    }
                    this.values[index] = distance;
                }
            }
        }
        int i = 0;
        for (boolean check = currentUser != null; !check || i < this.values.length; check = true) {
            // Cells no element reached stay infinite, and toImage draws them in a fixed colour.
            // Every other cell returns from squared, scaled units to a plain distance.
            if (this.values[i] != Float.POSITIVE_INFINITY || currentUser == null) {
                this.values[i] = (float)Math.sqrt(this.values[i]) / (float)scale;
            }
            ++i;
        }
    }

    public BufferedImage toImage(final double minValue, final double maxValue) {
        final String currentUser = MainFrame.getCurrentUser();
        // The gradient runs from yellow (1,1,0) to red (1,0,0) in 50 steps, so only green changes,
        // falling by 1/50 per step.
        final int steps = 50;
        final float[] startColor = { 1.0f, 1.0f, 0.0f };
        final float[] endColor = { 1.0f, 0.0f, 0.0f };
        final float[] colorRange = new float[3];
        int i = 0;
        for (boolean check = currentUser != null; !check || i < 3; check = true) {
            colorRange[i] = endColor[i] - startColor[i];
            ++i;
        }
        final float[] colorStep = new float[3];
        int j = 0;
        for (boolean check = currentUser != null; !check || j < 3; check = true) {
            colorStep[j] = colorRange[j] / steps;
            ++j;
        }
        final double range = maxValue - minValue;
        final float[] color = new float[3];
        final int size = this.width * this.height;
        // A grid built from an invalid data set, or one whose array does not match its size,
        // yields no image.
        if (this.values == null || this.values.length != size) {
            return null;
        }
        final BufferedImage bufferedImage = new BufferedImage(this.width, this.height, 1);
        int column = 0;
        for (boolean columnCheck = currentUser != null; !columnCheck || column < this.width; columnCheck = true) {
            int row = 0;
            for (boolean rowCheck = currentUser != null; !rowCheck || row < this.height; rowCheck = true) {
                final int index = row * this.width + column;
                final int pixelX = column;
                // Rows are flipped so that row 0 lands at the bottom of the image.
                final int pixelY = this.height - 1 - row;
                final float value = this.values[index];
                pixel: {
                    if (value == Float.POSITIVE_INFINITY) {
                        bufferedImage.setRGB(pixelX, pixelY, 7895160);
                        if (currentUser != null) {
                            break pixel;
                        }
                    }
                    // Level is the value's clamped fraction of the range. With min 0, max 10 and
                    // value 5 it is 0.5, which gives step 25, green 0.5 and RGB 255,127,0.
                    double level = (Math.abs(value) - minValue) / range;
                    if (level < 0.0) {
                        level = 0.0;
                    }
                    if (level > 1.0) {
                        level = 1.0;
                    }
                    final int step = (int)(level * steps);
                    int k = 0;
                    for (boolean check = currentUser != null; !check || k < 3; check = true) {
                        color[k] = startColor[k] + step * colorStep[k];
                        if (color[k] < 0.0f) {
                            color[k] = 0.0f;
                        }
                        if (color[k] > 1.0f) {
                            color[k] = 1.0f;
                        }
                        ++k;
                    }
                    bufferedImage.setRGB(pixelX, pixelY, (int)(color[0] * 255.0f) << 16 | (int)(color[1] * 255.0f) << 8 | (int)(color[2] * 255.0f));
                }
                ++row;
            }
            ++column;
        }
        if (Registry2.getState() == null) {
            MainFrame.setCurrentUser("");
        }
        return bufferedImage;
    }

    public boolean saveImage(final Path path, final String name, final double minValue, final double maxValue) {
        final BufferedImage image = this.toImage(minValue, maxValue);
        if (image == null) {
            return false;
        }
        final ImageFormat format = ImageFormat.PNG;
        // The file is the given name plus the PNG extension, resolved under path. The result is
        // whatever ImageIo.write returns.
        return ImageIo.write(image, path.resolve(name + format.getExtension()).toFile(), format);
    }
}

package unnamed;

import java.nio.file.Path;

/**
 * The settings of rendering a shape item's image: where it is written, the frame it is seen in, the height and
 * depth limits and the scales.
 */
public class ShapeProps {

    public boolean enabled;
    /** The folder the rendered files go to, and the folder of the item's data. */
    public Path outputPath;
    public Path dataPath;
    /** The tag the rendered files are named with. */
    public String tag;
    public boolean castShadow;
    public boolean flag;
    public double minScale;
    public double maxScale;
    public double depthScale;
    /** The place of the shape in the order of rendering. */
    public int renderOrder;

    private Bounds frame;
    private Bounds projectionFrame;
    private Project3 project;
    private double maxHeight;
    private double minHeight;
    private double maxDepth;
    private double minDepth;

    /** @param frame the frame the shape is seen in: its origin the centre, its z axis the direction of view */
    public void setFrame(Bounds frame) {
        this.frame = frame;
    }

    /** Projects onto the frame's plane, in the project's coordinates. */
    public void setProjection(Bounds frame, Project3 project) {
        this.projectionFrame = frame;
        this.project = project;
    }

    public void setMaxHeight(double maxHeight) {
        this.maxHeight = maxHeight;
    }

    public void setMinHeight(double minHeight) {
        this.minHeight = minHeight;
    }

    public void setMaxDepth(double maxDepth) {
        this.maxDepth = maxDepth;
    }

    public void setMinDepth(double minDepth) {
        this.minDepth = minDepth;
    }
}

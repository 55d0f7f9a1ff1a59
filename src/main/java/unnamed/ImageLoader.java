package unnamed;

import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardOpenOption;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.atomic.AtomicInteger;

import geometry.Matrix2;

/**
 * The work behind the image import dialog: where the image goes in the project, under which name, of which
 * kind, and storing it there.
 */
class ImageLoader {

    private final Project3 project;
    private Matrix2 transform;
    private Settings dataType;
    private String name;
    private final boolean overwrite;
    /** Whether the loader was made for a panorama: the kind a picked image turns out to be does not change it. */
    private final boolean panorama;
    private RenderMode renderMode = RenderMode._2K;
    private boolean autoMode;
    private String note = "";
    private String outputPath = "";
    private ImageDocument document;
    /** The picked image the panorama is prepared from; null when the panorama is the one stored under the name. */
    private BufferedImage source;
    private PublishResult result = PublishResult.UNKNOWN;
    private final AtomicInteger running = new AtomicInteger();
    /** Numbers the preparations: one that ends after a later one began leaves its result unused. */
    private final AtomicInteger preparations = new AtomicInteger();

    private ImageLoader(Project3 project, Matrix2 transform, Settings dataType, String name, boolean overwrite) {
        this.project = project;
        this.transform = transform;
        this.dataType = dataType;
        this.name = name;
        this.overwrite = overwrite;
        this.panorama = dataType == Settings.PANO || dataType == Settings.UHD;
    }

    /**
     * @param project the project the image goes into
     * @param transform the placement to start from, or null
     * @param overwrite whether an image already stored under the name may be replaced
     */
    static ImageLoader create(Project3 project, Matrix2 transform, Settings dataType, String name, boolean overwrite) {
        return new ImageLoader(project, transform, dataType, name == null ? "" : name, overwrite);
    }

    /** @return whether the loader was made for a full panorama (and not a view or point of interest) */
    boolean isPanorama() {
        return panorama;
    }

    /** @return the folder the project keeps its station images in; the working folder without a project */
    Path getFolder() {
        Path folder = project == null ? null : project.getImage(false);
        return folder != null ? folder : Paths.get("").toAbsolutePath();
    }

    String getName() {
        return name;
    }

    void setName(String name) {
        this.name = name;
    }

    Settings getDataType() {
        return dataType;
    }

    void setDataType(Settings dataType) {
        this.dataType = dataType;
    }

    RenderMode getRenderMode() {
        return renderMode;
    }

    void setRenderMode(RenderMode renderMode) {
        this.renderMode = renderMode;
    }

    void setAutoMode(boolean autoMode) {
        this.autoMode = autoMode;
    }

    void setTransform(Matrix2 transform) {
        this.transform = transform;
    }

    ImageLoader setNote(String note) {
        this.note = note;
        return this;
    }

    void setOutputPath(String outputPath) {
        this.outputPath = outputPath;
    }

    void setSource(BufferedImage source) {
        this.source = source;
    }

    ImageDocument getDocument() {
        return document;
    }

    PublishResult getResult() {
        return result;
    }

    /** @return the number of runs not yet finished */
    int getRunningCount() {
        return running.get();
    }

    /** @return the nodes of the project's site tree, in tree order */
    List<Building> getBuildings() {
        List<Building> buildings = new ArrayList<>();
        ContextData data = project == null ? null : project.getContext();
        if (data != null && data.getRoot() != null)
            data.getRoot().traverse(buildings::add);
        return buildings;
    }

    /** @return the paths of the site tree's nodes, in the order of {@link #getBuildings()} */
    List<Path> getPaths() {
        List<Path> paths = new ArrayList<>();
        for (Building building : getBuildings())
            paths.add(building.getPath(false));
        return paths;
    }

    /** @return the file the image is stored in: the output path when set, else the name in the folder */
    private Path getTarget() {
        return CollectionUtils.isEmpty(outputPath) ? getFolder().resolve(name + ImageDocument.FORMAT.getExtension())
                : Paths.get(outputPath);
    }

    /**
     * @return whether the image may be stored under the name: a name is set, no run is going on when busy runs are
     *         checked, and nothing is there yet unless it may be replaced
     */
    boolean checkOutput(boolean checkBusy, String outputName) {
        if (CollectionUtils.isEmpty(outputName) || (checkBusy && getRunningCount() != 0))
            return false;
        return overwrite || !Files.exists(getFolder().resolve(outputName + ImageDocument.FORMAT.getExtension()));
    }

    /** @return whether the image can be stored: its pixels are of a kind the image writers take */
    static boolean isSupported(BufferedImage image) {
        return image != null && image.getType() != BufferedImage.TYPE_CUSTOM;
    }

    /**
     * Prepares the panorama in the background: the picked image scaled to the height of the render mode, kept in a
     * preview file until it is stored; without a picked image, the panorama stored under the name. The document
     * holds it with its placement.
     */
    CompletableFuture<Void> process() {
        running.incrementAndGet();
        int preparation = preparations.incrementAndGet();
        BufferedImage picked = source;
        RenderMode mode = renderMode;
        return CompletableFuture.runAsync(() -> {
            try {
                Path file = getTarget();
                if (picked != null) {
                    int height = mode.getHeight();
                    int width = (int) Math.round((double) picked.getWidth() * height / picked.getHeight());
                    file = Files.createTempFile(CollectionUtils.isEmpty(name) ? "preview" : name, ImageDocument.FORMAT.getExtension());
                    file.toFile().deleteOnExit();
                    if (!ImageIo.write(ImageIo.scale(picked, width, height), file, ImageDocument.FORMAT))
                        Files.deleteIfExists(file);
                }
                if (preparation != preparations.get())
                    return;
                document = Files.isRegularFile(file) ? new ImageDocument(file, transform != null ? transform : identity()) : null;
                result = document != null ? PublishResult.SUCCESS : PublishResult.UNPREPARED;
            } catch (Exception e) {
                Log.logger.error(Log.describe(e));
                document = null;
                result = PublishResult.UNPREPARED;
            } finally {
                running.decrementAndGet();
            }
        });
    }

    /**
     * Stores the image: written to the target file (and a note beside it), then made the page of the node.
     *
     * @param runNow false only checks the target; nothing is written
     * @return the run, or null when nothing was to be done
     */
    CompletableFuture<Void> start(BufferedImage image, File source, Building item, boolean runNow, Reporter reporter) {
        if (image == null || !runNow) {
            result = PublishResult.SKIPPED;
            return null;
        }
        running.incrementAndGet();
        // begins once the dialog's current event is done: the note and output path it sets after this call are taken
        return CompletableFuture.runAsync(() -> {
        }, javax.swing.SwingUtilities::invokeLater).thenRunAsync(() -> {
            try {
                Path target = getTarget();
                Files.createDirectories(target.toAbsolutePath().getParent());
                reporter.info(source != null ? source + " -> " + target : target.toString());
                if (!ImageIo.write(image, target, ImageFormat.fromFile(target.toFile()))) {
                    result = PublishResult.UNPREPARED;
                    return;
                }
                if (!CollectionUtils.isEmpty(note))
                    Files.writeString(target.resolveSibling(name + ".txt"), note);
                document = new ImageDocument(target, transform != null ? transform : identity());
                Entity station = new Entity(name, target, transform == null ? new geometry.Point3()
                        : new geometry.Point3(transform.m03, transform.m13, transform.m23), 0, App2.getContext());
                // a panorama too wide for the normal view (UHD) is cut into tiles and a preview as a station of its own
                if (dataType == Settings.UHD && !new ImageTiler(station, reporter)
                        .tileImage(new AbstractProgressTask((StatusView) null) {})) {
                    result = PublishResult.UNPREPARED;
                    return;
                }
                // a panorama is a station of the project: a line of the stations file beside it, read when the project opens
                if (panorama)
                    Files.writeString(station.getProjectFile(), name + ";" + target.getFileName() + ";" + station.getPosition().x + ";"
                            + station.getPosition().y + ";" + station.getPosition().z + "\n", StandardOpenOption.CREATE, StandardOpenOption.APPEND);
                if (item != null)
                    item.setPage(target);
                result = PublishResult.SUCCESS;
            } catch (Exception e) {
                reporter.error(Log.describe(e));
                result = PublishResult.UNPREPARED;
            } finally {
                running.decrementAndGet();
            }
        });
    }

    private static Matrix2 identity() {
        Matrix2 m = new Matrix2();
        m.setIdentity();
        return m;
    }
}

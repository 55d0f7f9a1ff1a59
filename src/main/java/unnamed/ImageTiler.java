package unnamed;

import annotations.NotNull;
import annotations.Nullable2;

import app.render.Orientation;

import geometry.Matrix2;
import geometry.Point3;
import geometry.Vector3;

import app.render.TimeUtil;

import java.awt.AlphaComposite;
import java.awt.Dimension;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.awt.image.WritableRaster;
import java.io.File;
import java.io.FileInputStream;
import java.nio.file.Path;
import java.util.Date;
import java.util.Objects;

import javax.imageio.ImageIO;
import javax.imageio.ImageReadParam;
import javax.imageio.ImageReader;
import javax.imageio.stream.ImageInputStream;

import org.apache.commons.io.FilenameUtils;

@SuppressWarnings("boxing")
public class ImageTiler {

    public static void setPhase(int val) {
        ImageTiler.phase = val;
    }

    public static int getPhase() {
        return ImageTiler.phase;
    }

    public static int getInitialOffset() {
        return getPhase() == 0 ? 18 : 0;
    }

    float percentDone;
    Entity project;
    @NotNull
    private Path baseDir;
    @NotNull
    private File imageFile;
    private int index;
    @NotNull
    private String imageName;

    private double angle;
    private static int maxSize;
    public int minWidth;
    private static int overlap;
    private static int margin;
    private static int minTileSize;
    private String label;
    private int attempts;
    private String fileSuffix;

    @Nullable2
    private TileSource source;
    public boolean useOverlap;
    public Settings settings;
    private int offset;
    private int stepCount;
    private int maxValue;

    public String title;
    public String comment;
    public int flags;
    public String tag;
    public Date creationDate;
    public int columns;
    private Point3 origin;
    private Vector3 axisX;
    private Vector3 axisY;
    private Vector3 axisZ;
    private static final String[] strings;


    public Point3 getOrigin() {
        return origin;
    }

    public int maxPixels;

    public void setOrigin(Point3 origin) {
        this.origin = origin;
    }

    private double getAngle() {
        return angle;
    }

    public Path getTileDirectory() {
        return baseDir.resolve(getImageName());
    }

    public Path getOutputFile() {
        return getTileDirectory().resolve(Entity.NAMING.addExtension(getImageName(), true));
    }

    public int previewWidth;

    public ImageTiler(int index, @NotNull String imageName,
                      @NotNull Settings settings, @NotNull File imageFile,
                      @NotNull Path baseDir) {

        this.angle = -1.25;
        this.minWidth = 5000;
        this.origin = new Point3(0.0, 0.0, 0.0);
        this.fileSuffix = strings[16];
        this.offset = 0;
        this.stepCount = 1;
        this.maxValue = 255;
        this.title = "";
        this.comment = "";
        this.tag = "";
        this.flags = 0;
        this.creationDate = new Date();
        this.axisX = new Vector3(1.0, 0.0, 0.0);
        this.axisY = new Vector3(0.0, 1.0, 0.0);
        this.axisZ = new Vector3(0.0, 0.0, 1.0);
        this.columns = -1;
        this.maxPixels = 35000;
        this.useOverlap = true;
        this.attempts = 0;
        this.reporter = LoggingReporter.instance;
        this.previewWidth = 4096;
        this.writeIntermediate = false;
        this.index = index;

        this.imageName = Objects.requireNonNull(imageName);
        this.imageFile = Objects.requireNonNull(imageFile);
        this.baseDir = Objects.requireNonNull(baseDir);
        this.settings = Objects.requireNonNull(settings);
        if (Registry2.getFlags() == null) {
            setPhase(getPhase() + 1);
        }
    }

    public ImageTiler(@NotNull Entity project, @Nullable2 Reporter reporter) {
        this(project.getIndex(), project.getName(), project.getSettings(),
             project.getImage().toFile(), project.getProjectFile().getParent());

        this.project = project;
        this.tag = project.getTag();
        useOverlap = true;
        writeIntermediate = false;
        minWidth = previewWidth = 4096;

        if (reporter != null) {
            this.reporter = reporter;
        }

        setOrigin(project.getPosition());
    }

    protected ImageTiler(){

        columns = -1;
        useOverlap = true;
        writeIntermediate = false;
        previewWidth = 4096;
        fileSuffix = strings[39];
        attempts = 0;
        title = "";
        comment = "";
        flags = 0;
        tag = "";
        creationDate = new Date();
        offset = 0;
        stepCount = 1;
        maxValue = 255;
        maxPixels = 35000;
        angle = -1.25;
        origin = new Point3(0.0, 0.0, 0.0);
        axisX = new Vector3(1.0, 0.0, 0.0);
        axisY = new Vector3(0.0, 1.0, 0.0);
        axisZ = new Vector3(0.0, 0.0, 1.0);
        minWidth = 5000;
        reporter = LoggingReporter.instance;

    }

    public ImageTiler (@NotNull TileSource source, @NotNull Path baseDir) {
        this();

        this.fileSuffix = strings[16];
        this.source = Objects.requireNonNull(source);
        this.index = source.getIndex();
        this.imageName = source.getName();
        this.baseDir = Objects.requireNonNull(baseDir);
        this.settings = source.getSettings();
        this.label = "";
        this.imageFile = source.getFile();

        if (getInitialOffset() == 0) {
            Registry2.setFlags(new Registry2[4]);
        }
    }

    public String getBaseName() {
        return FilenameUtils.getBaseName(imageFile.getName());
    }

    public String getImageName() {
        return imageName;
    }

    @Nullable2
    protected Dimension getImageSize() {
        return ImageIo.readSize(imageFile);
    }

    final void reportProgress(AbstractProgressTask task, boolean additive,
                              float basePercent, float deltaPercent,
                              String stage) {

        int currentPhase = getPhase();
        if (task == null) {
            return;
        }
        int currProgress = task.getProgress();
        float next = currProgress;
        if (additive) {
            next = basePercent + deltaPercent;
            if (currentPhase != 0) {
                next += deltaPercent;
            }
        } else {
            next += deltaPercent;
        }

        if (currProgress != (int) next) {
            currProgress = (int) next;
            task.setProgress(currProgress);
            if (source != null) {
                source.setProgress(currProgress);
                if (stage != null) {
                    source.setStatus(stage);
                }
            }
        }
    }

    public BufferedImage readRegion(AbstractProgressTask task,
                                    float progressUnits, Rectangle region,
                                    boolean verify) {

        BufferedImage image = null;
        percentDone = (task != null) ? task.getProgress() : 0;
        try {
            try (FileInputStream fileStream = new FileInputStream(imageFile)) {
                String suffix = FilenameUtils.getExtension(imageFile.toString());
                ImageReader reader = ImageIO
                        .getImageReadersBySuffix(suffix.toUpperCase()).next();

                reader.setInput(ImageIO.createImageInputStream(fileStream),
                                false);

                reader.addIIOReadProgressListener(
                        new ImageReadListener(this, progressUnits, task,
                                              verify, reader));

                if (region == null) {
                    image = reader.read(0);
                } else {
                    ImageReadParam param = reader.getDefaultReadParam();
                    param.setSourceRegion(region);
                    try {
                        image = reader.read(0, param);
                    } catch (Exception ignore) {
                        Log.logger.debug(Log.describe(ignore));
                    }
                }

                reader.removeAllIIOReadProgressListeners();
                if (reader.getInput() != null) {
                    if (reader.getInput() instanceof ImageInputStream) {
                        ((ImageInputStream) (reader.getInput())).close();
                    }
                }
                reader.dispose();
            }
        } catch (Exception error) {
            Log.logger.error(Log.describe(error));
            image = null;
        }
        return image;
    }

    public static Viewport[] createLevelRanges() {
        return new Viewport[]{
                new Viewport(0f, 1f),
                new Viewport(1f, 14f),
                new Viewport(14f, 20f),
                new Viewport(20f, 30f),
                new Viewport(30f, 70f, 50),
                new Viewport(70f, 85f),
                new Viewport(85f, 100f),
        };
    }

    private static int phase;

    public boolean tileImage(@NotNull AbstractProgressTask task) {
        int initialOffset = getInitialOffset();
        LevelMapper mapper = task.getLevelMapper();
        LevelMapper mapper2 = null;
        if (mapper != null) {
            Viewport range = mapper.getRange();
            if (range != null) {
                Viewport node = range.getRenderStyle().getNode();
                if (node == null) {
                    node = range;
                }

                mapper2 = new LevelMapper(node, createLevelRanges());
            }
        }

        float loadTiles = 0.14f;
        float something = 0.05f;

        float perTile = 0f;

        final float NEXT_STAGE_SIZE = 0.1f;
        final float  FIRST_STAGE_SIZE= 0.01f;
        final float  RATE_OF_COMPLETION = 0.69f;

        perTile = 100 - ((task != null) ? task.getProgress() : 0);

        reportProgress(task, false, 0f, perTile * FIRST_STAGE_SIZE,
                       strings[43]);

        if (mapper2 != null) {
            mapper2.setStatus(new TextValue(strings[26]));
        }

        Dimension imageSize = null;
        ImageProcessor imageChain = null;

        imageSize = getImageSize();
        if (project != null) {
            imageChain = project.getImageProcessor();
            if (imageChain == null) {
                reporter.error(strings[0]);
                return false;
            }
            imageChain.setSize(imageSize);
        }
        if (imageSize == null) {
            reporter.error(new StringBuilder(strings[20]).append(imageFile)
                               .toString());

            reportProgress(task, false, 0f, -1,
                           new StringBuilder(strings[20]).append(imageFile)
                                         .toString());

            return false;
        }

        int maxUnknown = 0;


        int width = imageSize.width;
        int height = imageSize.height;

        BufferedImage originalImage = null;

        if (imageSize.width >= maxPixels) {

            originalImage = readSplitImage(task, loadTiles, imageSize,
                                           originalImage);
        } else {
            originalImage = readFullImage(task, loadTiles, originalImage);
        }

        if (originalImage == null) {
            return false;
        }

        if (mapper2 != null) {
            mapper2.setStatus(new TextValue(strings[21]));
        }

        Path tileDirectory = getTileDirectory();
        AppPaths.ensureDirectory(tileDirectory, true);
        Path intermediateDir = tileDirectory.resolve(strings[19]);
        AppPaths.ensureDirectory(intermediateDir, true);

        width = imageSize.width;
        height = imageSize.height;
        Dimension unknown = new Dimension(imageSize);

        if (writeIntermediate) {

            Path intermediateFile = intermediateDir.resolve(imageName);
            Log.logger.debug(strings[41]);

            BufferedImage previewImage = ImageIo.scale(
                    originalImage, previewWidth, previewWidth / 2);
            Log.logger.debug(strings[35]);

            boolean saved = ImageIo
                    .write(previewImage, intermediateFile.toString() + fileSuffix
                                     + source.getFormat().getExtension(),
                       ImageFormat.JPG);

            Log.logger.debug(new StringBuilder(strings[46]).append(saved).toString());
        }



        reportProgress(task, false, 0f, perTile * something,
                       strings[31]);

        if (mapper2 != null) {
            mapper2.setStatus(new TextValue(strings[36]));
        }

        int maxCopy = maxSize - 2 * overlap;
        int rows = height / maxCopy;
        columns = rows * 2;
        width = maxCopy * columns;
        int numrows = width / 2;

        if (width != imageSize.width || numrows != imageSize.height) {
            reporter.info(strings[24]);
            originalImage = ImageIo.scale(originalImage, width, numrows);
            Log.logger.debug(strings[11]);

            TimeUtil.pause(true) ;
            Runtime runtime = Runtime.getRuntime();
            runtime.freeMemory();
            runtime.gc();
            Log.logger.debug(strings[13]);
            TimeUtil.pause(true) ;

            height = numrows;
            unknown.setSize(width, height);
        }

        reportProgress(task, false, 0f, perTile * NEXT_STAGE_SIZE,
                       strings[49]);

        if (mapper2 != null) {
            mapper2.setStatus(new TextValue(strings[42]));
        }

        if (useOverlap) {

            BufferedImage leftMargin = overlap != 0 ? ImageIo
                    .crop(originalImage, 0, 0, overlap, height) : null;

            BufferedImage rightMargin = overlap != 0 ? ImageIo
                    .crop(originalImage, width - 1 - overlap, 0, overlap, height)
                    : null;

            leftMargin = leftMargin != null ? ImageIo.copy(leftMargin) : null;

            rightMargin = rightMargin != null ? ImageIo.copy(rightMargin) : null;

            Log.logger.debug(strings[14]);

            percentDone = (task != null) ? task.getProgress() : 0;
            perTile = 100 - (int) percentDone;

            int itemCount = columns * rows;
            ProgressTracker tracker = null;
            if (mapper2 != null) {
                Viewport th = mapper2.getRange();
                tracker = th.getRenderStyle();
                th.getRenderStyle().moveTo(itemCount);
            }

            // with a non-zero phase the first tile is written before the bound is checked
            for (int itemIndex = 0;
                 itemIndex < itemCount || (itemIndex == 0 && initialOffset == 0);
                 ++itemIndex) {
                writeTile(originalImage, overlap, columns, rows, itemIndex,
                          intermediateDir, label, strings[17],
                          getImageName(), leftMargin, rightMargin);

                float tileProgress = RATE_OF_COMPLETION
                              * ((100 * itemIndex / itemCount));
                reportProgress(task, true, this.percentDone, tileProgress,
                               new StringBuilder(strings[44]).append(itemIndex)
                                               .append("").toString());

                if (tracker != null) {
                    tracker.advance(new TextValue(String
                                                          .format(strings[38],
                                                                  (itemIndex + 1),
                                                                  itemCount)));

                }
            }
        }

        reportProgress(task, false, 0f, perTile * NEXT_STAGE_SIZE,
                       strings[25]);

        if (mapper2 != null) {
            mapper2.setStatus(new TextValue(strings[22]));
        }


        maxUnknown = minTileSize * columns;
        if (imageSize.width <= minWidth) {
            maxUnknown = imageSize.width;
        }
        if (maxUnknown < minWidth) {
            maxUnknown = minWidth;
        }
        int unmbeOfRows = maxUnknown / 2;

        TimeUtil.pause(true) ;
        Reporter repo = reporter;
        repo.info(strings[3]);
        BufferedImage scaledImage = ImageIo.scale(originalImage, maxUnknown,
                                                   unmbeOfRows);
        originalImage = null;
        repo = reporter;
        repo.info(strings[1]);

        TimeUtil.pause(true) ;
        Runtime runtime = Runtime.getRuntime();
        runtime.freeMemory();
        runtime.gc();
        Log.logger.debug(strings[13]);

        TimeUtil.pause(true) ;
        scaledImage = ImageIo.scaleWithMargin(scaledImage, maxUnknown, unmbeOfRows, margin);

        File projectFile = intermediateDir
                .resolve(FileExtension.fromFile(imageFile).applyTo(
                        ImageProcessor.fileName(LayerType.PREVIEW, imageName, true),
                        true))
                .toFile();

        boolean previewSaved = ImageIo.write(scaledImage, projectFile,
                                        ImageFormat.fromFile(projectFile));

        repo = reporter;
        repo.info(new StringBuilder(strings[30]).append(previewSaved).toString());

        int level = 0;
        String displayText = "";
        Matrix2 transform = Transforms.fromAxes(axisX, axisY, axisZ, origin);

        if (project != null) {
            project.setResolution(Resolution.UHD);
            project.setTransform(transform);
            imageChain.setOriginalSize(imageSize);
            imageChain.setSize(unknown);
            imageChain.setColumns(columns);
            imageChain.setOverlap(overlap);
            imageChain.setAngle(angle);
            imageChain.setLevel(level);
            project.setTiled(true);
            imageChain.setDescription(strings[45]);
            project.setOffset(offset);
            project.setStepCount(stepCount);
            project.setMaxValue(maxValue);
            project.setComment(comment);
            project.setTitleFile(new FileHandle(title, Path.class));
            project.setCreationDate(creationDate);
            project.setBaseName(getBaseName());
            project.getProperties()
                      .put(strings[23], (Object) strings[34]);

            project.setModified(false);
        }

        // with a non-zero phase the tile writer also runs for a project
        if (project == null || initialOffset == 0) {
            Matrix2 converted = CoordinateConverter.convert(transform);
            TileWriter.write(index, Resolution.UHD,
                             getTileDirectory().resolve(
                                     Entity.NAMING.addExtension(getImageName(), false)),
                             getImageName(), converted,
                             imageSize, unknown, columns, overlap, angle,
                             level, true,
                             displayText, strings[9], offset, stepCount, maxValue,
                             comment, title, flags, tag, creationDate, null,
                             settings, getBaseName(), Orientation.UNDEFINED,
                             null);
        }

        scaledImage = null;

        reportProgress(task, true, this.percentDone, 100,
                       strings[48]);

        if (mapper2 != null) {
            mapper2.setStatus(new TextValue(strings[29]));
        }

        return true;
    }

    public BufferedImage readFullImage(AbstractProgressTask task,
                                       float progressUnits,
                                       BufferedImage image) {

        BufferedImage result = null;

        try {
            result = readRegion(task, progressUnits, null, false);
            if (result != null) {
                reporter.info(new StringBuilder(strings[4]).append(getBaseName())
                                   .toString());
                return result;
            }
        } catch (Exception error) {
            Log.logger.error(Log.describe(error));
        }

        reporter.error(new StringBuilder(strings[27]).append(getBaseName()).toString());

        return null;
    }

    @Deprecated
    public BufferedImage readSplitImage(AbstractProgressTask task,
                                        float progUnits, Dimension imageSize,
                                        BufferedImage image) {
        BufferedImage result = null;

        try {
            int w = imageSize.width;
            int h = imageSize.height;
            int w2 = (int) (.5 * w);
            image = null;

            Rectangle from = new Rectangle(0, 0, w2, h);
            Log.logger.info(strings[8]);
            BufferedImage image1 = readRegion(task, progUnits, from, false);
            if (image1 == null) {
                reporter.error(strings[32]);
                return null;
            }

            TimeUtil.pause(true) ;
            image = null;

            Rectangle to = new Rectangle(w2, 0, w - w2, h);
            Log.logger.debug(strings[37]);
            BufferedImage image2 = readRegion(task, progUnits, to, false);
            if (image2 == null) {
                reporter.error(strings[7]);
                return null;
            }

            TimeUtil.pause(true) ;
            Log.logger.debug(strings[5]);

            BufferedImage image3 = new BufferedImage(w, h, 1);

            TimeUtil.pause(true) ;

            Graphics2D gfx = image3.createGraphics();

            gfx.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC, 1));
            gfx.setRenderingHint(RenderingHints.KEY_INTERPOLATION,
                                 RenderingHints.VALUE_INTERPOLATION_BICUBIC);
            Log.logger.debug(strings[12]);

            gfx.drawImage(image1, 0, 0, w2, h, null);
            TimeUtil.pause(true) ;
            Log.logger.debug(strings[47]);

            gfx.drawImage(image2, w2, 0, w - w2, h, null);
            TimeUtil.pause(true) ;

            image1 = image2 = null;

            gfx.dispose();

            Log.logger.debug(strings[10]);

            TimeUtil.pause(true) ;
            Runtime runtime = Runtime.getRuntime();
            runtime.freeMemory();
            runtime.gc();
            Log.logger.debug(strings[33]);

            TimeUtil.pause(true) ;

            result = image3;
        } catch (Exception error) {
            reporter.error(new StringBuilder(strings[28]).append(getBaseName())
                               .toString());

        }
        return result;
    }

    @NotNull
    private Reporter reporter;
    public boolean writeIntermediate;

    public void writeTile(BufferedImage originalImage,
                          int overlap, int rowcount,
                          int columnCount, int index,
                          Path tileDirectory, String resolution,
                          String orientation, String fileName,
                          BufferedImage leftMargin, BufferedImage rightMargin) {

        Rectangle shape = null;
        String marginSide = "";
        int type = originalImage.getType();
        int screenalxs = originalImage.getWidth() / rowcount;

        int column = index / rowcount;

        int row = index - (rowcount * column);

        int startColumn = (rowcount - 1 - row) * screenalxs;
        int startRow = (columnCount - 1 - column) * screenalxs;
        int sampleWidth = overlap != 0 ? screenalxs + (2 * overlap)
                                       : screenalxs;

        boolean isEdge = false;
        boolean paint = overlap != 0;
        boolean isClipped = false;

        if (paint) {
            if (row == rowcount - 1) {
                marginSide = strings[40];
                isEdge = true;
                if (column == columnCount - 1) {
                    shape = new Rectangle(startColumn, startRow,
                                          sampleWidth - overlap, sampleWidth);
                } else if (column != 0) {
                    shape = new Rectangle(startColumn, startRow - overlap,
                                          sampleWidth - overlap, sampleWidth);
                } else {
                    shape = new Rectangle(startColumn, startRow - overlap,
                                          sampleWidth - overlap,
                                          sampleWidth - overlap);
                    isClipped = true;
                }
            } else if (row == 0) {
                marginSide = strings[6];
                isEdge = true;
                if (column == columnCount - 1) {
                    shape = new Rectangle(startColumn - overlap, startRow,
                                          sampleWidth - overlap, sampleWidth);
                } else if (column != 0) {
                    shape = new Rectangle(startColumn - overlap,
                                          startRow - overlap,
                                          sampleWidth - overlap, sampleWidth);
                } else {
                    shape = new Rectangle(startColumn - overlap,
                                          startRow - overlap,
                                          sampleWidth - overlap,
                                          sampleWidth - overlap);
                    isClipped = true;
                }
            } else {
                if (column == columnCount - 1) {
                    shape = new Rectangle(startColumn - overlap, startRow,
                                          sampleWidth, sampleWidth);
                } else if (column != 0) {
                    shape = new Rectangle(startColumn - overlap,
                                          startRow - overlap,
                                          sampleWidth, sampleWidth);
                } else {
                    shape = new Rectangle(startColumn - overlap,
                                          startRow - overlap,
                                          sampleWidth, sampleWidth - overlap);

                    isClipped = true;
                }
            }
        } else {
            shape = new Rectangle(startColumn, startRow, sampleWidth,
                                  sampleWidth);
        }

        BufferedImage image = ImageIo
                .copy(ImageIo.crop(originalImage, shape.x, shape.y, shape.width,
                             shape.height));

        BufferedImage filledImage = null;
        if (isEdge || isClipped) {
            Object data = ImageIo.rasterData(image);

            filledImage = new BufferedImage(sampleWidth, sampleWidth, type);
            boolean indexof = false;
            if (marginSide.equals(strings[15])) {
                indexof = true;
            }

            WritableRaster raster = filledImage.getRaster();
            raster.setDataElements(indexof ? overlap : 0, 0, image.getWidth(),
                                   image.getHeight(), data);

            int marginY = startRow - overlap;
            if (column == columnCount - 1) {
                marginY = startRow;
            }
            int ncomps = sampleWidth;
            if (column == 0) {
                ncomps -= overlap;
            }

            BufferedImage marginImage = null;
            int switchArg = 0;
            if (marginSide.equals(strings[15])) {
                marginImage = ImageIo
                        .crop(rightMargin, 0, marginY, overlap, ncomps);
                switchArg = 0;
            } else if (marginSide.equals(strings[2])) {
                marginImage = ImageIo
                        .crop(leftMargin, 0, marginY, overlap, ncomps);
                switchArg = sampleWidth - overlap;
            }

            if (marginImage != null) {
                Object marginData = ImageIo.rasterData(marginImage);

                raster = filledImage.getRaster();
                raster.setDataElements(switchArg, 0, overlap, ncomps,
                                       marginData);
            }

        } else {
            filledImage = image;
        }

        File resultFile = ImageProcessor
                .tilePath(column, row, tileDirectory, resolution, orientation,
                   fileName, LayerType.TILE).toFile();

        ImageIo.write(filledImage, resultFile, ImageFormat.JPG);

    }

    private static Exception unwrap(Exception e) {
        return e;
    }

    public void incrementAttempts() {
        Log.logger.info(strings[18]
                             + ++attempts);
    }

    static {
        String[] decoded = new String[50];
        int count = 0;
        String packed = "\u000Cj\u000C)lm>,k\u0006g?q>+\"\u0007f?p29e\u000C)ok0;g\u001Azpk\u000E\u0008p\u000C\u007Fv|(xq\nhs|;\u0005*k\u000Eak\u0013\u000Ba\u0008evw8xv\u0001l?i-=t\u0000lh\u000C\u0011o\u0008nz9-=c\r3?\u0018\u0012m\u0000gvw8xv\u0001l?p29e\u000C)wx3.g\u001A\u0005*k\u000Eak'\u001Bc\u0007gpm\u007F*g\u0008m?m7=\"\u001B`xq+xj\u0008ey90>\"\u001Daz965c\u000El\"\ng\u0008mvw8xv\u0001l?u:>vIa~u9xm\u000F)kq:xk\u0004hx|\u000E\u000Ck\u0005l{9/9l\u0006{~t>\u0013\u0011o\u0008nz979n\u001Fll957k\u0007l{\u001D\u0011o\u0008nz991v\u001Dl{9+7\"\u001Daz9+1n\u000C)xk6<\u0015\u001Cp\u0008~vw8xv\u0001l?u:>vIa~u9\u000C\u0015g\u0004fm`\u007F>p\u000Cl{\u000E\u0015c\u001Bnvw,xa\u0006yv|;\u00044g\u000F}\t\u0007r\u001Blip:/,\u0001;\u000F\u000Ck\u0005`q~\u007F9v\u001Dlri+x\u0005,k\u0005ll\"\u001Bc\u0007gpm\u007F*g\u0008m?m7=\"\u001A`e|\u007F7dI}w|\u007F1o\u0008nz9\n\u0011o\u0008nz9-=c\r\u0013\u000Ba\u0008evw8xv\u0001l?i-=t\u0000lh\n,k\u0005lYv-5c\u001D\"\u001Ek\u001D}vw8xv\u0001l?p29e\u000C)kv\u007F,j\u000C)kp3=\"\u000E{v}";
        int packedLength = packed.length();
        char chunkLength = '"';
        int position = -1;
        int key = 44;
        boolean lastPart = false;
        setPhase(0);
        // the table is stored as XOR-encoded chunks, each prefixed by its length
        while (true) {
            position++;
            char[] chunk = packed.substring(position, position + chunkLength).toCharArray();
            int charIndex = 0;
            do {
                int mask;
                switch (charIndex % 7) {
                    case 0:
                        mask = 116;
                        break;
                    case 1:
                        mask = 46;
                        break;
                    case 2:
                        mask = 69;
                        break;
                    case 3:
                        mask = 37;
                        break;
                    case 4:
                        mask = 51;
                        break;
                    case 5:
                        mask = 53;
                        break;
                    default:
                        mask = 115;
                        break;
                }
                chunk[charIndex] = (char) (chunk[charIndex] ^ (key ^ mask));
                charIndex++;
            } while (charIndex < chunk.length);
            decoded[count++] = new String(chunk).intern();
            if ((position += chunkLength) < packedLength) {
                chunkLength = packed.charAt(position);
                continue;
            }
            if (lastPart) {
                break;
            }
            packed = "\u0000g\t``5$&g\u0011qv{\u0011\u0006k\u0004az{4tz\r`3|>5i\u0000\u0016\u0017o\u000Bk|as&k\u0004a3a;1.\u000Chrr6t$\u0017o\u000Bk|as>a\u000Ck3a;1.\rd\u007Fc6'.\nc3a;1.\u000Chrr6t\u000B\u0000g\tl}rs0a\u000B`\u0011\u0004|\u0000szp$ty\u0017lga6:4E\u0013\u0004|\u0000urg::iEq{ps g\t``&\u0017o\u000Bk|as&k\u0004a3a;1.\t`uas<o\tc3z5tz\r`3|>5i\u0000\u001A\u0019k\u0008jals2|\u0000`w522z\u0000w3\u007F<=`\u000Ckt\u0003>~\u0002\u001B\u001D`\u0011`ax60g\u0004qv5#&k\u0013lvbs'm\u0004ivq\"\u0012g\u0011qz{4tz\r`3|>5i\u0000%gzs f\u0000%g|?1.\u0002wzq#\u0006k\u0004az{4tz\r`3g:3f\u0011%{t?2.\nc3a;1.\u000Chrr6\r\u0000g\t`307ta\u0003%6q\t\u000B~\u0017`e|6# \u00048k\u0003q \u0007m\u0004iz{4tz\r`3|= k\u0017hvq:5z\u0000%cg6\"g\u0000r\u0011\u0003|\u000Cqz{4tz\r`3a:8k\u0016\u0008\u0007z\u0004wg|=3\r\u0003|\u000Cqz{4tz\u000Civ5\u000E\u0000g\t`w5#5`\nwrx2\u001E\u001D`\u0011`ax60g\u0004qv5#&k\u0013lvbs#|\u000Cqgp=n.\u0016\u0010|\u0004rz{4tz\r`3g:3f\u0011%{t?2\u0004\u0010a\u000B`\u001D\u001Dc\u0004bv55=z\u0011`w5';.\u0011mv5'=b\u0000%tg:0";
            packedLength = packed.length();
            chunkLength = '\r';
            position = -1;
            key = 32;
            lastPart = true;
        }
        strings = decoded;
        overlap = 0;
        margin = 0;
        maxSize = 1024;
        minTileSize = 128;
    }
}

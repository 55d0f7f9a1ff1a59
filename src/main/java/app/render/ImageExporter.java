package app.render;

import java.awt.image.BufferedImage;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Calendar;
import java.util.List;

import annotations.Nullable2;
import geometry.AngleRange;
import geometry.IntPoint;
import geometry.Point3;
import unnamed.AbstractProgressTask;
import unnamed.ImageFormat;
import unnamed.ImageIo;
import unnamed.Log;
import unnamed.RegionSampler;
import unnamed.Tracer2;

/**
 * Sizing, sampling, export and comparison helpers for rendered grids.
 */
public class ImageExporter {
    protected ImageExporter() {
    }

    /**
     * Find image render dimensions for the given view, clamped to a range.
     * 
     * @param lengthA not used
     * @param lengthB offset used in the cosine term
     * @param phi horizontal extent
     * @param theta vertical extent
     * @param cameraRadius distance from center
     * @param effectiveRadius divisor for the angular steps
     * @param minimum minimum size
     * @param clamp maximum size
     * @return regional size
     */
    public static IntPoint scaleSize(
        int lengthA,
        int lengthB,
        int phi,
        int theta,
        double cameraRadius,
        double effectiveRadius,
        int minimum,
        int clamp) {
        double dX =
            2 * Math.PI * (Math.cos(Math.PI * (theta / 2.0 - lengthB)
                / theta) * cameraRadius)
                / effectiveRadius;
        double dY = Math.PI * cameraRadius / effectiveRadius;

        int w = (int) (0.5 * phi / dX);
        int h = (int) (0.5 * theta / dY);

        if (w > clamp) {
            w = clamp;
        }
        if (h > clamp) {
            h = clamp;
        }

        if (w < minimum) {
            w = minimum;
        }
        if (h < minimum) {
            h = minimum;
        }

        return new IntPoint(w, h);
    }

    /**
     * Compute the angular step per pixel when rendering a region.
     * 
     * @param w not used
     * @param h offset used in the cosine term
     * @param phi horizontal extent
     * @param theta vertical extent
     * @param cameraRadius distance from center
     * @return step in X and Y
     */
    public static AngleRange computeDelta(
        int w,
        int h,
        int phi,
        int theta,
        double cameraRadius) {
        double radialDistanceInX =
            2 * Math.PI * (Math.cos(Math.PI * (theta / 2.0 - h) / theta)
                * cameraRadius)
                / phi;
        double radiansStepY =
            Math.PI * cameraRadius / theta;

        AngleRange scale = new AngleRange(radialDistanceInX, radiansStepY);

        return scale;
    }

    /**
     * Detect the level at the center of the view.
     * 
     * @param cameraRadius distance from center
     * @param orientation view orientation
     * @param pickSpace pick space
     * @return view center level, 0 if more than one region is in view
     */
    public static int detectLevel(
        float cameraRadius,
        Orientation orientation,
        PickSpace pickSpace) {
        RegionSampler sampler =
            new RegionSampler(orientation, cameraRadius);

        int k = 0;
        if (sampler.count() <= 1) {
            k = sampler.locate(0.5, 0.5, orientation, pickSpace);
        }

        return k;
    }

    /**
     * Compute the value for given camera coordinates.
     * 
     * @param x X
     * @param y Y
     * @param z Z
     * @param w image width
     * @param h image height
     * @param orientation view orientation
     * @return sampled value
     */
    public static int sampleValue(float x, float y, float z, int w, int h,
            Orientation orientation) {
        double tRadius = Math.sqrt(x * x + y * y + z * z);
        AngleRange coordinates = Tracer2.toAngles(x, y, z, w, h);
        int value =
            RegionSampler.compute(
                orientation,
                tRadius,
                coordinates.x,
                coordinates.y,
                w, h);
        return value;
    }

    /**
     * Render the given points into an image and save it with its resized copies.
     * 
     * @param taskBar not used
     * @param cameraRadius not used
     * @param coordinates points to add
     * @param outDirectory target image file name
     * @param format not used
     * @param dim image width; height is half of it
     * @param useV2 not used
     * @param orientation view orientation
     * @param pickSpace pick space
     */
    public static void exportFrames(
            AbstractProgressTask taskBar,
            float cameraRadius,
            List<Point3> coordinates,
            String outDirectory,
            String format,
            int dim,
            boolean useV2,
            Orientation orientation,
            PickSpace pickSpace) {
        long ms = Calendar.getInstance().getTimeInMillis();

        int width = dim;
        int h = dim / 2;

        BufferedImage image;
        if(orientation.isLandscape()) {
            image = new BufferedImage(width, h, BufferedImage.TYPE_INT_ARGB);
        } else {
            image = new BufferedImage(width, h, BufferedImage.TYPE_INT_RGB);
        }
        Grid grid = Grid.create(image, orientation);
        if (grid == null)
        {
            Log.logger.error(messages[3]);
            return;
        }
        String prefix = "";

        for (Point3 camera : coordinates) {
            grid.addPoint(camera.x, camera.y, camera.z, pickSpace);
        }

        if (outDirectory.endsWith(messages[13])) {
            outDirectory = outDirectory.substring(0, outDirectory.length() - messages[10].length());
        }

        Path outputImagePath = Paths.get(outDirectory
            + messages[6] + ImageFormat.PNG.getExtension());
        ImageIo.write(image,
            outputImagePath.toFile(),
            ImageFormat.PNG);
        Log.logElapsed(messages[7], ms);

        save(grid, outputImagePath);
    }

    /**
     * Save resized copies of the grid next to the given image.
     *
     * @param grid image grid
     * @param outputImagePath PNG file name
     */
    public static void save(@Nullable2 Grid grid, Path outputImagePath) {
        if (grid == null)
        {
            Log.logger.error(messages[0]);
            return;
        }

        if (grid.getWidth() <= 2048)
        {
            Log.logger.warn(messages[15] + outputImagePath + messages[16]
                    + grid.getWidth());
        }

        int resize = 2048;
        if (grid.getWidth() > 5000) {
            resize = 4096;
        }
        Path tiledMapPng =
                Paths.get(
                    outputImagePath.toString()
                        .replace(messages[1], messages[5]));

        Grid tiledMap = Grid.resample(grid, resize, false);

        ImageIo.write(tiledMap.toImage(), tiledMapPng.toFile(),
            ImageFormat.PNG);


        int childResize = resize / 2;
        Path childMapPng =
                Paths.get(
                    tiledMapPng.toString()
                        .replace(messages[2], messages[4]));

        Grid childMap = Grid.resample(
            tiledMap,
            childResize,
            false);

        ImageIo.write(childMap.toImage(), childMapPng.toFile(),
            ImageFormat.PNG);
    }

    /**
     * Compare sample and test buffers to verify results.
     * 
     * @param sample previous image
     * @param test recent image
     * @return Score representing difference
     */
    public static double compareImages(Grid sample, Grid test) {
        if (sample.getWidth() != test.getWidth()) {
            Log.logger.warn(messages[12]);

            if (sample.getWidth() > test.getWidth())
            {
                sample = Grid.resample(sample, test.getWidth(), true);
            }
            if (test.getWidth() > sample.getWidth())
            {
                test = Grid.resample(test, sample.getWidth(), true);
            }
        }

        float max = 0.0000000001f;
        int count = 0;
        float ratio = 0f;

        float[][] cmp = new float[sample.getWidth()][sample.getHeight()];

        Log.logger.debug(String.format(messages[9],
            sample.getWidth(),
            sample.getHeight()));
        for (int i = 0; i < sample.getWidth(); i++) {
            for (int j = 0; j < sample.getHeight(); j++) {
                double s = sample.get(i, j);
                double t = test.get(i, j);
                if (s == 0) {
                    continue;
                } else if (t == 0) {
                    continue;
                }

                float delta = (float) (Math.abs(s - t) / s);
                ratio = ratio + delta;
                max = Math.max(max, delta);

                cmp[i][j] = delta;
                count++;
            }
        }
        if (count == 0) {
            Log.logger.error(messages[14]);
            return 0.0d;
        }

        double score = ratio / count;
        Log.logger.debug(String.format(messages[11],
            100.0 * score,
            100f * count / sample.getWidth() / sample.getHeight()));

        float cmpScale = (float) score;
        BufferedImage cmpEx =
                new BufferedImage(sample.getWidth(), sample.getHeight(),
                    BufferedImage.TYPE_3BYTE_BGR);
        for (int i = 0; i < sample.getWidth(); i++) {
            for (int j = 0; j < sample.getHeight(); j++) {
                cmpEx.setRGB(i, j, ImageIo.heatColor(cmp[i][j] / cmpScale).getRGB());
            }
        }
        ImageIo.write(cmpEx, messages[8] + cmpScale);

        return score;
    }

    private static final String[] messages;

    // entries are stored as a length character followed by that many masked
    // characters; a second block follows the first with its own key
    static
    {
        String[] strings = new String[17];
        int stringsIndex = 0;
        String encoded = "\u0003o\u0001\u0010ZQ[mtNW[YI(\u0004cpO\u0010\u0006\u0012tH\u001BM\\#\u0019hDWAU^*e\u0001\u0011GJR,t\u0001\u001FGT[> O\u0018\u0008\\V>t@\u0019K]L\u0006\u0012cI\u001ED\\\n\u0012tH\u001BM\\\u0011=nF\tbp@\u0019GJ^ a\u0015\u001DaO\u0018ZYR, D\u000FXWM9eEWAV\u001F";
        int encodedLength = "\u0003o\u0001\u0010ZQ[mtNW[YI(\u0004cpO\u0010\u0006\u0012tH\u001BM\\#\u0019hDWAU^*e\u0001\u0011GJR,t\u0001\u001FGT[> O\u0018\u0008\\V>t@\u0019K]L\u0006\u0012cI\u001ED\\\n\u0012tH\u001BM\\\u0011=nF\tbp@\u0019GJ^ a\u0015\u001DaO\u0018ZYR, D\u000FXWM9eEWAV\u001F".length();
        char chunkLength = '\u000F';
        int position = -1;
        int key = 52;
        boolean secondPart = false;
        while (true) {
            position++;
            char[] chars = encoded.substring(position, position + chunkLength).toCharArray();
            int index = 0;
            do {
                int mask;
                switch (index % 7) {
                    case 0:
                        mask = 121;
                        break;
                    case 1:
                        mask = 52;
                        break;
                    case 2:
                        mask = 21;
                        break;
                    case 3:
                        mask = 67;
                        break;
                    case 4:
                        mask = 28;
                        break;
                    case 5:
                        mask = 12;
                        break;
                    default:
                        mask = 11;
                        break;
                }
                chars[index] = (char) (chars[index] ^ (key ^ mask));
                index++;
            } while (index < chars.length);
            strings[stringsIndex++] = new String(chars).intern();
            if ((position += chunkLength) < encodedLength) {
                chunkLength = encoded.charAt(position);
                continue;
            }
            if (secondPart) {
                break;
            }
            encoded = "S\u00121z47'\u001D\u0017s\u00121z47+^\u001A|/1e:\u0010X8*6 .\\\u000E\u0001\u001F/}\u0018=du!+V\u001B9x0+!U]y$g#g\u0015]3|07b\u0015Smlp`b_\u001B|~= bS\u00180f&%d\u00159*<(#W\u0018/*1,$V\u0018.*<+bC\u0014&ooe0U\u000E=g%)+^\u001A\u0001\u001F\u0013~\u0012|i0).C](eu&-]\r=x0\u000Fc\u0010=f9e2Q\u00133x4(#\u0010\u0008\n]+c11*\u0010";
            encodedLength = "S\u00121z47'\u001D\u0017s\u00121z47+^\u001A|/1e:\u0010X8*6 .\\\u000E\u0001\u001F/}\u0018=du!+V\u001B9x0+!U]y$g#g\u0015]3|07b\u0015Smlp`b_\u001B|~= bS\u00180f&%d\u00159*<(#W\u0018/*1,$V\u0018.*<+bC\u0014&ooe0U\u000E=g%)+^\u001A\u0001\u001F\u0013~\u0012|i0).C](eu&-]\r=x0\u000Fc\u0010=f9e2Q\u00133x4(#\u0010\u0008\n]+c11*\u0010".length();
            chunkLength = '\u0008';
            position = -1;
            key = 73;
            secondPart = true;
        }
        messages = strings;
    }
}

package app.fisheye;

import app.render.Grid;
import app.render.Orientation;

import java.awt.image.BufferedImage;
import java.io.IOException;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Arrays;

import javax.imageio.ImageIO;

import org.opencv.core.Core;
import org.opencv.core.CvType;
import org.opencv.core.Mat;
import org.opencv.core.Range;
import org.opencv.core.Size;
import org.opencv.imgcodecs.Imgcodecs;
import org.opencv.imgproc.Imgproc;
import org.opencv.photo.Photo;

import annotations.NotNull;
import unnamed.Log;

public class InpaintApp {
    private static final String[] strings;

    static {
        String[] decoded = new String[25];
        int outIndex = 0;
        String str = "2m&K\u0018&\u000F\u007F97\u000E\u0016x?3C\u0010sS-)}C\u0014%\u0008;}aJ[&\ry\u0016x?3C\u0010sS-)}C\u0014%\u0008;}aJ[&\ry$],<@\u001A\"Cl(3JU\"\u000B{m?O\u0006=Cq?rZ\u001D3Cj(?^\u00197\u0017{\u0006X?3C\u0010v\u0007x$!F\u0010/\u0006\u00040=<I$],<@\u001A\"Cl(3JU\"\u000B{m?O\u0006=Cq?rZ\u001D3Cj(?^\u00197\u0017{3$m<AU;\u0002j.:\u0002U?\rn,;@\u0001?\rym3@U7\u0016j\"?O\u0001?\u0000> 3]\u001Ev\u0005q?rH\u00077\u000E{m\u0016x?3C\u0010sS-)}Z\u0010;\u0013r,&KPfPz\u000B2m&K\u0018&\u000F\u007F97\u000E\n$m<AU;\u0002j.:";
        int len = str.length();
        int i = -1;
        int mask = 11;
        int key = 106;
        boolean secondPart = false;
        while (true) {
            i++;
            String seq = str.substring(i, i + mask);
            char[] arr = seq.toCharArray();
            int k = 0;
            // Each character is xor-ed with the key and a rotating seven-entry table
            do {
                int mangle;
                switch (k % 7) {
                    case 0:
                        mangle = 116;
                        break;
                    case 1:
                        mangle = 39;
                        break;
                    case 2:
                        mangle = 56;
                        break;
                    case 3:
                        mangle = 68;
                        break;
                    case 4:
                        mangle = 31;
                        break;
                    case 5:
                        mangle = 60;
                        break;
                    default:
                        mangle = 9;
                        break;
                }
                arr[k] = (char) (arr[k] ^ (key ^ mangle));
                k++;
            } while (k < arr.length);
            String decrypted = new String(arr).intern();
            decoded[outIndex++] = decrypted;
            i += mask;
            if (i < len) {
                mask = str.charAt(i);
                continue;
            }
            if (secondPart)
                break;
            // The remaining entries come from a second table with its own key
            str = "gjk\u001E%\u001Dr`YKlU.\u007F%\u0018Le\u0014=r`YEs]-:a\u0010DgQ;:l\u0017\u0002r]3\u007F\u0006\u000Fhd\u0014G!\u0006\u000Fhd\u0014G!\u0017/hd\u0014G$\u0004z~*\u0010O`S,?5JF/D'}\u0015\n{k\u0017Mu\u0014;\u007Fd\u001D\u0002u\\,:l\u0014CfQ\u0006\u000Fhd\u0014G!2s:v\rKmXitjYO`@*r%\u000EKu\\inm\u001C\u0002`A=uh\u0018VhWiwd\nI![/:c\u000BClQi$s:k\u0016\u0002lU=ymU\u0002sQ=h|\u0010Lf\u0014(n%\u0008W`F=\u007FwYQhN,\u0016/hd\u0014G$\u0004z~*\rGlD%{q\u001C\u00071\u0007-\u0017/hd\u0014G$\u0004z~*\u0010O`S,?5JF/D'}\u0007/sv\u0011GxQ!s:k\u0016\u0002lU=ymU\u0002sQ=h|\u0010Lf\u0014(n%\u0011CmRiil\u0003G";
            len = str.length();
            mask = '\u0004';
            i = -1;
            key = 61;
            secondPart = true;
        }
        strings = decoded;
    }

    public static void main(String[] args) {
        String[] libBase = MatchUtils.getFlags();

        System.loadLibrary(Core.NATIVE_LIBRARY_NAME);

        switch (3) {
            case 3:
                // Auto generated masks and inpaint
                for (int i = 0; i < 195; i++) {
                    Path path = Paths.get(strings[23]);
                    Path maskPath = path.resolve(String.format(strings[1], i, i));
                    Path imgPath = path.resolve(String.format(strings[22], i, i));
                    String inPath = String.format(strings[21], i, i);

                    BufferedImage image;
                    try {
                        image = ImageIO.read(imgPath.toFile());
                    } catch (IOException ex) {
                        return;
                    }

                    Grid grid = Grid.fromImage(image, Orientation.FORMAT_V1);
                    Mat mask = Imgcodecs.imread(maskPath.toString(), Imgcodecs.IMREAD_UNCHANGED);

                    Mat warptemp = MatchUtils.loadTemplate(path, inPath, 8, "", 4, strings[6]);

                    if (mask.empty() || warptemp.empty()) {
                        Log.logger.error(strings[3]);
                        if (libBase == null)
                            continue;
                    }

                    TemplateMatch out = MatchUtils.match(mask, warptemp, grid);

                    if (!out.isAcceptable(10, 0.9)) {
                        Log.logger.info(strings[4] + i + strings[8] + i);
                        Mat mask_auto = tiledInpaint(mask, computeMask(grid));
                        out = MatchUtils.match(mask_auto, warptemp, grid);
                    }

                    if (!out.isAcceptable(10, 0.9))
                        Log.logger.info(strings[15] + i + strings[19] + i);
                }
                break;
            case 4:
                // Retry matching on downsampled images
                for (int i = 0; i < 195; i++) {
                    Path path = Paths.get(strings[5]);
                    Path maskPath = path.resolve(String.format(strings[2], i, i));
                    Path imgPath = path.resolve(String.format(strings[16], i, i));
                    String inPath = String.format(strings[9], i, i);

                    BufferedImage image;
                    try {
                        image = ImageIO.read(imgPath.toFile());
                    } catch (IOException ex) {
                        Log.logger.error(strings[17]);
                        return;
                    }

                    Grid grid = Grid.fromImage(image, Orientation.FORMAT_V1);
                    Mat mask = Imgcodecs.imread(maskPath.toString(), Imgcodecs.IMREAD_UNCHANGED);

                    Mat warptemp = MatchUtils.loadTemplate(path, inPath, 8, "", 4, strings[12]);

                    if (!(!mask.empty() && !warptemp.empty())) {
                        Log.logger.error(strings[7]);
                        if (libBase == null)
                            continue;
                    }

                    TemplateMatch out = MatchUtils.match(mask, warptemp, grid);

                    if (!out.isAcceptable(10, 0.9)) {
                        Log.logger.info(strings[18] + i + strings[10] + i + strings[24]);

                        Mat dstDown = new Mat(mask.height() / 2, mask.width() / 2, mask.type());
                        Grid maskMat_2 = downsampleSelect(mask, grid, dstDown);

                        out = MatchUtils.match(dstDown, warptemp, maskMat_2);

                        if (!out.isAcceptable(10, 0.9)) {
                            Log.logger.info(strings[14] + i + strings[0] + i + strings[20]);

                            Mat dstDown2 = new Mat(mask.height() / 2, mask.width() / 2, mask.type());
                            Grid maskMat_1 = downsampleSelect(mask, grid, dstDown2);

                            out = MatchUtils.match(dstDown2, warptemp, maskMat_1);

                        }
                    }

                    if (!out.isAcceptable(10, 0.9)) {
                        Log.logger.info(strings[14] + i + strings[0] + i + strings[11]);
                        if (libBase == null)
                            continue;
                    }
                    Log.logger.info(strings[14] + i + strings[0] + i + "\n" + out.summary());

                }
                break;
        }
    }

    private static Mat tiledInpaint(Mat img, Mat mask) {
        String[] string = MatchUtils.getFlags();
        Mat res = null;
        for (int y = 0; y < (img.height() - 1) / 108 + 1; ++y) {
            Mat res2 = null;
            int y0 = 108 * y;
            int y1 = Math.max(y0 - 10, 0);
            int y2 = Math.min(y0 + 108 + 10, img.height());
            int y3 = y0 - y1;
            int y4 = y3 + 108;
            int y5 = y4 < -y1 + y2 ? y4 : -y1 + y2;
            Range r0 = new Range(y1, y2);
            Range r1 = new Range(y3, y5);
            for (int x = 0; x < (img.width() - 1) / 108 + 1; ++x) {
                int x0 = 108 * x;
                int x1 = Math.max(x0 - 10, 0);
                int x2 = Math.min(x0 + 108 + 10, img.width());
                int x3 = x0 - x1;
                int x4 = x3 + 108;
                int x5 = x4 < -x1 + x2 ? x4 : -x1 + x2;
                Range r2 = new Range(x1, x2);
                Range r3 = new Range(x3, x5);
                Mat imgRoi = img.submat(r0, r2);
                Mat maskRoi = mask.submat(r0, r2);
                Mat dst = new Mat(imgRoi.size(), CvType.CV_8UC3);
                Photo.inpaint(imgRoi, maskRoi, dst, 5.0, Photo.INPAINT_TELEA);
                if (res2 == null) {
                    res2 = dst.submat(r1, r3);
                    if (string == null)
                        continue;
                }
                Core.hconcat(Arrays.asList(res2, dst.submat(r1, r3)), res2);
            }
            if (res == null) {
                res = res2;
                if (string == null)
                    continue;
            }
            Core.vconcat(Arrays.asList(res, res2), res);
        }
        return res;
    }

    @NotNull
    private static Grid downsampleSelect(@NotNull Mat downSampledImage, @NotNull Grid baseGrid, @NotNull Mat dstImage) {
        String[] split = MatchUtils.getFlags();

        if (downSampledImage.height() != baseGrid.getHeight() || downSampledImage.width() != baseGrid.getWidth()) {
            Log.logger.error(strings[13]);
            return baseGrid;
        }

        int wd = downSampledImage.width() / 2;
        int ht = downSampledImage.height() / 2;

        Mat distance = toDistanceMat(baseGrid);
        Mat debug = BaseDockable.toMat(baseGrid.toImage());

        Mat subsample = new Mat(ht, wd, debug.type());

        for (int y = 0; y < ht; y++) {
            for (int x = 0; true; x++) {
                if (x >= wd)
                    break;

                int minIdx = 0;
                if (distance.get(y * 2, x * 2 + 1)[0] < distance.get(y * 2 + minIdx / 2, x * 2 + minIdx % 2)[0])
                    minIdx = 1;
                if (distance.get(y * 2 + 1, x * 2)[0] < distance.get(y * 2 + minIdx / 2, x * 2 + minIdx % 2)[0])
                    minIdx = 2;
                if (distance.get(y * 2 + 1, x * 2 + 1)[0] < distance.get(y * 2 + minIdx / 2, x * 2 + minIdx % 2)[0])
                    minIdx = 3;

                double[] color = debug.get(y * 2 + minIdx / 2, x * 2 + minIdx % 2);


                subsample.put(y, x, color);
                dstImage.put(y, x, downSampledImage.get(y * 2 + minIdx / 2, x * 2 + minIdx % 2));
            }
        }
        return Grid.fromImage(BaseDockable.toImage(subsample), Orientation.FORMAT_V1);
    }

    private static Mat toDistanceMat(Grid delaunayGrid) {
        String[] split = MatchUtils.getFlags();
        Mat dst = new Mat(delaunayGrid.getHeight(), delaunayGrid.getWidth(), CvType.CV_32FC1);

        for (int x = 0; x < delaunayGrid.getWidth(); x++) {
            for (int y = 0; true; y++) {
                if (y >= delaunayGrid.getHeight())
                    break;
                double edgeVal = delaunayGrid.get(x, y);
                if (edgeVal == 0)
                    edgeVal = Double.POSITIVE_INFINITY;
                dst.put(y, x, edgeVal);
            }
        }
        return dst;
    }

    private static Mat computeMask(Grid delaunayGrid) {
        String[] split = MatchUtils.getFlags();

        Mat dst = new Mat(delaunayGrid.getHeight(), delaunayGrid.getWidth(), CvType.CV_32FC1);
        Mat endMask = new Mat(delaunayGrid.getHeight(), delaunayGrid.getWidth(), CvType.CV_8U);

        Mat meanDst = new Mat(delaunayGrid.getHeight(), delaunayGrid.getWidth(), CvType.CV_32FC1);
        Mat averageBrightness = new Mat(delaunayGrid.getHeight(), delaunayGrid.getWidth(), CvType.CV_32FC1);
        Mat meanSq = new Mat(delaunayGrid.getHeight(), delaunayGrid.getWidth(), CvType.CV_32FC1);

        for (int x = 0; x < delaunayGrid.getWidth(); x++) {
            for (int y = 0; true; y++) {
                if (y >= delaunayGrid.getHeight())
                    break;
                double edgeVal = delaunayGrid.get(x, y);
                dst.put(y, x, edgeVal);
                endMask.put(y, x, edgeVal != 0 ? 1 : 0);
            }
        }

        final int kernelSize = 7;

        Imgproc.GaussianBlur(dst, meanDst, new Size(kernelSize, kernelSize), 0);
        endMask.convertTo(averageBrightness, CvType.CV_32FC1); // the weights are blurred as fractions, not bytes
        Imgproc.GaussianBlur(averageBrightness, averageBrightness, new Size(kernelSize, kernelSize), 0);

        for (int x = 0; x < delaunayGrid.getWidth(); x++) {
            for (int y = 0; true; y++) {

                if (y >= delaunayGrid.getHeight())
                    break;
                double localAverage = averageBrightness.get(y, x)[0];
                if (localAverage <= 0.0001) localAverage = 0.0001;
                double average = meanDst.get(y, x)[0] / localAverage;
                double diff = dst.get(y, x)[0] - average;
                if (dst.get(y, x)[0] == 0)
                    diff = 0;
                meanSq.put(y, x, diff * diff);
            }
        }
        Imgproc.GaussianBlur(meanSq, meanSq, new Size(kernelSize, kernelSize), 0);


        for (int x = 0; x < delaunayGrid.getWidth(); x++) {
            for (int y = 0; true; y++) {
                if (y >= delaunayGrid.getHeight())
                    break;

                double localAverage = averageBrightness.get(y, x)[0];
                if (localAverage <= 0.0001) localAverage = 0.0001;
                double localAbsDiff = meanDst.get(y, x)[0] / localAverage;
                double localAbsVar = Math.sqrt(meanSq.get(y, x)[0] / localAverage);

                boolean eligibleToFill = false;
                if (dst.get(y, x)[0] == 0) {
                    eligibleToFill = true;
                }
                if (localAbsVar > 0.05 && dst.get(y, x)[0] > localAbsDiff + localAbsVar / 8) {
                    eligibleToFill = true;
                }

                endMask.put(y, x, new double[]{eligibleToFill ? 255 : 0});
            }
        }
        return endMask;
    }
}

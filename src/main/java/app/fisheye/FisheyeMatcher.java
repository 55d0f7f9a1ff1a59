package app.fisheye;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.TreeMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.opencv.core.CvType;
import org.opencv.core.Mat;
import org.opencv.core.MatOfFloat;
import org.opencv.features2d.DescriptorMatcher;
import org.opencv.features2d.Feature2D;

import geometry.Matrix2;
import unnamed.MatrixAngles;
import unnamed.CollectionUtils;
import unnamed.Log;
import unnamed.ImageIo;
import unnamed.LogBuffer;
import unnamed.ImageFormat;
import unnamed.Project3;

public class FisheyeMatcher {
  /** Decoded string table; indices are fixed by the encoded data. */
  private static final String[] STRINGS;

  static {
    String[] strings = new String[31];
    int count = decodeStrings("\r:\r\u001B:\u0013>7KpRh\u000C4$\u0005\u0006qh\u001F63\u0005\u0008\u001B:\u001B)$J\"\u0017\rz{\n8>\u0005#Tu\u000C>l\u0005\r\u001B:\u0013>7KpRh\u000C4$\u0005\rQs\r33\\5\u0018k\u000B>$\\\u0002kx\u0006qh\u001F63\u0005\u000Cqs\u000C(\"\u00056E{\u0013>v\u0015\u001F|\u000C:;@y\u00172\"?}\u000CpT{\u0013>$Dp\u0006qh\u001F63\u0005\u0013\r:\u00104vW5[s\u001F9:@pZ{\n8>\u0002:\u0010\u0008\u001B:\u001B)$J\"\u0017", 2, 120, strings, 0);
    decodeStrings("^>Vf|\u0004|\rsEwy\tk\u001B=Tw?\u000B\u000C6Q7/X}P'Of\u0017\u0018:Dzz\u0015|Q0V~v\u000Ek\u001F'^}qBm\u0006'\u00068!V\u007FzL\u0007\u000C6Q7/X}\u0014=<Zpv\u0002|\u001AsEwy\tk\u001B=Tw%L\u0011\u0018:Dzz\u0015|Q!Rtz\u001E|\u00100R\t\u0018!V\u007FzI)J7X\u001D2Zwm\r9V\u000FS96LK^{kA4E9V\u000Fd96L1\"\u0000\u001C;?DE-x\u001E270JUz\u0017:C?2Ws\u001FNLG0^{kA4E9V\u000Fd96LM^{kA4E9V\u000Fd96L1\"\u0000\u001C;\r-6T}q\u00089\u0018!V\u007FzL\u000CRsZsgL|\u000C!X`?\u0013^>Vf|\u0004|\rsEwy\tk\u001B=Tw?\tRsXty\u001F|\ns\u000B\u000C6Q7/X}P'Of\u000CRsZsgL|\u000C!X`?\u0002Ds", 19, 49, strings, count);
    STRINGS = strings;
  }

  /**
   * Decodes a run of XOR-masked strings into {@code out}, starting at index {@code count}.
   * The first chunk has the given length; every later chunk is preceded by a char holding its length.
   * Returns the number of strings stored so far.
   */
  private static int decodeStrings(String data, int firstLength, int key, String[] out, int count) {
    int length = firstLength;
    int pos = 0;
    while (true) {
      char[] chars = data.substring(pos, pos + length).toCharArray();
      for (int i = 0; i < chars.length; i++) {
        int mask;
        switch (i % 7) {
          case 0:
            mask = 79;
            break;
          case 1:
            mask = 98;
            break;
          case 2:
            mask = 6;
            break;
          case 3:
            mask = 35;
            break;
          case 4:
            mask = 46;
            break;
          case 5:
            mask = 93;
            break;
          default:
            mask = 40;
            break;
        }
        chars[i] = (char) (chars[i] ^ (key ^ mask));
      }
      out[count++] = new String(chars).intern();
      pos += length;
      if (pos >= data.length()) {
        return count;
      }
      length = data.charAt(pos);
      pos++;
    }
  }

  public static void matchFrames() {
    ImageIo.setup();

    // Parse the calibration parameters from the file.
    Path calibFile = Paths.get(STRINGS[17]);
    Map<Integer, CalibrationEntry> calib = parseCalibration(calibFile);
    if (CollectionUtils.isEmpty(calib)) {
      return;
    }
    List<Integer> frames = new ArrayList<>(calib.keySet());
    Collections.shuffle(frames, new Random(0L));

    Path refDir = Paths.get(STRINGS[21]);
    String refPrefix = STRINGS[19];

    Path queryDir = Paths.get(STRINGS[6]);
    String queryPrefix = STRINGS[22];

    // Fisheye camera model: distortion coefficients and intrinsic matrix.
    final float[] kv = new float[] { 0.054477718F, 0.023057126F, -0.021910382F, 0.0056422194F };
    final float[] cMatrix = new float[] {
        847, 0, 959.5F,
        0, 847, 719.5F,
        0, 0, 1 };
    Mat k = new Mat(3, 3, CvType.CV_32F);
    k.put(0, 0, cMatrix);
    MatOfFloat distCoeffs = new MatOfFloat(kv);
    String queryExt = ImageFormat.JPG.getExtension();
    CameraModel cameraModel = new CameraModel(k, distCoeffs, DistortionType.FISHEYE);

    final int topMatchesMax = 18;
    int[] topMatchesList = new int[topMatchesMax];
    for (int i = 0; i < topMatchesList.length; ++i) {
      topMatchesList[i] = i + 1;
    }
    float[] scales = { 1, 2, 4 };

    FeatureType ft = FeatureType.SIFT;
    Feature2D detector = ImageUtil.createDetector(ft);
    DescriptorMatcher matcher = ImageUtil.matcherFor(ft);

    // Collect accepted frames until the match score drops below 0.6.
    List<Evaluation> ev1List = new ArrayList<>();
    List<Evaluation> ev2List = new ArrayList<>();
    Set<Integer> inliers = null;
    for (int i : frames) {
      Evaluation ev = ImageUtil.evaluateFrame(refDir, refPrefix, topMatchesList, detector, matcher,
          ImageUtil.loadFrame(queryDir, String.format(queryPrefix + queryExt, i), i), cameraModel, scales);
      Path refFile = refDir.resolve(String.format(STRINGS[28], ev.getIndex()));
      ReferenceFrame ent = new ReferenceFrame(refFile);
      ent.load((LogBuffer) null, (Project3) null, (Map) null);

      boolean isGoodMatch = ev.accept(5, -1.0);
      if (!isGoodMatch) {
        Log.logger.info(STRINGS[8] + i + STRINGS[12]);
      } else {
        Matrix2 estimate = ev.toMatrix();
        Matrix2 evRef = MatrixAngles.multiply(ent.getMatrix(), MatrixAngles.invert(estimate));
        Matrix2 truth = new Evaluation(calib.get(i).getMatrix()).toMatrix();
        Matrix2 evB = MatrixAngles.multiply(evRef, MatrixAngles.invert(truth));
        Log.logger.info(
            STRINGS[2] + i + STRINGS[15] + ev.getIndex() + STRINGS[3] + ev.getError() + STRINGS[27] + evB.toString());
        Evaluation ev1 = new Evaluation(evRef);
        ev1.setIndex(i);
        ev1.setError(ev.getError());
        Evaluation ev2 = new Evaluation(evB);
        ev2.setIndex(i);
        ev2.setError(ev.getError());
        ev1List.add(ev1);
        ev2List.add(ev2);
      }
      if (ev2List.size() < 5) {
        continue;
      }

      MatchResult result = ImageUtil.match(ev2List, 5);
      Log.logger.info(STRINGS[4] + result.score);
      if (result.score < 0.6) {
        // Keep the inliers.
        inliers = result.inliers;
        break;
      }
    }
    if (inliers == null) {
      return;
    }

    // Keep only the inlier frames.
    List<Evaluation> ev1ListFiltered = new ArrayList<>();
    List<Evaluation> ev2ListFiltered = new ArrayList<>();
    for (int i = 0; i < ev2List.size(); ++i) {
      if (inliers.contains(ev2List.get(i).getIndex())) {
        ev1ListFiltered.add(ev1List.get(i));
        ev2ListFiltered.add(ev2List.get(i));
      }
    }

    int[] matchKeys = ImageUtil.pickIndices(ev2ListFiltered);
    int iKey = ev2ListFiltered.get(matchKeys[0]).getIndex();
    int jKey = ev2ListFiltered.get(matchKeys[1]).getIndex();
    Evaluation ev1i = ev1ListFiltered.get(matchKeys[0]);
    Evaluation ev1j = ev1ListFiltered.get(matchKeys[1]);
    Evaluation ev2i = new Evaluation(calib.get(iKey).getMatrix());
    Evaluation ev2j = new Evaluation(calib.get(jKey).getMatrix());

    // Pick two frames and use the ratio of their distances as a uniform scale.
    double distA = ImageUtil.distanceBetween(ev2i, ev2j, -1);
    double distB = ImageUtil.distanceBetween(ev1i, ev1j, -1);
    double distScale = distB / distA;
    Matrix2 l = new Matrix2(new double[] {
        distScale, 0, 0, 0,
        0, distScale, 0, 0,
        0, 0, distScale, 0,
        0, 0, 0, 1 });

    Matrix2 m1 = ev2i.toMatrix();
    Matrix2 m2 = ev2j.toMatrix();
    Matrix2 ev1iN = MatrixAngles.multiply(ev1i.toMatrix(), l, MatrixAngles.invert(m1));
    Matrix2 ev1jN = MatrixAngles.multiply(ev1j.toMatrix(), l, MatrixAngles.invert(m2));
    Matrix2 bN = Evaluation.combine(ev1iN, ev1jN);

    ev1i = new Evaluation(ev1iN);
    ev1j = new Evaluation(ev1jN);
    Evaluation ev1N = new Evaluation(bN);
    Log.logger.info(STRINGS[9] + iKey + STRINGS[30] + ev1i.describe());
    Log.logger.info(STRINGS[24] + jKey + STRINGS[0] + ev1j.describe());
    Log.logger.info(STRINGS[20] + ev1N.describe());

    // Evaluate every frame against the combined reference.
    for (int i : calib.keySet()) {
      Evaluation ev = ImageUtil.evaluateFrame(refDir, refPrefix, topMatchesList, detector, matcher,
          ImageUtil.loadFrame(queryDir, String.format(queryPrefix + queryExt, i), i), cameraModel, scales);
      Path refFile = refDir.resolve(String.format(STRINGS[16], ev.getIndex()));
      ReferenceFrame ent = new ReferenceFrame(refFile);
      ent.load((LogBuffer) null, (Project3) null, (Map) null);

      if (!ev.accept(5, -1.0)) {
        Log.logger.info(STRINGS[11] + i + STRINGS[26] + ev.getIndex() + STRINGS[14] + ev.getError() +
            STRINGS[5] + 999999 + STRINGS[25] + 999999);
        continue;
      }

      Matrix2 estimate = ev.toMatrix();
      Matrix2 evRef = MatrixAngles.multiply(ent.getMatrix(), MatrixAngles.invert(estimate));
      Matrix2 truth = new Evaluation(calib.get(i).getMatrix()).toMatrix();
      Matrix2 evQ = MatrixAngles.multiply(bN, truth, MatrixAngles.invert(l));
      double score1 = ImageUtil.meanError(evRef, evQ);
      double score2 = ImageUtil.maxError(evRef, evQ);
      Log.logger.info(STRINGS[18] + i + STRINGS[26] + ev.getIndex() + STRINGS[14] + ev.getError() +
          STRINGS[1] + score1 + STRINGS[29] + score2);
    }
  }

  private static Map<Integer, CalibrationEntry> parseCalibration(Path filePath) {
    Map<Integer, CalibrationEntry> calibParams = new TreeMap<>();

    String calib = null;
    try {
      calib = new String(Files.readAllBytes(filePath));
    } catch (IOException e) {
      Log.logger.error(Log.describe(e));
      return null;
    }
    calib = calib.replace(STRINGS[13], "\n");
    Pattern pattern = Pattern.compile(STRINGS[23]);
    Matcher m = pattern.matcher(calib);
    while (m.find()) {
      int id = Integer.parseInt(m.group(1));
      double[] mat = new double[9];
      for (int i = 0; i < mat.length; ++i) {
        // Start at group 2.
        mat[i] = Double.parseDouble(m.group(2 + i));
      }
      double[] dist = new double[3];
      for (int i = 0; i < dist.length; ++i) {
        // Start at group 11.
        dist[i] = Double.parseDouble(m.group(11 + i));
      }
      Matcher idMatcher = Pattern.compile(STRINGS[10] + id + STRINGS[7]).matcher(calib);
      idMatcher.find();
      int iid = Integer.parseInt(idMatcher.group(2));
      CalibrationEntry entry = new CalibrationEntry(id, iid, mat, dist);
      calibParams.put(iid, entry);
    }
    return calibParams;
  }
}

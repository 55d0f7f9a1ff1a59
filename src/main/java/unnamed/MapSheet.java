package unnamed;

import annotations.NotNull;
import annotations.Nullable2;
import geometry.AngleRange;
import geometry.ImperialUnits;
import geometry.Matrix2;
import geometry.Matrix3;
import geometry.Point3;
import geometry.Rectangle2;
import geometry.Vector2;

import java.awt.Dimension;
import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Objects;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class MapSheet {
  private boolean visible = true;
  private boolean complete = true;
  private String name = null;
  private String title = null;
  private String description = "";

  @Nullable2
  private Matrix3 transform = null;   // Transform from page to image pixels
  @Nullable2
  private Matrix3 inverseTransform = null; // Transform from image pixels to page coords

  @Nullable2
  private Path file = null;
  @Nullable2
  private String label = null;

  @Deprecated
  @Nullable2
  private Vector2 rotation = null;  // Sin and Cos
  @Deprecated
  private double legacyScale = 1.0;
  @Deprecated
  private Vector2 offset = new Vector2(0.0F, 0.0F);

  @NotNull
  private Frame frame = new Frame();

  @NotNull
  private Frame savedFrame = new Frame();
  private double resolution;

  private HeightRange range;
  private boolean hasRange = false;
  private int index = 0;

  @NotNull
  private MapState state = MapState.INCOMPLETE;

  public void setState(MapState state) {
    this.state = state;
  }

  public MapState getState() {
    return state;
  }

  public void setVisible(boolean visible) {
    this.visible = visible;
  }

  public boolean isVisible() {
    return visible;
  }

  public void setLabel(String label) {
    this.label = label;
  }

  public boolean isComplete() {
    return complete;
  }

  public boolean isUnreferenced() {
    return !isComplete() || getState() == MapState.INCOMPLETE;
  }

  public boolean isRaw() {
    return getState() == MapState.RAW;
  }

  public boolean isPublished() {
    return getState() == MapState.PUBLISHED;
  }


  public double getScale() {
    return matrixScale(transform);
  }

  public double getPageWidth() {
    return DEFAULT_SCALE;
  }

  public double getPageHeight() {
    return DEFAULT_SCALE;
  }

  public ImperialUnits getOrigin() {
    return frame.origin;
  }

  public Vector2 getOriginOffset() {
    return frame.originOffset;
  }

  public ImperialUnits getCornerC() {
    return frame.cornerC;
  }

  public Vector2 getExtent() {
    return frame.extent;
  }

  public ImperialUnits getSavedOrigin() {
    return savedFrame.origin;
  }

  public ImperialUnits getSavedCorner() {
    return savedFrame.cornerC;
  }

  public Vector2 getSavedOffset() {
    return savedFrame.originOffset;
  }

  public Vector2 getSavedExtent() {
    return savedFrame.extent;
  }

  public void setSavedOrigin(ImperialUnits origin) {
    savedFrame.setOrigin(origin);
  }

  public void setSavedCorner(ImperialUnits corner) {
    savedFrame.setCorner(corner);
  }

  public void setSavedOffset(Vector2 offset) {
    savedFrame.setOriginOffset(offset);
  }

  public void setSavedExtent(Vector2 extent) {
    savedFrame.setExtent(extent);
  }

  public boolean hasFile() {
    return file != null;
  }

  public String getName() {
    return name;
  }

  public String getTitle() {
    return title;
  }

  public String getLabel() {
    return label;
  }

  public Path getFile() {
    return file;
  }

  public void setFile(Path file) {
    setFile(file, null);
  }

  public void setFile(Path file, Building building) {
    this.file = file;
    loadImageSize(building);
  }

  @Nullable2
  public Path resolvePath(@Nullable2 Building building) {
    return switch (state) {
      case INCOMPLETE -> getFile();
      case RAW, PUBLISHED -> null != building ? building.resolveSheetPath(getFile(), state) : null;
      default -> null;
    };
  }

  @Nullable2
  public String getFileName() {
    return hasFile() ? this.file.getFileName().toString() : null;
  }

  @Nullable2
  public String getBaseName() {
    return hasFile() ? AppPaths.removeExtension(file.getFileName().toString()) : null;
  }

  public MapSheet() {
    state = MapState.INCOMPLETE;
    name = "";
    title = DEFAULT_NAME;
    rotation = new Vector2(1.f, 0.0F);
    index = 0;
    hasRange = false;
    range = new HeightRange(ZERO_VALUE, DEFAULT_LENGTH);
    resolution = range.getMin();
    applyDefaultSize();
  }

  private boolean applyDefaultSize() {
    return setSize(DEFAULT_SIZE, DEFAULT_SIZE);
  }

  public boolean loadImageSize(@Nullable2 Building building) {
    if (null == building) {
      return false;
    }

    Path path = resolvePath(building);
    if (CollectionUtils.isNull(path)) {
      return false;
    }

    File file = path.toFile();
    Dimension dim = ImageIo.readSize(file);
    if (null == dim) {
      return applyDefaultSize();
    }
    return setSize(dim.width, dim.height);
  }

  private boolean setSize(int width, int height) {
    if (width > 0 && height > 0) {
      float xHalfVector = (float) width / 10.0F;
      float yHalfVector = (float) height / 10.0F;

      frame.originOffset = new Vector2(0.0F, 0.0F);
      frame.origin = new ImperialUnits(0.0F, (float) resolution, 0.0F);
      frame.extent = new Vector2((float) width - 1.f, (float) height - 1.f);
      frame.cornerC = new ImperialUnits(-xHalfVector, (float) resolution, -yHalfVector);

      updateTransform(true);
      return true;
    }

    String errorMsg = String.format(strings[40], width,
        height);
    Log.logger.error(errorMsg);
    return false;
  }

  public MapSheet(MapSheet value) {
    copyFrom(value);
  }

  public static MapSheet copyOf(MapSheet source) {
    MapSheet copy = new MapSheet();
    copy.copyFrom(source);
    return copy;
  }

  public void copyFrom(MapSheet value) {
    this.name = value.name;
    this.title = value.title;
    this.file = value.file;
    this.label = value.label;
    this.rotation = new Vector2(value.rotation);
    this.offset = new Vector2(value.offset);
    this.frame = new Frame(value.frame);
    this.savedFrame = new Frame(value.savedFrame);
    this.range = new HeightRange(value.range);
    this.visible = value.visible;
    this.complete = value.complete;
    this.legacyScale = value.legacyScale;
    this.resolution = value.resolution;
    this.index = value.index;
    this.hasRange = value.hasRange;
    this.state = value.state;
    updateTransform(true);
  }

  public boolean hasRange() {
    return hasRange;
  }

  public HeightRange getRange() {
    return range;
  }

  public int getIndex() {
    return index;
  }

  private String[] splitTokens(String value) {
    String trimmed = value.trim();
    trimmed = trimmed.replaceAll("", "");
    while (trimmed.contains(strings[17])) {
      trimmed = trimmed.replaceAll(strings[36], " ");
    }

    String[] tokens;
    if (trimmed.contains("\t")) {
      tokens = trimmed.split("\t");
    } else {
      tokens = trimmed.split(" ");
    }
    return tokens;
  }

  public void readXml(Element element) {
    name = XmlUtils.getText(element, NAME_KEY);
    title = XmlUtils.getText(element, TITLE_KEY);
    index = XmlUtils.readInt(element, INDEX_KEY);

    String folder = XmlUtils.getText(element, PAGE_TAG);
    String stateStr = XmlUtils.getText(element, STATE_KEY);
    state = CollectionUtils.parseEnum(MapState.class, stateStr, MapState.PUBLISHED);

    if (!CollectionUtils.isEmpty(folder)) {
      Path path = Paths.get(folder);
      setFile(path);
    }

    NodeList list = element.getElementsByTagName(strings[21]);
    Element checkBox = (Element) list.item(0);
    if (null != checkBox && checkBox.hasAttribute(strings[4])
        && checkBox.getAttribute(strings[15]).equals(strings[0])
        && checkBox.hasAttribute(strings[14])) {
      setDescription(checkBox.getAttribute(strings[5]));
    }

    complete = false;
    complete = parseCorners(element);

    if (complete) {
      resetTransform();
    }

    double minMin = XmlUtils.readDouble(element, RANGE_MIN_KEY, Double.NaN);
    if (Double.isNaN(minMin)) {
      minMin = XmlUtils.readDouble(element, strings[9], Double.NaN);
    }

    double maxMax = XmlUtils.readDouble(element, strings[19], Double.NaN);
    if (Double.isNaN(maxMax)) {
      maxMax = XmlUtils.readDouble(element, strings[32], Double.NaN);
    }

    hasRange = false;
    if (Double.isFinite(minMin) && Double.isFinite(maxMax)) {
      range = new HeightRange(minMin, maxMax);
      hasRange = true;
    }

    resolution = XmlUtils.readDouble(element, RESOLUTION_KEY, Double.NaN);
    if (Double.isNaN(resolution)) {
      if (null != range) {
        resolution = range.getMin();
      }
    }

    String tileStr = XmlUtils.getText(element, NOTE_KEY);
    if (null != tileStr) {
      setLabel(tileStr);
    }
  }

  public double getResolution() {
    return resolution;
  }

  public void resetTransform() {
    updateTransform(true);
  }

  private boolean parseCorners(Element element) {
    String cornerA = XmlUtils.getText(element, ORIGIN_KEY);
    ImperialUnits units = parsePoint3(cornerA);
    if (units != null) {
      frame.origin = units;
    } else {
      String errorMsg = strings[30] + this.name + strings[44];
      Log.logger.error(errorMsg);
      return false;
    }

    String tlOffset = XmlUtils.getText(element, TL_KEY);
    Vector2 bounds = parsePoint2(tlOffset);
    if (bounds != null) {
      frame.originOffset = bounds;
    } else {
      String errorMsg = strings[2] + name + strings[10];
      Log.logger.error(errorMsg);
      return false;
    }

    String cornerB = XmlUtils.getText(element, BL_KEY);
    ImperialUnits units2 = parsePoint3(cornerB);
    if (units2 != null) {
      frame.cornerC = units2;
    } else {
      String errorMsg = strings[2] + this.name + strings[20];
      Log.logger.error(errorMsg);
      return false;
    }

    String brOffset = XmlUtils.getText(element, BR_KEY);
    Vector2 extent = parsePoint2(brOffset);
    if (extent != null) {
      frame.extent = extent;
    } else {
      String errorMsg = strings[2] + this.name + strings[26];
      Log.logger.error(errorMsg);
      return false;
    }
    return true;
  }

  private ImperialUnits parsePoint3(String value) {
    String[] components = value != null ? splitTokens(value) : null;
    if (!CollectionUtils.isEmpty(components)) {
      ImperialUnits units = new ImperialUnits();
      units.x = Float.parseFloat(components[0].trim());
      units.y = Float.parseFloat(components[1].trim());

      if (components.length > 2) {
        units.z = Float.parseFloat(components[2].trim());
      }

      return CoordinateConverter.normalize(units);
    }
    return null;
  }

  private Vector2 parsePoint2(String value) {
    String[] components = value != null ? splitTokens(value) : null;
    if (components != null && components.length > 1) {
      Vector2 bounds = new Vector2();
      bounds.x = Float.parseFloat(components[0].trim());
      bounds.y = Float.parseFloat(components[1].trim());
      return bounds;
    }
    return null;
  }

  public void writeXml(Document document, Element orthoNode, int index) {
    if (file != null || isUnreferenced()) {
      NumberParser.appendElement(document, orthoNode, strings[42], String.valueOf(index));
      if (!CollectionUtils.isEmpty(name)) {
        NumberParser.appendElement(document, orthoNode, strings[35], name);
      }

      NumberParser.appendElement(document, orthoNode, strings[33], strings[49]);
      NumberParser.appendElement(document, orthoNode, strings[8], getFile());
      if (state != MapState.PUBLISHED) {
        NumberParser.appendElement(document, orthoNode, strings[37], state.name());
      }

      if (Double.isFinite(resolution)) {
        NumberParser.appendElement(document, orthoNode, strings[11], String.valueOf(resolution));
      }

      if (range != null && Double.isFinite(getRange().getMin())) {
        NumberParser.appendElement(document, orthoNode, strings[3], String.valueOf(getRange().getMin()));
      }

      if (range != null && Double.isFinite(getRange().getMax())) {
        NumberParser.appendElement(document, orthoNode, strings[25], String.valueOf(getRange().getMax()));
      }

      if (null == label) {
        String value = ContextData.format(getOrigin());
        NumberParser.appendElement(document, orthoNode, strings[16], value);

        double factor = Math.pow(10, 3);
        float x = (float) (Math.round(getOriginOffset().x * factor) / factor);
        float y = (float) (Math.round(getOriginOffset().y * factor) / factor);
        value = formatCoordinateString((int) x, (int) y);
        NumberParser.appendElement(document, orthoNode, strings[31], value);

        value = ContextData.format(getCornerC());
        NumberParser.appendElement(document, orthoNode, strings[45], value);

        x = (float) (Math.round(getExtent().x * factor) / factor);
        y = (float) (Math.round(getExtent().y * factor) / factor);
        value = formatCoordinateString((int) x, (int) y);
        NumberParser.appendElement(document, orthoNode, strings[18], value);

        document.createElement(strings[47]);
        value = formatCoordinateString((int) offset.x, (int) offset.y);
        NumberParser.appendElement(document, orthoNode, OFFSET_KEY, value);
      }
    }

    if (label != null) {
      NumberParser.appendElement(document, orthoNode, strings[22], label);
    }
  }

  private String formatCoordinateString(Object a, Object b) {
    return new StringBuilder().append(a).append(" ").append(b).toString();
  }

  public void setDescription(String value) {
    this.description = value;
  }

  public String getDescription() {
    return this.description;
  }

  public double getRotation() {
    if (this.rotation.y > ZERO_VALUE) {
      return Math.atan2(this.rotation.y, this.rotation.x);
    } else {
      return Math.atan2(-this.rotation.y, this.rotation.x);
    }
  }

  public void resetSavedFrame() {
    savedFrame.reset();
  }

  public void restoreFrame() {
    frame.copyFrom(savedFrame);
    resetSavedFrame();
    updateTransform(true);
  }

  @Override
  public boolean equals(Object obj) {
    if (this == obj) {
      return true;
    }
    if (obj == null || getClass() != obj.getClass()) {
      return false;
    }

    return sameAs((MapSheet) obj);
  }

  public boolean sameAs(MapSheet source) {
    if (null == source) {
      return false;
    }

    MapSheet sheet = source;
    return CollectionUtils.isEqual(this.visible, sheet.visible) &&
        CollectionUtils.isEqual(this.complete, sheet.complete) &&

        CollectionUtils.isEqual(this.offset, sheet.offset) &&
        CollectionUtils.isEqual((Object) this.name, (Object) sheet.name) &&
        CollectionUtils.isEqual((Object) this.title, (Object) sheet.title) &&
        CollectionUtils.isEqual(this.file, sheet.file) &&
        CollectionUtils.isEqual((Object) this.label, (Object) sheet.label) &&

        CollectionUtils.isEqual(this.rotation, sheet.rotation) &&
        CollectionUtils.isEqual(this.legacyScale, sheet.legacyScale) &&

        CollectionUtils.isEqual(this.frame, sheet.frame) &&
        CollectionUtils.isEqual(this.savedFrame, sheet.savedFrame) &&
        CollectionUtils.isEqual(this.resolution, sheet.resolution) &&

        CollectionUtils.isEqual(this.range, sheet.range) &&
        CollectionUtils.isEqual(this.index, sheet.index);
  }

  @Override
  public int hashCode() {
    var hash = Objects.hash(visible, complete, offset, name,
        title, file, label, rotation, legacyScale, frame, savedFrame,
        resolution, range, index);
    return hash;
  }

  public Path getAbsolutePath(Building building) {
    Path path = resolvePath(building);
    if (CollectionUtils.isNull(path)) {
      return null;
    }
    return path.isAbsolute() ? path : building.getDirectory().resolve(path);
  }

  public boolean deleteFile(Building building) {
    var isCache = getState() != MapState.INCOMPLETE;
    if (!isCache) {
      return true;
    }

    Path path = resolvePath(building);
    if (CollectionUtils.isNull(path)) {
      return false;
    }

    try {
      Files.delete(path);
      return true;
    } catch (IOException ex) {
      Log.logger.error(Log.describe(ex));
    }
    return false;
  }

  @NotNull
  public void updateTransform(boolean onlyIfEmpty) {
    if (onlyIfEmpty || null == this.transform) {
      this.transform = MapSheet.computeTransform(getOriginOffset(), getExtent(),
          getOrigin(), getCornerC());
      inverseTransform = MatrixAngles.invert(this.transform);
    }
  }

  // Solves the 4x4 system built from the two corner points for rotation/scale and translation
  @NotNull
  protected static Matrix3 computeTransform(Vector2 originOffset, Vector2 extent,
                                            ImperialUnits position, ImperialUnits
                                                normal) {
    Matrix2 pagePlane = new Matrix2();

    pagePlane.m00 = position.planeX();
    pagePlane.m01 = -position.planeY();
    pagePlane.m02 = 1.0;

    pagePlane.m10 = position.planeY();
    pagePlane.m11 = position.planeX();
    pagePlane.m13 = 1.0;

    pagePlane.m20 = normal.planeX();
    pagePlane.m21 = -normal.planeY();
    pagePlane.m22 = 1.0;

    pagePlane.m30 = normal.planeY();
    pagePlane.m31 = normal.planeX();
    pagePlane.m33 = 1.0;

    pagePlane = MatrixAngles.invert(pagePlane);

    Rectangle2 bounds = new Rectangle2(originOffset.getX(), originOffset.getY(),
        extent.getX(), extent.getY());
    Rectangle2 worldPlane = new Rectangle2(bounds);
    pagePlane.transform(worldPlane);

    Matrix3 pixelPlane = new Matrix3();

    pixelPlane.m00 = worldPlane.x;
    pixelPlane.m01 = -worldPlane.y;
    pixelPlane.m02 = worldPlane.z;

    pixelPlane.m10 = worldPlane.y;
    pixelPlane.m11 = worldPlane.x;
    pixelPlane.m12 = worldPlane.w;

    pixelPlane.m22 = 1.0;

    return pixelPlane;
  }

  public double getDeviceScale() {
    return matrixScale(transform);
  }

  private static double matrixScale(Matrix3 transform) {
    return Math.sqrt(transform.m00 * transform.m00 + transform.m10 * transform.m10);
  }

  @NotNull
  public Point3 mapToPage(double x, double y) {
    if (null == inverseTransform) {
      return new Point3();
    }

    Point3 a = new Point3(x, y, 1.0);
    updateTransform(false);
    inverseTransform.transform(a);
    return new Point3(a.x, ZERO_VALUE, a.y);
  }

  public AngleRange toPixel(Point3 a) {
    Point3 b = CoordinateConverter.toPlane(a);
    if (transform != null) {
      transform.transform(b);
    }
    return new AngleRange(b.x, b.y);
  }

  public Point3 toPage(AngleRange a) {
    Point3 b = new Point3(a.x, a.y, 1.0);
    if (inverseTransform != null) {
      inverseTransform.transform(b);
    }
    return CoordinateConverter.fromPlane(b);
  }

  private static final String NOTE_KEY;

  private static final String OFFSET_KEY;
  private static final String BR_KEY;
  private static final String BL_KEY;
  private static final String TL_KEY;
  private static final String ORIGIN_KEY;
  private static final String SCALE_KEY;
  private static final String WIDTH_KEY;
  private static final String HEIGHT_KEY;

  private static final String RANGE_MIN_KEY;
  private static final String RESOLUTION_KEY;

  private static final String TITLE_KEY;

  private static final String NAME_KEY;

  private static final String INDEX_KEY;

  private static final double ZERO_VALUE = 0;
  private static final double DEFAULT_LENGTH = 5;

  public static final int DEFAULT_SIZE = 512;
  public static final float DEFAULT_SCALE = 51.2F;

  public static final String PAGE_TAG;

  public static final String STATE_KEY;
  public static final String ID_KEY;

  public static final String XML_ROOT;

  public static final String DEFAULT_NAME;

  private static int[] scratch;

  public static void setScratch(int[] scratch) {
    MapSheet.scratch = scratch;
  }

  public static int[] getScratch() {
    return scratch;
  }

  private static final String[] strings;

  static {
    // Decode the string table: segments of the first part use key 72, those of the second part key 1
    String[] objStringData = new String[51];
    int n = 0;
    setScratch(new int[4]);

    String str = "cO(!M\u000CeP !Az\u0002lD:#\\\nGC9f[|(oVi\tgK'\u000EM}*bV\u0004~[9#\u000BnG:%Z}=~K&(\u0008gC9\u0015@q(~\tgK'\u000EM}*bV\u0004lK%#\u0003gK'\u00120\u0002')\u0008{?cE (\u0008{+lQ,2\nxG:)Da9cM'\u0006oZ=#F`\u0006iM;(Mf\u000BnG:%Z}=~K&(\u0004~[9#\u0006eP !Az\u0002*\u0002\u0006oZ=#F`\tgC1\u000EM}*bV\u000B0\u0002')\u0008w\"xL,4\u0004lK%#\u0004dM=#\u0002cF\u0004$R'!\tgC1\u000EM}*bV";
    int i = str.length(), c = 5, b = -1;
    int key = 72;
    boolean secondPart = false;
    while (true) {
      b++;
      String strPart = str.substring(b, b + c);
      char[] ca = strPart.toCharArray();
      int j = 0;
      do {
        ca[j] = (char) (ca[j] ^ (key ^ (j % 7 == 0 ? 66 :
            j % 7 == 1 ? 106 :
                j % 7 == 2 ? 1 :
                    j % 7 == 3 ? 14 :
                        j % 7 == 4 ? 96 :
                            j % 7 == 5 ? 92 :
                                5)));
        j++;
      } while (j < ca.length);

      String s2 = new String(ca).intern();
      objStringData[n++] = s2;
      b += c;
      if (b < i) {
        c = str.charAt(b);
        continue;
      }
      if (secondPart) {
        break;
      }
      str = "yKn`A8|7\u000En{\n1\u000Es`\r(p*\u0004n\u00050\u001Fa{\u0004\u00054\u0002d{\t\n\u000E\np/\u00125a&\u001F \u000C,\u0019ih\u00083K%\rsj\u0015\u0003.\nx\u00075\u000Er|\u00082j\u0005\u0010\u0003ej\u0015\u0004-\nmj\u0002cK\u00050\u001Fa{\u0004\u00050\u0008ac\u0004\u00057\u0002tc\u0004\u0016\u0001\nd/\u00080e$\u000E |\u0008'acNs/\u0019}!0\u0006,\rf|\u0004)\u0005*\u0005dj\u0019\u0006,\u0019ih\u00083\u000ByKn`A2v*\u000Cia\u0006 \u0004ra\u0004/\u0004-\nmj\u0006,\rf|\u0004)\u0004-\u0004tj\u0001q\u0005*\u0005dj\u0019";
      i = str.length();
      c = 11;
      b = -1;
      key = 1;
      secondPart = true;
    }
    strings = objStringData;

    XML_ROOT = strings[6];
    ID_KEY = strings[23];

    RANGE_MIN_KEY = strings[7];
    RESOLUTION_KEY = strings[27];

    BR_KEY = strings[12];
    TL_KEY = strings[1];
    BL_KEY = strings[13];
    ORIGIN_KEY = strings[43];
    OFFSET_KEY = strings[41];

    SCALE_KEY = strings[38];
    WIDTH_KEY = strings[29];
    HEIGHT_KEY = strings[19];

    TITLE_KEY = strings[39];

    NAME_KEY = strings[46];

    PAGE_TAG = strings[21];
    STATE_KEY = strings[28];

    NOTE_KEY = strings[48];
    INDEX_KEY = strings[50];

    DEFAULT_NAME = strings[34];
  }
}

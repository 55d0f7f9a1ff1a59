package unnamed;

import geometry.ImperialUnits;
import geometry.Vec3;
import geometry.Vector3;
import org.jogamp.java3d.Appearance;
import org.jogamp.java3d.BranchGroup;
import org.jogamp.java3d.LineArray;
import org.jogamp.java3d.LineAttributes;
import org.jogamp.java3d.Material;
import org.jogamp.java3d.utils.geometry.Sphere;

/**
 * Scene node holding a translucent sphere and an optional line grid in its local XZ plane.
 */
public class SphereGridNode {
  private ImperialUnits position = new ImperialUnits();

  public ImperialUnits getPosition() {
    return position;
  }

  private Vec3 color = new Vec3(1.0f, 0.9529412f, 0.60784316f);

  private double transparency = 0.4f; // 60% opaque

  private double radius = 0.25f;

  private double shininess = 64.0f;

  private int gridSize = 50; // Half-size of the grid in units (e.g., from -50 to 50);
  private double gridSpacing = 1.0f; // Spacing between lines
  private Vec3 gridColor = new Vec3(0.39215687f, 0.39215687f, 0.39215687f); // grey
  private double lineWidth = 1.0f; // Line width for grid lines
  private boolean gridVisible = true;

  private Appearance appearance = new Appearance();

  private PropertyMap settings = null;

  public static final String USER_DATA_TAG;
  private static final String[] STRINGS;

  static {
    String[] strings = new String[18];
    int count = decodeStrings(strings, 0, "w*|nB\u007Fpu\tc0|dxxoc+\u0008w*|nB\u007Fpu\u0005s7yec\u0006b9qcde\tw*|nRyf\u007F*\u000Bw*|nBfks1{m\u000Cd*tdbfkb={ih\u000Bw*|nBfks1{m", 8, 32);
    decodeStrings(strings, count, "^\u0013YMd]LF\u0012\tA\u0012^FZZMA\t\u000CF\u0008VF@DI@\u001FYKJ\tU\u0008^Lp[D]\u0008\u000EA\n_MAQo@\u0013Sf\\PM\u0005Q\u0015[GA\t^\u0013YMd]LF\u0012\u0006@\u001BSAFG\u000EA\n_MAQo@\u0013Sf\\PM", 9, 2);
    STRINGS = strings;
    USER_DATA_TAG = STRINGS[17];
  }

  /**
   * Decodes length-prefixed chunks of the given data into the array, starting at index.
   *
   * @return the next free index
   */
  private static int decodeStrings(String[] out, int index, String data, int length, int key) {
    int pos = 0;
    while (true) {
      char[] chars = data.substring(pos, pos + length).toCharArray();
      int k = 0;
      do {
        int mask;
        switch (k % 7) {
          case 0:
            mask = 48;
            break;
          case 1:
            mask = 120;
            break;
          case 2:
            mask = 53;
            break;
          case 3:
            mask = 42;
            break;
          case 4:
            mask = 49;
            break;
          case 5:
            mask = 54;
            break;
          default:
            mask = 42;
            break;
        }
        chars[k] = (char) (chars[k] ^ (key ^ mask));
        k++;
      } while (k < chars.length);
      out[index++] = new String(chars).intern();
      pos += length;
      if (pos >= data.length()) {
        return index;
      }
      length = data.charAt(pos++);
    }
  }

  public boolean isGridVisible() {
    return gridVisible;
  }

  public void setGridVisible(boolean gridVisible) {
    this.gridVisible = gridVisible;
  }

  public SphereGridNode(PropertyMap settings) {
    this.settings = settings;
    if (this.settings != null) {
      if (this.settings.contains(STRINGS[3]))
        this.color = (Vec3) this.settings.get(STRINGS[14]);
      if (this.settings.contains(STRINGS[11]))
        this.transparency = (Double) this.settings.get(STRINGS[7]);
      if (this.settings.contains(STRINGS[4]))
        this.radius = (Double) this.settings.get(STRINGS[16]);
      if (this.settings.contains(STRINGS[10]))
        this.shininess = (Double) this.settings.get(STRINGS[1]);
      if (this.settings.contains(STRINGS[0]))
        this.gridSize = (Integer) this.settings.get(STRINGS[2]);
      if (this.settings.contains(STRINGS[8]))
        this.gridSpacing = (Double) this.settings.get(STRINGS[6]);
      if (this.settings.contains(STRINGS[12]))
        this.gridColor = (Vec3) this.settings.get(STRINGS[5]);
      if (this.settings.contains(STRINGS[15]))
        this.lineWidth = (Double) this.settings.get(STRINGS[9]);
    }
    this.appearance = new Appearance();
    appearance.setCapability(Appearance.ALLOW_MATERIAL_READ);
    appearance.setCapability(Appearance.ALLOW_MATERIAL_WRITE);
    appearance.setCapability(Appearance.ALLOW_POLYGON_ATTRIBUTES_READ);
    appearance.setCapability(Appearance.ALLOW_POLYGON_ATTRIBUTES_WRITE);
    appearance.setCapability(Appearance.ALLOW_COLORING_ATTRIBUTES_READ);
    appearance.setCapability(Appearance.ALLOW_COLORING_ATTRIBUTES_WRITE);
    appearance.setCapability(Appearance.ALLOW_LINE_ATTRIBUTES_READ);
    appearance.setCapability(Appearance.ALLOW_LINE_ATTRIBUTES_WRITE);
    appearance.setCapability(Appearance.ALLOW_POINT_ATTRIBUTES_READ);
    appearance.setCapability(Appearance.ALLOW_POINT_ATTRIBUTES_WRITE);
    appearance.setCapability(Appearance.ALLOW_RENDERING_ATTRIBUTES_READ);
    appearance.setCapability(Appearance.ALLOW_RENDERING_ATTRIBUTES_WRITE);
    appearance.setCapability(Appearance.ALLOW_TRANSPARENCY_ATTRIBUTES_READ);
    appearance.setCapability(Appearance.ALLOW_TRANSPARENCY_ATTRIBUTES_WRITE);
    appearance.setCapability(Appearance.ALLOW_TEXTURE_ATTRIBUTES_READ);
    appearance.setCapability(Appearance.ALLOW_TEXTURE_ATTRIBUTES_WRITE);
    appearance.setCapability(Appearance.ALLOW_TEXTURE_READ);
    appearance.setCapability(Appearance.ALLOW_TEXTURE_WRITE);
  }

  /**
   * Applies the node's color, shininess and transparency to its appearance.
   */
  public void applyMaterial() {

    org.jogamp.java3d.Appearance app = null;
    Material material = null;

    // Get material or create it if it doesn't exist
    material = appearance.getMaterial();
    if (material == null) {
      material = new Material();
      appearance.setMaterial(material);
    }

    // Base color properties
    material.setAmbientColor(color);
    material.setEmissiveColor(0.0f, 0.0f, 0.0f); // No emission
    material.setDiffuseColor(color);
    material.setSpecularColor(color);

    material.setShininess((float) this.shininess);

    // Transparency attributes
    org.jogamp.java3d.TransparencyAttributes transparencyAttributes = appearance.getTransparencyAttributes();
    if (transparencyAttributes == null) {
      transparencyAttributes = new org.jogamp.java3d.TransparencyAttributes();
      appearance.setTransparencyAttributes(transparencyAttributes);
    }

    // Blended transparency
    transparencyAttributes.setTransparencyMode(org.jogamp.java3d.TransparencyAttributes.BLENDED);
    transparencyAttributes.setTransparency((float) this.transparency);
  }

  /**
   * Generates a sphere mesh with a local XZ grid.
   *
   * @return BranchGroup containing the positioned TransformGroup
   */
  public BranchGroup buildNode() {
    BranchGroup group = new BranchGroup();
    SpecialMap[] maps = LineRenderer.getSpecialMaps();
    group.setPickable(false);
    group.setCapability(BranchGroup.ALLOW_DETACH);
    group.setUserData(STRINGS[17]);

    // Create a transform group for positioning the sphere
    org.jogamp.java3d.Transform3D transform = new org.jogamp.java3d.Transform3D();

    // Position the node
    transform.setTranslation(new Vector3(this.position));
    org.jogamp.java3d.TransformGroup spin = new org.jogamp.java3d.TransformGroup(transform);
    spin.setCapability(org.jogamp.java3d.TransformGroup.ALLOW_TRANSFORM_READ);
    spin.setCapability(org.jogamp.java3d.TransformGroup.ALLOW_TRANSFORM_WRITE);

    applyMaterial();

    Sphere sphereShape = new Sphere(
        (float) this.radius,
        Sphere.GENERATE_NORMALS,
        100, // divisions
        this.appearance
    );
    spin.addChild(sphereShape);

    if (isGridVisible()) {
      // Create XZ plane grid (horizontal grid)
      int verticesPerDirection = 2 * gridSize + 1;
      int totalVertices = 4 * verticesPerDirection;
      org.jogamp.java3d.LineArray gridLines = new org.jogamp.java3d.LineArray(
          totalVertices,
          LineArray.COORDINATES | LineArray.COLOR_3
      );

      org.jogamp.java3d.LineAttributes lineAttrs = new org.jogamp.java3d.LineAttributes(1.0f, LineAttributes.PATTERN_SOLID, true);
      lineAttrs.setLineWidth((float) lineWidth);
      org.jogamp.java3d.Appearance gridAppearance = new org.jogamp.java3d.Appearance();
      gridAppearance.setLineAttributes(lineAttrs);


      float y = 0; // XZ plane at Y=0
      float zOffset = -(float) gridSpacing * gridSize;
      for (int i = 0; i < verticesPerDirection; i++) {
        gridLines.setCoordinate(2 * i, new ImperialUnits(
            -(float) gridSpacing * gridSize,
            y,
            zOffset
        ));
        gridLines.setCoordinate(2 * i + 1, new ImperialUnits(
            (float) gridSpacing * gridSize,
            y,
            zOffset
        ));
        gridLines.setColor(2 * i, gridColor);
        gridLines.setColor(2 * i + 1, gridColor);
        zOffset += gridSpacing;
      }

      float xOffset = -(float) gridSpacing * gridSize;
      for (int i = 0; i < verticesPerDirection; i++) {
        int idx = verticesPerDirection * 2 + 2 * i;
        gridLines.setCoordinate(idx, new ImperialUnits(
            xOffset,
            y,
            -(float) gridSpacing * gridSize
        ));
        gridLines.setCoordinate(idx + 1, new ImperialUnits(
            xOffset,
            y,
            (float) gridSpacing * gridSize
        ));
        gridLines.setColor(idx, gridColor);
        gridLines.setColor(idx + 1, gridColor);
        xOffset += gridSpacing;
      }
      org.jogamp.java3d.Shape3D gridShape = new org.jogamp.java3d.Shape3D(gridLines, gridAppearance);
      spin.addChild(gridShape);
    }
    group.addChild(spin);
    return group;
  }

  public void removeGridChild(org.jogamp.java3d.TransformGroup node) {
    SpecialMap[] maps = LineRenderer.getSpecialMaps();
    for (int i = 0; i < node.numChildren(); i++) {
      Object obj = node.getChild(i).getUserData();
      if (obj == null) continue;
      if (obj instanceof String) {
        String strId = (String) obj;
        if (strId.equals(STRINGS[13])) {
          node.removeChild(i);
          break;
        }
      }
    }
  }

}

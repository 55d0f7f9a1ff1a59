package unnamed;

import java.awt.Color;
import java.util.Map;

import geometry.Vec3;
import org.jogamp.java3d.Appearance;
import org.jogamp.java3d.ColoringAttributes;
import org.jogamp.java3d.LineAttributes;
import org.jogamp.java3d.Material;
import org.jogamp.java3d.PointAttributes;
import org.jogamp.java3d.PolygonAttributes;
import org.jogamp.java3d.RenderingAttributes;
import org.jogamp.java3d.TransparencyAttributes;

/**
 * Builds the Java3D appearances of {@link AppearanceStyles}: a key names everything an
 * appearance depends on, and the appearance is made from the key and the style caches.
 */
public final class AppearanceBuilder {

	private static final String SEPARATOR = "|";

	private AppearanceBuilder() {
	}

	/**
	 * @return the key of the appearance: state, style key (edge type), object and face type,
	 *         the colour the state and style resolve to, and whether lines are dotted
	 */
	public static String buildKey(SelectionState state, String edgeType, String objectTypeName, String faceTypeName, Color color, Holder holder,
			boolean dotted, Map<String, TransparencyAttributes> transparencies, Map<String, PolygonAttributes> polygons,
			Map<String, LineAttributes> lines, Map<String, PointAttributes> points, Map<String, Material> materials) {
		String edge = edgeType == null ? "" : edgeType;
		Vec3 vector = AppearanceStyles.resolveOverrideVector(state, edge, color);
		return String.join(SEPARATOR, state.name(), edge, objectTypeName == null ? "" : objectTypeName, faceTypeName == null ? "" : faceTypeName,
				Float.toString(vector.x), Float.toString(vector.y), Float.toString(vector.z), Boolean.toString(dotted));
	}

	/**
	 * @return a new appearance for the key: the cached attributes of its style key (lines,
	 *         polygons, points, transparency, material), in its colour; lines widen when
	 *         hovered (widthB) and selected (widthC)
	 */
	public static Appearance build(String key, Map<String, TransparencyAttributes> transparencies, Map<String, PolygonAttributes> polygons,
			Map<String, LineAttributes> lines, Map<String, PointAttributes> points, Map<String, Material> materials, LineAttributes defaultLine,
			RenderingAttributes rendering, float widthA, float widthB, float widthC, float shininess) {
		String[] parts = key.split("\\" + SEPARATOR, -1);
		SelectionState state = SelectionState.valueOf(parts[0]);
		String edge = parts[1];
		Vec3 vector = new Vec3(Float.parseFloat(parts[4]), Float.parseFloat(parts[5]), Float.parseFloat(parts[6]));
		boolean dotted = Boolean.parseBoolean(parts[7]);

		Appearance appearance = new Appearance();
		appearance.setCapability(Appearance.ALLOW_MATERIAL_READ);
		appearance.setCapability(Appearance.ALLOW_TRANSPARENCY_ATTRIBUTES_WRITE);
		appearance.setCapability(Appearance.ALLOW_POLYGON_ATTRIBUTES_WRITE);

		ColoringAttributes coloring = new ColoringAttributes(vector, ColoringAttributes.SHADE_GOURAUD);
		appearance.setColoringAttributes(coloring);

		LineAttributes line = lines.get(edge);
		line = (LineAttributes) (line != null ? line : defaultLine).cloneNodeComponent(true);
		float scale = state == SelectionState.SELECTED ? widthC : state == SelectionState.HOVERED ? widthB : widthA;
		line.setLineWidth(line.getLineWidth() * scale);
		if (dotted) line.setLinePattern(LineAttributes.PATTERN_DOT);
		appearance.setLineAttributes(line);

		PolygonAttributes polygon = polygons.get(edge);
		if (polygon != null) appearance.setPolygonAttributes((PolygonAttributes) polygon.cloneNodeComponent(true));
		PointAttributes point = points.get(edge);
		if (point != null) appearance.setPointAttributes((PointAttributes) point.cloneNodeComponent(true));
		TransparencyAttributes transparency = transparencies.get(edge);
		if (transparency != null && state != SelectionState.SELECTED)
			appearance.setTransparencyAttributes((TransparencyAttributes) transparency.cloneNodeComponent(true));

		// lines are drawn unlit in their colour; surfaces are lit
		if (!lines.containsKey(edge) || polygon != null) {
			Material cached = materials.get(edge);
			Material material = cached != null ? (Material) cached.cloneNodeComponent(true)
					: AppearanceStyles.createMaterial(Math.round(vector.x * 255), Math.round(vector.y * 255), Math.round(vector.z * 255), shininess);
			material.setDiffuseColor(vector);
			appearance.setMaterial(material);
		}
		if (rendering != null) appearance.setRenderingAttributes((RenderingAttributes) rendering.cloneNodeComponent(true));
		return appearance;
	}
}

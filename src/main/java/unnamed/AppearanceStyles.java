package unnamed;

import java.awt.AlphaComposite;
import java.awt.Color;
import java.awt.Composite;
import java.awt.font.TextAttribute;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Map;

import geometry.Vec3;
import org.jogamp.java3d.Appearance;
import org.jogamp.java3d.ColoringAttributes;
import org.jogamp.java3d.LineAttributes;
import org.jogamp.java3d.Material;
import org.jogamp.java3d.PointAttributes;
import org.jogamp.java3d.PolygonAttributes;
import org.jogamp.java3d.RenderingAttributes;
import org.jogamp.java3d.TextureAttributes;
import org.jogamp.java3d.TransparencyAttributes;

public class AppearanceStyles
{
	public static final Color whiteColor;
	public static final Vec3 whiteVector;
	public static final Color redColor;
	public static final Vec3 redVector;
	public static final Color greenColor;
	public static final Vec3 greenVector;
	public static final Color blueColor;
	public static final Vec3 blueVector;
	public static final Color yellowColor;
	public static final Vec3 yellowVector;
	public static final Color lightGrayColor;
	public static final Vec3 lightGrayVector;
	public static final Color darkGrayColor;
	public static final Vec3 darkGrayVector;
	public static final Color blackColor;
	public static final Vec3 blackVector;
	public Appearance defaultAppearance;
	public static final Hashtable<TextAttribute, Object> fontAttributes;
	public static final int TEXTURE_MODE = 5;
	public static final int FACE_MODE_NONE = PolygonAttributes.CULL_NONE;
	public static final Composite selectedComposite;
	public static final Composite hoveredComposite;
	public static final Composite dimComposite;
	public static final int SEGMENT_COUNT = 12;
	public static final int RING_COUNT = 6;
	public static final int SIDE_COUNT = 4;
	public static final int TUBE_SEGMENTS = 12;
	private static final boolean DEBUG_ENABLED = false;
	public static Color selectedColor;
	public static Vec3 selectedVector;
	public static Vec3 fallbackVector;
	private static float baseScale;
	private static float scaleX;
	private static float scaleY;
	private static float scaleZ;
	private static float lineWidthA;
	private static float lineWidthB;
	private static float lineWidthC;
	private static int alphaTestFunction;
	private static float alphaTestValue;
	private static float shininess;
	public static float strokeWidth;
	public static float thickWidth;
	public static float markerSize;
	public static Map<String, Vec3> vertexVectors;
	public static Map<String, Vec3> edgeVectors;
	public static Map<String, Vec3> overrideVectors;
	private LineAttributes lineAttributes = null;
	private Material material = null;
	private ColoringAttributes coloringAttributes = null;
	private RenderingAttributes renderingAttributes = null;
	private TextureAttributes textureAttributes = null;
	private static Vec3 xAxisVector;
	private static Vec3 yAxisVector;
	private static Vec3 zAxisVector;
	private PropertyMap settings = new PropertyMap();
	private Map<String, TransparencyAttributes> transparencyCache = new HashMap();
	private Map<String, PolygonAttributes> polygonCache = new HashMap();
	private Map<String, LineAttributes> lineCache = new HashMap();
	private Map<String, PointAttributes> pointCache = new HashMap();
	private Map<String, Material> materialCache = new HashMap();
	private Map<String, Appearance> appearanceCache = new HashMap();
	private static volatile int[] selectionStateOrdinalMap;
	private static final String[] labels;

	public static Appearance createAppearance()
	{
		return new Appearance();
	}

	public static Color toNamedColor(Vec3 vector)
	{
		for (NamedColor nameColor : NamedColor.values()) {
			if (nameColor.getVector().equals(vector)) return nameColor.getColor();
		}
		int r = (int)(255.0F * vector.x);
		int g = (int)(255.0F * vector.y);
		int b = (int)(255.0F * vector.z);
		return new Color(r, g, b);
	}

	private void cacheMaterial(Material material, String key)
	{
		Material copy = (Material)material.cloneNodeComponent(true);
		this.materialCache.put(key, copy);
	}

	private void cachePointAttributes(PointAttributes attrs, String key)
	{
		this.pointCache.put(key, (PointAttributes)attrs.cloneNodeComponent(true));
	}

	private void cacheLineAttributes(LineAttributes attrs, String key)
	{
		this.lineCache.put(key, (LineAttributes)attrs.cloneNodeComponent(true));
	}

	private void cacheTransparency(TransparencyAttributes attrs, String key)
	{
		this.transparencyCache.put(key, (TransparencyAttributes)attrs.cloneNodeComponent(true));
	}

	private void cachePolygonAttributes(PolygonAttributes attrs, String key)
	{
		this.polygonCache.put(key, (PolygonAttributes)attrs.cloneNodeComponent(true));
	}

	private void setAllTransparency(float transparency)
	{
		for (Map.Entry entry : this.transparencyCache.entrySet()) {
			TransparencyAttributes attrs = (TransparencyAttributes)entry.getValue();
			if (attrs == null) continue;
			attrs.setTransparency(transparency);
		}
	}

	private static void registerVertexVector(Vec3 vector, String key)
	{
		vertexVectors.put(key, vector);
	}

	public static void registerEdgeVector(Vec3 vector, String key)
	{
		edgeVectors.put(key, vector);
	}

	public static Vec3 resolveVector(SelectionState state, String key, Color color, Appearance appearance)
	{
		if (appearance != null) {
			Material material = appearance.getMaterial();
			if (material != null) {
				Vec3 diffuse = new Vec3();
				material.getDiffuseColor(diffuse);
				return diffuse;
			}
		}
		Vec3 vector = null;
		if (edgeVectors.containsKey(key)) vector = (Vec3)edgeVectors.get(key);
		if (vector != null) return vector;
		return new Vec3(color.getRed() / 255.0F, color.getGreen() / 255.0F, color.getBlue() / 255.0F);
	}

	public static Vec3 resolveVertexVector(SelectionState state, String key, Color color, Appearance appearance)
	{
		if (state == SelectionState.SELECTED_VERTEX) {
			return selectedVector;
		}
		if (appearance != null) {
			Material material = appearance.getMaterial();
			if (material != null) {
				Vec3 diffuse = new Vec3();
				material.getDiffuseColor(diffuse);
				return diffuse;
			}
		}
		Vec3 vector = null;
		if (vertexVectors.containsKey(key)) vector = (Vec3)vertexVectors.get(key);
		if (vector != null) {
			return vector;
		}
		return new Vec3(color.getRed() / 255.0F, color.getGreen() / 255.0F, color.getBlue() / 255.0F);
	}

	public static Color resolveColor(SelectionState state, String key, Color color, Appearance appearance)
	{
		if (state == SelectionState.SELECTED_VERTEX) {
			return selectedColor;
		}
		if (appearance != null) {
			Material material = appearance.getMaterial();
			if (material != null) {
				Vec3 diffuse = new Vec3();
				material.getDiffuseColor(diffuse);
				return toNamedColor(diffuse);
			}
		}
		Vec3 vector = null;
		if (vertexVectors.containsKey(key)) vector = (Vec3)vertexVectors.get(key);
		if (vector != null) {
			return toNamedColor(vector);
		}
		return color;
	}

	private static void registerOverrideVector(Vec3 vector, String key) {
		overrideVectors.put(key, vector);
	}

	public static Color toColor(Vec3 vector) {
		return new Color((int)(255.0F * vector.x), (int)(255.0F * vector.y), (int)(255.0F * vector.z));
	}

	public static Vec3 toVector(Color color) {
		return new Vec3(color.getRed() / 255.0F, color.getGreen() / 255.0F, color.getBlue() / 255.0F);
	}

	public static void configure(AppHost appHost) {
		PropertyMap props = null;
		props = appHost == null ? new PropertyMap() : appHost.getSettings();
		if (props.containsKey(labels[15])) shininess = (float)((Double)props.get(labels[73])).doubleValue();
		if (props.containsKey(labels[88])) {
			selectedVector = (Vec3)props.get(labels[96]);
			selectedColor = toNamedColor(selectedVector);
		}
		if (props.containsKey(labels[103])) {
			lineWidthA = (float)((Double)props.get(labels[9])).doubleValue();
			lineWidthC = lineWidthA;
			lineWidthB = lineWidthA;
		}
		if (props.containsKey(labels[13])) {
			lineWidthC = (float)((Double)props.get(labels[93])).doubleValue();
			lineWidthB = lineWidthC;
		}
		if (props.containsKey(labels[94])) lineWidthB = (float)((Double)props.get(labels[72])).doubleValue();
		lineWidthC = lineWidthB * 2.0F;
		if (props.containsKey(labels[40])) {
			baseScale = (float)((Double)props.get(labels[5])).doubleValue();
			scaleY = baseScale;
			scaleX = baseScale;
			scaleZ = baseScale;
		}
		if (props.containsKey(labels[35])) {
			scaleY = (float)((Double)props.get(labels[98])).doubleValue();
			scaleX = scaleY;
			scaleZ = scaleY;
		}
		if (props.containsKey(labels[18])) scaleX = (float)((Double)props.get(labels[51])).doubleValue();
		if (props.containsKey(labels[26])) scaleZ = (float)((Double)props.get(labels[64])).doubleValue();
		if (props.containsKey(labels[80])) alphaTestFunction = ((Integer)props.get(labels[76])).intValue();
		if (props.containsKey(labels[61])) alphaTestValue = (float)((Double)props.get(labels[85])).doubleValue();
		xAxisVector = (Vec3)props.get(labels[59]);
		yAxisVector = (Vec3)props.get(labels[95]);
		zAxisVector = (Vec3)props.get(labels[104]);
		if (xAxisVector == null) xAxisVector = new Vec3(Color.red);
		if (yAxisVector == null) yAxisVector = new Vec3(Color.green);
		if (zAxisVector == null) zAxisVector = new Vec3(Color.blue);
	}

	public AppearanceStyles()
	{
		this.lineAttributes = new LineAttributes(1.0F, 0, true);
		this.lineAttributes.setLineAntialiasingEnable(true);
		this.lineAttributes.setCapability(1);
		this.material = new Material();
		this.material.setCapability(0);
		this.material.setCapability(1);
		this.material.setLightingEnable(true);
		this.material.setShininess(shininess);
		this.coloringAttributes = new ColoringAttributes();
		this.coloringAttributes.setShadeModel(1);
		this.renderingAttributes = new RenderingAttributes();
		this.renderingAttributes.setCapability(3);
		this.renderingAttributes.setCapability(11);
		this.renderingAttributes.setCapability(1);
		this.renderingAttributes.setCapability(13);
		this.renderingAttributes.setCapability(10);
		this.renderingAttributes.setAlphaTestFunction(alphaTestFunction);
		this.renderingAttributes.setAlphaTestValue(alphaTestValue);
		this.textureAttributes = new TextureAttributes();
		this.textureAttributes.setTextureMode(5);
		PointAttributes pointAttrs = new PointAttributes();
		pointAttrs.setPointSize(20.0F);
		pointAttrs.setPointAntialiasingEnable(false);
		cachePointAttributes(pointAttrs, labels[99]);
		registerVertexVector(redVector, labels[74]);
		LineAttributes thickLine = new LineAttributes();
		thickLine.setLineAntialiasingEnable(true);
		thickLine.setLineWidth(2.0F);
		thickLine.setLinePattern(2);
		cacheLineAttributes(thickLine, labels[97]);
		LineAttributes normalLine = new LineAttributes();
		normalLine.setLineAntialiasingEnable(true);
		normalLine.setLineWidth(1.5F);
		cacheLineAttributes(normalLine, labels[44]);
		cacheLineAttributes(normalLine, labels[31]);
		cacheLineAttributes(normalLine, labels[62]);
		LineAttributes thinLine = new LineAttributes();
		thinLine.setLineAntialiasingEnable(true);
		thinLine.setLineWidth(1.0F);
		thinLine.setLinePattern(0);
		cacheLineAttributes(thinLine, labels[38]);
		cacheLineAttributes(thinLine, labels[65]);
		cacheLineAttributes(thinLine, labels[47]);
		cacheLineAttributes(thinLine, labels[27]);
		LineAttributes mediumLine = new LineAttributes();
		mediumLine.setLineAntialiasingEnable(true);
		mediumLine.setLineWidth(2.0F);
		mediumLine.setLinePattern(0);
		cacheLineAttributes(mediumLine, labels[0]);
		LineAttributes mediumBoldLine = new LineAttributes();
		mediumBoldLine.setLineAntialiasingEnable(true);
		mediumBoldLine.setLineWidth(2.0F);
		mediumBoldLine.setLinePattern(2);
		cacheLineAttributes(mediumBoldLine, labels[79]);
		cacheLineAttributes(mediumBoldLine, labels[32]);
		LineAttributes thinAltLine = new LineAttributes();
		thinAltLine.setLineAntialiasingEnable(true);
		thinAltLine.setLineWidth(1.0F);
		thinAltLine.setLinePattern(2);
		cacheLineAttributes(thinAltLine, labels[100]);
		cacheLineAttributes(thinAltLine, labels[10]);
		LineAttributes lineSolid15 = new LineAttributes();
		lineSolid15.setLineAntialiasingEnable(true);
		lineSolid15.setLineWidth(1.0F);
		cacheLineAttributes(lineSolid15, labels[78]);
		cacheLineAttributes(lineSolid15, labels[20]);
		cacheLineAttributes(lineSolid15, labels[71]);
		cacheLineAttributes(lineSolid15, labels[24]);
		LineAttributes dotsWide3 = new LineAttributes();
		dotsWide3.setLineAntialiasingEnable(true);
		dotsWide3.setLineWidth(3.0F);
		cacheLineAttributes(dotsWide3, labels[34]);
		cacheLineAttributes(dotsWide3, labels[54]);
		cacheLineAttributes(dotsWide3, labels[75]);
		cacheLineAttributes(dotsWide3, labels[36]);
		LineAttributes group7 = new LineAttributes();
		group7.setLineAntialiasingEnable(true);
		group7.setLineWidth(2.0F);
		cacheLineAttributes(group7, labels[56]);
		LineAttributes lineSolid14 = new LineAttributes();
		lineSolid14.setLineAntialiasingEnable(true);
		lineSolid14.setLineWidth(6.0F);
		cacheLineAttributes(lineSolid14, labels[48]);
		LineAttributes legacy = new LineAttributes();
		legacy.setLineAntialiasingEnable(true);
		legacy.setLineWidth(2.0F);
		cacheLineAttributes(legacy, labels[41]);
		cacheLineAttributes(legacy, labels[66]);
		PolygonAttributes mediumPoint = new PolygonAttributes();
		mediumPoint.setPolygonMode(2);
		mediumPoint.setCullFace(0);
		mediumPoint.setBackFaceNormalFlip(true);
		cachePolygonAttributes(mediumPoint, labels[25]);
		cachePolygonAttributes(mediumPoint, labels[101]);
		cachePolygonAttributes(mediumPoint, labels[28]);
		cachePolygonAttributes(mediumPoint, labels[19]);
		cachePolygonAttributes(mediumPoint, labels[12]);
		cachePolygonAttributes(mediumPoint, labels[70]);
		cachePolygonAttributes(mediumPoint, labels[49]);
		cachePolygonAttributes(mediumPoint, labels[86]);
		PolygonAttributes fillAttrs = new PolygonAttributes();
		fillAttrs.setPolygonMode(2);
		fillAttrs.setCullFace(1);
		cachePolygonAttributes(fillAttrs, labels[60]);
		cachePolygonAttributes(fillAttrs, labels[91]);
		cachePolygonAttributes(fillAttrs, labels[16]);
		PolygonAttributes pointWired = new PolygonAttributes();
		pointWired.setPolygonMode(1);
		pointWired.setCullFace(0);
		cachePolygonAttributes(pointWired, labels[92]);
		TransparencyAttributes translucent05 = new TransparencyAttributes();
		translucent05.setTransparencyMode(0);
		translucent05.setTransparency(0.1F);
		cacheTransparency(translucent05, labels[50]);
		TransparencyAttributes translucent03 = new TransparencyAttributes();
		translucent03.setTransparencyMode(0);
		translucent03.setTransparency(0.3F);
		cacheTransparency(translucent03, labels[7]);

		cacheTransparency(translucent03, labels[82]);
		cacheTransparency(translucent03, labels[57]);
		cacheTransparency(translucent03, labels[67]);
		cacheTransparency(translucent03, labels[84]);
		cacheTransparency(translucent03, labels[30]);
		cacheTransparency(translucent03, labels[8]);
		cacheTransparency(translucent03, labels[87]);
		cacheTransparency(translucent03, labels[19]);
		cacheTransparency(translucent03, labels[12]);
		cacheTransparency(translucent03, labels[70]);
		cacheTransparency(translucent03, labels[52]);
		cacheTransparency(translucent03, labels[42]);
		cacheTransparency(translucent03, labels[29]);
		cacheTransparency(translucent03, labels[77]);
		cacheTransparency(translucent03, labels[14]);
		cacheTransparency(translucent03, labels[81]);
		cacheTransparency(translucent03, labels[17]);
		cacheTransparency(translucent03, labels[68]);
		cacheTransparency(translucent03, labels[53]);
		cacheTransparency(translucent03, labels[89]);
		cacheTransparency(translucent03, labels[33]);
		TransparencyAttributes translucent07 = new TransparencyAttributes();
		translucent07.setTransparencyMode(0);
		translucent07.setTransparency(0.7F);
		cacheTransparency(translucent07, labels[69]);
		TransparencyAttributes opaque = new TransparencyAttributes();
		opaque.setTransparencyMode(0);
		opaque.setTransparency(1.0F);
		cacheTransparency(opaque, labels[3]);
		cacheTransparency(opaque, labels[101]);
		cacheTransparency(opaque, labels[45]);
		cacheTransparency(opaque, labels[4]);
		registerOverrideVector(whiteVector, labels[50]);
		registerOverrideVector(whiteVector, labels[11]);
		registerOverrideVector(whiteVector, labels[43]);
		registerOverrideVector(xAxisVector, labels[39]);
		registerOverrideVector(yAxisVector, labels[102]);
		registerOverrideVector(zAxisVector, labels[58]);
		registerOverrideVector(redVector, labels[46]);
		registerOverrideVector(blueVector, labels[37]);
		registerOverrideVector(greenVector, labels[21]);
		registerOverrideVector(redVector, labels[55]);
		registerOverrideVector(yellowVector, labels[63]);
		registerOverrideVector(yellowVector, labels[22]);
		registerOverrideVector(yellowVector, labels[101]);
		registerOverrideVector(greenVector, labels[19]);
		registerOverrideVector(greenVector, labels[12]);
		registerOverrideVector(redVector, labels[70]);
		registerOverrideVector(whiteVector, labels[83]);
		registerOverrideVector(redVector, labels[23]);
		this.defaultAppearance = buildAppearance(buildAppearanceKey(SelectionState.UNSELECTED, labels[6], "", "", yellowColor, null, false));
	}

	public static Vec3 resolveOverrideVector(SelectionState state, String key, Color color)
	{
		Vec3 vector = null;
		if (overrideVectors.containsKey(key)) vector = (Vec3)overrideVectors.get(key);
		if (vector != null) {
			return vector;
		}
		switch (selectionStateOrdinals()[state.ordinal()])
		{
		case 3:
			return selectedVector;
		}
		if (color == null) {
			return fallbackVector;
		}
		return new Vec3(color.getRed() / 255.0F, color.getGreen() / 255.0F, color.getBlue() / 255.0F);
	}

	private String buildAppearanceKey(SelectionState state, String edgeType, String objectTypeName, String faceTypeName, Color color, Holder holder, boolean dotted)
	{
		return AppearanceBuilder.buildKey(state, edgeType, objectTypeName, faceTypeName, color, holder, dotted, this.transparencyCache, this.polygonCache, this.lineCache, this.pointCache, this.materialCache);
	}

	private Appearance buildAppearance(String key)
	{
		return AppearanceBuilder.build(key, this.transparencyCache, this.polygonCache, this.lineCache, this.pointCache, this.materialCache, this.lineAttributes, this.renderingAttributes, lineWidthA, lineWidthB, lineWidthC, shininess);
	}

	public static Material createMaterial(int red, int green, int blue, float shininess)
	{
		Vec3 vector = new Vec3(red / 255.0F, green / 255.0F, blue / 255.0F);
		Material material = new Material();
		material.setCapability(0);
		material.setCapability(1);
		material.setLightingEnable(true);
		material.setShininess(shininess);
		material.setDiffuseColor(vector);
		material.setAmbientColor(new Vec3(0.0F, 0.0F, 0.0F));
		material.setSpecularColor(new Vec3(0.5F, 0.5F, 0.5F));
		return material;
	}

	public Appearance getAppearance(SelectionState state, String edgeType, String objectTypeName, String faceTypeName, Color color, Holder holder, boolean dotted) {
		String key = buildAppearanceKey(state, edgeType, objectTypeName, faceTypeName, color, holder, dotted);
		Appearance result = (Appearance)this.appearanceCache.get(key);
		if (result == null) {
			result = buildAppearance(key);
			this.appearanceCache.put(key, result);
			if (this.appearanceCache.size() % 10 == 0)
				Log.logger.debug(labels[2] + this.appearanceCache.size());
		}
		return result;
	}

	public Appearance getStyledAppearance(String edgeType, boolean selected, boolean hovered, float transparency, String objectTypeName, String faceTypeName, Color color, Holder holder, boolean dotted)
	{
		SelectionState state = SelectionState.UNSELECTED;
		if (selected) state = SelectionState.SELECTED;
		else if (hovered) state = SelectionState.HOVERED;
		Appearance appearance = getAppearance(state, edgeType, objectTypeName, null, color, holder, dotted);
		if ((!labels[1].equals(objectTypeName)) && (!selected) && (!hovered) && (transparency != -1.0F)) {
			appearance = (Appearance)appearance.cloneNodeComponent(true);
			TransparencyAttributes styledTransparency = new TransparencyAttributes();
			styledTransparency.setTransparencyMode(0);
			styledTransparency.setTransparency(transparency);
			appearance.setTransparencyAttributes(styledTransparency);
		}
		if ((AppHost.getInstance() != null) && (AppHost.getInstance().isWireframe())) {
			appearance = (Appearance)appearance.cloneNodeComponent(true);
			PolygonAttributes wirePolygon = new PolygonAttributes();
			wirePolygon.setPolygonMode(1);
			appearance.setPolygonAttributes(wirePolygon);
		}
		return appearance;
	}

	// maps SelectionState ordinals to the case numbers used in resolveOverrideVector
	static int[] selectionStateOrdinals() {
		int[] ordinals = selectionStateOrdinalMap; if (ordinals != null) return ordinals; ordinals = new int[SelectionState.values().length];
		try { ordinals[SelectionState.HOVERED.ordinal()] = 4; } catch (NoSuchFieldError ignored) {  }
		try { ordinals[SelectionState.SELECTED.ordinal()] = 2; } catch (NoSuchFieldError ignored) {  }
		try { ordinals[SelectionState.SELECTED_VERTEX.ordinal()] = 3; } catch (NoSuchFieldError ignored) {  }
		try { ordinals[SelectionState.UNSELECTED.ordinal()] = 1; } catch (NoSuchFieldError ignored) {  }
		return selectionStateOrdinalMap = ordinals;
	}

	static
	{
		// decodes the lookup key table from two encoded sources, each with its own key
		String[] label = new String[105];
		int decodedCount = 0;
		String src = "\tv\u001E\u0007s\u0003\u0002\u0005\u0008r\u001D\u0011j\u0014%c\u000F\u0011g\u0003\u0006\np\u001A\u0007&\u0012\u0006\u0007{\u001A\u0010<Q\u0006\u000Cz\u001B\u0010c\u001F\u0008\u0014z\u001C\u001FG\u0003\u0002\u0005\u0005\u0017p\u001E\u0018c\u0007\u0000v\u0019\u0015s\u001D\u0013\u000B\u0010a\u001E\u001Au\u001D\u0012\u0007v\u0011\u0000\u0004\u001E|\u0011\u0011\t\u0008z\u0011\u0011Q\u0018\u0003\u0010{\u0006\u000Cv\u0013\u0004c\u0003\u0004\u0010v\u0007\u0000\u0004\u0002r\u001C\u0011\u0011\u0017v\u0013\u0011e\u0005\u0002\u0000_\u0016\u001Ac&\u000E\u0000g\u0017\u0004\u0016|\u0010\u0019\t\u0017{\u0016\u001Ao\u001F\u0002\u0017`\u0004\u0007|\u0011\u0011\u0004\u0013r\u0013\u0018\u000C\tr\r\u001Fc\u00034\u0007r\u0013\u0011^\u0005\u0014\u007F\u001E\u001Ac\u0008\u0006|\n\u001Ab\u0010\u0015\u001D\u0005\u0012r\u0013\u001Db\u0007\u0014v\u0011\u0010o\u001F\u0000\u0007\u0002r\u0016\u0018s\u0003\u0002\u0007\u0014a\u0010\u0012o\u001D\u0002\u0004\u0016z\u0011\u0013\u000C\tr\r\u001Fc\u00034\u0007r\u0013\u0011\\\u0004\u0013z\r\u0011\u0004\u0000z\u000C\u001F\u0005\u0017{\u001A\u0018j\u0006\u0016v\u0018\u001Di\u001F\u0004\u0001w\u0018\u0011\n\u0014a\u0010\u001Ec\u0012\u0013\r|\u0011\u0005\u0013r\u000B\u0011t\t\u000Cz\u0018\u001Cj\u0018\u0000\u000Cg\u000B\tr\r\u001Fc\u00034\u0007r\u0013\u0011\u0006\u0006|\r\u0010c\u0003\u000C\u0017v\u0013\u0011e\u0005\u000E\u000B}=\u001B~\u0004\u0003a\u0016\u0010\u0005\u0005k\u0016\u0007^\u0005\u0017p\u001E\u0018c\u0005\u0005a\r\u001Bq\u0004\u0017\u007F\u001E\u0016\u0005\u0002a\u001E\u0019c\u0004\u0008z\u0011\u0011\t\r}\t\u001Du\u0018\u0005\u0008v\u0005\u0005\u007F\u001A\u0006r\u0007\u0007|\u0011\u0000i\u0004\u0015\u0004\u0006|\u0013\u0010\u0006\u0017c\u0017\u0011t\u0014\u0005\u0003\u007F\u001E\u0007u\u000C\tr\r\u001Fc\u00034\u0007r\u0013\u0011^\u0003\u0007f\u000B";
		int srcLen = "\tv\u001E\u0007s\u0003\u0002\u0005\u0008r\u001D\u0011j\u0014%c\u000F\u0011g\u0003\u0006\np\u001A\u0007&\u0012\u0006\u0007{\u001A\u0010<Q\u0006\u000Cz\u001B\u0010c\u001F\u0008\u0014z\u001C\u001FG\u0003\u0002\u0005\u0005\u0017p\u001E\u0018c\u0007\u0000v\u0019\u0015s\u001D\u0013\u000B\u0010a\u001E\u001Au\u001D\u0012\u0007v\u0011\u0000\u0004\u001E|\u0011\u0011\t\u0008z\u0011\u0011Q\u0018\u0003\u0010{\u0006\u000Cv\u0013\u0004c\u0003\u0004\u0010v\u0007\u0000\u0004\u0002r\u001C\u0011\u0011\u0017v\u0013\u0011e\u0005\u0002\u0000_\u0016\u001Ac&\u000E\u0000g\u0017\u0004\u0016|\u0010\u0019\t\u0017{\u0016\u001Ao\u001F\u0002\u0017`\u0004\u0007|\u0011\u0011\u0004\u0013r\u0013\u0018\u000C\tr\r\u001Fc\u00034\u0007r\u0013\u0011^\u0005\u0014\u007F\u001E\u001Ac\u0008\u0006|\n\u001Ab\u0010\u0015\u001D\u0005\u0012r\u0013\u001Db\u0007\u0014v\u0011\u0010o\u001F\u0000\u0007\u0002r\u0016\u0018s\u0003\u0002\u0007\u0014a\u0010\u0012o\u001D\u0002\u0004\u0016z\u0011\u0013\u000C\tr\r\u001Fc\u00034\u0007r\u0013\u0011\\\u0004\u0013z\r\u0011\u0004\u0000z\u000C\u001F\u0005\u0017{\u001A\u0018j\u0006\u0016v\u0018\u001Di\u001F\u0004\u0001w\u0018\u0011\n\u0014a\u0010\u001Ec\u0012\u0013\r|\u0011\u0005\u0013r\u000B\u0011t\t\u000Cz\u0018\u001Cj\u0018\u0000\u000Cg\u000B\tr\r\u001Fc\u00034\u0007r\u0013\u0011\u0006\u0006|\r\u0010c\u0003\u000C\u0017v\u0013\u0011e\u0005\u000E\u000B}=\u001B~\u0004\u0003a\u0016\u0010\u0005\u0005k\u0016\u0007^\u0005\u0017p\u001E\u0018c\u0005\u0005a\r\u001Bq\u0004\u0017\u007F\u001E\u0016\u0005\u0002a\u001E\u0019c\u0004\u0008z\u0011\u0011\t\r}\t\u001Du\u0018\u0005\u0008v\u0005\u0005\u007F\u001A\u0006r\u0007\u0007|\u0011\u0000i\u0004\u0015\u0004\u0006|\u0013\u0010\u0006\u0017c\u0017\u0011t\u0014\u0005\u0003\u007F\u001E\u0007u\u000C\tr\r\u001Fc\u00034\u0007r\u0013\u0011^\u0003\u0007f\u000B".length();
		char tokenLen = '\u0007';
		int decodePos = -1;
		int mask = 93;
		boolean secondSource = false;
		for (;;)
		{
			decodePos++;
			String token = src.substring(decodePos, decodePos + tokenLen);
			char[] tokenData = token.toCharArray();
			for (int index = 0; index < tokenData.length; index++) {
				int branch;
				switch (index % 7) { case 0:
					branch = 57;
					break;
				case 1:
					branch = 78;
					break;
				case 2:
					branch = 34;
					break;
				case 3:
					branch = 41;
					break;
				case 4:
					branch = 91;
					break;
				case 5:
					branch = 44;
					break;
				default:
					branch = 58;
					break;
				}
				tokenData[index] = ((char)(tokenData[index] ^ (mask ^ branch)));
			}
			String interned = new String(tokenData).intern();
			label[(decodedCount++)] = interned;
			if ((decodePos += tokenLen) < srcLen) {
				tokenLen = src.charAt(decodePos);
				continue;
			}
			if (secondSource) break;
			src = "\n{\u001B\u0015b\u0012\r\u0005\u001Dl\u0013\u001A`\u0007\u0000p\u0004\u0018g\u0015\u000E\t\rw\u0000\u001Ch\u0008\u0003\u0006p\u0003\u000Bq\n\u0005\u0008f\u001B\nQ\n\u0011_\n\u0010x?\u0005\u0005q\u0000\u0005\u001Aq\u001E\u0010o\u000E\u0008r\u0002\u0011j(\u000F\u001Aj$\u0018g\t\u000F\u0007\u0006k\u0006\u0015b\u0012\u000F\u0007\u001E\u007F\u0000\u0017b\u0012\r\u000C\u0004\u007F\u0000\u0012n\u000E9\n\u007F\u001E\u001CQ\u0004\u001Dv\u001B\u0017\u0006\u0005{\u0015\u0018h\u0005\u0005\nr\u001D\u000Co\u0004\u001Bq\u001D\u001F\u0005\u000Ev\u001D\n\u007F\u0005\u000Cl\u0000\u0016y\u0007\u001A{\u0011\rb\u0013\u0004\u000E\u0001q\u0004\u001Cy0\u0003\u0007{%\u0010o\u0008\u0002\t\u001Av\u001B\u0017b\u0012\u000F\u001Am\u0006\u001F{\u0000\rn\u0004\u0005\u001Bq\u0007\rn\u0011\u0008r\u0002\u0011j(\u000F\u001Aj4\u000Ce\u001F\u001E\u0000q\u001C\u0004\u0001k\u001E\u0015\u0004\u0019\u007F\u0006\u0011\u0005\u000Ek\u001B\u001Dn\u0011\u0008r\u0002\u0011j(\u000F\u001Aj4\u000Ce\u001F\u001E\u0000q\u001C\u0005\u000Fr\u001D\u0016y\u0006\u001Fq\u001E\u000Cf\u0019\u0006\u0006l\u001B\u001Eb\u0012\u0004\u0004{\u0001\u0011\u000E\u0008r\u0002\u0011j(\u000F\u001Aj$\u0018g\t\u000F\u0007\u001Ak\u0000\u001Fj\u001F\u000F\u0004\u0008l\u0017\u0018\u000E\u001A{\u001E\u001Ch\u0008\u0003\u0006p1\u0016g\u0013\u0018\u0007\u001D{\u0000\u000Bj\u0015\u0004\t:\u007F\u001C\nX\u0019\u0018\u0000x\u0008\ng\u001E\u0010e\u0018\u000F\u001B\t\u001Ew\u0000\u001Cm\u000E\u000B\u0004{\u0011\u001A{\u001E\u001Ch\u0008\u000F\rR\u001B\u0017n+\u0003\rj\u001A\u000E\u0001q\u0004\u001Cy0\u0003\u0007{%\u0010o\u0008\u0002\n\u0010_\n\u0010x?\u0005\u0005q\u0000\u000E\u001A{\u001E\u001Ch\u0008\u0003\u0006p1\u0016g\u0013\u0018\u0006\r\u007F\u0001\u0011n\u0018\u000B\u0004\u007F\u0000\u0012n\u000E9\n\u007F\u001E\u001C\u0005\u0019q\u001B\u0017\u007F\u0004\u0001w\u001C\r\u0008\u0019w\u0011\u0012D\u0012\u0006\u0010\u0005\u0008f\u001B\nR\t\u0005w\u001C\u001C\\\u0015\u000E\u001Dv\n\u0013_\n\u0010x?\u0005\u0005q\u0000";
			srcLen = "\n{\u001B\u0015b\u0012\r\u0005\u001Dl\u0013\u001A`\u0007\u0000p\u0004\u0018g\u0015\u000E\t\rw\u0000\u001Ch\u0008\u0003\u0006p\u0003\u000Bq\n\u0005\u0008f\u001B\nQ\n\u0011_\n\u0010x?\u0005\u0005q\u0000\u0005\u001Aq\u001E\u0010o\u000E\u0008r\u0002\u0011j(\u000F\u001Aj$\u0018g\t\u000F\u0007\u0006k\u0006\u0015b\u0012\u000F\u0007\u001E\u007F\u0000\u0017b\u0012\r\u000C\u0004\u007F\u0000\u0012n\u000E9\n\u007F\u001E\u001CQ\u0004\u001Dv\u001B\u0017\u0006\u0005{\u0015\u0018h\u0005\u0005\nr\u001D\u000Co\u0004\u001Bq\u001D\u001F\u0005\u000Ev\u001D\n\u007F\u0005\u000Cl\u0000\u0016y\u0007\u001A{\u0011\rb\u0013\u0004\u000E\u0001q\u0004\u001Cy0\u0003\u0007{%\u0010o\u0008\u0002\t\u001Av\u001B\u0017b\u0012\u000F\u001Am\u0006\u001F{\u0000\rn\u0004\u0005\u001Bq\u0007\rn\u0011\u0008r\u0002\u0011j(\u000F\u001Aj4\u000Ce\u001F\u001E\u0000q\u001C\u0004\u0001k\u001E\u0015\u0004\u0019\u007F\u0006\u0011\u0005\u000Ek\u001B\u001Dn\u0011\u0008r\u0002\u0011j(\u000F\u001Aj4\u000Ce\u001F\u001E\u0000q\u001C\u0005\u000Fr\u001D\u0016y\u0006\u001Fq\u001E\u000Cf\u0019\u0006\u0006l\u001B\u001Eb\u0012\u0004\u0004{\u0001\u0011\u000E\u0008r\u0002\u0011j(\u000F\u001Aj$\u0018g\t\u000F\u0007\u001Ak\u0000\u001Fj\u001F\u000F\u0004\u0008l\u0017\u0018\u000E\u001A{\u001E\u001Ch\u0008\u0003\u0006p1\u0016g\u0013\u0018\u0007\u001D{\u0000\u000Bj\u0015\u0004\t:\u007F\u001C\nX\u0019\u0018\u0000x\u0008\ng\u001E\u0010e\u0018\u000F\u001B\t\u001Ew\u0000\u001Cm\u000E\u000B\u0004{\u0011\u001A{\u001E\u001Ch\u0008\u000F\rR\u001B\u0017n+\u0003\rj\u001A\u000E\u0001q\u0004\u001Cy0\u0003\u0007{%\u0010o\u0008\u0002\n\u0010_\n\u0010x?\u0005\u0005q\u0000\u000E\u001A{\u001E\u001Ch\u0008\u0003\u0006p1\u0016g\u0013\u0018\u0006\r\u007F\u0001\u0011n\u0018\u000B\u0004\u007F\u0000\u0012n\u000E9\n\u007F\u001E\u001C\u0005\u0019q\u001B\u0017\u007F\u0004\u0001w\u001C\r\u0008\u0019w\u0011\u0012D\u0012\u0006\u0010\u0005\u0008f\u001B\nR\t\u0005w\u001C\u001C\\\u0015\u000E\u001Dv\n\u0013_\n\u0010x?\u0005\u0005q\u0000".length();
			tokenLen = '\u0007';
			decodePos = -1;
			mask = 80;
			secondSource = true;
		}
		labels = label;

		whiteColor = NamedColor.COLOR_WHITE.getColor();
		whiteVector = NamedColor.COLOR_WHITE.getVector();
		redColor = NamedColor.COLOR_RED.getColor();
		redVector = NamedColor.COLOR_RED.getVector();
		greenColor = NamedColor.COLOR_GREEN.getColor();
		greenVector = NamedColor.COLOR_GREEN.getVector();
		blueColor = NamedColor.COLOR_BLUE.getColor();
		blueVector = NamedColor.COLOR_BLUE.getVector();
		yellowColor = NamedColor.COLOR_YELLOW.getColor();
		yellowVector = NamedColor.COLOR_YELLOW.getVector();
		lightGrayColor = NamedColor.COLOR_LIGHT_GRAY.getColor();
		lightGrayVector = NamedColor.COLOR_LIGHT_GRAY.getVector();
		darkGrayColor = NamedColor.COLOR_DARK_GRAY.getColor();
		darkGrayVector = NamedColor.COLOR_DARK_GRAY.getVector();
		blackColor = NamedColor.COLOR_BLACK.getColor();
		blackVector = NamedColor.COLOR_BLACK.getVector();

		fontAttributes = new Hashtable();
		fontAttributes.put(TextAttribute.FAMILY, labels[90]);
		fontAttributes.put(TextAttribute.FOREGROUND, Color.WHITE);
		fontAttributes.put(TextAttribute.SIZE, new Float(15.0F));

		selectedComposite = AlphaComposite.getInstance(3, 0.5F);
		hoveredComposite = AlphaComposite.getInstance(3, 0.2F);
		dimComposite = AlphaComposite.getInstance(3, 0.1F);

		selectedColor = whiteColor;
		selectedVector = whiteVector;
		fallbackVector = blueVector;

		baseScale = 1.0F;
		scaleX = 1.0F;
		scaleY = 1.0F;
		scaleZ = 1.0F;
		lineWidthA = 1.0F;
		lineWidthB = 1.0F;
		lineWidthC = 1.0F;
		alphaTestFunction = 2;
		alphaTestValue = 1.0F;
		shininess = 64.0F;
		strokeWidth = 1.0F;
		thickWidth = 2.0F;
		markerSize = 5.0F;
		vertexVectors = new HashMap();
		edgeVectors = new HashMap();
		overrideVectors = new HashMap();
	}
}

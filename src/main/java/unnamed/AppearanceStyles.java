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
		String src = "";
		int srcLen = "".length();
		char tokenLen = '\030';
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
			src = "";
			srcLen = "".length();
			tokenLen = '\026';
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

package unnamed;

import java.util.List;
import java.util.concurrent.ScheduledFuture;
import java.util.function.Consumer;

import org.apache.poi.util.NotImplemented;
import org.jogamp.java3d.Appearance;
import org.jogamp.java3d.BranchGroup;
import org.jogamp.java3d.Canvas3D;
import org.jogamp.java3d.Geometry;
import org.jogamp.java3d.PointAttributes;
import org.jogamp.java3d.ShaderAppearance;
import org.jogamp.java3d.Shape3D;

import geometry.IntPoint;
import geometry.Vec3;
import geometry.Vec4;

/**
 * A Java3D branch holding a point-cloud {@link org.jogamp.java3d.Shape3D Shape3D} and its
 * {@link ModelFitter}.
 */
public class PointCloudNode extends BranchGroup {

	private static final float defaultPointSize = 1.0f;

	private static final boolean antialiasingOff = false;

	/** Shader parameter names, unmasked when the class is loaded. */
	private static final String[] keys = new String[29];

	static {
		int count = unpack("l#*QZp!\no21Y^l\u000Bu+&\u0004h(3Y\ty5$Ylk<h9\u0004r0.Y\u0008o4/YXv=x\u0008i\"&N\u007Fc,}\u000Bo9\"XRl?Q>'Y\u000Bp4$]X{\u001Bs=,N\tp8-Ylk<h9\nl>*ROa4s$'\tl>*ROQ1f4\u000Bt8$TWk?t%&X\u000Eu?7YUq1h(\u0010_Zn=", '\u0007', 54, keys, 0);
		unpack("\u000F[C4\u0008\u000ER\u0011F\n\u000CZO(\u0008\u000ER\u0011FS\u0005\u001E^P79\r\u0013WG>;\u0018h\u0017SD66\u0006\n\u000F]I1,OH\u0016HE\n\u001C]L0*2X\u001E^E\u0004\u0018^O(\n/]I1,\"W\u0010GD\u000E\u000F]I1,\"W\u0010GD\u00117\u0005^\u000B\u000F[C4\u001D\u000FZ\u001D^E;\u0007\u0010BA<1\u0015B\n\u001D@I80\u0015U\u001AAS\u0008\u001E\\I29\u0015^\u001B\t\u000F]I1,2R\u0005W\t\u001EGX64\u0008Z\rK", '\t', 85, keys, count);
	}

	private ShaderAppearance appearance = createAppearance();

	protected static final PointAttributes pointsPrimary = new PointAttributes(defaultPointSize, antialiasingOff);

	protected static final PointAttributes pointsSecondary = new PointAttributes(defaultPointSize, antialiasingOff);

	protected static final PointAttributes pointsTertiary = new PointAttributes(defaultPointSize, antialiasingOff);


	/** Number of points in the current geometry */
	private int pointCount = 0;

	public int getPointCount() {
		return pointCount;
	}

	/** Model for the scan points */
	private ModelFitter dataModel = null;


	protected static final PointAttributes sharedPointAttributes = new PointAttributes(defaultPointSize, antialiasingOff);


	/** The Shape3D showing the point geometry */
	private Shape3D shape;


	/** Whether this PointCloudNode is selected */
	private boolean selected;

	private static AppearanceFactory appearanceFactory;

	static {
		sharedPointAttributes.setCapability(1);
		sharedPointAttributes.setCapability(3);
		// re-apply the shared point settings whenever the application calls back
		Application.addSettingsListener((Consumer<Application>) PointCloudNode::applyPointSettings,
			new ListenerKey(keys[22]));
		appearanceFactory = AppearanceFactory.load(keys[10]);
	}

	private ParamControl countControl;

	private ParamControl edgeControl;

	private ParamControl sizeControl;

	private ParamControl alphaControl;

	private ParamControl glowControl;

	private ParamControl widthControl;

	private ParamControl vertexControl;

	private ParamControl opacityControl;

	protected static final double oneOverPi = 0.31830987334251404;

	private Vec4 lastPoint;
	private ScheduledFuture<?> refreshTask;


	public static final String sizeKey = keys[18];


	/**
	 * Sets the selected state and passes it on to the shader.
	 */
	public void setSelected(boolean value) {
		selected = value;
		appearanceFactory.setParameter(appearance, keys[5], selected
			? 1.f
			: 0.f);
	}

	private static final String keyName = keys[4];

	public boolean isSelected() {
		return selected;
	}

	public ModelFitter getModel() {
		return dataModel;
	}

	@Override
	public void detach() {
		super.detach();
		// stop the refresh task if it is active
		if ( refreshTask != null ) {
			refreshTask.cancel(false);
		}
	}

	private static final String keyType = keys[2];
	public static final String userDataKey = keys[6];
	public static final String primaryKey = keys[0];
	public static final String auxiliaryKey = keys[28];


	@NotImplemented
	@Deprecated
	public static final String legacyKeyA = keys[8];
	@NotImplemented
	@Deprecated
	public static final String legacyKeyB = keys[17];

	/**
	 * Splits a blob of length-prefixed segments into strings, unmasking each one.
	 *
	 * @return the next free index in {@code target}
	 */
	private static int unpack(String blob, int firstLength, int key, String[] target, int count) {
		final int[] mask = {42, 103, 117, 10, 13, 52, 110};
		int length = firstLength;
		int pos = 0;
		while ( true ) {
			final char[] chars = blob.substring(pos, pos + length).toCharArray();
			int idx = 0;
			do {
				chars[idx] = (char) (chars[idx] ^ (key ^ mask[idx % 7]));
				idx++;
			} while ( idx < chars.length );
			target[count++] = new String(chars).intern();
			pos += length;
			if ( pos >= blob.length() ) {
				return count;
			}
			length = blob.charAt(pos);
			pos++;
		}
	}

	private static ShaderAppearance createAppearance() {
		final ShaderAppearance appearance = appearanceFactory.createAppearance((Canvas3D) null);
		appearance.setPointAttributes(sharedPointAttributes);
		return appearance;
	}

	public PointCloudNode() {
		super();
		this.setPickable(false);
		this.setCapability(17);
		this.setUserData(keys[21]);
		sizeControl = appearanceFactory.bindParameter(appearance, keys[11], Float.class);
		this.vertexControl = appearanceFactory.bindParameter(appearance, keys[1], IntPoint.class);
		this.alphaControl = appearanceFactory.bindParameter(appearance, keys[16], Float.class);
		this.widthControl = appearanceFactory.bindParameter(appearance, keys[9], Float.class);
		this.edgeControl = appearanceFactory.bindParameter(appearance, keys[3], Float.class);
		this.glowControl = appearanceFactory.bindParameter(appearance, keys[20], Float.class);
		this.countControl = appearanceFactory.bindParameter(appearance, keys[7], Integer.class);
		StateHolder.getState();

		opacityControl = appearanceFactory.bindParameter( appearance, keys[24], Float.class );
		appearanceFactory.setParameter(appearance, keys[25], 1f);
		appearanceFactory.setParameter(appearance, keys[19], 1f);
		appearanceFactory.setParameter(appearance, keys[13], 1f);

		shape = new Shape3D();
		shape.setCapability(13);
		shape.setCapability(15);

		shape.setAppearance(appearance);
		this.addChild(shape);
		if ( Registry2.current() == null ) {
			StateHolder.setState(new int[1]);
		}
	}

	public boolean updatePickPoint(Vec3 point) {
		boolean update = isCloser(point, lastPoint);
		if ( point == null || update ) {
			boolean off = point == null;
			final Vec4 pt = off
				? new Vec4()
				: new Vec4(point.x, point.y, point.z, 0.0f);
			appearanceFactory.setParameter(appearance, keys[23], off
				? 0.0f
				: 1.0f);
			appearanceFactory.setParameter(appearance, keys[14], pt);
		}
		return update;
	}

	private static boolean isCloser(Vec3 point, Vec4 last) {
		return point != null && ( last == null || point.getY() > last.getY() );
	}

	/**
	 * Create a new PointCloudNode from a {@link GeometryData point model}.
	 *
	 * @param dm       The PointCloudNode's point data.
	 * @param selected The initial selected state.
	 */
	public PointCloudNode(final GeometryData dm, final boolean selected) {
		this();
		this.selected = selected;
		this.dataModel = new ModelFitter();
		if ( dm != null ) {
			this.dataModel.setRegistrationState(dm.registrationState);
		}
		applyGeometry(dm);
		setShowPoints(false);
	}

	/**
	 * Applies the geometry of the given point data to this PointCloudNode.
	 */
	public void applyGeometry(final GeometryData dm) {
		final String userData = dm != null
			? dm.getLabel()
			: null;
		pointCount = dm != null
			? dm.pointCount
			: 0;
		shape.setAppearance(appearance);
		final Geometry geometry = dm != null
			? dm.geometry
			: null;
		if ( geometry != null ) {
			if (shape.getGeometry() != geometry) {
				shape.setGeometry(geometry);
			}
			shape.setUserData(userData);
		}
	}

	/**
	 * Create a new PointCloudNode from a list of {@link Element2 Element2s}.
	 *
	 * @param list The elements to build the geometry from
	 * @param es   The project the elements belong to
	 */
	public PointCloudNode(final List<Element2> list, final Project3 es) {
		this();
		this.dataModel = new ModelFitter();
		if ( list != null && !list.isEmpty() ) {
			this.dataModel.setElements(list);
			loadFromList(list, es);
		}
	}

	private void loadFromList(final List<Element2> list, final Project3 project) {
		if ( CollectionUtils.isEmpty(list) ) {
			return;
		}
		final GeometryData dm = new GeometryData(list.stream(), list.size(), Face.DEFAULT, false, false
			, 10);
		if ( dm.isValid() ) {
			applyGeometry(dm);
		}
	}

	public void setAppearance(final Appearance appearance) {
		if ( shape != null ) {
			shape.setAppearance(appearance);
		}
	}

	public static void applyPointSettings(final Application layers) {
		final boolean an = sharedPointAttributes.getPointAntialiasingEnable();
		setPointSettings(layers.getPointSize(), an);
	}

	public static void setPointSettings(float size, boolean antialias) {
		setPointSize(size);
		setPointAntialiasing(antialias);
	}

	public static void setPointSize(float size) {
		sharedPointAttributes.setPointSize(size);
	}

	public static void setPointAntialiasing(boolean enable) {
		sharedPointAttributes.setPointAntialiasingEnable(enable);
	}

	public void onSettingsChanged(float size, boolean antialias, double persistence,
		Vec3 cursor, Item center) {
	}

	public static boolean isPointAntialiasing() {
		return sharedPointAttributes.getPointAntialiasingEnable();
	}

	/**
	 * Get the shared point-rendering attributes.
	 *
	 * @return Shared default/common point-rendering attributes.
	 */
	public static PointAttributes getPointAttributes() {
		return sharedPointAttributes;
	}

	public void updateParameters(IntPoint vertex, float width, float alpha, float edge, float glow,
		int type) {
		vertexControl.setValue(vertex);
		widthControl.setValue(width);
		alphaControl.setValue(alpha);
		edgeControl.setValue(edge);
		glowControl.setValue(glow);
		countControl.setValue(type);
	}

    public void setOpacity(double percent) {
        opacityControl.setValue((float)percent);
    }

	public void setWidth(float width) {
		if(sizeControl == null){
			this.sizeControl = appearanceFactory.bindParameter(appearance, keys[27], Float.class);
		}
		sizeControl.setValue(width);
	}

	public void setHighlighted(boolean selected) {
		appearanceFactory.setParameter(appearance, keys[12], selected
			? 1.0f
			: 0.0f);
	}

	public void reset() {
		appearanceFactory.resetParameters(appearance);
	}

	public void setAnimated(boolean value) {
		appearanceFactory.setParameter(appearance, keys[26], value
			? 1.0f
			: 0.0f);
	}

	public void setShowPoints(boolean showPoints) {
		appearanceFactory.setParameter(appearance, keys[15], showPoints);
	}
}

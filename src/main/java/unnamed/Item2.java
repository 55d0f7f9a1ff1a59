package unnamed;

import geometry.Vector3;

/**
 * An item of the project that the tools measure and show: the base of the campaign items ({@link Session}).
 */
public class Item2 extends ClassInfo {

	/** Properties: the element type of a measured item, and the mark of a deleted one. */
	static final String TYPE = "type", DELETED = "deleted";

	/** The zipper entries' second labels, and the first tag as the default (set from the settings by Config2). */
	public static String[] labelsB;
	public static String defaultLabel;

	/** The item's flags, bits set with {@link Session#setFlagBits(byte, boolean)}. */
	byte flags;

	boolean dirty;
	boolean modified;
	boolean deleted;

	public Item2(String className, String title) {
		super(className, title);
	}

	/** @return the campaign the item belongs to, null for none */
	public Campaign getCampaign() {
		return null;
	}

	/** Reads the item's stored properties again. @return whether they were read; none are stored here */
	public boolean reload() {
		return false;
	}

	/** @return whether the item has a stored summary of its properties; none here */
	public boolean hasSummary(int viewMode) {
		return false;
	}

	/** @return 1 when the item has changes not yet stored, else 0 */
	public int getVersionStatus() {
		return isModified() ? 1 : 0;
	}

	/** @return 1 when the item is there to be shown */
	public int getVisibilityStatus() {
		return 1;
	}

	/** @return whether the tools have two toggle states for the item; none here */
	public boolean hasToggleStates() {
		return false;
	}

	/** @return the item's kind, as the tools read it: its "type" property (e.g. PIPE), else its category */
	public String getType() {
		Object type = getProperty(TYPE);
		return type != null ? type.toString() : getClassName();
	}

	/** @return the value of a property, null when the item has none */
	public Object getProperty(String name) {
		return getValue(name);
	}

	public boolean hasFlag(byte flag) {
		return (flags & flag) != 0;
	}

	/** @return the up direction of the item: the z axis */
	public Vector3 getNormal() {
		return new Vector3(0, 0, 1);
	}

	/** @return the number the property holds, the fallback when it holds none */
	private double numberOf(String name, double fallback) {
		Object v = getProperty(name);
		if (v instanceof Number) {
			return ((Number) v).doubleValue();
		}
		try {
			return v == null ? fallback : Double.parseDouble(v.toString().trim());
		} catch (NumberFormatException e) {
			return fallback;
		}
	}

	/** @return the item's pitch in metres (its "pitch" property; Config2 shows it in mm), infinite when it has none */
	public double getPitch() {
		return numberOf("pitch", Double.POSITIVE_INFINITY);
	}

	/** @return the item's place in the site: its "x", "y" and "z" properties, 0 for one it lacks */
	public geometry.Point3 getOrigin() {
		return new geometry.Point3(numberOf("x", 0), numberOf("y", 0), numberOf("z", 0));
	}

	/** @return the item's first axis: east */
	public Vector3 getFirstAxis() {
		return new Vector3(1, 0, 0);
	}

	/** @return the item's second axis: north */
	public Vector3 getSecondAxis() {
		return new Vector3(0, 1, 0);
	}

	/** @return the item's third axis: its up direction */
	public Vector3 getThirdAxis() {
		return getNormal();
	}

	/** @return the item's frame: its place and its first two axes */
	public Bounds getFrame() {
		Bounds frame = new Bounds();
		frame.setOrigin(getOrigin());
		frame.setAxes(getFirstAxis(), getSecondAxis(), false, false);
		return frame;
	}

	/** @return the frame looking down on the item (z its up direction), x along its first (1) or second (else) axis */
	public Bounds getAxisFrame(int axis) {
		Bounds frame = new Bounds();
		frame.setOrigin(getOrigin());
		Vector3 x = axis == 1 ? getFirstAxis() : getSecondAxis();
		Vector3 y = new Vector3();
		y.cross(getThirdAxis(), x);
		frame.setAxes(x, y, false, false);
		return frame;
	}

	/** @return the box the item is shown isolated in, null when it has no place in the scene */
	public Bounds2 getIsolationBounds() {
		return null;
	}

	public boolean isModified() {
		return modified || dirty;
	}

	public void setDeleted(boolean deleted) {
		this.deleted = deleted;
	}

	/** @return the first row of the preview: the item's name */
	public String getPrimaryText() {
		return getLabel();
	}

	/** @return the second row of the preview: the item's kind */
	public String getSecondaryText() {
		return getType();
	}

	/** @return a feature value as text, "" when the item has none */
	public String formatValue(String key) {
		Object value = getProperty(key);
		return value == null ? "" : value.toString();
	}

	/** @return the state kept under the key: 1 ok ("1" or "true"), 0 failed ("0" or "false"), -1 none */
	public int getKeyState(String key) {
		Object value = getProperty(key);
		String text = value == null ? "" : value.toString().trim();
		if (text.equals("1") || text.equalsIgnoreCase("true")) {
			return 1;
		}
		if (text.equals("0") || text.equalsIgnoreCase("false")) {
			return 0;
		}
		return -1;
	}

	/** @return the state of the named check of the item (e.g. "preview"): 1 ok, 0 failed, -1 none */
	public int getStatus(String name) {
		return getKeyState(name);
	}

	/** @return the tolerance of a feature mode as text: the named value of the mode in the settings */
	public String describe(String mode) {
		return Config2.rangeTextOf(mode);
	}

	/** @return the name the settings' named tolerances of the item are kept under: its kind */
	public String getRangeInfo() {
		return getType();
	}

	/** @return the name the settings' named ranges of the item are kept under: its own name (else the default range) */
	public String getNamedRangeInfo() {
		return getName();
	}

	/** @return 1 when the item may be changed in the view, 0 when it is locked */
	public int getLockStatus(int viewMode) {
		return isLocked() ? 0 : 1;
	}

	/** Drops the changes: reads the stored properties again. */
	public void revert() {
		reload();
		dirty = false;
		modified = false;
	}
}

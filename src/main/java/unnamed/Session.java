package unnamed;

import geometry.Vector3;

import java.io.File;
import java.io.IOException;
import java.io.Reader;
import java.io.Writer;
import java.nio.file.Files;
import java.util.Date;
import java.util.Map;
import java.util.Properties;

/**
 * An item of a campaign: one file of the campaign folder, of a kind (photo, video, audio, document, export),
 * with its properties. The properties are kept beside the file, in "name.ext.properties".
 */
public class Session extends ClassInfo {

	/** Suffix of the file that keeps an item's properties beside it. */
	static final String PROPERTIES_SUFFIX = ".properties";

	/** Properties: the element type of a measured item, and the mark of a deleted one. */
	static final String TYPE = "type", DELETED = "deleted";

	private final File file;
	private final String category;
	private final String group;
	private final Campaign campaign;

	/** The item's flags, bits set with {@link #setFlagBits(byte, boolean)}. */
	private byte flags;

	/** The flags the item's kind supports. */
	private final byte supported;

	private boolean dirty;
	private boolean modified;
	private boolean deleted;
	private Date modifiedDate;

	/** The names of the properties set, in order. */
	private final java.util.Set<String> names = new java.util.LinkedHashSet<>();

	/**
	 * @param campaign the campaign the item belongs to
	 * @param file     the item's file
	 * @param category the item's kind
	 * @param group    the group of kinds it is in (the folder below the campaign it lies in)
	 */
	public Session(Campaign campaign, File file, String category, String group) {
		super(category, file.getName());
		this.campaign = campaign;
		this.file = file;
		this.category = category;
		this.group = group;
		this.supported = (byte) 0xff;
		this.modifiedDate = new Date(file.lastModified());
		reload();
	}

	public File getFile() {
		return file;
	}

	/** @return the item's kind: photo, video, audio, document or export */
	public String getCategory() {
		return category;
	}

	/** @return the group of the item: the campaign sub folder it lies in */
	public String getGroup() {
		return group;
	}

	/** @return the item's kind, as the tools read it: its "type" property (e.g. PIPE), else its category */
	public String getType() {
		Object type = getProperty(TYPE);
		return type != null ? type.toString() : category;
	}

	/** @return the item's label: its file name */
	public String getLabel() {
		return file.getName();
	}

	/** @return a line about the item: its kind and file */
	public String getDescription() {
		return category + ": " + file.getPath();
	}

	public Campaign getCampaign() {
		return campaign;
	}

	@Override
	public void setProperty(String name, Object value, boolean isColumn) {
		super.setProperty(name, value, isColumn);
		names.add(name);
	}

	/** Sets a text property of the item (not the plan's store of {@link Document3}); the views are told when notify. */
	@Override
	public void setProperty(String name, String value, boolean notify) {
		setProperty(name, (Object) value, false);
		if (notify) {
			fireChange(ChangeKind.METADATA_SET_MODIFIED, false);
		}
	}

	/** @return the value of a property, null when the item has none */
	public Object getProperty(String name) {
		return getValue(name);
	}

	/** Sets the properties of the map; with {@code all} every one, else only those the item has already. */
	public void applyProperties(PropertyMap properties, boolean all) {
		if (properties == null) {
			return;
		}
		for (Map.Entry<String, Object> e : properties.entrySet()) {
			if (all || getValue(e.getKey()) != null) {
				setProperty(e.getKey(), e.getValue(), false);
			}
		}
		dirty = true;
	}

	public boolean hasFlag(byte flag) {
		return (flags & flag) != 0;
	}

	/** Sets or clears flag bits. */
	public void setFlagBits(byte flag, boolean on) {
		flags = (byte) (on ? flags | flag : flags & ~flag);
	}

	/** @return whether the item's kind supports the flag */
	public boolean supports(byte flag) {
		return (supported & flag) != 0;
	}

	/** @return whether the item can't be changed: locked from its menu, or its file is read-only */
	@Override
	public boolean isLocked() {
		return super.isLocked() || !file.canWrite();
	}

	/** @return whether the item's file is there to be read */
	public boolean isReady() {
		return file.isFile();
	}

	/** @return whether the item has more than one part (a folder of tiles) */
	public boolean isTiled() {
		return file.isDirectory();
	}

	/** @return whether the tools have two toggle states for the item: its parts, when it is tiled */
	public boolean hasToggleStates() {
		return isTiled();
	}

	/** @return whether the item offers the tools of the extended mode: photos and videos */
	public boolean hasExtendedTools() {
		return Campaign.PHOTO.equals(category) || Campaign.VIDEO.equals(category);
	}

	/** @return a code of the file format from the extension: 0 when the kind of the file is unknown */
	public int getFormatCode() {
		return Campaign.categoryOf(file.getName()) == null ? 0 : Campaign.categoryOf(file.getName()).hashCode() | 1;
	}

	/** @return the up direction of the item: the z axis */
	public Vector3 getNormal() {
		return new Vector3(0, 0, 1);
	}

	/** The zipper entries' second labels, and the first tag as the default (set from the settings by Config2). */
	public static String[] labelsB;
	public static String defaultLabel;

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

	public void setDirty(boolean dirty) {
		this.dirty = dirty;
	}

	public void setModified(Date date, boolean modified) {
		this.modifiedDate = date;
		this.modified = modified;
	}

	public Date getModified() {
		return modifiedDate;
	}

	public void setDeleted(boolean deleted) {
		this.deleted = deleted;
	}

	/** Deletes the item from the campaign: it is marked deleted in its stored properties and left out of the lists. */
	@Override
	public void delete() {
		setDeleted(true);
		setProperty(DELETED, "true", false);
		store();
		fireChange(ChangeKind.METADATA_SET_MODIFIED, true);
	}

	// The rows of the preview (DetailsPanel)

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

	/** @return whether the item has a stored summary of its properties (in any view) */
	public boolean hasSummary(int viewMode) {
		return propertiesFile().isFile();
	}

	/** @return 1 when the item has changes not yet stored, 0 when nothing is stored of it, 2 when the store is current */
	public int getVersionStatus() {
		return isModified() ? 1 : propertiesFile().isFile() ? 2 : 0;
	}

	/** @return 1 when the item's file is there to be shown, 0 when it is missing */
	public int getVisibilityStatus() {
		return isReady() ? 1 : 0;
	}

	/** @return 1 when the item may be changed in the view, 0 when it is locked */
	public int getLockStatus(int viewMode) {
		return isLocked() ? 0 : 1;
	}

	public boolean isDeleted() {
		return deleted;
	}

	/** Drops the changes: reads the stored properties again. */
	public void revert() {
		reload();
		dirty = false;
		modified = false;
	}

	/** Drops the flags and markings of the last run: the properties are read from the store again. */
	public void resetProperties() {
		flags = 0;
		reload();
	}

	/** Tells the views the item changed. */
	public void notifyChange(EventType2 type, boolean notify) {
		fireChange(ChangeKind.METADATA_SET_MODIFIED, notify);
	}

	private File propertiesFile() {
		return new File(file.getPath() + PROPERTIES_SUFFIX);
	}

	/** Reads the item's properties from the file beside it. @return whether they were read */
	public boolean reload() {
		File f = propertiesFile();
		if (!f.isFile()) {
			return false;
		}
		Properties p = new Properties();
		try (Reader in = Files.newBufferedReader(f.toPath())) {
			p.load(in);
		} catch (IOException e) {
			Log.logger.warn(Log.describe(e));
			return false;
		}
		for (String name : p.stringPropertyNames()) {
			setProperty(name, p.getProperty(name), false);
		}
		return true;
	}

	/** Writes the item's properties to the file beside it. @return whether they were written */
	public boolean store() {
		if (isLocked()) {
			return false;
		}
		Properties p = new Properties();
		for (String name : names) {
			Object value = getValue(name);
			if (value != null) {
				p.setProperty(name, value.toString());
			}
		}
		try (Writer out = Files.newBufferedWriter(propertiesFile().toPath())) {
			p.store(out, getLabel());
		} catch (IOException e) {
			Log.logger.warn(Log.describe(e));
			return false;
		}
		dirty = false;
		return true;
	}
}

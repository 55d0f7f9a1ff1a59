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
public class Session extends Item2 {

	/** Suffix of the file that keeps an item's properties beside it. */
	static final String PROPERTIES_SUFFIX = ".properties";

	private final File file;
	private final String category;
	private final String group;
	private final Campaign campaign;

	/** The flags the item's kind supports. */
	private final byte supported;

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

	/** @return the item's label: its file name */
	public String getLabel() {
		return file.getName();
	}

	/** @return a line about the item: its kind and file */
	public String getDescription() {
		return category + ": " + file.getPath();
	}

	@Override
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
	@Override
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
	public void setDirty(boolean dirty) {
		this.dirty = dirty;
	}

	/** Records when the item was stored or read; current: its properties are those of the store, no changes pending. */
	public void setModified(Date date, boolean current) {
		this.modifiedDate = date;
		this.modified = !current;
	}

	public Date getModified() {
		return modifiedDate;
	}

	/** Deletes the item from the campaign: it is marked deleted in its stored properties and left out of the lists. */
	@Override
	public void delete() {
		setDeleted(true);
	}

	/** Marks the item deleted (as {@link #delete()}) or not. */
	@Override
	public void setDeleted(boolean deleted) {
		super.setDeleted(deleted);
		if (deleted) {
			setProperty(DELETED, "true", false);
			store();
			fireChange(ChangeKind.METADATA_SET_MODIFIED, true);
			// the views that show it selected (the map editor and its preview) show none
			MainFrame2 media = MainFrame2.getInstance();
			if (media != null && media.getCurrentItem() == this && Application.current() != null)
				Application.current().fireStateChange(new TreeEventData(TreeEventType.SELECTION_CHANGED, java.util.List.<ClassInfo>of()));
		} else if (getValue(DELETED) != null) {
			setProperty(DELETED, "false", false);
		}
	}

	// The rows of the preview (DetailsPanel)

	/** @return whether the item has a stored summary of its properties (in any view) */
	@Override
	public boolean hasSummary(int viewMode) {
		return propertiesFile().isFile();
	}

	/** @return 1 when the item has changes not yet stored, 0 when nothing is stored of it, 2 when the store is current */
	@Override
	public int getVersionStatus() {
		return isModified() ? 1 : propertiesFile().isFile() ? 2 : 0;
	}

	/** @return 1 when the item's file is there to be shown, 0 when it is missing */
	@Override
	public int getVisibilityStatus() {
		return isReady() ? 1 : 0;
	}

	public boolean isDeleted() {
		return deleted;
	}

	/** The properties are read from the store again (the item stays in its group). */
	public void resetProperties() {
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
	@Override
	public boolean reload() {
		File f = propertiesFile();
		if (!f.isFile()) {
			return false;
		}
		Properties p = new Properties();
		try (Reader in = Files.newBufferedReader(f.toPath())) {
			p.load(in);
		} catch (IOException | IllegalArgumentException e) { // the latter for a malformed escape
			Log.logger.warn(Log.describe(e));
			return false;
		}
		for (String name : p.stringPropertyNames()) {
			setProperty(name, p.getProperty(name), false);
		}
		phase = new Item(); // its place and sizes (x, y, z, width, height, depth) give it its box
		p.forEach(phase::put);
		prepare(null);
		if (p.getProperty(NAME_KEY) != null) {
			super.rename(p.getProperty(NAME_KEY));
		}
		return true;
	}

	/** Renames the item (a tag from its menu), and keeps the name with its properties. */
	@Override
	public void rename(String name) {
		super.rename(name);
		setProperty(NAME_KEY, name, false);
		store();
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

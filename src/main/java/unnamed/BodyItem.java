package unnamed;

import java.awt.Color;
import java.util.ArrayList;
import java.nio.file.Path;
import java.util.Collections;
import java.util.EnumSet;
import java.util.List;
import java.util.Set;
import java.util.function.Consumer;

import org.jogamp.vecmath.Point3f;

import geometry.Matrix2;
import geometry.Position2;

/**
 * A group of the project's tree: it holds groups and items.
 */
public class BodyItem implements Layer, Document3, EditableSource {

	private static final String INDENT = "  ";

	private String name;
	private final Project3 project;
	private BodyItem parent;
	private Color color;
	/** Its groups and items; a view draws them (going through them) while a detection of its menu adds to them. */
	private final List<BodyItem> groups = Collections.synchronizedList(new ArrayList<>());
	private final List<ClassInfo> items = Collections.synchronizedList(new ArrayList<>());
	private final Set<LayerFlag> flags = EnumSet.allOf(LayerFlag.class);
	private boolean refreshEnabled = true;
	private boolean recalcEnabled = true;
	private boolean repaintEnabled = true;
	private boolean sortEnabled = true;
	private boolean notifyEnabled = true;
	private Path file;
	private EntryData entry;
	private final int id;
	private static final java.util.concurrent.atomic.AtomicInteger NEXT_ID = new java.util.concurrent.atomic.AtomicInteger();
	/** The folder of the project whose groups the counter numbers: they count on from a number of the folder's. */
	private static String numbered;

	/**
	 * @param project the project of the tree; null for a group that takes its parent's
	 */
	/** The group's animation in the 4D plan's run. */
	private final Playback playback = new Playback();

	public Playback getPlayback() {
		return playback;
	}

	public BodyItem(Project3 project, String name) {
		this.project = project;
		this.name = name;
		synchronized (NEXT_ID) {
			if (project != null && !String.valueOf(project.getPath()).equals(numbered)) {
				numbered = String.valueOf(project.getPath());
				NEXT_ID.set(Math.floorMod(java.util.UUID.nameUUIDFromBytes(numbered.getBytes()).hashCode(), 1 << 30));
			}
			id = NEXT_ID.incrementAndGet();
		}
	}

	@Override
	public String getName() {
		return name;
	}

	/** A group not named yet (see {@link #setName}), of no project of its own: it takes the one of the group it is put in. */
	public BodyItem(Application application) {
		this(null, null);
	}

	/** Renames the group; with notify, the views are told. */
	public void setName(String name, boolean notify) {
		this.name = name;
		if (notify)
			refreshDisplay();
	}

	/** What the group's properties keep of an import: the order of the group among the imported ones. */
	public void setWeight(int weight) {
		setProperty("weight", String.valueOf(weight), false);
	}

	/** @param depth the level of the group in the imported tree */
	public void setDepth(int depth) {
		setProperty("depth", String.valueOf(depth), false);
	}

	/** @param date when the group was made */
	public void setDate(java.util.Date date) {
		setProperty("created", DateUtils.dateTimeFormatter().format(date), false);
	}

	/** @param timestamp when the group was last changed; with notify, the views are told */
	public void setTimestamp(java.util.Date timestamp, boolean notify) {
		setProperty("modified", DateUtils.dateTimeFormatter().format(timestamp), notify);
	}

	/** @return the group's property named after the key, as text; null when it is not set */
	public String getProperty(PropKey key) {
		Object value = getProperty(key.name());
		return value == null ? null : value.toString();
	}

	/** @return whether the group's shared document may be withdrawn: not while the group is locked */
	public boolean isRemovable() {
		return !isLocked();
	}

	/** @return the state of the group's shared file ({@link #update(ShareState, boolean)}), or null */
	public String getStateText() {
		Object value = getProperty("shareState");
		return value == null ? null : value.toString();
	}

	/** @return when the group was made ({@link #setDate}), or null when it was not recorded */
	public java.util.Date getOriginDate() {
		Object value = getProperty("created");
		try {
			return value == null ? null : DateUtils.dateTimeFormatter().parse(value.toString());
		} catch (java.text.ParseException e) {
			return null;
		}
	}

	/** @return when the group was last changed ({@link #setTimestamp}), or null when it was not recorded */
	public java.util.Date getModifiedDate() {
		Object value = getProperty("modified");
		try {
			return value == null ? null : DateUtils.dateTimeFormatter().parse(value.toString());
		} catch (java.text.ParseException e) {
			return null;
		}
	}

	/** @return how many groups this group holds directly */
	public int getChildCount() {
		return groups.size();
	}

	/** @return whether the group is left out of the lists of shared groups: its property {@code excluded} is true */
	public boolean isExcluded() {
		Object value = getProperty("excluded");
		return value != null && Boolean.parseBoolean(value.toString());
	}

	/** The source the group was loaded from: the bytes of its file; null for a group not loaded. */
	private EntrySource loadedFrom;

	/** Keeps the source the group was loaded from. */
	public void apply(EntrySource source) {
		this.loadedFrom = source;
	}

	/** The text that tells what the group holds, or null for its name. */
	private String description;

	public void setDescription(String description) {
		this.description = description;
	}

	@Override
	public String getDescription() {
		return description != null ? description : getName();
	}

	/** @return the body's placement for the scene helpers: at its project's origin, with the bounds of its points */
	public ScenePlacement getSource() {
		return new ScenePlacement(this, getProject(), new org.jogamp.java3d.Transform3D(), new ModelFitter(this));
	}

	/** @return the project of the tree, or null */
	public Project3 getProject() {
		return project != null || parent == null ? project : parent.getProject();
	}

	@Override
	public BodyItem getParent() {
		return parent;
	}

	/** @return whether the group is the top group of its tree */
	public boolean isRoot() {
		return parent == null;
	}

	/** @return the file the group was read from, or null */
	public Path getFile() {
		return file;
	}

	/** @return when the group was made ({@link #setDate}), or null when it was not set */
	@Override
	public java.util.Date getCreated() {
		return parseDate(getProperty("created"));
	}

	/** @return when the group last changed ({@link #setTimestamp}), or null when it was not set */
	@Override
	public java.util.Date getModified() {
		return parseDate(getProperty("modified"));
	}

	private static java.util.Date parseDate(Object value) {
		try {
			return value == null ? null : DateUtils.dateTimeFormatter().parse(value.toString());
		} catch (java.text.ParseException e) {
			return null;
		}
	}

	/**
	 * Numbers the groups of the tree in order, depth first, as a package keeps them: each group's "weight" is its
	 * number and "depth" its level, and each of its items' "group" property is the number.
	 *
	 * @param next  the number of the next group
	 * @param depth the level of this group
	 */
	public void renumber(java.util.concurrent.atomic.AtomicLong next, int depth) {
		int number = (int) next.getAndIncrement();
		setWeight(number);
		setDepth(depth);
		for (ClassInfo item : items)
			item.setValue("group", String.valueOf(number), false);
		for (BodyItem group : groups)
			group.renumber(next, depth + 1);
	}

	/** Copies (or moves) the file the group was read from into the export folder, see {@link Layer#collectPaths}. */
	@Override
	public void collectPaths(java.util.Map<Path, Path> mappings, java.io.File target, Path outDir, Path tempDir,
			boolean keepOriginal) {
		if (file == null || !java.nio.file.Files.isRegularFile(file))
			return;
		Path copied = ExportJob.copyFileInto(file, outDir, null);
		if (copied == null)
			return;
		mappings.put(file, copied);
		if (!keepOriginal || file.toAbsolutePath().startsWith(tempDir.toAbsolutePath()))
			org.apache.commons.io.FileUtils.deleteQuietly(file.toFile());
	}

	/** @param file the file the group was read from, or null */
	public void setFile(Path file) {
		this.file = file;
	}

	/**
	 * Makes the group of a file below the group of the parent entry, with the entry that stands for it.
	 *
	 * @return the group, named after the file
	 */
	public static BodyItem create(EntryData parent, Path file) {
		EntryData entry = parent.getModel().addEntry(file.getFileName().toString(), parent);
		BodyItem body = entry.getBody();
		body.setFile(file);
		body.setEntry(entry);
		return body;
	}

	/**
	 * Reads the header of a group of a model package ({@link PackageLoader}): its number, its name, whether it is
	 * in another group and that group's number, and its attribute lines ("key=value" a line). Headers read the same
	 * in every version of the program.
	 *
	 * @param version the version of the program that wrote the package
	 * @param appName the name of the program that wrote it
	 * @return the header: "id", "name", "parent" (only for a group in another one) and "attributes"
	 */
	public static Item readHeader(DataReader in, String version, String appName) throws java.io.IOException {
		Item header = new Item();
		header.put("id", Integer.valueOf(in.readInt()));
		header.put("name", in.readUTF());
		if (in.readBoolean())
			header.put("parent", Integer.valueOf(in.readInt()));
		header.put("attributes", in.readUTF());
		return header;
	}

	/**
	 * Reads a group of a package of nested groups ({@link PackageLoader}) below the parent entry: its header
	 * ({@link #readHeader}), the count of its items and the items, the count of its groups and the groups, each
	 * read the same way.
	 *
	 * @param shared     the group the read group is, null for a new one
	 * @param rename     the name the group is given, null for the one it was written with
	 * @param attributes attributes the group takes besides its own, or null
	 * @param anyTarget  whether the package may go into any model; the groups read the same either way
	 * @param index      the percentage of the read reached, raised as the items are read
	 * @return the group
	 * @throws java.io.IOException when an item cannot be read (the stream is then out of step)
	 */
	public static BodyItem create(InputReader in, String version, String appName, BodyItem shared, String rename,
			ConfigProperties attributes, Color color, EntryData parent, boolean useBuilder, boolean init,
			boolean anyTarget, Path out, geometry.Transform transform, Flags3 flags, java.io.File file,
			java.util.Map<String, List<ZipItem>> archives, MessageSink ms,
			java.util.function.BiConsumer<Long, Long> progress, long[] times, Item counts,
			java.util.concurrent.atomic.AtomicInteger entryCount, java.util.concurrent.atomic.AtomicInteger loadedCount,
			Counter index) throws java.io.IOException {
		Item header = readHeader(in, version, appName);
		String name = rename != null ? rename : header.getString("name", "");
		EntryData entry = EntryData.create(shared, header, Application.current(), name, attributes, color, parent,
				useBuilder, init);
		int itemCount = in.readInt();
		for (int i = 0; i < itemCount; i++) {
			AbstractSceneLoader.updateProgress(in, index, progress, ms);
			if (PackageLoader.processEntry(in, version, appName, out, transform, flags, file, archives, useBuilder, init,
					entry, entry.getContext(), null, null, null, ms, times, counts, entryCount, loadedCount) == null)
				throw new java.io.IOException("Unreadable item in group " + name);
		}
		int groupCount = in.readInt();
		for (int i = 0; i < groupCount; i++)
			create(in, version, appName, null, null, null, color, entry, useBuilder, init, anyTarget, out, transform,
					flags, file, archives, ms, progress, times, counts, entryCount, loadedCount, index);
		return entry.getBody();
	}

	/** Ties the group to the loader reading it: the group's file becomes the one the loader reads. */
	public void attach(PackageLoader loader) {
		if (loader.file != null)
			setFile(loader.file.toPath());
	}

	/** @return the context of the run the group is in: its entry's, else the running program's */
	public Context getContext() {
		return entry != null ? entry.getContext() : App2.getContext();
	}

	/** @param entry the entry of the project's structure the group stands for, or null */
	public void setEntry(EntryData entry) {
		this.entry = entry;
	}

	/** @return the store of the group's project, or null when the group has no project */
	public DataStore getStore() {
		return getProject() == null ? null : getProject().getStore();
	}

	/** @return whether the group holds any group or item */
	public boolean isActive() {
		return !groups.isEmpty() || !items.isEmpty();
	}

	/** @return what keeps the group's entries in step with the shared file it was loaded from */
	public EntryUpdater getUpdater() {
		return new EntryUpdater(this);
	}

	@Override
	public boolean getFlag(LayerFlag flag) {
		return flags.contains(flag);
	}

	@Override
	public void setFlag(LayerFlag flag, boolean value, boolean notify) {
		if (value) {
			flags.add(flag);
		} else {
			flags.remove(flag);
		}
		if (notify && notifyEnabled) {
			refreshDisplay();
		}
	}

	public boolean isDrawnIn3D() {
		return getFlag(LayerFlag.DRAWN_IN_3D);
	}

	public boolean isDrawnInMap() {
		return getFlag(LayerFlag.DRAWN_IN_MAP);
	}

	/** @return whether the group is drawn in the view: the map, the 3D view, or else the point-of-view view */
	public boolean isShownIn(CommandSource view) {
		if (view instanceof Document2) {
			return isDrawnInMap();
		}
		return view instanceof Viewer3DPanel ? isDrawnIn3D() : getFlag(LayerFlag.DRAWN);
	}

	/** @return whether the views redraw the group when its content changes */
	public Boolean getRefreshEnabled() {
		return refreshEnabled;
	}

	/** @return whether the group's bounds are computed again when its content changes */
	public Boolean getRecalcEnabled() {
		return recalcEnabled;
	}

	/** @return whether the group's content is painted again when it changes */
	public Boolean getRepaintEnabled() {
		return repaintEnabled;
	}

	/** @return whether the group's content is kept in order */
	public Boolean getSortEnabled() {
		return sortEnabled;
	}

	/** @return whether the views are told of the group's changes */
	public Boolean getNotifyEnabled() {
		return notifyEnabled;
	}

	/**
	 * Sets how the group follows the changes of its content; a null flag stays as it is.
	 *
	 * @param apply whether the views are told now, when refresh and notify are on
	 */
	public void setUpdateFlags(Boolean refresh, Boolean recalc, Boolean repaint, Boolean sort, Boolean notify, boolean apply) {
		refreshEnabled = refresh != null ? refresh : refreshEnabled;
		recalcEnabled = recalc != null ? recalc : recalcEnabled;
		repaintEnabled = repaint != null ? repaint : repaintEnabled;
		sortEnabled = sort != null ? sort : sortEnabled;
		notifyEnabled = notify != null ? notify : notifyEnabled;
		if (apply && refreshEnabled && notifyEnabled) {
			refreshDisplay();
		}
	}

	/** Runs the action on this group, then on each layer below it. */
	public void forEachLayer(Consumer<Layer> action) {
		action.accept(this);
		for (BodyItem group : new ArrayList<>(groups)) {
			group.forEachLayer(action);
		}
		items.forEach(action);
	}

	/** @return the points of the shapes of the group's tree */
	@Override
	public List<Point3f> getPoints(boolean world) {
		List<Point3f> points = new ArrayList<>();
		for (BodyItem group : new ArrayList<>(groups)) {
			points.addAll(group.getPoints(world));
		}
		for (ClassInfo item : new ArrayList<>(items)) {
			points.addAll(item.getPoints(world));
		}
		return points;
	}

	/** @return the box round the points of the group's tree, in the world; empty without points */
	public BoundingBox getBounds() {
		BoundingBox bounds = new BoundingBox();
		for (Point3f point : getPoints(true)) {
			bounds.add(new Position2(point.x, point.y, point.z));
		}
		return bounds;
	}

	/** Adds the entries of a layer, then those of the 3D view and of the labels of the group's items. */
	@Override
	public void fillMenu(EntryGroup group, Layer layer) {
		Layer.super.fillMenu(group, layer);
		List<MenuItem> more = new ArrayList<>();
		ContextMenus.addDrawnIn3dItems(more, this);
		ContextMenus.addDisplayToggleItems(more, this);
		group.addAllEntries(more);
	}

	/** The property form's edits of the group's values, held until they are committed; and who watches the values. */
	private final java.util.Map<DataSource, Object> edits = new java.util.HashMap<>();
	private final ObserverList observers = new ObserverList();

	@Override
	public void addObserver(DataSource key, java.util.Observer observer) {
		observers.addObserver(key, observer);
	}

	@Override
	public void removeObserver(DataSource key, java.util.Observer observer) {
		observers.removeObserver(key, observer);
	}

	@Override
	public String getTitle() {
		return getName();
	}

	/** @return the entries of the group's property form */
	@Override
	public FormComponent[] createOptions() {
		return new AbstractInfoPanel() {
		}.createItems(this);
	}

	@Override
	public java.util.stream.Stream<DataSource> getKeys() {
		return java.util.stream.Stream.of(PropertyKey.NAME);
	}

	/** @return the edited value of the key while it is held, else the group's own */
	@Override
	public Object getValue(DataSource key) {
		return edits.containsKey(key) ? edits.get(key) : key == PropertyKey.NAME ? name
				: key == PropertyKey.DATE_CREATED ? getProperty("created")
				: key == LayerProperty.DRAWN || key == LayerProperty.DRAWN_IN_MAP || key == LayerProperty.DRAWN_IN_3D
						? getFlag(LayerFlag.valueOf(((LayerProperty) key).name())) : null;
	}

	/** Holds the edit of the group's name until {@link #commit()}; other keys are not changed here. */
	@Override
	public boolean setValue(DataSource key, Object val, boolean flag) {
		if (key != PropertyKey.NAME || val == null || val.toString().isBlank())
			return false;
		edits.put(key, val.toString().trim());
		observers.notifyObservers(key, val);
		return true;
	}

	@Override
	public AccessLevel getState(DataSource key, Object val) {
		return key == PropertyKey.NAME ? AccessLevel.ENABLED : AccessLevel.READ_ONLY;
	}

	/** Writes the held edits into the group. */
	@Override
	public void commit() {
		if (edits.containsKey(PropertyKey.NAME))
			setName((String) edits.remove(PropertyKey.NAME), true);
		reload();
	}

	/** Drops the held edits: the form shows the group's values again. */
	@Override
	public void rollback() {
		edits.clear();
		reload();
	}

	/** Tells the forms to read the values anew. */
	@Override
	public void reload() {
		observers.notifyObservers(PropertyKey.NAME, getValue(PropertyKey.NAME));
	}

	/** @param color the colour of the group's content, null for the one of its parent */
	/** @return whether the item's color is see-through */
	public boolean hasTransparency() {
		return color != null && color.getAlpha() < 255;
	}

	public void setColor(Color color) {
		this.color = color;
	}

	public void add(BodyItem group) {
		group.parent = this;
		groups.add(group);
	}

	/** @return how many items the group holds itself (not those of its subgroups) */
	public int getClassInfoCount() {
		return items.size();
	}

	/** @return the group's first item, null when it holds none */
	public ClassInfo getClassInfo() {
		return items.isEmpty() ? null : items.get(0);
	}

	public void add(ClassInfo item) {
		if (item instanceof Polygon) {
			((Polygon) item).setParent(this);
		}
		items.add(item);
	}

	/**
	 * Puts the item into the group the entry stands for, whether or not it is in this tree yet (this group when the
	 * entry stands for none).
	 *
	 * @param flags  whether the item is selected (the rest concern its entry in a view)
	 * @param notify whether the views are told
	 * @param index  the item's place among the group's items, -1 for the end
	 * @param config the configuration its entry is shown with; null for the view's own
	 */
	public void addItem(ClassInfo item, EntryData entry, Flags3 flags, boolean notify, int index, Object config) {
		BodyItem body = entry == null ? null : entry.getBody();
		BodyItem group = body != null ? body : this;
		group.add(item);
		if (index >= 0 && index < group.items.size() - 1) {
			group.items.remove(item);
			group.items.add(index, item);
		}
		if (flags != null && flags.select)
			AppContext2.getInstance().select(item);
		if (notify)
			group.refreshDisplay();
	}

	/** Whether the group may not be moved or turned. */
	private boolean locked;

	public void setLocked(boolean locked) {
		this.locked = locked;
	}

	@Override
	public boolean isLocked() {
		return locked;
	}

	/** @return the entry of the project's structure the group stands for, or null */
	public EntryData getEntryData() {
		return entry;
	}

	/** Records the state of the group's shared file in its property {@code shareState}. */
	public void update(ShareState state, boolean notify) {
		setProperty("shareState", state.name(), notify);
	}

	/** @return the points of the group's items in the world, as the points a fit searches */
	public List<Element2> getPointSource() {
		List<Element2> points = new ArrayList<>();
		for (Point3f p : getPoints(true))
			points.add(new PointRecord(p.x, p.y, p.z));
		return points;
	}

	/**
	 * Takes a group or an item out of this group or the one of its subgroups that holds it.
	 *
	 * @return whether it was found and taken out
	 */
	public boolean remove(Layer layer) {
		if (groups.remove(layer)) {
			((BodyItem) layer).parent = null;
			return true;
		}
		if (items.remove(layer)) {
			return true;
		}
		for (BodyItem group : groups) {
			if (group.remove(layer)) {
				return true;
			}
		}
		return false;
	}

	/** @return the group of this tree that holds the layer (an item or a subgroup), null when none does */
	public BodyItem groupOf(Layer layer) {
		if (items.contains(layer) || groups.contains(layer)) {
			return this;
		}
		for (BodyItem group : groups) {
			BodyItem found = group.groupOf(layer);
			if (found != null) {
				return found;
			}
		}
		return null;
	}

	/** @return the number of the group, unique in the run; a project's groups count on from a number of its folder */
	public int getId() {
		return id;
	}

	/** @return whether the group is in use: its property {@code enabled} is not false */
	public boolean isEnabled() {
		Object value = getProperty("enabled");
		return value == null || Boolean.parseBoolean(value.toString());
	}

	/** @return the place of the group among the groups of its parent, 0 for a top group */
	public int getSortIndex() {
		return parent == null ? 0 : parent.groups.indexOf(this);
	}

	/** @return the colour of the group's content: its own, else its parent's, else white */
	public Color getColor() {
		return color != null ? color : parent != null ? parent.getColor() : Color.WHITE;
	}

	/** @return the group's comment (property {@code comment}), or null */
	public String getComment() {
		Object value = getProperty("comment");
		return value == null ? null : value.toString();
	}

	/** The kind of a group, by its code (property {@code category}, empty when not set). */
	public record Category(String code) {
		public String getCode() {
			return code;
		}
	}

	/** @return the group's category, never null */
	public Category getCategory() {
		Object value = getProperty("category");
		return new Category(value == null ? "" : value.toString());
	}

	/** @return the group's order among imported ones ({@link #setWeight}), 0 when not set */
	public int getWeight() {
		Object value = getProperty("weight");
		return value == null ? 0 : Integer.parseInt(value.toString());
	}

	/**
	 * @return the group as a row of the record table ({@link RecordQueries}): each field under its column; "IDDE" is
	 *         the number of the group's project, the id of the top group of its tree
	 */
	public Item toItem() {
		BodyItem top = this;
		while (top.parent != null)
			top = top.parent;
		Item row = new Item();
		row.put("ID", Integer.valueOf(getId()));
		row.put("IDDE", Integer.valueOf(top.getId()));
		row.put("IDFATHER", Integer.valueOf(parent != null ? parent.getId() : 0));
		row.put("NAME", getName() == null ? "" : getName());
		row.put("DESCRIPTION", description == null ? "" : description);
		row.put("COMMENTS", getComment() == null ? "" : getComment());
		row.put("CATEGORYCODE", getCategory().getCode());
		Color c = getColor();
		row.put("COLOR", c.getRed() + " " + c.getGreen() + " " + c.getBlue());
		row.put("SORTINDEX", Integer.valueOf(getSortIndex()));
		row.put("ISENABLED", Integer.valueOf(isEnabled() ? 1 : 0));
		java.util.Date created = getCreated();
		java.util.Date modified = getModified() != null ? getModified() : created;
		row.put("DATECREATIONTS", created == null ? null : new java.sql.Timestamp(created.getTime()));
		row.put("DATELASTMODIFIEDTS", modified == null ? null : new java.sql.Timestamp(modified.getTime()));
		row.put("WEIGHT", Integer.valueOf(getWeight()));
		return row;
	}

	/**
	 * @return a group of no project made from a row of the record table ({@link #toItem}): its name, description,
	 *         comment, category, colour, weight, whether it is enabled and its dates (its number is a new one)
	 */
	public static BodyItem fromItem(Item row) {
		BodyItem group = new BodyItem(null, (String) row.get("NAME"));
		String description = row.get("DESCRIPTION");
		group.setDescription(description == null || description.isEmpty() ? null : description);
		if (row.get("COMMENTS") != null)
			group.setProperty("comment", row.get("COMMENTS").toString(), false);
		if (row.get("CATEGORYCODE") != null)
			group.setProperty("category", row.get("CATEGORYCODE").toString(), false);
		if (row.get("COLOR") != null) {
			String[] rgb = row.get("COLOR").toString().trim().split(" ");
			group.setColor(new Color(Integer.parseInt(rgb[0]), Integer.parseInt(rgb[1]), Integer.parseInt(rgb[2])));
		}
		if (row.get("WEIGHT") != null)
			group.setWeight(((Number) row.get("WEIGHT")).intValue());
		if (row.get("ISENABLED") != null)
			group.setProperty("enabled", String.valueOf(((Number) row.get("ISENABLED")).intValue() != 0), false);
		if (row.get("DATECREATIONTS") != null)
			group.setDate((java.util.Date) row.get("DATECREATIONTS"));
		if (row.get("DATELASTMODIFIEDTS") != null)
			group.setTimestamp((java.util.Date) row.get("DATELASTMODIFIEDTS"), false);
		return group;
	}

	/** @return the groups of this group's tree, by which new groups are made in it */
	public Entries getEntries() {
		return new Entries();
	}

	/** Makes new groups in the tree of the group. */
	public final class Entries {

		/**
		 * Makes a group in the tree.
		 *
		 * @param name the name of the new group
		 * @param index its place among the groups of its parent
		 * @param parentId the number ({@link #getId()}) of the group it goes in
		 * @param data the entry of the project's structure it stands for, or null
		 * @return the new group, or null when no group of the tree has that number
		 */
		public BodyItem add(String name, int index, int parentId, EntryData data) {
			BodyItem parentGroup = find(BodyItem.this, parentId);
			if (parentGroup == null)
				return null;
			BodyItem group = new BodyItem(null, name);
			group.setEntry(data);
			group.parent = parentGroup;
			parentGroup.groups.add(Math.min(Math.max(index, 0), parentGroup.groups.size()), group);
			return group;
		}

		private BodyItem find(BodyItem from, int groupId) {
			if (from.id == groupId)
				return from;
			for (BodyItem group : from.groups) {
				BodyItem found = find(group, groupId);
				if (found != null)
					return found;
			}
			return null;
		}
	}

	/** Runs the action on each group directly in this one. */
	public void forEachChild(Consumer<BodyItem> action) {
		groups.forEach(action);
	}

	/** Runs the action on each item of this group itself (not on those of the groups below). */
	public void forEachOwnItem(Consumer<ClassInfo> action) {
		items.forEach(action);
	}

	/** Runs the action on each item of this group and of the groups below, these first. */
	public void forEachItem(Consumer<ClassInfo> action) {
		for (BodyItem group : new ArrayList<>(groups)) {
			group.forEachItem(action);
		}
		forEachOwnItem(action);
	}

	/** Whether the group's content is read only when it is first shown (an assembly of an imported model). */
	private boolean deferred;

	public void setDeferred(boolean deferred) {
		this.deferred = deferred;
	}

	/** @return whether the group has no items of its own, so nothing to read later */
	public boolean isFixed() {
		return items.isEmpty();
	}

	/** @return whether a group above this one already reads its content later */
	public boolean isInherited() {
		return parent != null && (parent.deferred || parent.isInherited());
	}

	/** Runs the action on each layer of this group's tree that has properties by name. */
	public void forEachPropertyHolder(Consumer<AbstractPropertyHolder> action) {
		forEachLayer(layer -> {
			if (layer instanceof AbstractPropertyHolder holder)
				action.accept(holder);
		});
	}

	/** @return the items of the layer's tree; the layer itself when it is an item */
	public static List<ClassInfo> collectItems(Layer layer) {
		List<ClassInfo> found = new ArrayList<>();
		if (layer instanceof BodyItem) {
			((BodyItem) layer).forEachItem(found::add);
		} else if (layer instanceof ClassInfo) {
			found.add((ClassInfo) layer);
		}
		return found;
	}

	/** @return the names of the groups from the top of the tree to this one */
	public GroupPath getPath() {
		List<String> names = parent == null ? new ArrayList<>() : new ArrayList<>(parent.getPath().names);
		names.add(name);
		return new GroupPath(names);
	}

	/**
	 * @param withParents whether the names of the groups above come first
	 * @return the name of the layer, and of its groups when asked, each followed by '.'
	 */
	public String buildPrefix(Layer layer, boolean withParents) {
		String prefix = layer.getName() + ".";
		if (withParents && layer instanceof BodyItem && ((BodyItem) layer).parent != null) {
			prefix = buildPrefix(((BodyItem) layer).parent, true) + prefix;
		}
		return prefix;
	}

	@Override
	public void writeReportLines(List<String> out, int depth, Layer root, ArrayList<Color> colors, Matrix2 transform) {
		Color own = color != null ? color : colors.get(depth);
		if (colors.size() > depth + 1) {
			colors.set(depth + 1, own);
		} else {
			colors.add(own);
		}
		String indent = INDENT.repeat(depth + 1);
		for (BodyItem group : groups) {
			Color shown = group.color != null ? group.color : own;
			out.add(indent + group.getName() + (shown != null ? " " + CollectionUtils.formatColor(shown) : ""));
			group.writeReportLines(out, depth + 1, root, colors, transform);
		}
		for (ClassInfo item : items) {
			out.add(indent + item.getClassName() + " " + item.getTitle());
			if (item instanceof Layer) {
				((Layer) item).writeReportLines(out, depth + 1, root, colors, transform);
			}
		}
	}

	@Override
	public void writeSummaryLines(List<String> out, int depth, Layer root, Matrix2 transform, String unit, boolean withState) {
		out.add(INDENT.repeat(depth) + name + "\titems: " + collectItems(this).size());
		for (BodyItem group : groups) {
			group.writeSummaryLines(out, depth + 1, root, transform, unit, withState);
		}
		for (ClassInfo item : items) {
			if (item instanceof Layer) {
				((Layer) item).writeSummaryLines(out, depth + 1, root, transform, unit, withState);
			} else {
				out.add(INDENT.repeat(depth + 1) + item.getTitle() + "\t" + item.getClassName());
			}
		}
	}

	/**
	 * Where a group stands in the tree.
	 */
	public static final class GroupPath {
		private final List<String> names;

		private GroupPath(List<String> names) {
			this.names = Collections.unmodifiableList(names);
		}

		/** @return the names below the base's, as "a/b"; "." for the base itself; the whole path when it is not below it */
		public String relativeTo(GroupPath base) {
			if (names.size() >= base.names.size() && names.subList(0, base.names.size()).equals(base.names)) {
				List<String> below = names.subList(base.names.size(), names.size());
				return below.isEmpty() ? "." : String.join("/", below);
			}
			return String.join("/", names);
		}
	}
}

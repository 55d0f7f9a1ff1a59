package unnamed;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.Locale;

import geometry.Matrix2;
import geometry.Point3;
import geometry.Position;

/**
 * Reads and writes the position of a scene object, as text ("x y z") and as binary floats.
 */
public final class Exporter {

	private Exporter() {
	}

	/**
	 * @param frame the placement the text's coordinates are relative to, or null for the scene
	 * @return the position in the scene
	 * @throws NumberFormatException when the text does not hold three numbers
	 */
	public static Position parseValue(String value, Matrix2 frame) {
		String[] parts = value.trim().split("[\\s,;]+");
		if (parts.length != 3) throw new NumberFormatException(value);
		Point3 point = new Point3(Double.parseDouble(parts[0]), Double.parseDouble(parts[1]), Double.parseDouble(parts[2]));
		if (frame != null) frame.transform(point);
		Position position = new Position();
		position.set((float) point.x, (float) point.y, (float) point.z);
		return position;
	}

	/**
	 * Reads the header of a model package: its properties, as {@link DataReader#readMap()} reads them.
	 *
	 * @return the properties, or null (told to the sink) when the stream holds none
	 */
	public static Item readProperties(DataReader in, MessageSink sink) {
		java.util.SortedMap<String, String> map = in.readMap();
		if (map == null) {
			sink.error("The file holds no package header");
			return null;
		}
		Item properties = new Item();
		map.forEach(properties::put);
		return properties;
	}

	/** @return the position as "x y z" */
	public static String format(Position position) {
		return String.format(Locale.ROOT, "%s %s %s", position.x, position.y, position.z);
	}

	/**
	 * Writes the position as three floats.
	 *
	 * @param frame the placement to write relative to, or null for the scene
	 */
	public static void write(Position position, Matrix2 frame, DataOutputStream out) throws IOException {
		Point3 point = new Point3(position);
		if (frame != null) {
			Matrix2 inverse = new Matrix2(frame);
			inverse.invert();
			inverse.transform(point);
		}
		out.writeFloat((float) point.x);
		out.writeFloat((float) point.y);
		out.writeFloat((float) point.z);
	}

	/**
	 * Reads a position written by {@link #write} into the given one.
	 *
	 * @param fileName the file read, for the message of a failure
	 * @param frame    the placement the stored position is relative to, or null for the scene
	 */
	public static void read(DataInputStream in, String fileName, Matrix2 frame, Position into) throws IOException {
		Point3 point;
		try {
			point = new Point3(in.readFloat(), in.readFloat(), in.readFloat());
		} catch (IOException e) {
			throw new IOException(fileName + ": " + e.getMessage(), e);
		}
		if (frame != null) frame.transform(point);
		into.set((float) point.x, (float) point.y, (float) point.z);
	}

	/**
	 * Writes the layer as a model package's data, as {@link PackageLoader} reads it: the header properties
	 * ("version", "target", "title", "label", "path"), the groups (number, name, number of the group they are
	 * in, attributes) and the items, each with the number of its group in its "group" property.
	 *
	 * @param withItems whether the items are written, not only the groups
	 * @param single    whether the layer is one item
	 * @param outDir    the folder the package is made in; its name with the package extension beside it is the package
	 * @param overwrite whether a package of that name already there may be replaced; without it the export is refused
	 * @param progress  told the part done, in percent, and what is written
	 * @param dryRun    whether a package already there is only reported, not refused
	 * @return the data, or null when it could not be written or the package is there already
	 */
	public static byte[] export(Layer source, boolean withItems, boolean single, String projectPath,
			java.nio.file.Path outDir, String targetName, AppConstants format, String title, String label,
			Application app, boolean overwrite, java.util.function.BiConsumer<Float, String> progress, boolean dryRun,
			boolean saveFlag, boolean compress) {
		java.io.File[] existing = outDir.toAbsolutePath().getParent().toFile().listFiles(f -> f.isFile()
				&& f.getName().equals(targetName + ReportExport.EXT_M));
		if (!overwrite && existing != null && existing.length > 0) {
			Log.logger.warn("A package named " + targetName + " is there already: " + existing[0]);
			if (!dryRun)
				return null;
		}
		java.util.List<BodyItem> groups = new java.util.ArrayList<>();
		java.util.List<ClassInfo> items = new java.util.ArrayList<>();
		if (source instanceof BodyItem body) {
			body.forEachLayer(layer -> {
				if (layer instanceof BodyItem group)
					groups.add(group);
			});
			if (withItems)
				body.forEachItem(items::add);
		} else if (source instanceof ClassInfo item && (single || withItems)) {
			items.add(item);
		}
		java.io.ByteArrayOutputStream bytes = new java.io.ByteArrayOutputStream();
		try (DataOutputStream out = new DataOutputStream(bytes)) {
			java.util.SortedMap<String, String> header = new java.util.TreeMap<>();
			header.put("version", app != null ? app.getVersion() : BuildInfo.getVersionInfo());
			header.put("target", targetName);
			header.put("title", title == null ? "" : title);
			header.put("label", label == null ? "" : label);
			header.put("path", projectPath == null ? "" : projectPath);
			out.writeInt(header.size());
			for (java.util.Map.Entry<String, String> entry : header.entrySet()) {
				out.writeUTF(entry.getKey());
				out.writeUTF(entry.getValue());
			}
			out.writeInt(groups.size());
			for (BodyItem group : groups) {
				out.writeInt(groupNumber(group));
				out.writeUTF(group.getName() == null ? "" : group.getName());
				boolean nested = group != source && group.getParent() != null;
				out.writeBoolean(nested);
				if (nested)
					out.writeInt(groupNumber(group.getParent()));
				out.writeUTF("description=" + group.getDescription().replace("\n", "\\n"));
			}
			out.writeBoolean(true);
			out.writeInt(items.size());
			FormatOptions options = new FormatOptions().output(out).name(targetName);
			for (int i = 0; i < items.size(); i++) {
				ClassInfo item = items.get(i);
				BodyItem group = source instanceof BodyItem body ? body.groupOf(item) : null;
				if (group != null)
					item.setValue("group", String.valueOf(groupNumber(group)), false);
				item.write(options);
				if (progress != null)
					progress.accept(100f * (i + 1) / items.size(), item.getName());
			}
		} catch (IOException e) {
			Log.logger.error(Log.describe(e));
			return null;
		}
		return bytes.toByteArray();
	}

	/** @return the number the group was given in its tree ({@link BodyItem#renumber}); its id when it has none */
	private static int groupNumber(BodyItem group) {
		Object weight = group.getProperty("weight");
		return weight != null ? Integer.parseInt(weight.toString()) : group.getId();
	}

	/** Writes the layer's summary, a line a layer of its tree, into the package folder as {@code summary.txt}. */
	public static void finish(Layer source, java.io.File outDir) throws IOException {
		java.util.List<String> lines = new java.util.ArrayList<>();
		source.writeSummaryLines(lines, 0, source, null, "m", true);
		java.nio.file.Files.write(new java.io.File(outDir, "summary.txt").toPath(), lines,
				java.nio.charset.StandardCharsets.UTF_8);
	}
}

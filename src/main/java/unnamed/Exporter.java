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
}

package unnamed;

import java.awt.Color;
import java.io.DataInputStream;
import java.io.IOException;
import java.nio.file.Path;

/**
 * Makes the project's items from what {@link ClassInfo#write(FormatOptions)} wrote.
 */
public final class InstanceFactory {

	private InstanceFactory() {
	}

	/**
	 * Reads one item: its class, title, properties (each with whether it is a report column), own colour and
	 * opacity; a point comes back as a point. Items read the same in every version of the program.
	 *
	 * @param context    the context of the run the item belongs to
	 * @param appVersion the version of the program that wrote the file
	 * @param appName    the name of the program that wrote the file
	 * @param sourceDir  the folder relative references are taken from, null for the file's own
	 */
	public static ClassInfo read(DataInputStream in, Context context, String appVersion, String appName,
			Path sourceDir) throws IOException {
		String className = in.readUTF(), title = in.readUTF();
		// a point of a point list (a Record, of the class "Point") is read back as one, placed by its properties
		ClassInfo item = "Point".equals(className) ? new Record(Application.current(), context) : new ClassInfo(className, title);
		if (item instanceof Record)
			item.setName(title, false);
		int count = in.readInt();
		for (int i = 0; i < count; i++) {
			String name = in.readUTF();
			String value = in.readUTF();
			item.setProperty(name, value, in.readBoolean());
		}
		item.setColor(new Color(in.readInt(), true), false, true);
		item.setAlpha((float) in.readDouble(), false);
		return item;
	}
}

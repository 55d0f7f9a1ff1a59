package unnamed;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Path;

/**
 * The six axes of a task's animated transform (x, y, z, roll, pitch, yaw), as the viewer offers
 * them with sliders; saved with the task.
 */
public class EffortData {

	public AxisValue x = new AxisValue();
	public AxisValue y = new AxisValue();
	public AxisValue z = new AxisValue();
	public AxisValue roll = new AxisValue();
	public AxisValue pitch = new AxisValue();
	public AxisValue yaw = new AxisValue();

	private AxisValue[] axes() {
		return new AxisValue[] { x, y, z, roll, pitch, yaw };
	}

	public void save(DataOutputStream out, String version, boolean taskListMode, Path path) {
		try {
			for (AxisValue axis : axes()) {
				out.writeUTF(axis.name);
				out.writeBoolean(axis.enabled);
				out.writeBoolean(axis.visible);
				out.writeFloat(axis.min);
				out.writeFloat(axis.max);
				out.writeFloat(axis.step);
			}
		} catch (IOException e) {
			Log.logger.error(Log.describe(e));
			throw new UncheckedIOException(e);
		}
	}

	/** Writes the axes as the older plan files hold them: the same fields. */
	public void saveLegacy(DataOutputStream out, String version, boolean taskListMode, Path path) {
		save(out, version, taskListMode, path);
	}

	public void load(DataInputStream in, String version) {
		try {
			AxisValue[] axes = axes();
			AxisValue[] read = new AxisValue[axes.length];
			for (int i = 0; i < read.length; i++) {
				read[i] = new AxisValue();
				read[i].setValues(in.readUTF(), in.readBoolean(), in.readBoolean(), in.readFloat(), in.readFloat(),
						in.readFloat());
			}
			for (int i = 0; i < axes.length; i++)
				axes[i].setValues(read[i].name, read[i].enabled, read[i].visible, read[i].min, read[i].max,
						read[i].step);
		} catch (IOException e) {
			Log.logger.error(Log.describe(e));
			throw new UncheckedIOException(e);
		}
	}
}

package app.fisheye;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Map;

import geometry.Matrix2;
import unnamed.Log;
import unnamed.LogBuffer;
import unnamed.Project3;

/**
 * A reference shot of the frame matching: its pose, read from a text file of the 16 numbers of its 4x4 matrix,
 * row by row (separated by white space).
 */
public class ReferenceFrame {
	private final Path file;
	private Matrix2 matrix = new Matrix2();

	public ReferenceFrame(Path file) {
		this.file = file;
	}

	/**
	 * Reads the pose from the file; problems go to the log buffer (or the log if there is none) and leave the
	 * identity. The project and the options are not needed for a pose file and may be null.
	 *
	 * @return whether the pose was read
	 */
	public boolean load(LogBuffer log, Project3 project, Map<?, ?> options) {
		String problem;
		try {
			String[] numbers = new String(Files.readAllBytes(file)).trim().split("\\s+");
			if (numbers.length == 16) {
				double[] values = new double[16];
				for (int i = 0; i < 16; i++) {
					values[i] = Double.parseDouble(numbers[i]);
				}
				matrix = new Matrix2(values);
				return true;
			}
			problem = file + ": expected 16 numbers, found " + numbers.length;
		} catch (IOException | NumberFormatException e) {
			problem = file + ": " + e.getMessage();
		}
		if (log != null) {
			log.add(LogBuffer.fallbackLevel, problem);
		} else {
			Log.logger.error(problem);
		}
		return false;
	}

	/** The pose: the identity until it is loaded. */
	public Matrix2 getMatrix() {
		return new Matrix2(matrix);
	}
}

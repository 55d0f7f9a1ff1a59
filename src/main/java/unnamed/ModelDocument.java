package unnamed;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.jogamp.vecmath.Point3f;

/**
 * A model file to be read into a group of the project's tree, with the options of the read.
 * It reads the structure of the model: an OBJ file's objects and groups become groups
 * below the top group; the geometry options are kept for the readers of the shapes.
 */
public class ModelDocument {

	private final AppHost host;
	private final File file;
	private EntryData target;
	private boolean interactive = true;
	private boolean showWarnings = true;
	private boolean verbose;
	private boolean merge;
	private boolean caseSensitive = true;
	private boolean center;
	private boolean smooth;
	private boolean triangulate;
	private boolean normalize;
	private boolean useCache = true;
	private final boolean[] flipAxes = new boolean[3];

	public ModelDocument(AppHost host, File file) {
		this.host = host;
		this.file = file;
	}

	public File getFile() {
		return file;
	}

	/** @return the format of the file, known by its extension; null when it is none of the model formats */
	public ModelType getFormat() {
		String extension = org.apache.commons.io.FilenameUtils.getExtension(file.getName());
		for (ModelType type : ModelType.values()) {
			if (type.name().equalsIgnoreCase(extension))
				return type;
		}
		return null;
	}

	/** Whether the read may ask the user what to do. */
	public void setInteractive(boolean interactive) {
		this.interactive = interactive;
	}

	/** Whether lines the read skips are logged. */
	public void setShowWarnings(boolean showWarnings) {
		this.showWarnings = showWarnings;
	}

	/** Whether each group read is logged. */
	public void setVerbose(boolean verbose) {
		this.verbose = verbose;
	}

	/** Whether all of the model goes into the top group, rather than into groups of its own. */
	public void setMerge(boolean merge) {
		this.merge = merge;
	}

	/** Whether the names of groups keep their case; otherwise they are made lower case. */
	public void setCaseSensitive(boolean caseSensitive) {
		this.caseSensitive = caseSensitive;
	}

	/** Whether the shapes are moved so that the model is centred on the origin. */
	public void setCenter(boolean center) {
		this.center = center;
	}

	/** Whether the shapes get smoothed normals. */
	public void setSmooth(boolean smooth) {
		this.smooth = smooth;
	}

	/** Whether the faces are split into triangles. */
	public void setTriangulate(boolean triangulate) {
		this.triangulate = triangulate;
	}

	/** Whether the model is scaled to a unit size. */
	public void setNormalize(boolean normalize) {
		this.normalize = normalize;
	}

	/** Whether a model read before may be taken from the cache. */
	public void setUseCache(boolean useCache) {
		this.useCache = useCache;
	}

	/** Which of the x, y and z axes are turned around. */
	public void setFlipAxes(boolean x, boolean y, boolean z) {
		flipAxes[0] = x;
		flipAxes[1] = y;
		flipAxes[2] = z;
	}

	/** Sets the entry whose group the model is read into. */
	public void setTarget(EntryData target) {
		this.target = target;
	}

	/**
	 * Reads the model into the target's group (a new group named after the file when there is no target).
	 *
	 * @return the group holding the model
	 * @throws BaseException when the file cannot be read or is of no format this reader knows
	 */
	public BodyItem read() throws BaseException {
		ModelType format = getFormat();
		// a model package is read as its import reads it, into the target's group
		if (format == ModelType.MSZ) {
			if (!ImportTask.loadPackage(file, target, new MessageSink(new LogBuffer())))
				throw new BaseException("Cannot read the package: " + file);
			return target.getBody();
		}
		if (format != ModelType.OBJ) {
			throw new BaseException("Cannot read models of this format: " + file);
		}
		BodyItem root = target != null && target.getBody() != null ? target.getBody()
				: DataStore.create(AppPaths.removeExtension(file.getName()));
		root.setFile(file.toPath());
		List<Point3f> vertices = new ArrayList<>();
		BodyItem group = root;
		try (BufferedReader reader = Files.newBufferedReader(file.toPath(), StandardCharsets.UTF_8)) {
			String line;
			int number = 0;
			while ((line = reader.readLine()) != null) {
				number++;
				// the byte-order mark Windows editors write before the first line is no part of it
				line = (number == 1 && line.startsWith("\uFEFF") ? line.substring(1) : line).trim();
				String[] words = line.split("\\s+");
				if (words[0].equals("v") && words.length >= 4) {
					vertices.add(new Point3f(Float.parseFloat(words[1]), Float.parseFloat(words[2]), Float.parseFloat(words[3])));
				} else if (words[0].equals("f")) {
					List<Point3f> face = new ArrayList<>();
					for (int i = 1; i < words.length; i++) {
						int index = Integer.parseInt(words[i].split("/")[0]);
						face.add(vertices.get(index > 0 ? index - 1 : vertices.size() + index));
					}
					group.add(new Polygon(group.getName() + " " + number, face, true, 0f));
				} else if (!merge && words.length > 1 && (words[0].equals("o") || words[0].equals("g"))) {
					String name = line.substring(2).trim();
					group = new BodyItem(null, caseSensitive ? name : name.toLowerCase());
					root.add(group);
					if (verbose)
						Log.logger.info(file.getName() + ": group " + name);
				} else if (showWarnings && !line.isEmpty() && !line.startsWith("#") && line.indexOf(' ') < 0) {
					Log.logger.warn(file.getName() + ":" + number + ": skipped " + line);
				}
			}
		} catch (IOException | RuntimeException e) {
			throw new BaseException(file + ": " + e.getMessage());
		}
		return root;
	}
}

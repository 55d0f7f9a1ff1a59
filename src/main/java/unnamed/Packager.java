package unnamed;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.List;
import java.util.stream.Collectors;
import java.util.stream.Stream;

/** Packs an export folder into one archive file beside it. */
public final class Packager {

	private Packager() {
	}

	/**
	 * Writes the files of the folder, and the header's "key: value" lines as the archive's properties, into the
	 * archive {@code folder + ext}.
	 *
	 * @return whether the archive was written
	 */
	public static Boolean pack(Path folder, String header, FileExtension ext) {
		Archive archive = Archive.fromFile(folder.toFile());
		archive.setBaseDir(folder);
		try (Stream<Path> walk = Files.walk(folder)) {
			List<Path> files = walk.filter(Files::isRegularFile).sorted().collect(Collectors.toList());
			for (Path file : files)
				archive.addFile(file);
			if (header != null)
				for (String line : header.split("\n")) {
					int colon = line.indexOf(':');
					if (colon > 0)
						archive.setProperty(line.substring(0, colon).trim(), line.substring(colon + 1).trim());
				}
			return archive.writeTo(Paths.get(folder.toAbsolutePath() + ext.toString()));
		} catch (IOException e) {
			Log.logger.error(Log.describe(e));
			return false;
		}
	}
}

package unnamed;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * Loads an archive into a campaign folder: each file of the archive is written below the folder, and
 * what was done is logged, one line a file.
 */
public class SceneLoader {

	private final Application app;
	private final LogBuffer log;

	public SceneLoader(Application app, LogBuffer log) {
		this.app = app;
		this.log = log;
	}

	/**
	 * @param path    the archive
	 * @param target  the folder to write to, with the loader's settings
	 * @param options unused: the settings are the target's
	 * @return the count of files written
	 */
	public int load(String path, ComponentNode target, Object options) {
		File dir = target.getFolder();
		boolean keep = target.getConfig() != null && Boolean.TRUE.equals(target.getConfig().get(LoaderConfig.KEEP_EXISTING));
		int count = 0;
		try (ZipInputStream in = new ZipInputStream(Files.newInputStream(new File(path).toPath()))) {
			ZipEntry entry;
			while ((entry = in.getNextEntry()) != null) {
				if (entry.isDirectory()) {
					continue;
				}
				File out = new File(dir, entry.getName()).getCanonicalFile();
				if (!out.getPath().startsWith(dir.getCanonicalPath() + File.separator)) {
					log.add(LogLevel.ERROR.getName(), "Skipped " + entry.getName() + ": outside the folder");
					continue;
				}
				if (keep && out.exists()) {
					log.add(LogLevel.ERROR.getName(), "Kept " + out.getName() + ": it exists");
					continue;
				}
				out.getParentFile().mkdirs();
				copy(in, out);
				log.add(LogBuffer.traceLevel, "Loaded " + entry.getName());
				count++;
			}
		} catch (IOException | IllegalArgumentException e) {
			// IllegalArgumentException: an entry name that is not in the archive's charset
			log.add(LogLevel.ERROR.getName(), "Cannot read " + path + ": " + e.getMessage());
			Log.logger.warn(Log.describe(e));
		}
		log.add(LogBuffer.traceLevel, count + " files loaded into " + dir);
		if (count > 0 && target.getCampaign() != null) {
			target.getCampaign().fireChanged();
		}
		return count;
	}

	private static void copy(InputStream in, File out) throws IOException {
		Files.copy(in, out.toPath(), StandardCopyOption.REPLACE_EXISTING);
	}
}

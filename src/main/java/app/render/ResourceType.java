package app.render;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Path;

import unnamed.ResourceLocator;

/**
 * Where a resource named by a path is read from.
 */
public enum ResourceType implements KeyType<Path> {
	/** A file on disk. */
	GENERIC {
		@Override
		public InputStream open(Path path) throws IOException {
			return Files.newInputStream(path);
		}
	},
	/** A resource packed with the application. */
	APP_PACKAGE {
		@Override
		public InputStream open(Path path) throws IOException {
			URL url = ResourceLocator.resolvePathUrl(path);
			if (url == null) {
				throw new FileNotFoundException(path.toString());
			}
			return url.openStream();
		}
	}
}

package unnamed;

import java.io.File;
import java.util.Locale;

import javax.swing.filechooser.FileFilter;
import javax.swing.filechooser.FileNameExtensionFilter;

/**
 * The formats images are saved in.
 */
public enum ImageFormat {
	PNG("png", "PNG image"),
	JPG("jpg", "JPEG image", "jpeg");

	private final String[] suffixes;
	private final String description;

	ImageFormat(String suffix, String description, String... otherSuffixes) {
		this.suffixes = new String[otherSuffixes.length + 1];
		this.suffixes[0] = suffix;
		System.arraycopy(otherSuffixes, 0, this.suffixes, 1, otherSuffixes.length);
		this.description = description;
	}

	/** @return the name ImageIO writes this format by ("png", "jpg") */
	public String getFormatName() {
		return suffixes[0];
	}

	/** @return the file extension, with its dot */
	public String getExtension() {
		return "." + suffixes[0];
	}

	/** @return a file chooser filter showing the files of this format */
	public FileFilter asFilter() {
		return new FileNameExtensionFilter(description + " (" + getExtension() + ")", suffixes);
	}

	/** @return the format of the name {@link #toString()} gives, in any case */
	public static ImageFormat fromName(String name) {
		return valueOf(name.trim().toUpperCase(Locale.ROOT));
	}

	/** @return the format the file's extension names; PNG for any other file */
	public static ImageFormat fromFile(File file) {
		String name = file.getName().toLowerCase(Locale.ROOT);
		for (ImageFormat format : values())
			for (String suffix : format.suffixes)
				if (name.endsWith("." + suffix))
					return format;
		return PNG;
	}
}

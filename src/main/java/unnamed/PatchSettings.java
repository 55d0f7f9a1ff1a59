package unnamed;

import java.awt.Color;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Properties;

/**
 * The settings of a patch run (see {@link Patcher}) and the file they are kept in.
 * Mode: 0 off, 1 virtual fill (flat primary colour mixed with the surroundings by the ratio), 2 patch
 * from the opaque neighbours, 3 patch in passes until no gap is left.
 */
public class PatchSettings {
	private final Path file;
	private int mode;
	private Color primaryColor = Color.GRAY;
	private Color secondaryColor = Color.WHITE;
	/** Share, in percent, of the secondary colour in the fill. */
	private float percent = 0f;
	/** Share of the surroundings in a virtual fill, 0 to 1. */
	private float ratio = 0.5f;
	/** Brightness offset of the fill, -1 to 1. */
	private float offset = 0f;
	private float scale = 1f;
	/** Radius of the neighbourhood a gap takes its colour from, in pixels before the scale. */
	private float radius = 2f;
	/** 1: neighbours count alike; 2: nearer neighbours count more. */
	private int style = 1;
	/** Pixels whose alpha is below this are gaps. */
	private int opacity = 64;

	/** Default settings of the mode. */
	public PatchSettings(DemoMode demoMode) {
		this.file = PathResolver.getInstance().resolve(demoMode);
		switch (demoMode) {
		case VIRTUAL:
			mode = 1;
			break;
		case DEMO_HQ_FLATTEN:
			mode = 3;
			break;
		default:
			mode = 2;
			break;
		}
	}

	/** The settings kept in the file of a mode (see {@link PathResolver}); the defaults where it has none. */
	public PatchSettings(Path file) {
		this(DemoMode.valueOf(file.getFileName().toString().replace(PathResolver.SUFFIX, "")));
		if (!Files.isRegularFile(file)) {
			return;
		}
		Properties p = new Properties();
		try (InputStream in = Files.newInputStream(file)) {
			p.load(in);
			mode = Integer.parseInt(p.getProperty("mode", String.valueOf(mode)));
			primaryColor = new Color(Integer.parseUnsignedInt(p.getProperty("primary", Integer.toHexString(primaryColor.getRGB())), 16), true);
			secondaryColor = new Color(Integer.parseUnsignedInt(p.getProperty("secondary", Integer.toHexString(secondaryColor.getRGB())), 16), true);
			percent = Float.parseFloat(p.getProperty("percent", String.valueOf(percent)));
			ratio = Float.parseFloat(p.getProperty("ratio", String.valueOf(ratio)));
			offset = Float.parseFloat(p.getProperty("offset", String.valueOf(offset)));
			scale = Float.parseFloat(p.getProperty("scale", String.valueOf(scale)));
			radius = Float.parseFloat(p.getProperty("radius", String.valueOf(radius)));
			style = Integer.parseInt(p.getProperty("style", String.valueOf(style)));
			opacity = Integer.parseInt(p.getProperty("opacity", String.valueOf(opacity)));
		} catch (IOException | IllegalArgumentException e) {
			Log.logger.warn("Patch settings " + file + " cannot be read: " + e.getMessage());
		}
	}

	/** Writes the settings to the file of their mode. */
	public void save() {
		Properties p = new Properties();
		p.setProperty("mode", String.valueOf(mode));
		p.setProperty("primary", Integer.toHexString(primaryColor.getRGB()));
		p.setProperty("secondary", Integer.toHexString(secondaryColor.getRGB()));
		p.setProperty("percent", String.valueOf(percent));
		p.setProperty("ratio", String.valueOf(ratio));
		p.setProperty("offset", String.valueOf(offset));
		p.setProperty("scale", String.valueOf(scale));
		p.setProperty("radius", String.valueOf(radius));
		p.setProperty("style", String.valueOf(style));
		p.setProperty("opacity", String.valueOf(opacity));
		try {
			Files.createDirectories(file.getParent());
			try (OutputStream out = Files.newOutputStream(file)) {
				p.store(out, "patch settings");
			}
		} catch (IOException e) {
			Log.logger.warn("Patch settings " + file + " cannot be written: " + e.getMessage());
		}
	}

	public int getMode() {
		return mode;
	}

	public void setMode(byte mode) {
		this.mode = mode;
	}

	public Color getPrimaryColor() {
		return primaryColor;
	}

	public void setPrimaryColor(Color primaryColor) {
		this.primaryColor = primaryColor;
	}

	public Color getSecondaryColor() {
		return secondaryColor;
	}

	public void setSecondaryColor(Color secondaryColor) {
		this.secondaryColor = secondaryColor;
	}

	public float getPercent() {
		return percent;
	}

	public void setPercent(float percent) {
		this.percent = percent;
	}

	public float getRatio() {
		return ratio;
	}

	public void setRatio(float ratio) {
		this.ratio = ratio;
	}

	public float getOffset() {
		return offset;
	}

	public void setOffset(float offset) {
		this.offset = offset;
	}

	public float getScale() {
		return scale;
	}

	public void setScale(float scale) {
		this.scale = scale;
	}

	public float getRadius() {
		return radius;
	}

	public void setRadius(float radius) {
		this.radius = radius;
	}

	public int getStyle() {
		return style;
	}

	public void setStyle(byte style) {
		this.style = style;
	}

	public int getOpacity() {
		return opacity;
	}

	/** @param opacity the threshold as a byte: 128 arrives as -128 */
	public void setOpacity(byte opacity) {
		this.opacity = opacity & 0xFF;
	}
}

package unnamed;

import java.awt.Color;

import geometry.Vec3;

/**
 * The basic colours of the 3D view, as AWT colours and as Java3D colour vectors.
 */
public enum NamedColor {
	COLOR_WHITE(Color.white),
	COLOR_RED(Color.red),
	COLOR_GREEN(Color.green),
	COLOR_BLUE(Color.blue),
	COLOR_YELLOW(Color.yellow),
	COLOR_LIGHT_GRAY(Color.lightGray),
	COLOR_DARK_GRAY(Color.darkGray),
	COLOR_BLACK(Color.black);

	private final Color color;

	NamedColor(Color color) {
		this.color = color;
	}

	public Color getColor() {
		return color;
	}

	/** @return a new vector of the colour's red, green and blue in 0…1 */
	public Vec3 getVector() {
		return new Vec3(color.getRed() / 255.0F, color.getGreen() / 255.0F, color.getBlue() / 255.0F);
	}
}

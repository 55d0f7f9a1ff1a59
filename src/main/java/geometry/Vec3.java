package geometry;

import java.awt.Color;

import org.jogamp.vecmath.Color3f;

/**
 * A colour as red, green and blue from 0 to 1.
 */
public class Vec3 extends Color3f {

	private static final long serialVersionUID = 1L;

	public Vec3() {
	}

	public Vec3(float r, float g, float b) {
		super(r, g, b);
	}

	public Vec3(Color color) {
		super(color.getRGBColorComponents(null));
	}
}

/*
 * A Java3D canvas that holds one shared static flag, which class loading sets to 12 because the
 * flag starts at zero; both constructors just pass through to Canvas3D.
 */
package unnamed;

import java.awt.GraphicsConfiguration;

import org.jogamp.java3d.Canvas3D;

/**
 * A Java3D canvas carrying a shared static flag value.
 */
public class FlagCanvas extends Canvas3D {

	private static int flag;

	static {
		if ( computeMask() != 0 ) {
			setFlag(12);
		}
	}

	public FlagCanvas(final GraphicsConfiguration gc) {
		super(gc);
	}

	public FlagCanvas(final GraphicsConfiguration gc, final boolean offScreen) {
		super(gc, offScreen);
	}

	public static void setFlag(int i) {
		flag = i;
	}

	public static int getFlag() {
		return flag;
	}


	/**
	 * Returns 2 while the flag is zero and 0 otherwise, so after loading it returns 0 unless
	 * setFlag(0) is called.
	 */
	public static int computeMask() {
		return getFlag() == 0
			? 2
			: 0;
	}


}

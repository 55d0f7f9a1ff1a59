/*
 * Shape3D subclass that keeps its own copies of the geometry and appearance given to its setters,
 * while still handing them on to Shape3D.
 */
package unnamed;

import org.jogamp.java3d.Appearance;
import org.jogamp.java3d.Geometry;
import org.jogamp.java3d.Shape3D;

/**
 * A shape of the scene: its geometry drawn with its appearance.
 */
public class ShapeNode extends Shape3D
{
	//=========================================================================
    // private members
	//=========================================================================

	private Geometry geometry;

	public void setGeometry(Geometry geometry)
	{
		this.geometry = geometry;
		super.setGeometry(geometry);
	}

	/**
	 * Returns the field stored by setGeometry, not what Shape3D holds, so geometry set by other
	 * Shape3D methods is not seen here.
	 */
	public Geometry getGeometry()
	{
		return geometry;
	}

	private boolean modified = false;

	private Appearance appearance;

	public void setAppearance(Appearance appearance)
	{
		this.appearance = appearance;
		super.setAppearance(appearance);
	}

	public Appearance getAppearance()
	{
		return appearance;
	}
}

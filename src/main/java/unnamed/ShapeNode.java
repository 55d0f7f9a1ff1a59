package unnamed;

import org.jogamp.java3d.Geometry;

public class ShapeNode
{
	//=========================================================================
    // private members
	//=========================================================================

	private Geometry geometry;

	public void setGeometry(Geometry geometry)
	{
		this.geometry = geometry;
	}

	public Geometry getGeometry()
	{
		return geometry;
	}

	private boolean modified = false;

	private ShapeAppearance appearance;

	public void setAppearance(ShapeAppearance appearance)
	{
		this.appearance = appearance;
	}

	public ShapeAppearance getAppearance()
	{
		return appearance;
	}
}

package unnamed;

/** A pick hit on a primitive's surface: where, which way the surface faces, and its colour. */
public class HitImpl extends ScreenPoint {

	private static final long serialVersionUID = 1L;

	public HitImpl() {
		super(new geometry.Point3());
	}
}

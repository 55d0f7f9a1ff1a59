package unnamed;

/** The values every primitive shows in the property table. */
public enum PrimitiveSource implements DataSource {
	RADIUS, AREA
}

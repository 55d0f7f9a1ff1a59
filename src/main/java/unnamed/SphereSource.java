package unnamed;

/** The values a sphere shows besides those of every primitive. */
public enum SphereSource implements DataSource {
	AREA, VOLUME
}

package unnamed;

/**
 * The host application of the 3D objects: its settings and how the scene is drawn.
 */
public class AppHost {

	/** Settings every host starts with: the size of a billboard marker, in metres. */
	static final String BILLBOARD_SIZE = "billboardSize";

	private static AppHost instance;

	private final PropertyMap settings = new PropertyMap();

	private boolean wireframe;

	public AppHost() {
		settings.put(BILLBOARD_SIZE, 0.5);
	}

	/** @return the host of this run, made on first use */
	public static synchronized AppHost getInstance() {
		if (instance == null) instance = new AppHost();
		return instance;
	}

	public PropertyMap getSettings() {
		return settings;
	}

	/** @return whether surfaces are drawn as wire frames */
	public boolean isWireframe() {
		return wireframe;
	}

	public void setWireframe(boolean wireframe) {
		this.wireframe = wireframe;
	}
}

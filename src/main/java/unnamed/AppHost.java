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

	/** @return the host of this run, if one was made */
	public static synchronized java.util.Optional<AppHost> findInstance() {
		return java.util.Optional.ofNullable(instance);
	}

	/** @return the open views of the kind */
	public java.util.List<CommandSource> getViews(ViewMode mode) {
		return CommandSource.getViews().stream().filter(v -> v.getViewMode() == mode).collect(java.util.stream.Collectors.toList());
	}

	/**
	 * Sets how many points the 3D views draw a frame.
	 *
	 * @param millions the budget, millions of points
	 * @param update whether the views are drawn again
	 */
	public void setPointBudget(double millions, boolean update) {
		for (CommandSource view : getViews(ViewMode.VIEW3D)) {
			SceneView scene = view.getCanvas() == null ? null : view.getCanvas().getSceneView();
			if (scene == null)
				continue;
			scene.getRenderBudget().setMaxPoints((long) (millions * 1.0e6));
			if (update)
				scene.updateView();
		}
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

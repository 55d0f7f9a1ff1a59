package unnamed;

import org.jogamp.java3d.Transform3D;

/**
 * Where the scene helpers ({@link SceneUtils}) put an object: its transform, the project whose offset moves it
 * too, and the bounds of its model. SceneUtils' own name for what it calls a layer.
 */
public class ScenePlacement {

	private final Layer layer;
	private final Project3 provider;
	private final Transform3D transform;
	private final ModelFitter bounds;

	/**
	 * @param layer     the layer placed, or null for a shape of the helpers' own (a bounding box)
	 * @param provider  the project whose offset applies, or null
	 * @param transform the placement in the project's frame, or null when the object has none
	 * @param bounds    the bounds of the object's model, or null
	 */
	public ScenePlacement(Layer layer, Project3 provider, Transform3D transform, ModelFitter bounds) {
		this.layer = layer;
		this.provider = provider;
		this.transform = transform;
		this.bounds = bounds;
	}

	/** @return a copy of the placement, null when there is none */
	public Transform3D getTransform() {
		return transform == null ? null : new Transform3D(transform);
	}

	public boolean hasTransform() {
		return transform != null;
	}

	/** @return whether the object is shown in the view: a layer when it is drawn in 3D */
	public boolean isAllowedFor(CommandSource view) {
		return layer == null || layer.getFlag(LayerFlag.DRAWN_IN_3D);
	}

	public Project3 getProvider() {
		return provider;
	}

	public ModelFitter getBoundingBox() {
		return bounds;
	}

	/** @return the placement the object's shapes follow: its own */
	public ScenePlacement getSource() {
		return this;
	}
}

package unnamed;

/**
 * What a view offers the objects drawn in it: its current camera state, if any.
 */
public class PickEnvironment {

	private final ActivationContext activation;

	public PickEnvironment(ActivationContext activation) {
		this.activation = activation;
	}

	/** @return the camera state, or null when the view has none yet */
	public ActivationContext getActivation() {
		return activation;
	}
}

package unnamed;

/** A child entry of a campaign folder, made for content to be loaded into, with the bytes it holds. */
public class Amount {

	private final ComponentNode component;
	private long size;

	public Amount(ComponentNode component, long size) {
		this.component = component;
		this.size = size;
	}

	public ComponentNode getComponent() {
		return component;
	}

	public long getSize() {
		return size;
	}

	/** Makes the entry's folder. */
	public void initialize() {
		if (!component.getFolder().isDirectory() && !component.getFolder().mkdirs()) {
			Log.logger.warn("Cannot make " + component.getFolder());
		}
	}
}

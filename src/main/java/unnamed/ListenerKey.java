package unnamed;

/** The name a listener is registered under: registering again under the same key replaces it. */
public final class ListenerKey {

	private final String name;

	public ListenerKey(String name) {
		this.name = name;
	}

	@Override
	public boolean equals(Object o) {
		return o instanceof ListenerKey other && name.equals(other.name);
	}

	@Override
	public int hashCode() {
		return name.hashCode();
	}

	@Override
	public String toString() {
		return name;
	}
}

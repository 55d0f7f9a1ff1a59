package unnamed;

import annotations.NotNull;

import java.util.Objects;

/**
 * Base class to store attributes
 */
@Deprecated
public class AttributeHolder extends RefreshEvent {
	// Members

	@NotNull
	private Item attributes = new Item();

	public @NotNull Item getAttributes() {
		return this.attributes;
	}

	// Constructors

	public AttributeHolder() {
	}

	public AttributeHolder( final @NotNull Item attr ) {
		this.attributes = Objects.requireNonNull( attr );
	}

	// Utility methods

	/**
	 * Store the value under the given key
	 * @param key
	 * @param value
	 */
	public void put( final String key, final Object value ) {
		this.attributes.put( key, value );
	}

	public Object get( final String key ) {
		return this.attributes.getValue( key );
	}

	public AttributeHolder( String key, Object value ) {
		this.put( key, value );
	}
}

package app.render;

/**
 * A listener carried by a key: it is attached to the value made for the key, so it hears when
 * the linked resource is loaded.
 */
public interface LinkClickListener extends CacheListener<Object> {
}

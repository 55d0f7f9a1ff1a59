package app.render;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.AbstractMap;

import resource.ResourceContent;
import resource.ResourceStore;

/**
 * Cached text, read as UTF-8 from the request of its key.
 */
public class StringValue extends CacheFlags<String> {
	/** Finds the content of a key by opening its request. */
	private static final ResourceStore<StringKey> STORE =
		key -> new AbstractMap.SimpleImmutableEntry<>(key, key.request::open);

	private final StringKey key;

	private StringValue(StringKey key) {
		this.key = key;
	}

	public static StringValue create(ImageCache cache, StringKey key) {
		return new StringValue(key);
	}

	public StringKey getKey() {
		return key;
	}

	/** The store the text is read from. */
	public ResourceStore<StringKey> getStore() {
		return STORE;
	}

	/** Returns the text, loading it if needed; null if it cannot be loaded. */
	public String getText() {
		return get();
	}

	@Override
	protected String load() throws IOException {
		if (key.isString()) {
			return (String) key.request.key;
		}
		ResourceContent content = getStore().find(key).getValue();
		try (InputStream in = content.openStream()) {
			return new String(in.readAllBytes(), StandardCharsets.UTF_8);
		}
	}

	@Override
	protected long sizeOf(String text) {
		return 2L * text.length();
	}
}

package unnamed;

import java.util.Observer;
import java.util.stream.Stream;

/**
 * A source that holds no values: the source of the options that only hold the place of hidden ones.
 */
public class ItemSource2 implements SourceFactory {

	private final String title;

	/** @param title the title of its (empty) options; null for none */
	public ItemSource2(String title) {
		this.title = title;
	}

	/** No value changes, so there is nothing to tell an observer. */
	@Override
	public void addObserver(DataSource key, Observer observer) {
	}

	@Override
	public void removeObserver(DataSource key, Observer observer) {
	}

	@Override
	public String getTitle() {
		return title == null ? "" : title;
	}

	@Override
	public FormComponent[] createOptions() {
		return new FormComponent[0];
	}

	@Override
	public Stream<DataSource> getKeys() {
		return Stream.empty();
	}

	@Override
	public boolean setValue(DataSource key, Object val, boolean flag) {
		return false;
	}

	@Override
	public AccessLevel getState(DataSource key, Object val) {
		return AccessLevel.READ_ONLY;
	}
}

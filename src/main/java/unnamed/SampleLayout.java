package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * The named columns of a table of samples ({@link SampleRow}, {@link SampleGrid}).
 */
public class SampleLayout {
	public final String name;
	public final List<String> columns = new ArrayList<String>();

	public SampleLayout(String name, String... columns) {
		this.name = name;
		this.columns.addAll(java.util.Arrays.asList(columns));
	}

	public int columnCount() {
		return columns.size();
	}
}

package unnamed;

import java.util.Comparator;
import java.util.List;

import javafx.stage.FileChooser.ExtensionFilter;

/**
 * Puts the filters of a file chooser in order.
 */
public final class ListSorter {

	private ListSorter() {
	}

	/** Sorts the filters by their descriptions, ignoring case; null sorts nothing. */
	public static void sort(List<ExtensionFilter> filters) {
		if (filters != null) {
			filters.sort(Comparator.comparing(ExtensionFilter::getDescription, String.CASE_INSENSITIVE_ORDER));
		}
	}
}

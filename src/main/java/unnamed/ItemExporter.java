package unnamed;

import java.io.IOException;
import java.io.Writer;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.List;

/** Writes lists of campaign items as CSV files: a line an item, a column a property. */
final class ItemExporter {

	/** The columns of the combined export. */
	static final String[] COMBINED_COLUMNS = { "category", "label", "group", "file" };

	private ItemExporter() {
	}

	/**
	 * Writes the items of all kinds into one file.
	 *
	 * @param items     the items
	 * @param chosen    the file the user chose
	 * @param finalPath the file written: the chosen one with the date in its name
	 * @return null when written, else the error
	 */
	static String exportCombined(List<Session> items, String chosen, String finalPath) {
		return write(items, COMBINED_COLUMNS, finalPath, null);
	}

	/**
	 * Writes the items into a file.
	 *
	 * @param columns the properties written, in order
	 * @param path    the file
	 * @param prefix  the title of the first column, the line number; null for none
	 * @return whether the file was written
	 */
	static boolean exportList(List<Session> items, String[] columns, String path, String prefix) {
		return write(items, columns, path, prefix) == null;
	}

	private static String write(List<Session> items, String[] columns, String path, String prefix) {
		try (Writer out = Files.newBufferedWriter(Paths.get(path))) {
			StringBuilder head = new StringBuilder();
			if (prefix != null) {
				head.append(cell(prefix)).append(',');
			}
			for (int c = 0; c < columns.length; c++) {
				head.append(c > 0 ? "," : "").append(cell(columns[c]));
			}
			out.write(head.append('\n').toString());
			int n = 1;
			for (Session item : items) {
				StringBuilder line = new StringBuilder();
				if (prefix != null) {
					line.append(n++).append(',');
				}
				for (int c = 0; c < columns.length; c++) {
					Object value = item.getProperty(columns[c]);
					if (value == null) {
						value = Evaluator.evaluate(columns[c], item);
					}
					line.append(c > 0 ? "," : "").append(cell(value == null ? "" : value.toString()));
				}
				out.write(line.append('\n').toString());
			}
		} catch (IOException e) {
			Log.logger.warn(Log.describe(e));
			return "Cannot write " + path + ": " + e.getMessage();
		}
		// the campaign's lists show the file written
		Campaign.current().fireChanged();
		return null;
	}

	private static String cell(String text) {
		return text.contains(",") || text.contains("\"") || text.contains("\n") || text.contains("\r")
				? '"' + text.replace("\"", "\"\"") + '"' : text;
	}
}

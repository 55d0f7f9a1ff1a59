package unnamed;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * A table read from a file of comma-separated values: the names of its columns (its first line) and its rows.
 * A value holding a comma, a double quote or a line break is written in double quotes, a double quote in it doubled.
 */
public class Table {

	private final Path path;

	private final List<String> header;

	private final String[][] rows;

	private Table(Path path, List<String> header, String[][] rows) {
		this.path = path;
		this.header = header;
		this.rows = rows;
	}

	/**
	 * Reads the table of the file, its values trimmed. Blank lines (commas only, too) are skipped; a file that
	 * cannot be read gives a table with no columns and no rows (the failure is logged).
	 */
	public static Table read(Path path) {
		String text;
		try {
			text = Files.readString(path, StandardCharsets.UTF_8);
		} catch (IOException e) {
			Log.logger.warn(Log.describe(e));
			return new Table(path, Collections.emptyList(), new String[0][]);
		}
		if (text.startsWith("\uFEFF"))
			text = text.substring(1);

		List<String[]> lines = parse(text);
		if (lines.isEmpty())
			return new Table(path, Collections.emptyList(), new String[0][]);

		List<String> header = new ArrayList<>();
		for (String name : lines.get(0))
			header.add(name.isBlank() ? null : name.trim());
		return new Table(path, Collections.unmodifiableList(header),
				lines.subList(1, lines.size()).toArray(new String[0][]));
	}

	private static List<String[]> parse(String text) {
		List<String[]> lines = new ArrayList<>();
		List<String> fields = new ArrayList<>();
		StringBuilder field = new StringBuilder();
		boolean quoted = false;

		for (int i = 0; i < text.length(); i++) {
			char c = text.charAt(i);
			if (quoted) {
				if (c != '"')
					field.append(c);
				else if (i + 1 < text.length() && text.charAt(i + 1) == '"') {
					field.append('"');
					i++;
				} else
					quoted = false;
			} else if (c == '"') {
				quoted = true;
			} else if (c == ',') {
				fields.add(field.toString().trim());
				field.setLength(0);
			} else if (c == '\n' || c == '\r') {
				if (c == '\r' && i + 1 < text.length() && text.charAt(i + 1) == '\n')
					i++;
				endLine(lines, fields, field);
			} else {
				field.append(c);
			}
		}
		endLine(lines, fields, field);
		return lines;
	}

	private static void endLine(List<String[]> lines, List<String> fields, StringBuilder field) {
		fields.add(field.toString().trim());
		if (fields.stream().anyMatch(value -> !value.isEmpty()))
			lines.add(fields.toArray(new String[0]));
		fields.clear();
		field.setLength(0);
	}

	/** @return the file the table was read from */
	public Path getKey() {
		return path;
	}

	/** @return the names of the columns, in order; null for a column without a name */
	public List<String> getHeader() {
		return header;
	}

	/** @return the rows below the header, each with its values in column order */
	public String[][] getRows() {
		return rows;
	}

	/** @return the number of columns of the rows: the length of the longest; the header's without rows */
	public int getCount() {
		return rows.length == 0 ? header.size() : Arrays.stream(rows).mapToInt(row -> row.length).max().getAsInt();
	}
}

package unnamed;

import java.io.IOException;
import java.io.OutputStream;
import java.io.StringWriter;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import org.apache.poi.ss.usermodel.Cell;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.ss.util.WorkbookUtil;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;

/**
 * Writes the items of a group as a spreadsheet: a header row of the report columns, then a row
 * per item; values that are numbers become number cells.
 */
public final class GroupExporter {

	private static final FileExtension SHEET_EXTENSION = new FileExtension("xlsx");

	private GroupExporter() {
	}

	/**
	 * Writes the items to {@code <name>.xlsx} in the folder.
	 *
	 * @param items the items of one class, which share their columns
	 * @return false when the file could not be written
	 */
	public static boolean export(Path dir, String name, List<ClassInfo> items, Reporter reporter) {
		if (items.isEmpty()) {
			return true;
		}
		Path file = dir.resolve(SHEET_EXTENSION.addExtension(name, false));
		try (XSSFWorkbook workbook = new XSSFWorkbook()) {
			Sheet sheet = workbook.createSheet(WorkbookUtil.createSafeSheetName(name));
			List<String> columns = items.get(0).getColumnNames();
			Row header = sheet.createRow(0);
			for (int i = 0; i < columns.size(); i++) {
				header.createCell(i).setCellValue(columns.get(i));
			}
			int rowIndex = 1;
			for (ClassInfo item : items) {
				StringWriter line = new StringWriter();
				item.writeReportRow(line);
				String[] values = line.toString().replaceAll("\\R$", "").split("\t", -1);
				Row row = sheet.createRow(rowIndex++);
				for (int i = 0; i < values.length; i++) {
					setCell(row, i, values[i]);
				}
			}
			try (OutputStream out = Files.newOutputStream(file)) {
				workbook.write(out);
			}
			reporter.log(file.toString());
			return true;
		} catch (IOException e) {
			reporter.error(file + ": " + Log.describe(e));
			return false;
		}
	}

	private static void setCell(Row row, int column, String value) {
		Cell cell = row.createCell(column);
		try {
			cell.setCellValue(Double.parseDouble(value));
		} catch (NumberFormatException e) {
			cell.setCellValue(value);
		}
	}
}

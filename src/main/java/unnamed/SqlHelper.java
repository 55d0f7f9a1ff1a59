package unnamed;

import java.sql.Connection;
import java.sql.DatabaseMetaData;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.poi.ss.usermodel.Cell;
import org.apache.poi.ss.usermodel.CellType;
import org.apache.poi.ss.usermodel.DataFormatter;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;

/**
 * The SQL of the record tables, on a connection of a {@link ConnectionManager} (by its key). A table is described by
 * its columns: name and SQL type in turn ({@code {"ID", "INTEGER NOT NULL", "NAME", "VARCHAR(255)", ...}}).
 */
public final class SqlHelper {

    private SqlHelper() {
    }

    private static List<String> names(String[] columns) {
        List<String> names = new ArrayList<>();
        for (int i = 0; i + 1 < columns.length; i += 2)
            names.add(columns[i]);
        return names;
    }

    private static String typeOf(String[] columns, String column) {
        for (int i = 0; i + 1 < columns.length; i += 2)
            if (columns[i].equalsIgnoreCase(column))
                return columns[i + 1];
        return null;
    }

    private static String qualified(String schema, String table) {
        return schema == null || schema.isEmpty() ? table : schema + "." + table;
    }

    private static Connection connection(ConnectionManager manager, String key) throws SQLException {
        Connection connection = manager.getConnection(key);
        if (connection == null)
            throw new SQLException("No connection for " + key);
        return connection;
    }

    private static boolean tableExists(Connection connection, String schema, String table) throws SQLException {
        try (ResultSet tables = connection.getMetaData().getTables(null, schema, table, null)) {
            return tables.next();
        }
    }

    /** Runs an update; a connection that does not commit by itself commits it. */
    private static void run(Connection connection, String sql) throws SQLException {
        try (Statement statement = connection.createStatement()) {
            statement.executeUpdate(sql);
        }
        if (!connection.getAutoCommit())
            connection.commit();
    }

    /** Makes the table with its columns and primary key when it is not there yet. @return whether it is there */
    public static boolean createTable(ConnectionManager manager, String key, String schema, String table,
            String[] columns, String... keys) {
        try {
            Connection connection = connection(manager, key);
            if (tableExists(connection, schema, table))
                return true;
            StringBuilder sql = new StringBuilder("CREATE TABLE ").append(qualified(schema, table)).append(" (");
            for (int i = 0; i + 1 < columns.length; i += 2)
                sql.append(i == 0 ? "" : ", ").append(columns[i]).append(' ').append(columns[i + 1]);
            if (keys != null && keys.length > 0)
                sql.append(", PRIMARY KEY (").append(String.join(", ", keys)).append(')');
            run(connection, sql.append(')').toString());
            return true;
        } catch (SQLException e) {
            Log.logger.error("Cannot make table " + table + ": " + e.getMessage());
            return false;
        }
    }

    /** @return whether the table has the column */
    public static boolean columnExists(ConnectionManager manager, String key, String schema, String table,
            String[] columns, String column) {
        try {
            return hasColumn(connection(manager, key), schema, table, column);
        } catch (SQLException e) {
            Log.logger.error("Cannot read the columns of " + table + ": " + e.getMessage());
            return false;
        }
    }

    private static boolean hasColumn(Connection connection, String schema, String table, String column)
            throws SQLException {
        try (ResultSet rs = connection.getMetaData().getColumns(null, schema, table, column)) {
            return rs.next();
        }
    }

    /**
     * Makes sure a column of a table made by an older version is there (added with its type when missing) and is
     * indexed. @return whether it is
     */
    public static boolean ensureIndex(ConnectionManager manager, String key, String schema, String table,
            String[] columns, String column) {
        try {
            Connection connection = connection(manager, key);
            if (!hasColumn(connection, schema, table, column))
                run(connection, "ALTER TABLE " + qualified(schema, table) + " ADD COLUMN " + column + " "
                        + typeOf(columns, column));
            try (ResultSet rs = connection.getMetaData().getIndexInfo(null, schema, table, false, false)) {
                while (rs.next())
                    if (column.equalsIgnoreCase(rs.getString("COLUMN_NAME")))
                        return true;
            }
            run(connection, "CREATE INDEX " + table + "_" + column + " ON " + qualified(schema, table) + " ("
                    + column + ")");
            return true;
        } catch (SQLException e) {
            Log.logger.error("Cannot index " + table + "." + column + ": " + e.getMessage());
            return false;
        }
    }

    /** Makes the column the table's primary key when the table has none. @return whether the table has a key */
    public static boolean ensureKeyColumn(ConnectionManager manager, String key, String schema, String table,
            String[] columns, String column) {
        try {
            Connection connection = connection(manager, key);
            try (ResultSet rs = connection.getMetaData().getPrimaryKeys(null, schema, table)) {
                if (rs.next())
                    return true;
            }
            run(connection, "ALTER TABLE " + qualified(schema, table) + " ADD PRIMARY KEY (" + column + ")");
            return true;
        } catch (SQLException e) {
            Log.logger.error("Cannot set the key of " + table + ": " + e.getMessage());
            return false;
        }
    }

    /** Adds a row: the values of the item under the names of the columns it has. @return whether it was added */
    public static boolean insertRow(ConnectionManager manager, String key, String table, String[] columns, Item item) {
        List<String> used = new ArrayList<>();
        for (String name : names(columns))
            if (item.containsKey(name))
                used.add(name);
        String sql = "INSERT INTO " + table + " (" + String.join(", ", used) + ") VALUES ("
                + String.join(", ", java.util.Collections.nCopies(used.size(), "?")) + ")";
        try {
            Connection connection = connection(manager, key);
            try (PreparedStatement statement = connection.prepareStatement(sql)) {
                for (int i = 0; i < used.size(); i++)
                    statement.setObject(i + 1, item.get(used.get(i)));
                statement.executeUpdate();
            }
            if (!connection.getAutoCommit())
                connection.commit();
            return true;
        } catch (SQLException e) {
            Log.logger.error("Cannot add a row to " + table + ": " + e.getMessage());
            return false;
        }
    }

    /** Changes the row of the item's key to the item's values, or adds it when there is none. */
    public static boolean upsertRow(ConnectionManager manager, String key, String table, String[] columns,
            String keyColumn, Item item) {
        Object id = item.get(keyColumn);
        try {
            Connection connection = connection(manager, key);
            boolean exists;
            try (PreparedStatement find = connection.prepareStatement(
                    "SELECT COUNT(*) FROM " + table + " WHERE " + keyColumn + " = ?")) {
                find.setObject(1, id);
                try (ResultSet rs = find.executeQuery()) {
                    exists = rs.next() && rs.getInt(1) > 0;
                }
            }
            if (!exists)
                return insertRow(manager, key, table, columns, item);
            List<String> used = new ArrayList<>();
            for (String name : names(columns))
                if (item.containsKey(name) && !name.equals(keyColumn))
                    used.add(name);
            String[] values = new String[used.size()];
            for (int i = 0; i < values.length; i++)
                values[i] = item.get(used.get(i)) == null ? null : String.valueOf((Object) item.get(used.get(i)));
            return updateWhereIn(manager, key, null, table, columns, used.toArray(new String[0]), values, keyColumn,
                    new String[] { String.valueOf(id) });
        } catch (SQLException e) {
            Log.logger.error("Cannot save a row of " + table + ": " + e.getMessage());
            return false;
        }
    }

    /** Sets the columns to the values in the rows whose key is one of the ids. @return whether it ran */
    public static boolean updateWhereIn(ConnectionManager manager, String key, String schema, String table,
            String[] columns, String[] names, String[] values, String keyColumn, String[] ids) {
        StringBuilder sql = new StringBuilder("UPDATE ").append(qualified(schema, table)).append(" SET ");
        for (int i = 0; i < names.length; i++)
            sql.append(i == 0 ? "" : ", ").append(names[i]).append(" = ?");
        sql.append(" WHERE ").append(keyColumn).append(" IN (")
                .append(String.join(", ", java.util.Collections.nCopies(ids.length, "?"))).append(')');
        try {
            Connection connection = connection(manager, key);
            try (PreparedStatement statement = connection.prepareStatement(sql.toString())) {
                int p = 1;
                for (String value : values)
                    statement.setString(p++, value);
                for (String id : ids)
                    statement.setString(p++, id);
                statement.executeUpdate();
            }
            if (!connection.getAutoCommit())
                connection.commit();
            return true;
        } catch (SQLException e) {
            Log.logger.error("Cannot change rows of " + table + ": " + e.getMessage());
            return false;
        }
    }

    /** @return all rows of the table (ordered by the column when asked), the caller closes it; null on failure */
    public static ResultSet select(ConnectionManager manager, String key, String schema, String table,
            String[] columns, boolean ordered, String orderColumn) {
        return query(manager, key, schema, table, columns, null, null, null, ordered, orderColumn);
    }

    /** @return the rows of the table whose column has the value (ordered by the column when asked); null on failure */
    public static ResultSet selectWhere(ConnectionManager manager, String key, String schema, String table,
            String[] columns, String column, int value, SqlType type, boolean ordered, String orderColumn) {
        return query(manager, key, schema, table, columns, column, value, type, ordered, orderColumn);
    }

    private static ResultSet query(ConnectionManager manager, String key, String schema, String table,
            String[] columns, String column, Object value, SqlType type, boolean ordered, String orderColumn) {
        String sql = "SELECT " + String.join(", ", names(columns)) + " FROM " + qualified(schema, table)
                + (column == null ? "" : " WHERE " + column + " = ?") + (ordered ? " ORDER BY " + orderColumn : "");
        try {
            PreparedStatement statement = connection(manager, key).prepareStatement(sql);
            statement.closeOnCompletion();
            if (column != null) {
                if (type == SqlType.INT)
                    statement.setInt(1, ((Number) value).intValue());
                else
                    statement.setObject(1, value);
            }
            return statement.executeQuery();
        } catch (SQLException e) {
            Log.logger.error("Cannot read " + table + ": " + e.getMessage());
            return null;
        }
    }

    /** @return the current row as an item: each column's value under its name */
    public static Item readItem(ResultSet resultSet, String[] columns) {
        Item item = new Item();
        try {
            for (String name : names(columns))
                item.put(name, resultSet.getObject(name));
        } catch (SQLException e) {
            Log.logger.error("Cannot read a row: " + e.getMessage());
        }
        return item;
    }

    /** Writes the rows of the table to a sheet of the workbook named after the table, a header row first. */
    public static boolean fillWorkbook(ConnectionManager manager, String key, String schema, String table,
            String[] columns, XSSFWorkbook workbook) {
        List<String> names = names(columns);
        ResultSet rs = select(manager, key, schema, table, columns, true, names.get(0));
        if (rs == null)
            return false;
        Sheet sheet = workbook.getSheet(table) != null ? workbook.getSheet(table) : workbook.createSheet(table);
        Row header = sheet.createRow(0);
        for (int c = 0; c < names.size(); c++)
            header.createCell(c).setCellValue(names.get(c));
        try (rs) {
            int r = 1;
            while (rs.next()) {
                Row row = sheet.createRow(r++);
                for (int c = 0; c < names.size(); c++) {
                    Object value = rs.getObject(c + 1);
                    if (value instanceof Number number)
                        row.createCell(c).setCellValue(number.doubleValue());
                    else if (value != null)
                        row.createCell(c).setCellValue(value.toString());
                }
            }
            return true;
        } catch (SQLException e) {
            Log.logger.error("Cannot write " + table + " to the workbook: " + e.getMessage());
            return false;
        }
    }

    /**
     * Adds the rows of the workbook's sheet named after the table (else its first sheet) to the table, made when
     * missing: the header row names the columns (in any case), cells of other columns are left out, a formula gives
     * its value.
     */
    public static boolean importWorkbook(ConnectionManager manager, String key, String schema, String table,
            String[] columns, XSSFWorkbook workbook) {
        Sheet sheet = workbook.getSheet(table) != null ? workbook.getSheet(table)
                : workbook.getNumberOfSheets() > 0 ? workbook.getSheetAt(0) : null;
        if (sheet == null || sheet.getRow(0) == null || !createTable(manager, key, schema, table, columns))
            return false;
        Map<Integer, String> header = new HashMap<>();
        DataFormatter formatter = new DataFormatter();
        for (Cell cell : sheet.getRow(0))
            for (String name : names(columns))
                if (name.equalsIgnoreCase(formatter.formatCellValue(cell).trim()))
                    header.put(cell.getColumnIndex(), name);
        boolean ok = true;
        for (int r = 1; r <= sheet.getLastRowNum(); r++) {
            Row row = sheet.getRow(r);
            if (row == null)
                continue;
            Item item = new Item();
            for (Map.Entry<Integer, String> column : header.entrySet()) {
                Cell cell = row.getCell(column.getKey());
                if (cell != null && cell.getCellType() == CellType.FORMULA)
                    workbook.getCreationHelper().createFormulaEvaluator().evaluateInCell(cell);
                if (cell == null || cell.getCellType() == CellType.BLANK)
                    continue;
                String type = typeOf(columns, column.getValue()).toUpperCase();
                boolean integer = type.matches("(SMALL|BIG)?INT.*");
                // a number typed in a text column is kept as the text the sheet shows
                Object value = cell.getCellType() != CellType.NUMERIC || type.contains("CHAR") ? formatter.formatCellValue(cell)
                        : integer ? (type.startsWith("BIG") ? (Object) Long.valueOf((long) cell.getNumericCellValue())
                                : Integer.valueOf((int) cell.getNumericCellValue()))
                                : (Object) Double.valueOf(cell.getNumericCellValue());
                item.put(column.getValue(), value);
            }
            ok &= insertRow(manager, key, qualified(schema, table), columns, item);
        }
        return ok;
    }
}

package unnamed;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.List;

import org.apache.poi.xssf.usermodel.XSSFWorkbook;

public class DataAccess {
    private static final String sourceName;
    private static String[] columnNames;
    private static final String[] strings;

    public static void execute(ConnectionManager connectionManager, String scheme) {
        SqlHelper.createTable(connectionManager, scheme, strings[1], sourceName, columnNames, strings[19]);
    }

    public static boolean isPresent(ConnectionManager connectionManager, String scheme) {
        SqlHelper.createTable(connectionManager, scheme, strings[1], sourceName, columnNames, new String[]{strings[19]});
        return SqlHelper.columnExists(connectionManager, scheme, strings[1], sourceName, columnNames, strings[3]);
    }

    public static boolean save(ConnectionManager connectionManager, String scheme, Item item) {
        return SqlHelper.insertRow(connectionManager, scheme, strings[16], columnNames, item);
    }

    public static List<Item> queryAll(ConnectionManager rcn, String scheme, boolean uneeded) {

        List<Item> list = null;

        ResultSet result = SqlHelper.select(rcn, scheme, strings[6], sourceName, columnNames, uneeded, strings[19]);
        if (result != null) {
            list = new ArrayList<Item>();

            try {
                while (result.next()) {
                    list.add(mapRow(result));
                }
            } catch (Exception e) {
                Log.logger.fatal(new StringBuilder(strings[9]).append(e.getMessage()).toString());
            }


            try {
                result.close();
            } catch (Exception e) {
                Log.logger.fatal(new StringBuilder(strings[10]).append(e.getMessage()).toString());
            }
        }

        return list;
    }

    public static boolean updateItem(ConnectionManager connectionManager, String scheme, DataStore dataStore) {
        PreparedStatement statement = (PreparedStatement) connectionManager.getStatement(scheme, (StatementKind) StatementType.UPDATE_DE);

        if (statement == null) {
            return false;
        }

        try {
            int c = 1;
            statement.setInt(c++, dataStore.getId());
            statement.setString(c++, dataStore.getName());
            BodyItem rt = dataStore.getBody(false);
            statement.setInt(c++, rt == null ? 0 : rt.getId());
            statement.setInt(c++, dataStore.getId());
            statement.executeUpdate();
        } catch (Exception e) {
            Log.logger.fatal(new StringBuilder(strings[7]).append(e.getMessage()).toString());
            return false;
        }

        return true;
    }

    public static Item mapRow(final ResultSet resultSet) {
        if (resultSet == null) {
            return null;
        }

        Item item = null;
        try {
            item = new Item();
            item.put(strings[19], Integer.valueOf(resultSet.getInt(1)));
            item.put((Object) strings[17], (Object) resultSet.getString(2));
            item.put(strings[3], Integer.valueOf(resultSet.getInt(3)));
        } catch (Exception e) {
            Log.logger.debug(Log.describe(e));
        }

        return item;
    }

    public static Item findById(final ConnectionManager rcn, final String scheme, final int id) {
        ResultSet rs = null;

        final Statement statement = rcn.getStatement(scheme, (StatementKind) StatementType.SIMPLE);
        String sql = strings[2];
        try {
            // every second entry of columnNames goes into the column list
            for(int i = 0; i< columnNames.length/2; i++) {
                sql = new StringBuilder(String.valueOf(sql)).append((i==0)?"":strings[4]).append(columnNames[2*i]).toString();
            }
            sql= new StringBuilder(String.valueOf(sql)).append(strings[15]).append(id).toString();
            // Execute query
            rs = statement.executeQuery(sql);
        } catch (Exception e) {
            Log.logger.fatal(new StringBuilder(strings[0]).append(e.getMessage()).toString());
        }

        if (rs == null) {
            return null;
        }

        // the last row of the result set wins; without rows an empty item is returned
        Item item = null;

        try {
            item = new Item();
            while (rs.next()) {
                item = mapRow(rs);
            }
        } catch (Exception e) {
            Log.logger.debug(Log.describe(e));
        }

        return item;
    }

    public static boolean importWorkbook(ConnectionManager rcn, String scheme, XSSFWorkbook workbook) {
        return SqlHelper.importWorkbook(rcn, scheme, strings[1], sourceName, columnNames, workbook);
    }


    // decodes the string table chunk by chunk; each chunk after the first is preceded by its length
    static {
        String[] decoded = new String[20];
        int count = 0;
        String encoded = "R&Z!\u007F<\u0000w.Z+0<HtgF gr\u0000\u0003P\u0017d\u0007B\u0002x\nS\u001C\u0000\u0006X\u0003v\u0000T\u0011\u0002=g\u0002X\u0003\u0003P\u0017d\u0017R&Z!\u007F<\u0000d7P.d-\u0000e/Qob'W+g\u0010X\t`\nW\rr1\t{\u001B0\u0006u]\u000B\u0016R&Z!\u007F<\u0000c\"U+0<HtgF g;\u001A1\u0017R&Z!\u007F<\u0000r+[<uhTy\"\u0014=\u007F?S+g\u000CG\u0006f\u000CX\tr9u\u0001z9\u0007X\t`\nW\rr\u0006X\u0003v\u0000T\u0011";
        int encodedLength = "R&Z!\u007F<\u0000w.Z+0<HtgF gr\u0000\u0003P\u0017d\u0007B\u0002x\nS\u001C\u0000\u0006X\u0003v\u0000T\u0011\u0002=g\u0002X\u0003\u0003P\u0017d\u0017R&Z!\u007F<\u0000d7P.d-\u0000e/Qob'W+g\u0010X\t`\nW\rr1\t{\u001B0\u0006u]\u000B\u0016R&Z!\u007F<\u0000c\"U+0<HtgF g;\u001A1\u0017R&Z!\u007F<\u0000r+[<uhTy\"\u0014=\u007F?S+g\u000CG\u0006f\u000CX\tr9u\u0001z9\u0007X\t`\nW\rr\u0006X\u0003v\u0000T\u0011".length();
        char chunkLength = '\u0015';
        int position = -1;
        int key = 66;
        boolean lastPart = false;
        while (true) {
            position++;
            char[] chars = encoded.substring(position, position + chunkLength).toCharArray();
            int index = 0;
            do {
                int mask;
                switch (index % 7) {
                    case 0:
                        mask = 83;
                        break;
                    case 1:
                        mask = 5;
                        break;
                    case 2:
                        mask = 118;
                        break;
                    case 3:
                        mask = 13;
                        break;
                    case 4:
                        mask = 82;
                        break;
                    case 5:
                        mask = 10;
                        break;
                    default:
                        mask = 98;
                        break;
                }
                chars[index] = (char) (chars[index] ^ (key ^ mask));
                index++;
            } while (index < chars.length);
            decoded[count++] = new String(chars).intern();
            if ((position += chunkLength) < encodedLength) {
                chunkLength = encoded.charAt(position);
                continue;
            }
            if (lastPart) {
                break;
            }
            lastPart = true;
            encoded = "~)\u0018\u001A*M+vCJj<1 ~C\\r)M!\u001B*O\u001AQ?\u0002~)\u0004t-R!\u0004t-R!\u0002s(";
            encodedLength = "~)\u0018\u001A*M+vCJj<1 ~C\\r)M!\u001B*O\u001AQ?\u0002~)\u0004t-R!\u0004t-R!\u0002s(".length();
            chunkLength = '\u0002';
            position = -1;
            key = 105;
        }

        strings = decoded;
        sourceName = strings[14];
        columnNames = new String[]{strings[5], strings[8], strings[18], strings[11], strings[13], strings[12]};
    }
}

package unnamed;

import java.sql.ResultSet;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;

import org.apache.poi.xssf.usermodel.XSSFWorkbook;

public class RecordQueries {

    private static String[] columns;
    private static final String[] STRINGS;

    // decodes the packed string table, then picks the column names from it
    static {
        String[] decoded = new String[50];
        int count = 0;
        String packed = "{\u0014\\\u0019P?Y\u0008{\u001EN\u001DC2N`\u0004{\u001EL\u0019\u0004P5l%\u001Aq;f2x\u000E+Q6g/rZ\u007FZ?(.r\u0019d@>{f7\u0006e\u001FA\u001B_.\u0005q\u0015D\u0013E\u0006e\u001FA\u001B_.\u000Bv\u001F[\u001FE3[f\u0013G\u0012\rd\u001BZ\u001F_;Y\u001Ak8n#S\tf\u0013E\u0019D.J\u007F\n\u0004|\u001BE\u0019 v\u001FD\u0019C?+t\u0008G\u00117;[btZ\u0019T5Yv\t(\u000B_?YwzA\u0018\t{\tM\u0012V8Gw\u001E\u000Ev\u001B\\\u0019T(Ns\u000EA\u0013Y.X\u000Cq\u001B\\\u0019P5Yk\u0019G\u0018R\u000E\u0012(m?x\u0008oAzj%7\u0013o\u0010{\u0014\\\u0019P?Y\u0012\u0014G\u000874^~\u0016\u0008q\u0015E\u0011R4_a\t{\tM\u0012V8Gw\u001E\u0003s\nX\u000Ev\u001B\\\u0019T(Ns\u000EA\u0013Y.X\u000Cq\u001B\\\u0019P5Yk\u0019G\u0018R\u0004|\u001BE\u0019\u000Bv\u001F[\u001FE3[f\u0013G\u0012";
        int packedLength = packed.length();
        char partLength = '\u0007';
        int pos = -1;
        int key = 47;
        boolean secondPart = false;
        while (true) {
            pos++;
            char[] chars = packed.substring(pos, pos + partLength).toCharArray();
            int index = 0;
            do {
                int mask;
                switch (index % 7) {
                    case 0:
                        mask = 29;
                        break;
                    case 1:
                        mask = 117;
                        break;
                    case 2:
                        mask = 39;
                        break;
                    case 3:
                        mask = 115;
                        break;
                    case 4:
                        mask = 56;
                        break;
                    case 5:
                        mask = 85;
                        break;
                    default:
                        mask = 36;
                        break;
                }
                chars[index] = (char) (chars[index] ^ (key ^ mask));
                index++;
            } while (index < chars.length);
            decoded[count++] = new String(chars).intern();
            pos += partLength;
            if (pos < packedLength) {
                partLength = packed.charAt(pos);
                continue;
            }
            if (secondPart) {
                break;
            }
            packed = "\u007F\u0012U\u0010R2Qo\u001EN\u0011W5K~\u0017U\u0006\u0007i\u0016B\u001AL7Q\u0002r\u0017\u0007i\u0016B\u001AL7Q\u000Bm\u0012S\u0016V2P\u0013e5|\u0003r\u001DU\u0019x2o;q\u0007\"I6`1>\u0007j^ss0}\u001Cp_ ;u\u0004r\u0017E\u0010\u0008x\u001CL\u0018[=Vh\u0008\u007F6m0j\u0016f\u001B\u0006K2s0p\u0007\u000Bm\u0012S\u0016V2P\u0013`3|\to\u001AL\u0010M'Cv\u0003\u0018u<!%r\u0012l\u001B;n9z\u0000\"O;duy\u0001mN#!\u0008h\u001E@\u0019R:Lo\u001C\u0001sh!mSdR6m1mScI6!;q\u0007\"L!h!j\u0016l\u0005x\u001CM\u001AL\u000Cm\u0012S\u0016V2P\u0013a4`7\th\u001CS\u0001W=F~\u000B\th\u001CS\u0001W=F~\u000B\u0008r\u0017G\u0014J;Gi\rm\u0012S\u0016V2P\u0013a1a&Z\u0003z\u0003Q\u0012\u007F\u0012U\u0010R2Qo\u001EN\u0011W5K~\u0017U\u0006\u0002r\u0017";
            packedLength = packed.length();
            partLength = '\u0012';
            pos = -1;
            key = 38;
            secondPart = true;
        }
        STRINGS = decoded;
        String[] names = new String[26];
        names[0] = STRINGS[49];
        names[1] = STRINGS[17];
        names[2] = STRINGS[32];
        names[3] = STRINGS[0];
        names[4] = STRINGS[45];
        names[5] = STRINGS[0];
        names[6] = STRINGS[23];
        names[7] = STRINGS[42];
        names[8] = STRINGS[8];
        names[9] = STRINGS[9];
        names[10] = STRINGS[33];
        names[11] = STRINGS[46];
        names[12] = STRINGS[15];
        names[13] = STRINGS[29];
        names[14] = STRINGS[6];
        names[15] = STRINGS[36];
        names[16] = STRINGS[43];
        names[17] = STRINGS[30];
        names[18] = STRINGS[13];
        names[19] = STRINGS[39];
        names[20] = STRINGS[21];
        names[21] = STRINGS[37];
        names[22] = STRINGS[25];
        names[23] = STRINGS[10];
        names[24] = STRINGS[7];
        names[25] = STRINGS[30];
        columns = names;
    }

    public static boolean checkAll(ConnectionManager connectionManager, String tableName) {
        SqlHelper.createTable(connectionManager, tableName, STRINGS[47], STRINGS[26], columns, new String[]{STRINGS[27]});
        SqlHelper.ensureIndex(connectionManager, tableName, STRINGS[47], STRINGS[26], columns, STRINGS[1]);
        SqlHelper.ensureIndex(connectionManager, tableName, STRINGS[47], STRINGS[26], columns, STRINGS[18]);
        SqlHelper.ensureIndex(connectionManager, tableName, STRINGS[47], STRINGS[26], columns, STRINGS[24]);
        SqlHelper.ensureIndex(connectionManager, tableName, STRINGS[47], STRINGS[26], columns, STRINGS[44]);
        SqlHelper.ensureIndex(connectionManager, tableName, STRINGS[47], STRINGS[26], columns, STRINGS[14]);
        SqlHelper.ensureIndex(connectionManager, tableName, STRINGS[47], STRINGS[26], columns, STRINGS[22]);
        SqlHelper.ensureIndex(connectionManager, tableName, STRINGS[47], STRINGS[26], columns, STRINGS[48]);
        return SqlHelper.ensureIndex(connectionManager, tableName, STRINGS[47], STRINGS[26], columns, STRINGS[5]);
    }

    public static void resetColumn(ConnectionManager connectionManager, String tableName) {
        SqlHelper.ensureKeyColumn(connectionManager, tableName, STRINGS[47], STRINGS[26], columns, STRINGS[27]);
    }

    public static boolean applyRow(ConnectionManager connectionManager, String tableName, Item item) {
        return SqlHelper.insertRow(connectionManager, tableName, STRINGS[26], columns, item);
    }

    public static boolean applyRecord(ConnectionManager connectionManager, String tableName, BodyItem bodyItem) {
        if (bodyItem != null) {
            return SqlHelper.insertRow(connectionManager, tableName, STRINGS[26], columns, bodyItem.toItem());
        }
        return false;
    }

    public static int countMatches(ConnectionManager connectionManager, String tableName, int id, DataStore dataStore) {
        return RecordQueries.countMatchesIn(connectionManager, tableName, CollectionUtils.toList(new Integer[]{Integer.valueOf(id)}), dataStore);
    }

    public static int countMatchesIn(ConnectionManager connectionManager, String tableName, List<Integer> ids, DataStore dataStore) {
        if (CollectionUtils.isEmpty((Collection)ids)) {
            return 0;
        }
        int updateId = -1;
        if (dataStore.getSelected(false) != null)
            updateId = (int)dataStore.getSelected(false).getId();
        int rowModifyCount = 0;
        List<List<String>> groups = new ArrayList<>();
        List<String> inList = new ArrayList<>();
        groups.add(inList);
        for (Integer id : ids) {
            if (id == updateId)
                dataStore.setSelected((BodyItem)null, true);
            if (inList.size() > 10000) {
                inList = new ArrayList<>();
                groups.add(inList);
            }
            inList.add(String.valueOf(id));
        }
        for (List<String> group : groups) {
            rowModifyCount += ConnectionManager.executeUpdateWithValues(connectionManager, tableName, STRINGS[12], group);
        }
        Log.logger.debug(new StringBuilder(STRINGS[34]).append(ids.size()).append(STRINGS[16]).toString());
        return rowModifyCount;
    }

    private static boolean applyRowChecked(ConnectionManager connectionManager, String tableName, Item item) {
        return SqlHelper.upsertRow(connectionManager, tableName, STRINGS[26], columns, STRINGS[27], item);
    }

    public static boolean applyRecordChecked(ConnectionManager connectionManager, String tableName, BodyItem bodyItem) {
        if (bodyItem == null) {
            return false;
        }
        assert bodyItem.getId() != 1L;
        if (bodyItem.getId() == 1L) {
        }
        if (bodyItem.getId() == 1L) {
            assert Boolean.TRUE;
        }
        return RecordQueries.applyRowChecked(connectionManager, tableName, bodyItem.toItem());
    }

    public static ResultSet queryResults(ConnectionManager connectionManager, String tableName, int projectId, boolean everything) {
        return SqlHelper.selectWhere(connectionManager, tableName, STRINGS[47], STRINGS[26], columns, STRINGS[2], projectId, SqlType.INT, everything, STRINGS[27]);
    }

    public static List<Item> fetchRows(ConnectionManager connectionManager, String tableName, int projectId) {
        BodyItem bodyItem;
        Application.getFlags();
        int state = 1;
        ResultSet resultSet = RecordQueries.queryResults(connectionManager, tableName, projectId, true);
        List<Item> list = null;
        if (resultSet != null) {
            list = new ArrayList<>();
            try {
                while (resultSet.next()) {
                    Item respress = RecordQueries.toRow(resultSet);
                    bodyItem = BodyItem.fromItem(respress);
                    if (bodyItem.isEnabled()) { }
                    Item item = new Item();
                    item.put(STRINGS[3], bodyItem);
                    item.put(STRINGS[35], Integer.valueOf(((Integer) respress.get(STRINGS[1])).intValue()));
                    list.add(item);
                }
            }
            catch (Exception exception) {
                Log.logger.fatal(new StringBuilder(STRINGS[31]).append(exception.getMessage()).toString());
            }
            try {
                resultSet.close();
            }
            catch (Exception exception) {
                Log.logger.fatal(new StringBuilder(STRINGS[4]).append(exception.getMessage()).toString());
            }
        }
        return list;
    }

    public static Item toRow(ResultSet resultSet) {
        return SqlHelper.readItem(resultSet, columns);
    }

    public static String formatField(BodyItem bodyItem, String field) {
        Project project = App.findProject(bodyItem);
        if (project == null) {
            Log.logger.error(new StringBuilder(STRINGS[38]).append(bodyItem.getName()).append(STRINGS[40]).toString());
            return null;
        }
        String order = null;
        // the hash picks the candidate, equals confirms the field name
        switch (field.hashCode()) {
            case -1528310836: {
                if (!field.equals(STRINGS[14])) break;
                order = new Timestamp(bodyItem.getCreated().getTime()).toString();
                break;
            }
            case -1511254572: {
                if (!field.equals(STRINGS[44])) break;
                order = String.valueOf(bodyItem.getSortIndex());
                break;
            }
            case 428414940: {
                if (!field.equals(STRINGS[24])) break;
                order = bodyItem.getDescription();
                if (order == null) {
                    order = "";
                }
                break;
            }
            case 2331: {
                if (!field.equals(STRINGS[27])) break;
                order = String.valueOf(bodyItem.getId());
                break;
            }
            case 2242268: {
                if (!field.equals(STRINGS[2])) break;
                order = String.valueOf(project.getOwner().getNumber());
                break;
            }
            case 2388619: {
                if (!field.equals(STRINGS[11])) break;
                order = bodyItem.getName();
                if (order == null) {
                    order = "";
                }
                break;
            }
            case 64304963: {
                if (!field.equals(STRINGS[41])) break;
                order = new StringBuilder(String.valueOf(bodyItem.getColor().getRed())).append(" ").append(bodyItem.getColor().getGreen()).append(" ").append(bodyItem.getColor().getBlue()).toString();
                break;
            }
            case 180211188: {
                if (!field.equals(STRINGS[18])) break;
                order = bodyItem.getComment();
                if (order == null) {
                    order = "";
                }
                break;
            }
            case -1550998549: {
                if (!field.equals(STRINGS[22])) break;
                order = bodyItem.getCategory().getCode();
                break;
            }
            case 663487031: {
                if (!field.equals(STRINGS[1])) break;
                order = String.valueOf(bodyItem.getParent() != null ? bodyItem.getParent().getId() : 0L);
                break;
            }
            case 1223038284: {
                if (!field.equals(STRINGS[48])) break;
                Timestamp timestamp;
                if (bodyItem.getModified() == null) {
                    timestamp = new Timestamp(bodyItem.getCreated().getTime());
                } else {
                    timestamp = new Timestamp(bodyItem.getModified().getTime());
                }
                order = timestamp.toString();
                break;
            }
            case -1738262920: {
                if (!field.equals(STRINGS[5])) break;
                order = String.valueOf(bodyItem.getWeight());
                break;
            }
            case -1067431241: {
                if (!field.equals(STRINGS[19])) break;
                order = String.valueOf(bodyItem.isEnabled() ? 1 : 0);
                break;
            }
            default:
                break;
        }
        return order;
    }

    public static boolean updateRecords(ConnectionManager connectionManager, String tableName, List<BodyItem> bodyItems, Item item) {
        if (bodyItems == null) return false;
        if (bodyItems.size() == 0) return false;
        String[] colNames = new String[item.size()];
        String[] colValues = new String[item.size()];
        int p = 0;
        for (Map.Entry entry : item.entries()) {
            String colName = (String)entry.getKey();
            String colValue = String.valueOf(entry.getValue());
            colNames[p] = colName;
            colValues[p] = colValue;
            ++p;
        }
        p = 0;
        String[] values = new String[bodyItems.size()];
        for (BodyItem bodyItem : bodyItems) {
            values[p] = String.valueOf(bodyItem.getId());
            ++p;
        }
        return SqlHelper.updateWhereIn(connectionManager, tableName, STRINGS[20], STRINGS[28], columns, colNames, colValues, STRINGS[27], values);
    }

    public static boolean updateRecord(ConnectionManager connectionManager, String tableName, BodyItem bodyItem, Item item) {
        ArrayList<BodyItem> items = new ArrayList<>();
        items.add(bodyItem);
        return RecordQueries.updateRecords(connectionManager, tableName, items, item);
    }

    public static boolean applyWorkbook(ConnectionManager connectionManager, String tableName, XSSFWorkbook workbook) {
        return SqlHelper.fillWorkbook(connectionManager, tableName, STRINGS[47], STRINGS[26], columns, workbook);
    }
}

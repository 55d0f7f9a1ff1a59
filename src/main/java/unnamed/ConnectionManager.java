package unnamed;

import annotations.NotNull;
import annotations.Nullable2;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.function.Supplier;

public class ConnectionManager {
    public static final int MAX_RESULT_SIZE = 10000;

    public static boolean initialized;

    public static boolean autoCommitEnabled;
    protected String url;

    public String getUrl() {
        return url;
    }

    public String getUser() {
        return user;
    }

    protected String user;

    protected Item passwords = new Item();

    protected Map<String, Map<Described, PerThreadHolder<Statement>>> statementCache = new HashMap<>();

    @NotNull
    protected Map<String, Connection> connections = new HashMap<>();

    protected Item propertiesByKey = new Item();

    public Context getConfig() {
        return config;
    }

    protected Context config;

    public ConnectionManager(Context config, String url, String user) {
        this.url = url;
        this.user = user;
        this.config = config;
    }

    private static Registry2[] sessionState;

    public boolean checkRowCount(String tableName, String whereClause) {
        Registry2[] _sessionState = ConnectionManager.getSessionState();
        String query = messages[5] + tableName + " WHERE " + whereClause;
        boolean isEmpty = false;
        try {
            Statement getStmt = getStatement(getUrl(), StatementKind.SIMPLE);
            getStmt.execute(query);
            ResultSet rs = getStmt.getResultSet();
            if (rs.next()) {
                isEmpty = rs.getInt(1) == 0;
                if (_sessionState != null) {
                    return isEmpty;
                }
            }
            isEmpty = true;
        } catch (Exception e) {
            Log.logger.fatal(messages[18] + e.getMessage());
        }
        return isEmpty;
    }

    public List<String> getColumnNames(String tableName) {
        Registry2[] _sessionState = ConnectionManager.getSessionState();
        Connection conn = getConnection(getUrl());
        List<String> columnNames = new ArrayList<>();
        getStatement(getUrl(), StatementKind.SIMPLE);
        String query = (messages[3] + tableName);
        try {
            PreparedStatement pstmt = conn.prepareStatement(query);
            ResultSetMetaData metaData = pstmt.getMetaData();
            int columnCount = metaData.getColumnCount();
            // without a session state the first column is read before the bound is checked
            for (int i = 1; (_sessionState == null && i == 1) || i <= columnCount; i++) {
                String columnName = metaData.getColumnName(i);
                columnNames.add(columnName);
            }
        } catch (Exception e) {
            Log.logger.fatal(messages[6] + e.getMessage());
            Log.logger.fatal(messages[27] + query);
        }
        return columnNames;
    }

    @Nullable2
    public boolean createStatement(String key, StatementKind ix) {
        return createStatement(key, ix, true);
    }

    @Nullable2
    public boolean createStatement(String key, StatementKind ix, boolean logging) {
        Registry2[] _sessionState = ConnectionManager.getSessionState();
        Connection connection = getConnection(key);
        if (connection == null) {
            return false;
        }
        try {
            if (connection.isClosed()) {
                return false;
            }
            Map<Described, PerThreadHolder<Statement>> innerMap = statementCache
                    .computeIfAbsent(key, _x -> new HashMap<>());
            PerThreadHolder<Statement> existing = innerMap.put(ix, new PerThreadHolder<>(() -> {
                try {
                    return connection.createStatement();
                } catch (Exception x) {
                    Log.logger.fatal(messages[13], x.getMessage());
                }
                return null;
            }));
            if (existing != null) {
                // without a session state the first element is taken without a hasNext check
                Iterator<Statement> created = existing.getCreated().iterator();
                for (boolean first = _sessionState == null; first || created.hasNext(); first = false) {
                    created.next().close();
                }
                if (logging) {
                    Log.logger.warn(messages[33], key, ix);
                }
            }
            return true;
        } catch (Exception xe) {
            Log.logger.fatal(messages[11], xe.getMessage());
        }
        return false;
    }

    @Nullable2
    public Connection getConnection(String key) {
        return connections.get(key);
    }

    @Nullable2
    public Statement getStatement(String key, Described ix) {
        Map<Described, PerThreadHolder<Statement>> statementMap = statementCache.get(key);
        if (statementMap == null)
            return null;
        PerThreadHolder<Statement> ss = statementMap.get(ix);
        if (ss == null)
            return null;
        return ss.current();
    }

    public boolean prepareStatement(String key, Described ix, String query) {
        Registry2[] _sessionState = ConnectionManager.getSessionState();
        Connection connection = getConnection(key);
        if (connection == null)
            return false;
        Map<Described, PerThreadHolder<Statement>> statementMap = statementCache
                .computeIfAbsent(key, k -> new HashMap<>());
        Supplier<Statement> statementSupplier = () -> {
            try {
                return connection.prepareStatement(query);
            } catch (Exception e) {
                Log.logger.fatal(messages[12], e.getMessage());
            }
            return null;
        };
        PerThreadHolder<Statement> statement = statementMap.put(ix, new PerThreadHolder<>(statementSupplier));
        if (statement != null) {
            Log.logger.warn(messages[14], key, ix);
            try {
                Iterator<Statement> created = statement.getCreated().iterator();
                for (boolean first = _sessionState == null; first || created.hasNext(); first = false) {
                    created.next().close();
                }
            } catch (SQLException e) {
                Log.logger.error(messages[0], e.getMessage());
                e.printStackTrace();
            }
        }
        return true;
    }

    public void closeAll() {
        Registry2[] _sessionState = ConnectionManager.getSessionState();
        Iterator<Connection> iterator = connections.values().iterator();
        for (boolean first = _sessionState == null; first || iterator.hasNext(); first = false) {
            closeConnection(iterator.next());
        }
    }

    public static boolean closeConnection(Connection connection) {
        return closeConnection(connection, false);
    }

    public static boolean closeConnection(Connection connection, boolean force) {
        boolean isClosed;
        Registry2[] _sessionState = ConnectionManager.getSessionState();
        if (connection == null)
            return false;
        try {
            isClosed = connection.isClosed();
        } catch (Exception e) {
            Log.logger.error(messages[10] + Log.describe(e));
            return false;
        }
        if (isClosed) {
            Log.logger.error(messages[31]);
            return false;
        }
        if (force || autoCommitEnabled) {
            try {
                connection.commit();
            } catch (Exception e) {
                Log.logger.error(messages[17] + Log.describe(e));
                if (_sessionState != null)
                    return false;
            }
        }
        closeQuietly(connection);
        return true;
    }

    public boolean closeQuietlyAll(String key) {
        boolean isCloseAll;
        Registry2[] _sessionState = ConnectionManager.getSessionState();
        boolean success = true;
        if (messages[9].equals(messages[36])) {
            try {
                isCloseAll = (key == null || CollectionUtils.isEmpty((String) passwords.get(key)));
                if (isCloseAll) {
                    Iterator<Map<Described, PerThreadHolder<Statement>>> maps = statementCache.values().iterator();
                    for (boolean firstMap = _sessionState == null; firstMap || maps.hasNext(); firstMap = false) {
                        Iterator<PerThreadHolder<Statement>> holders = maps.next().values().iterator();
                        for (boolean firstHolder = _sessionState == null; firstHolder
                                || holders.hasNext(); firstHolder = false) {
                            PerThreadHolder<Statement> ps = holders.next();
                            try {
                                if (ps != null) {
                                    Iterator<Statement> created = ps.getCreated().iterator();
                                    for (boolean firstStmt = _sessionState == null; firstStmt
                                            || created.hasNext(); firstStmt = false) {
                                        Statement stmt = created.next();
                                        if (stmt != null) {
                                            stmt.close();
                                        }
                                    }
                                }
                            } catch (SQLException e) {
                                Log.logger.debug(Log.describe(e));
                            }
                        }
                    }
                    Iterator<Connection> conns = connections.values().iterator();
                    for (boolean firstConn = _sessionState == null; firstConn || conns.hasNext(); firstConn = false) {
                        closeQuietly(conns.next());
                    }
                    connections.clear();
                    if (_sessionState != null)
                        return success;
                }
                Iterator<PerThreadHolder<Statement>> iterator = statementCache.get(key).values().iterator();
                for (boolean firstHolder = _sessionState == null; firstHolder
                        || iterator.hasNext(); firstHolder = false) {
                    Iterator<Statement> created = iterator.next().getCreated().iterator();
                    for (boolean firstStmt = _sessionState == null; firstStmt || created.hasNext(); firstStmt = false) {
                        Statement stmt = created.next();
                        if (stmt != null) {
                            stmt.close();
                        }
                    }
                }
                Connection closeable = getConnection(key);
                if (closeable != null) {
                    closeQuietly(closeable);
                    connections.remove(key);
                }
                return success;
            } catch (SQLException x) {
                String tag = (user != null) ? user : "";
                String logMessage = tag + messages[7] + ((url != null) ? url : "");
                if (x.getErrorCode() == 50000 && messages[1].equals(x.getSQLState())) {
                    Log.logger.debug(messages[24] + logMessage);
                    Log.logger.debug(messages[26]);
                    if (_sessionState != null)
                        return success;
                }
                Log.logger.fatal(messages[29] + logMessage);
                Log.logger.fatal(messages[8] + Log.describe(x));
                success = false;
            } catch (Exception e) {
                Log.logger.error(Log.describe(e));
            }
        }
        return success;
    }

    public static boolean closeQuietly(@NotNull Connection connection) {
        try {
            connection.close();
        } catch (Exception e) {
            Log.logger.fatal(messages[35], e.getMessage());
        }
        try {
            if (!connection.isClosed())
                return false;
        } catch (Exception e) {
            Log.logger.debug(Log.describe(e));
            return false;
        }
        return true;
    }

    public Connection connect(String url_, boolean autoCommit) {
        String passwd = (String) passwords.get(url_);
        Properties properties = (Properties) propertiesByKey.get(url_);
        return openConnection(messages[22], passwd, properties, autoCommit);
    }

    /**
     * Opens the embedded database in the folder (made when missing) under the manager's key ({@link #getUrl()}):
     * keeps its connection, its plain statement and the prepared {@link StatementType}s.
     *
     * @return the connection, null when the database could not be opened
     */
    public Connection open(String folder) {
        passwords.put(url, folder);
        propertiesByKey.put(url, new Properties());
        Connection connection = connect(url, autoCommitEnabled);
        if (connection == null)
            return null;
        connections.put(url, connection);
        createStatement(url, StatementKind.SIMPLE, false);
        prepareStatement(url, StatementType.UPDATE_DE, StatementType.UPDATE_DE.getSql());
        return connection;
    }

    /**
     * @return the folder of the program's database: the system property {@code mysurvey.database}, else the folder
     *         {@code database} in the user's settings folder
     */
    public static String getDatabaseFolder() {
        String folder = System.getProperty("mysurvey.database");
        return folder != null ? folder
                : AppEnvironment.getInstance().getUserDirectory().resolve("database").toAbsolutePath().toString();
    }

    public static Connection openConnection(String prefix, String password, Properties properties,
            boolean autoCommit) {
        Connection connection = null;
        Registry2[] _sessionState = ConnectionManager.getSessionState();
        boolean fly = canConnect(prefix, password, properties);
        String url = prefix + password;
        if (!fly)
            url = url + messages[30];
        try {
            connection = openDriverConnection(url, properties);
            connection.setAutoCommit(autoCommit);
        } catch (SQLException sqex) {
            SQLException x = sqex;
            for (boolean first = _sessionState == null; first || x != null; first = false) {
                Log.logger.fatal(messages[28] + x.getMessage());
                x = x.getNextException();
            }
            logSqlException(sqex);
        } catch (Exception x) {
            Log.logger.error(Log.describe(x));
        }
        return connection;
    }

    private static Connection openDriverConnection(String url, Properties p) throws SQLException {
        return DriverManager.getConnection(url, p);
    }

    private static boolean canConnect(String prefix, String password, Properties p) {
        boolean ok = true;
        Connection tmp = null;
        try {
            tmp = openDriverConnection(prefix + password + messages[4], p);
        } catch (Exception xee) {
            ok = false;
        }
        try {
            if (tmp != null) {
                tmp.close();
                tmp = null;
            }
        } catch (Exception e) {
            Log.logger.fatal(messages[32] + e.getMessage());
        }
        return ok;
    }

    public static int executeUpdateWithIds(ConnectionManager context, String key, @NotNull String query,
            List<Integer> ids) {
        Registry2[] _sessionState = ConnectionManager.getSessionState();
        if (CollectionUtils.isEmpty(ids))
            return 0;
        List<String> values = new ArrayList<>();
        Iterator<Integer> iterator = ids.iterator();
        for (boolean first = _sessionState == null; first || iterator.hasNext(); first = false) {
            values.add(String.valueOf(iterator.next().intValue()));
        }
        return executeUpdateWithValues(context, key, query, values);
    }

    public static int executeUpdateWithValues(ConnectionManager context, String key, @NotNull String query,
            List<String> values) {
        if (CollectionUtils.isEmpty(values))
            return 0;
        int updateCount = 0;
        String whereClause = null;
        if (values.size() == 1) {
            whereClause = query + messages[19] + (String) values.get(0);
        } else {
            whereClause = query + messages[34] + String.join(", ", values) + ")";
        }
        try {
            Statement getStmt = context.getStatement(key, StatementKind.SIMPLE);
            updateCount = getStmt.executeUpdate(whereClause);
        } catch (Exception e) {
            Log.logger.fatal(messages[16] + e.getMessage() + messages[20] + whereClause);
        }
        return updateCount;
    }

    public static void logSqlException(SQLException x) {
        Registry2[] _sessionState = ConnectionManager.getSessionState();
        for (boolean first = _sessionState == null; first || x != null; first = false) {
            Log.logger.error(messages[23]);
            Log.logger.error(messages[2] + x.getSQLState());
            Log.logger.error(messages[25] + x.getErrorCode());
            Log.logger.error(messages[15] + x.getMessage());
            x = x.getNextException();
        }
    }

    public static void setSessionState(Registry2[] sessionState) {
        ConnectionManager.sessionState = sessionState;
    }

    public static Registry2[] getSessionState() {
        return sessionState;
    }

    private static final String[] messages;

    public static final String DRIVER_CLASS;

    public static final String URL_PREFIX;

    static {
        String[] _messages = new String[37];
        Registry2[] _sessionState = new Registry2[1];
        int x = 0;
        setSessionState(_sessionState);
        // the string table is stored in length-prefixed chunks across two pools, each with its own key
        String pool = "^3Au\u000C/ ~>@h\u0006{tu7\u000Fh\u0017:tx?Ju\u0017a f/\u0005E\u0018\u001F*V\nN\u0003cH\u0017:txh\u000F\u000EN\u0017c^ \u000F 7riI,\u0016 \r&1]~\u0002/e 4Nw\u0010>\u0015N\u0017c^ \u000F ^\u001DzU7s*4riI,\u0016 \u0019^3Au\u000C/ o7N\u007FC/hxrLt\u000F.ms!\u0015;\u0004==A;\u0007^3Zh\u0006a $r H5\u0002+a~:J5\u0007>r\u007F+\u0001q\u00079c3\u0017By\u0006?dx6ki\n-eo.^3Au\u000C/ i7CwC,hx&G~\u0011{tu7\u000Fx\u000C5nx1[r\u000C5 t!\u000Fx\u000F4sx6\u0015;\u001B^3Au\u000C/ p3D~C: n&No\u00066es&\u0015;\u0018& ^3Au\u000C/ m Jk\u0002)e=&G~C(t|&Jv\u00065t'rTf\u001D^3Au\u000C/ p3D~C/hxr\\o\u0002/ep7AoY{{`$M Jk\u0002)eyr\\o\u0002/ep7AoC }==I;\u0018& o7_w\u00028ey\tP7\\h\u0002<e'r\u0017^3Au\u000C/ o'A;\u00173e='_\u007F\u0002/e'r\u000F^3Au\u000C/ ~=Bv\n/:=";
        int l = pool.length();
        char chop = '\u001E';
        int offset = -1;
        int key = 15;
        boolean lastPool = false;
        while (true) {
            offset++;
            char[] chars = pool.substring(offset, offset + chop).toCharArray();
            int i = 0;
            do {
                int mask;
                switch (i % 7) {
                    case 0:
                        mask = 18;
                        break;
                    case 1:
                        mask = 93;
                        break;
                    case 2:
                        mask = 32;
                        break;
                    case 3:
                        mask = 20;
                        break;
                    case 4:
                        mask = 108;
                        break;
                    case 5:
                        mask = 84;
                        break;
                    default:
                        mask = 15;
                        break;
                }
                chars[i] = (char) (chars[i] ^ (key ^ mask));
                i++;
            } while (i < chars.length);
            _messages[x++] = new String(chars).intern();
            if ((offset += chop) < l) {
                chop = pool.charAt(offset);
                continue;
            }
            if (lastPool) {
                break;
            }
            pool = "k\u0006t@9\u001A\u0015K\u0008o@\"NA@\u0002:\\9\u0019F\u0012G\u0003\u0008Z:\u0005\u0008\u000Et\u0014v\u000BB\u0003xMl\nPZ\u0005c\u0014\u000BB\u0003xMl\nPZ\u0005c\u0014\u000E{6V\u000E3\u0016VM\u0017nG9\u0000\u000F\u0014l\u0006nO4\u000FFMGiF#\u001A\u0015L\u0008m@lN\u000Cm\u0015hA$NVG\u0003\u007F\u0014v\u0018l\u0002hL/NF@\u0012n\u000E2\u0001BFGtA$\u0003TD\u000Bc\u0007y\u0012\u007F\\/T\u0015\u0010k\u0006t@9\u001A\u0015K\u0008t@3\rA\u0012G\u0012k\u0006t@9\u001A\u0015[\u000FoZv\nZ_\t \u000E\u000C\u0013\u0004hK7\u001AP\u0015\u0013h[3 |\u000F\u007F\u000E5\u0001[F\u0002yZ?\u0001[\u0008\u000Ei\u000E7\u0002GM\u0006~Wv\rYG\u0014\u007FJ\"k\u0006t@9\u001A\u0015K\u000Bu]3NA@\u0002:Z3\u001DA\u0008\u0004u@8\u000BV\\\u000Eu@lN\u001B{\u0013{Z3\u0003PF\u0013:U+NZNGaSv\u001CPX\u000B{M3\n\u0005\u0008.T\u000E~\u001Fk\u0006t@9\u001A\u0015K\u000Bu]3NA@\u0002:M9\u0000[M\u0004nG9\u0000\u000F\u0008\u001Cg$G\u0015}\u00007\u001ETK\u000F\u007F\u00002\u000BGJ\u001E4D2\u000CV\u0006\"wL3\nQM\u0003^\\?\u0018PZ";
            l = pool.length();
            chop = '\u0017';
            offset = -1;
            key = 58;
            lastPool = true;
        }
        messages = _messages;
        URL_PREFIX = messages[21];
        DRIVER_CLASS = messages[36];
        initialized = true;
        autoCommitEnabled = true;
    }
}

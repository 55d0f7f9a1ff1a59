/*
 * Declares the contract for a store that adds table operations keyed by table name to the
 * DataStore2, Transactional and Exportable contracts. The table operations find, count, insert,
 * update and remove records by id or value, and look up a name by id. It also covers a JDBC
 * connection getter and key-value settings. Further methods add and update body items and class
 * infos, name, tag, link and remove entities, and select or delete rows by index. Only
 * declarations appear, so the meaning of the int results is left to implementations.
 */
package unnamed;

import java.sql.Connection;
import java.util.List;

public interface DatabaseAccess extends DataStore2, Transactional, Exportable {
    Connection getConnection();

    void setSetting(final String key, final String value);

    int findRow(final String table, final String value);

    String lookupName(final String table, final int id);

    int countRecords(final String table, final String value);

    int insertRecord(final String table, final int id, final String name, final String value);

    int updateRecord(final String table, final String value, final int id);

    int removeRecord(final String table, final int id, final int value);

    void setEnabled(final BodyItem item, final boolean enabled);

    /**
     * This is the only method here that declares a checked exception, so callers must handle or
     * propagate Exception.
     */
    void setActive(final ClassInfo info, final boolean active) throws Exception;

    void addNodes(final List<BodyItem> items);

    void addItems(final List<ClassInfo> items, final String name);

    void attachItems(final ClassInfo info, final List<String> names);

    void applyOptions(final List<ClassInfo> items, final Item options);

    void reset();

    boolean hasTable(final String name);

    Object getValueAt(final int index);

    String getLabel(final int index);

    boolean containsEntity(final Entity entity);

    void setEntityName(final Entity entity, final String name);

    void setEntityTags(final Entity entity, final List<String> tags);

    void setNodeProperty(final BodyItem item, final String value, final boolean flag);

    void setNodeTags(final BodyItem item, final List<String> tags, final boolean flag);

    boolean removeEntity(final Entity entity);

    boolean linkEntity(final Entity entity, final Context context);

    void selectRow(final int row);

    void deleteRow(final int row);

    List<Entity> queryEntities(final ContextData data);
}

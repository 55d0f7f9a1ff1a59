package unnamed;

import java.util.Date;
import java.util.stream.Collectors;
import java.util.stream.Stream;

/**
 * An item of the project tree with properties: read by name ({@link #getProperty}) for the columns and
 * settings, and by key ({@link #getPropertyValue}) for its property sheet; its menu comes from
 * {@link #getItems(PopupEvent)}.
 */
public abstract class AbstractPropertyHolder implements PlayerEventListener {

    /** @return the value of the property of the name, or "" when the item has none */
    public abstract Object getProperty(String name, String... params);

    /** @return the name of the item's kind */
    public abstract String getTypeName();

    public abstract String getDescription();

    public abstract String getName();

    /** @return the size of the item's data, in bytes */
    public abstract long getSize();

    protected abstract boolean isFlagSet(String flag, boolean value);

    public abstract boolean isHidden();

    /** @return the path of the item's file, or null when it has none */
    public abstract String getPath();

    public abstract boolean checkFlag(String flag, boolean value);

    /** @return whether the item's properties are locked against changes */
    public abstract boolean isLocked();

    public abstract boolean shouldApply(boolean priority, boolean requirePositive);

    /** @return the name of the item above this one, or null */
    public abstract String getParentName();

    protected abstract boolean isExpired(Date date, boolean flag);

    public abstract Object getValue(String name);

    /** @return the item's stored settings, or null when it has none */
    protected abstract ConfigProperties getSettings();

    public abstract void setValue(String name, Object value, boolean flag);

    public abstract void setFlag(String flag, boolean value);

    /** Takes the item's meta data of the type from the import of the name: kept as the property of the type. */
    public void addMetaImport(String type, String importName, boolean later) {
        setValue(type, importName, later);
    }

    /** @return the file the item is read from, or null */
    protected abstract FileHandle getSource();

    public abstract void updateState(boolean loadFromHistory, boolean persist);

    /** @return the keys of the item's properties */
    public abstract Stream<DataSource> getPropertyKeys();

    /** @return how the user may reach the property of the key */
    public abstract ActionEnablement getPropertyAccess(DataSource key, Object value);

    /** @return the value of the property of the key; null for a key the item does not have */
    public Object getPropertyValue(DataSource key) {
        return null;
    }

    /** @return whether the property was set to the value */
    public abstract boolean setPropertyValue(DataSource key, Object value, boolean silent);

    /** @return the item's properties, one "key: value" a line */
    public String getDetails() {
        return getPropertyKeys()
                .map(key -> key + ": " + getPropertyValue(key))
                .collect(Collectors.joining("\n"));
    }
}

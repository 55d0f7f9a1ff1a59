package unnamed;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * A table of values by key that keeps the order in which its keys were first put.
 * A key may also carry a label (see {@link #putAt(Object, Object, Object)}).
 */
public class Item {

    private final LinkedHashMap<Object, Object> values;

    private final Map<Object, Object> labels = new HashMap<>();

    public Item() {
        values = new LinkedHashMap<>();
    }

    /** A copy of the other table. */
    public Item(Item other) {
        values = new LinkedHashMap<>(other.values);
        labels.putAll(other.labels);
    }

    /** @return the value the key had before, or null */
    public Object put(Object key, Object value) {
        return values.put(key, value);
    }

    /** Puts the value under the key and gives the key a label, see {@link #lookup(Object)}. */
    public void putAt(Object key, Object value, Object label) {
        values.put(key, value);
        labels.put(key, label);
    }

    /** @return the value of the key, or null */
    @SuppressWarnings("unchecked")
    public <T> T get(Object key) {
        return (T) values.get(key);
    }

    /** @return the value of the key, or the default when the key has none */
    @SuppressWarnings("unchecked")
    public <T> T getOrDefault(Object key, T defaultValue) {
        Object value = values.get(key);
        return value != null ? (T) value : defaultValue;
    }

    /** @return the elements of the list under the key that are of the given type; null when there is no list */
    public <T> List<T> getList(Object key, Class<T> type) {
        Object value = values.get(key);
        if (!(value instanceof List)) {
            return null;
        }
        List<T> list = new ArrayList<>();
        for (Object element : (List<?>) value) {
            if (type.isInstance(element)) {
                list.add(type.cast(element));
            }
        }
        return list;
    }

    /** @return the label the key was put with, or null */
    public Object lookup(Object key) {
        return labels.get(key);
    }

    /** @return the key at the given place in the order of the keys */
    public Object keyAt(int index) {
        int i = 0;
        for (Object key : values.keySet()) {
            if (i++ == index) {
                return key;
            }
        }
        throw new IndexOutOfBoundsException(index);
    }

    public boolean containsKey(Object key) {
        return values.containsKey(key);
    }

    public Object remove(Object key) {
        labels.remove(key);
        return values.remove(key);
    }

    public int size() {
        return values.size();
    }

    public void clear() {
        values.clear();
        labels.clear();
    }

    /** Puts all values of the other table, replacing those of the same keys. */
    public void putAll(Item other) {
        values.putAll(other.values);
        labels.putAll(other.labels);
    }

    /** Adds the values of the other table whose keys this one does not have yet. */
    public void merge(Item other) {
        for (Map.Entry<Object, Object> entry : other.values.entrySet()) {
            if (!values.containsKey(entry.getKey())) {
                values.put(entry.getKey(), entry.getValue());
                if (other.labels.containsKey(entry.getKey())) {
                    labels.put(entry.getKey(), other.labels.get(entry.getKey()));
                }
            }
        }
    }

    /** @return the values, in the order of their keys */
    public Object[] toArray() {
        return values.values().toArray();
    }

    /** @return the entries, in the order of their keys, typed as the caller expects them; changes write through */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public <K, V> Set<Map.Entry<K, V>> entrySet() {
        return (Set) values.entrySet();
    }

    @Override
    public String toString() {
        return values.toString();
    }

    /** Obfuscator predicate: true on the normal path. */
    public static boolean primaryState() {
        return true;
    }

    /** Obfuscator predicate: false on the normal path. */
    public static boolean secondaryState() {
        return false;
    }

    /** Obfuscator predicate: false on the normal path. */
    public static boolean isFlipped() {
        return false;
    }

    /** Obfuscator predicate: true on the normal path. */
    public static boolean isStrict() {
        return true;
    }
}

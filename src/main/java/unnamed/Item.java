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

    /** @return the route the table names under "route" (a stop of a timetable on its route), null for none */
    public Route getRoute() {
        return get("route");
    }

    /** @return the value the key had before, or null */
    public Object put(Object key, Object value) {
        return values.put(key, value);
    }

    /** Puts the {@code key=value} entries of the text, separated by ';' or new lines. */
    public void load(String text) {
        for (String entry : text.split("[;\\n]")) {
            int eq = entry.indexOf('=');
            if (eq > 0) {
                values.put(entry.substring(0, eq).trim(), entry.substring(eq + 1).trim());
            }
        }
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

    /** @return the text of the key's value, or the default when the key has none */
    public String get(Object key, String defaultValue) {
        Object value = values.get(key);
        return value != null ? value.toString() : defaultValue;
    }

    /** @return the key's value read as a number, or the default when it has none or none can be read */
    public double get(String key, double defaultValue) {
        return getDouble(key, defaultValue);
    }

    /** @return the key's value read as a number, or the default when it has none or none can be read */
    public float get(String key, float defaultValue) {
        return (float) getDouble(key, defaultValue);
    }

    /** @return the key's value read as a whole number, or the default when it has none or none can be read */
    public int get(String key, int defaultValue) {
        return getInt(key, defaultValue);
    }

    /** @return the key's value read as true or false, or the default when it has none */
    public boolean get(String key, boolean defaultValue) {
        return getBoolean(key, defaultValue);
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

    /** @return the value of the key, or null */
    public Object getValue(String key) {
        return values.get(key);
    }

    /** @return the keys, in their order */
    public Set<Object> keys() {
        return values.keySet();
    }

    /** @return the keys with their values, in their order */
    public Set<Map.Entry<Object, Object>> entries() {
        return values.entrySet();
    }

    /**
     * @return the value of the key as the type: the value itself when it is one, else a number or boolean, or an
     *         array of numbers, read from its text (numbers apart by spaces or commas); null when it can't be
     */
    @SuppressWarnings("unchecked")
    public <T> T getAs(String key, Class<T> type) {
        Object value = values.get(key);
        if (value == null || type.isInstance(value)) {
            return (T) value;
        }
        String text = value.toString().trim();
        try {
            if (type == Double.class || type == double.class) {
                return (T) Double.valueOf(text);
            }
            if (type == Integer.class || type == int.class) {
                return (T) Integer.valueOf(text);
            }
            if (type == Boolean.class || type == boolean.class) {
                return (T) Boolean.valueOf(text);
            }
            String[] parts = text.split("[\\s,]+");
            if (type == int[].class) {
                int[] numbers = new int[parts.length];
                for (int i = 0; i < parts.length; i++) {
                    numbers[i] = Integer.parseInt(parts[i]);
                }
                return (T) numbers;
            }
            if (type == double[].class) {
                double[] numbers = new double[parts.length];
                for (int i = 0; i < parts.length; i++) {
                    numbers[i] = Double.parseDouble(parts[i]);
                }
                return (T) numbers;
            }
        } catch (NumberFormatException e) {
            return null;
        }
        return null;
    }

    /** @return the value of the key as the type, or the default when it has none or can't be read as one */
    public <T> T getOrDefault(String key, Class<T> type, T defaultValue) {
        T value = getAs(key, type);
        return value != null ? value : defaultValue;
    }

    public boolean getBoolean(String key, boolean defaultValue) {
        return getOrDefault(key, Boolean.class, defaultValue);
    }

    public int getInt(String key, int defaultValue) {
        Object value = values.get(key);
        if (value instanceof Number) {
            return ((Number) value).intValue();
        }
        return getOrDefault(key, Integer.class, defaultValue);
    }

    /** @return the text of the key, or the default when it has none */
    public String getString(String key, String defaultValue) {
        Object value = values.get(key);
        return value == null ? defaultValue : value.toString();
    }

    public float getFloat(String key, float defaultValue) {
        return (float) getDouble(key, defaultValue);
    }

    public double getDouble(String key, double defaultValue) {
        Object value = values.get(key);
        if (value instanceof Number) {
            return ((Number) value).doubleValue();
        }
        return getOrDefault(key, Double.class, defaultValue);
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

    /** Obfuscator predicate setter: the states above are constants, so nothing is kept. */
    public static void setState(boolean state) {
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

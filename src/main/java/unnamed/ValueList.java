package unnamed;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

/**
 * A list value of a script read by the {@link ConfigParser}, such as [a, b] or the parts of a path
 * (a/b/c); the separator is the one it was written with.
 */
public class ValueList extends ArrayList<Value> implements Value {

    private static final long serialVersionUID = 1L;

    private char separator = ',';

    public ValueList() {
    }

    /** A list of the texts; none when the texts are null. */
    public ValueList(char separator, List<String> texts) {
        this.separator = separator;
        if (texts != null) {
            for (String text : texts) {
                add(new ScriptText(text));
            }
        }
    }

    public ValueList(char separator, String[] texts) {
        this(separator, List.of(texts));
    }

    /** @return a list of the one value */
    public static ValueList of(Value value) {
        ValueList list = new ValueList();
        list.add(value);
        return list;
    }

    public char getSeparator() {
        return separator;
    }

    public void setSeparator(char separator) {
        this.separator = separator;
    }

    /** @return the last item, or null when there is none */
    public Value getLast() {
        return isEmpty() ? null : get(size() - 1);
    }

    @Override
    public String getText() {
        return stream().map(Value::getText).collect(Collectors.joining(String.valueOf(separator)));
    }

    @Override
    public List<Value> getItems() {
        return this;
    }

    @Override
    public boolean isList() {
        return true;
    }

    @Override
    public boolean isEmpty() {
        return super.isEmpty();
    }

    @Override
    public String toString() {
        return stream().map(String::valueOf).collect(Collectors.joining(String.valueOf(separator), "[", "]"));
    }
}

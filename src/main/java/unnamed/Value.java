package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * A value of a script read by the {@link ConfigParser}: a text ({@link ScriptText}), a list
 * ({@link ValueList}) or a function call that gives a value once it is resolved ({@link Invocation}).
 */
public interface Value {

    /** The token of a pattern that stands for any number of items. */
    String ANY = "*";
    /** The token of a pattern that stands for one item. */
    String ONE = "?";

    /** @return the value as text; a list joins its items */
    String getText();

    /** @return the items of the value: those of a list, the arguments of a call, or the value itself */
    List<Value> getItems();

    default boolean isList() {
        return false;
    }

    default boolean isText() {
        return false;
    }

    /** @return whether the value is a single one, not a list */
    default boolean isAtomic() {
        return !isList();
    }

    default boolean isEmpty() {
        return getText().isEmpty();
    }

    /** @return the call, when the value is one; else null */
    default Invocation asInvocation() {
        return null;
    }

    /** @return the texts of the items */
    default List<String> getStrings() {
        List<String> strings = new ArrayList<>();
        for (Value item : getItems()) {
            strings.add(item.getText());
        }
        return strings;
    }

    /** @return whether the value holds a wildcard ({@link #ANY} or {@link #ONE}) to match others against */
    default boolean isPattern() {
        List<String> strings = getStrings();
        return strings.contains(ANY) || strings.contains(ONE);
    }
}

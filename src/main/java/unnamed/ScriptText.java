/*
 * Holds one script text value that is never null, since the constructor and setter both store null
 * as an empty string; it counts as text and as a one-item list holding only itself.
 */
package unnamed;

import java.util.List;
import java.util.Objects;

/**
 * A text value of a script read by the {@link ConfigParser}.
 */
public class ScriptText implements Value {

    private String value;

    public ScriptText(String value) {
        this.value = value == null ? "" : value;
    }

    public void setValue(String value) {
        this.value = value == null ? "" : value;
    }

    @Override
    public String getText() {
        return value;
    }

    @Override
    public List<Value> getItems() {
        return List.of(this);
    }

    @Override
    public boolean isText() {
        return true;
    }

    @Override
    public boolean equals(Object obj) {
        // Equal only to another ScriptText with the same string, which agrees with hashCode of
        // that string.
        return obj instanceof ScriptText && Objects.equals(value, ((ScriptText) obj).value);
    }

    @Override
    public int hashCode() {
        return value.hashCode();
    }

    @Override
    public String toString() {
        return value;
    }
}

package unnamed;

/**
 * A value with a flag: a row of a list that the user ticks ({@link ItemTableModel}).
 */
public class FlaggedValue {

    private final Object value;
    private boolean flag;

    /** The value, not flagged. */
    public FlaggedValue(Object value) {
        this.value = value;
    }

    public Object getValue() {
        return value;
    }

    public boolean isFlag() {
        return flag;
    }

    public void setFlag(boolean flag) {
        this.flag = flag;
    }
}

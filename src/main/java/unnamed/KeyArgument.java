package unnamed;

/** An argument of a key an item carries. */
public class KeyArgument {

    private final String value;

    public KeyArgument(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}

package unnamed;

/** Tests the key of an item. */
public interface Matcher2 {

    boolean matches(String key);
}

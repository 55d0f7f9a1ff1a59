package unnamed;

import java.text.MessageFormat;
import java.util.Collection;
import java.util.function.Function;

/** Small helpers on collections and optional values. */
public final class CollectionHelper {

    private CollectionHelper() {
    }

    /** @return whether the collection is null or empty */
    public static boolean isEmpty(Collection<?> c) {
        return c == null || c.isEmpty();
    }

    /** @return the function of the value, or the fallback when the value is null */
    public static <T, R> R mapOr(T value, Function<? super T, ? extends R> f, R fallback) {
        return value == null ? fallback : f.apply(value);
    }

    /** @return the pattern ({0}, {1}… placeholders) filled with the arguments */
    public static String format(String pattern, Object[] args) {
        return MessageFormat.format(pattern, args);
    }
}

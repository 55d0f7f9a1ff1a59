package unnamed;

/** Helpers for possibly missing values. */
public final class Values {
    private Values() {
    }

    /** @return the value, or the fallback when it is null */
    public static <T> T orDefault(T value, T fallback) {
        return value != null ? value : fallback;
    }
}

package unnamed;

/** Constant holder read by {@link ValueSlider}: the instance is there in normal runs. */
public final class Rightback {

    private static final Rightback INSTANCE = new Rightback();

    private Rightback() {
    }

    static Rightback getInstance() {
        return INSTANCE;
    }
}

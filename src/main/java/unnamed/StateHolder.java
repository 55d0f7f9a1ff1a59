package unnamed;

/** Obfuscator state: an array the placements window stores as it builds its table. */
final class StateHolder {

    private static StateHolder[] states;

    private static int[] state;

    static int[] getState() {
        return state;
    }

    static void setState(int[] value) {
        state = value;
    }

    private StateHolder() {
    }

    static void store(StateHolder[] values) {
        states = values;
    }
}

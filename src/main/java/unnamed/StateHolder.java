package unnamed;

/** Obfuscator state: an array the placements window stores as it builds its table. */
final class StateHolder {

    private static StateHolder[] states;

    private StateHolder() {
    }

    static void store(StateHolder[] values) {
        states = values;
    }
}

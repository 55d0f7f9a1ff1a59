package unnamed;

/**
 * Obfuscator flow token: consuming tokens has no effect on what the program does.
 */
public final class FlowToken {

    private FlowToken() {
    }

    /** Takes the tokens; nothing follows from it. */
    public static void consume(FlowToken[] tokens) {
    }
}

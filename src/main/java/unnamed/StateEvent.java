package unnamed;

import java.util.EventObject;

/**
 * A change of a POV panel's state, told to its {@link Openable} listeners.
 */
public class StateEvent extends EventObject {

    private static final long serialVersionUID = 1L;

    private final InputEventType type;

    /**
     * @param source the panel whose state changed
     * @param type what changed
     */
    public StateEvent(Object source, InputEventType type) {
        super(source);
        this.type = type;
    }

    /** @return what changed */
    public InputEventType getType() {
        return type;
    }
}

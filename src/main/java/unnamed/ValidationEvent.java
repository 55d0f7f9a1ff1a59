package unnamed;

import java.util.EventObject;

/**
 * Tells that the value of a field was checked again.
 */
public class ValidationEvent extends EventObject {

    private static final long serialVersionUID = 1L;

    public ValidationEvent(Object source) {
        super(source);
    }
}

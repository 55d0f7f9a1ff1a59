package unnamed;

import java.util.EventObject;

/**
 * A change of the timetable list ({@link ListSuppressible}); the source is the list's controller.
 */
public class ListEvent extends EventObject {

    private static final long serialVersionUID = 1L;

    public ListEvent(Object source) {
        super(source);
    }
}

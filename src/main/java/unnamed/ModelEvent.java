package unnamed;

import java.util.EventObject;

/**
 * A change of the departures ({@link DepartureListener}); the source is the {@link DepartureController}.
 */
public class ModelEvent extends EventObject {

    private static final long serialVersionUID = 1L;

    public ModelEvent(DepartureController source) {
        super(source);
    }
}

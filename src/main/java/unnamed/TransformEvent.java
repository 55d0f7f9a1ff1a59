package unnamed;

import java.util.EventObject;

/**
 * A transform typed in a {@link TransformPanel2}.
 */
public class TransformEvent extends EventObject {

    private static final long serialVersionUID = 1L;

    public TransformEvent(TransformPanel2 source) {
        super(source);
    }
}

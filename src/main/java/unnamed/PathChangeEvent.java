package unnamed;

import java.util.EventObject;

/**
 * Tells that the path of a {@link PathChooserPanel} was checked anew.
 */
public class PathChangeEvent extends EventObject {

    private static final long serialVersionUID = 1L;

    public PathChangeEvent(PathChooserPanel source) {
        super(source);
    }
}

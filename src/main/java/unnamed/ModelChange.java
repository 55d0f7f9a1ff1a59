package unnamed;

/**
 * A change of the project's model that views may have to show.
 */
public class ModelChange {

    /** The object that changed. */
    public final Object subject;

    public ModelChange(Object subject) {
        this.subject = subject;
    }
}

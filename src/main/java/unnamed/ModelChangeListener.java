package unnamed;

/** Told of each change of a project's model. */
public abstract class ModelChangeListener {

    public abstract void handleChange(EntryChange change);
}

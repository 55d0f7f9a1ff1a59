package unnamed;

/** Tells that stations of a project (its context) changed: panels showing one of them close. */
public class LocatorEvent {
    private final Context context;

    public LocatorEvent(Context context) {
        this.context = context;
    }

    public Context getContext() {
        return context;
    }
}

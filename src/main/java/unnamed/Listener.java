package unnamed;

import java.util.EventListener;

/** Told of the events a {@link ListenerManager} dispatches and of the changes of its targets. */
public interface Listener extends EventListener {

    /** @return the type the listener is registered under */
    Class<? extends Listener> getType();

    /** Takes an event dispatched to all listeners. */
    void onDispatch(AttributeHolder event);

    /** Takes a change of targets: the targets and the kind of change. */
    void onEvent(AttributeHolder event);
}

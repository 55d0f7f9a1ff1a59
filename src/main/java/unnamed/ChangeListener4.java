package unnamed;

import java.util.EventListener;

/**
 * Listens to the changes of the rows a tree table shows while its store changes (an import adding files). The events
 * carry the file concerned, if any, among their parameters.
 */
public interface ChangeListener4 extends EventListener {

    /** The rows changed: show them anew, nothing selected. */
    void onUpdate(Event2 event);

    /** The change is over. */
    void onFinish(Event2 event);

    /** The change holds at a file: show the rows anew with it selected. */
    void onPause(Event2 event);

    /** The change goes on from a file: show the rows anew. */
    void onResume(Event2 event);

    /** A change begins. */
    void onStart(Event2 event);

    /** A file was added: show the rows anew, its group open and the file selected. */
    void onStop(Event2 event);

    /** Another view changed what it selects or shows. */
    void handleEvent(TreeEventData event);
}

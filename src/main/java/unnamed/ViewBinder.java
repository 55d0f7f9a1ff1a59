package unnamed;

import javax.swing.JComponent;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

/**
 * Builds a dock's view: each model attached is shown in the text view through its listener; {@link #finish()}
 * gives the view its scroll pane.
 */
public class ViewBinder {

    /** The view being built, until it is finished. */
    private JTextArea result;

    private JComponent component;

    /** Applies the view's settings to the view. */
    public void attach(ViewData data, JTextArea host, ViewDataListener listener) {
        result = host;
        listener.apply();
    }

    /** Shows the text of the model in the view; the listener follows its changes. */
    public void attach(DocumentModel model, JTextArea host, DocumentModelListener listener) {
        result = host;
        host.setDocument(model);
        model.addDocumentListener(listener);
    }

    /** Shows what the model tells about the text as the view's tool tip, renewed as the text changes. */
    public void attach(DebugModel model, JTextArea host, DebugListener listener) {
        result = host;
        model.getStore().getModel().addDocumentListener(listener);
        listener.update();
    }

    /** Ends the build: the view, scrolled, is the component. */
    public void finish() {
        component = new JScrollPane(result);
        result = null;
    }

    /** @return the view being built and not yet finished, or null */
    public JTextArea getResult() {
        return result;
    }

    /** @return the view of the last finished build, or null before */
    public JComponent getComponent() {
        return component;
    }
}

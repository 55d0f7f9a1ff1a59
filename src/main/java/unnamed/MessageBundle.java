package unnamed;

import java.awt.Component;

import javax.swing.JComponent;
import javax.swing.JLabel;

/**
 * The line that shows the program's messages to the user, in the panel it is attached to.
 */
public final class MessageBundle {

    /** The largest size a message is shown in. */
    public static final java.awt.Dimension MAX_SIZE = new java.awt.Dimension(400, 300);

    private static final MessageBundle instance = new MessageBundle();

    private final JLabel view = new JLabel(" ");

    private JComponent host;

    private App session;

    /** The dialog that shows the messages too while it is attached, or null. */
    private ProgressDialog dialog;

    /** The popup menu shown from the message line, or null; it clears itself when hidden ({@link OwnerClearingPopupMenu}). */
    javax.swing.JPopupMenu activePopup;

    private MessageBundle() {
    }

    public static MessageBundle getInstance() {
        return instance;
    }

    /** Makes the panel the place of the messages. */
    public void attach(JComponent host) {
        this.host = host;
    }

    /** Shows the messages in the dialog too, until {@link #detach(ProgressDialog)}. */
    public void attach(ProgressDialog dialog) {
        this.dialog = dialog;
    }

    /** Stops showing the messages in the dialog, and closes it. */
    public void detach(ProgressDialog dialog) {
        if (this.dialog == dialog)
            this.dialog = null;
        dialog.dispose();
    }

    /** @param session the program whose messages are shown */
    public void setSession(App session) {
        this.session = session;
    }

    /** Shows the message in place of the one before. */
    public void show(String message) {
        view.setText(message);
        if (dialog != null)
            dialog.setMessage(message);
        if (host != null)
            host.revalidate();
    }

    /** @return the component that shows the messages */
    public Component getView() {
        return view;
    }
}

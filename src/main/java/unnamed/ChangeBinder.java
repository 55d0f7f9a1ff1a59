package unnamed;

import java.awt.EventQueue;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.text.JTextComponent;

/**
 * Binds listeners to Swing components.
 */
public final class ChangeBinder {

    private ChangeBinder() {
    }

    /**
     * Tells the listener of every change of the field's text. It is told after the change is
     * done, so it may set the text itself.
     */
    public static void bind(JTextComponent field, ChangeListener listener) {
        field.getDocument().addDocumentListener(new DocumentListener() {
            @Override
            public void insertUpdate(DocumentEvent e) {
                changed();
            }

            @Override
            public void removeUpdate(DocumentEvent e) {
                changed();
            }

            @Override
            public void changedUpdate(DocumentEvent e) {
                changed();
            }

            private void changed() {
                EventQueue.invokeLater(() -> listener.stateChanged(new ChangeEvent(field)));
            }
        });
    }
}

package unnamed;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

import javax.swing.JFormattedTextField;

/**
 * Keys of the amount field of a {@link TransformPanel2}: Enter applies the transform; the spinner's
 * arrows step the digit left of the caret.
 */
public class TransformHandler extends KeyAdapter {

    private final TransformPanel2 panel;

    public TransformHandler(TransformPanel2 panel) {
        this.panel = panel;
    }

    /** Enter applies the amount as typed and keeps the text, which the field would take as a number, unit dropped. */
    @Override
    public void keyPressed(KeyEvent e) {
        if (e.getKeyCode() == KeyEvent.VK_ENTER) {
            panel.applyTransform(1);
            e.consume();
        }
    }

    /** Any other key sets the arrows' step by the caret; the text typed so far stays, which a new step would set back. */
    @Override
    public void keyReleased(KeyEvent e) {
        if (e.getKeyCode() != KeyEvent.VK_ENTER) {
            JFormattedTextField field = (JFormattedTextField) e.getComponent();
            String text = field.getText();
            int caret = field.getCaretPosition();
            panel.updateStepSize();
            if (!field.getText().equals(text))
                field.setText(text);
            if (field.getCaretPosition() != caret)
                field.setCaretPosition(caret);
        }
    }
}

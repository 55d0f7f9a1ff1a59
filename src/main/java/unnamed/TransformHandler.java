package unnamed;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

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

    @Override
    public void keyReleased(KeyEvent e) {
        if (e.getKeyCode() != KeyEvent.VK_ENTER)
            panel.updateStepSize();
    }
}

/*
 * Turns key events on a number field into edits and focus moves, with typed, pressed and released
 * events all going through one handler. Up and Down step the model, Escape or Ctrl+Z restore the
 * saved value, Enter and Tab move focus, and Escape also hands focus to the parent.
 */
package unnamed;

import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

class KeyHandler3 implements KeyListener {

    final NumberField owner;

    KeyHandler3(NumberField field)
    {
        owner = field;
    }

    @Override
    public void keyTyped(KeyEvent e) {
        handleKey(e);
    }

    @Override
    public void keyPressed(KeyEvent e) {
        handleKey(e);
    }

    @Override
    public void keyReleased(KeyEvent e) {
        handleKey(e);
    }

    private void handleKey(KeyEvent e)
    {
        String sharedText = AppInfo.getSharedText();

        int keyCode = e.getKeyCode();

        boolean isUp = keyCode == KeyEvent.VK_UP;
        boolean isDown = keyCode == KeyEvent.VK_DOWN;
        boolean isUpDown = isDown || isUp;

        // Step size: Up gives 1 and Down gives -1. Ctrl divides by 10 and Shift multiplies by 10,
        // so Ctrl+Up steps 0.1, Shift+Down steps -10 and Ctrl+Shift gives ±1.
        double amount = isDown ? -1 : 1;

        if ( e.isControlDown() ) {
            amount /= 10.0;
        }

        if ( e.isShiftDown() ) {
            amount *= 10.0;
        }

        int eventId = e.getID();
        boolean isKeyPress = eventId == KeyEvent.KEY_PRESSED;

        boolean isExit = keyCode == KeyEvent.VK_ESCAPE;

        boolean isUndo = keyCode == KeyEvent.VK_Z && e.isControlDown();
        boolean isUndu = isExit || isUndo;
        isUndu = isUndu && eventId == KeyEvent.KEY_RELEASED;

        boolean isEnter = keyCode == KeyEvent.VK_ENTER;
        boolean isTab = keyCode == KeyEvent.VK_TAB;
        boolean isEnterTab = isEnter || isTab;
        isEnterTab = isEnterTab && eventId == KeyEvent.KEY_RELEASED;

        boolean isShiftTab = keyCode == KeyEvent.VK_TAB && e.isShiftDown();
        boolean isEscape = keyCode == KeyEvent.VK_ESCAPE;
        isEscape = isEscape && eventId == KeyEvent.KEY_RELEASED;

        // Arrow events are consumed in every phase but step only on press, so a key's release does
        // not step the value a second time.
        if (isUpDown) {
            e.consume();
            if (isKeyPress) {
                NumberField.modelOf(owner).step(amount);
            }
        }

        if (isUndu) {
            NumberField.modelOf(owner).setValue(NumberField.modelOf(owner).getSaved().getValue());
        }

        if (isEnterTab) {
            // Shift+Tab is only seen here on a released Tab; when the shared text is null, focus
            // moves back and then forward again.
            if (isShiftTab) {
                owner.transferFocusBackward();
                if ( sharedText == null )
                {
                    owner.transferFocus();
                }
            } else {
                owner.transferFocus();
            }
        }

        if (isEscape) { owner.getParent().requestFocusInWindow(); }
    }

}

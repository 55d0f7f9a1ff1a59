/*
 * Shortcut filter for a combo field: it rejects every raw key event and accepts only unconsumed
 * keystrokes that match the field's shortcut, never exclusively.
 */
package unnamed;

import java.awt.event.KeyEvent;

class KeyFilter implements KeyHandler {

    final ComboField owner;

    KeyFilter(ComboField comboField)
    {
        owner = comboField;
    }

    @Override
    public boolean acceptKey(KeyEvent event)
    {
        return false;
    }

    @Override
    public boolean isExclusive()
    {
        return false;
    }

    @Override
    public boolean acceptsStroke(KeyStrokeEvent event)
    {
        return !event.isConsumed() && event.matches(owner.shortcut);
    };

}

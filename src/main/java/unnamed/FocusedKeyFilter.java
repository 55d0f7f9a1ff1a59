/*
 * Key filter for a number field that accepts keys only while the field's model is marked focused,
 * and never claims exclusive handling.
 */
package unnamed;

import java.awt.event.KeyEvent;

class FocusedKeyFilter implements KeyHandler {

    final NumberField owner;

    FocusedKeyFilter(NumberField field)
    {
        owner = field;
    }

    @Override
    public boolean acceptKey(KeyEvent event)
    {
        return NumberField.modelOf(owner).focused;
    }

    @Override
    public boolean isExclusive()
    {
        return false;
    }
}

/*
 * Ties a number field's wheel and key handling to focus. Gaining focus marks the model focused and
 * adds the field's wheel listener to its window and its key filter to the current dispatcher;
 * losing focus undoes each step. Removal only works if the same listener and filter instances are
 * used in both directions.
 */
package unnamed;

import java.awt.Component;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;

import javax.swing.SwingUtilities;

class FocusHandler3 implements FocusListener {

    final NumberField owner;

    FocusHandler3(NumberField field)
    {
        owner = field;
    }

    @Override
    public void focusLost(FocusEvent event) {
        NumberField.modelOf(owner).focused = false;
        Component c = SwingUtilities.getWindowAncestor(event.getComponent());
        if ( c != null )
        {
            c.removeMouseWheelListener(owner.wheelListener);
        }
        KeyDispatcher.current().ifPresent(p -> p.removeFilter(owner.keyFilter));
        // Losing focus resets the model from its source value.
        NumberField.modelOf(owner).setValue(NumberField.modelOf(owner).source.get());
    }

    @Override
    public void focusGained(FocusEvent event) {
        NumberField.modelOf(owner).focused = true;
        Component c = SwingUtilities.getWindowAncestor(event.getComponent());
        if ( c != null )
        {
            c.addMouseWheelListener(owner.wheelListener);
        }
        KeyDispatcher.current().ifPresent(p -> p.addFilter(owner.keyFilter));
    }

}

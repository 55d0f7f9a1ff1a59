/*
 * Keeps the owning panel's listener registered with UnitConverter for the panel's unit only while
 * an ancestor is attached: adding an ancestor registers it, removing one unregisters it, and moves
 * are ignored.
 */
package unnamed;

import javax.swing.event.AncestorEvent;
import javax.swing.event.AncestorListener;

class AncestorHandler implements AncestorListener{

    final UnitPanel owner;

    AncestorHandler(UnitPanel panel)
    {
        owner = panel;
    }

    @Override
    public void ancestorAdded(AncestorEvent event)
    {
        UnitConverter.addListeners(owner.unit, new UnitListener[]{owner.listener});
    }

    @Override
    public void ancestorRemoved(AncestorEvent event)
    {
        UnitConverter.removeListener(owner.unit, owner.listener);
    }

    @Override
    public void ancestorMoved(AncestorEvent event)
    {

    }
}

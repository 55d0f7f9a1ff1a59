package unnamed;

import java.beans.PropertyChangeListener;

import javax.swing.Action;

/*
  Interface: NullAction
    An <Action> whose property, state and listener methods do nothing.
*/
@FunctionalInterface
interface NullAction extends Action {
    /*
      Function: putValue()
        Does nothing when storing action properties.

      Function: getValue()
        Always returns <null> for action properties.

      Function: addPropertyChangeListener()
        Does nothing when subscribing to action property changes.

      Function: removePropertyChangeListener()
        Does nothing when unsubscribing from action property changes.

      Function: isEnabled()
        Always returns <false>.

      Function: setEnabled()
        Does nothing.
    */

    @Override
    default void putValue(String key, Object value) {}

    @Override
    default Object getValue(String key) {return null;}

    @Override
    default void addPropertyChangeListener(PropertyChangeListener listener) {}

    @Override
    default void removePropertyChangeListener(PropertyChangeListener listener) {}

    @Override
    default boolean isEnabled() {return false;}

    @Override
    default void setEnabled(boolean newValue) {}
}

package unnamed;

import java.awt.event.ActionEvent;

import javax.swing.Action;

/*
  Class: ActionRunnable
    Adapts an <Action> instance to a <Runnable>, invoking it with a <CommandEvent>.
*/
class ActionRunnable implements Runnable {
    /*
      Function: ActionRunnable()
        Constructs the <ActionRunnable> instance.

      Function: run()
        Performs the wrapped <Action> instance with an <CommandEvent> instance.
    */

    ActionRunnable(Action action) {
        this.action = action;
    }

    @Override
    public void run() {
        action.actionPerformed(new CommandEvent(this, this, ActionEvent.ACTION_PERFORMED, null));
    }

    private final Action action;
}

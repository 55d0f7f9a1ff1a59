/*
 * Swing action that hands its stored command item to the application singleton's invoke method
 * whenever the action fires.
 */
package unnamed;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

class InvokeCommandAction extends AbstractAction
{
  /**
   * Set once at construction, so each firing invokes the same item.
   */
  private final BodyItem command;

  InvokeCommandAction(String _name, BodyItem _command)
  {
    super(_name);
    this.command = _command;
  }

  @Override
  public void actionPerformed(ActionEvent event)
  {
    App.getInstance().invoke(this.command);
  }
}

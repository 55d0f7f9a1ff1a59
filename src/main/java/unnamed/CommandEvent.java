package unnamed;

import java.awt.event.ActionEvent;

/** An action event that names the object that started it besides its source. */
public class CommandEvent extends ActionEvent {

    private static final long serialVersionUID = 1L;

    private final transient Object origin;

    public CommandEvent(Object source, Object origin, int id, String command) {
        super(source, id, command);
        this.origin = origin;
    }
}

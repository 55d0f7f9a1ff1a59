package unnamed;

/** The states of the options of a form's toggle group: propagating to the children, and transparency. */
public class ToggleFlags {

	final ActionEnablement propagate;
	final ActionEnablement transparency;

	public ToggleFlags(ActionEnablement propagate, ActionEnablement transparency) {
		this.propagate = propagate;
		this.transparency = transparency;
	}
}

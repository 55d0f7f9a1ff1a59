package unnamed;

/**
 * What the action buttons of the activation window do; the name of the constant is
 * the buttons' action command.
 */
public enum ButtonAction {
    ACTIVATE_LICENSE,
    DEACTIVATE_LICENSE,
    NONE;

    /**
     * @param command the action command of a button
     * @return the action it names, {@link #NONE} for any other
     */
    public static ButtonAction fromActionCommand(String command) {
        for (ButtonAction action : values()) {
            if (action.name().equals(command))
                return action;
        }
        return NONE;
    }
}

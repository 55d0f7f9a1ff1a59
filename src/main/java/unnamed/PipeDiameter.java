package unnamed;

/**
 * The values of one kind of quantity as the settings show them: the unit they are shown in and
 * their decimals.
 */
public class PipeDiameter {

    private final Unit kind;

    public PipeDiameter(Unit kind) {
        this.kind = kind;
    }

    /** @return the kind of quantity */
    public Unit getKind() {
        return kind;
    }

    /** @return the name the settings show, e.g. "Length" */
    public String getLabel() {
        String name = kind.name();
        return Messages.get(name.charAt(0) + name.substring(1).toLowerCase(java.util.Locale.ROOT));
    }

    /** @return the unit values of the kind are shown in */
    public ListItem getValue() {
        return kind.getCurrent();
    }

    /**
     * Switches the unit values of the kind are shown in.
     *
     * @param keep whether the choice is kept in the settings for the next start
     */
    public void setValue(ListItem unit, boolean keep) {
        kind.setCurrent(unit);
        AppContext context = AppContext.getInstance();
        if (keep && context != null) {
            context.setSetting(kind.settingKey(), ((Enum<?>) unit).name());
            context.save();
        }
    }
}

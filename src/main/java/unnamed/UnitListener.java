package unnamed;

/**
 * Hears when the current unit of a kind of quantity changes.
 */
public interface UnitListener {

    /** @param unit the new current unit of the kind */
    void unitChanged(ListItem unit);
}

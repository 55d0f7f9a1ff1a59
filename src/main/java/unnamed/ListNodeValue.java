package unnamed;

/**
 * A row of the timetable tab ({@link DebugListTree}): the entry whose menu the row opens.
 */
public class ListNodeValue implements Content {

    private final Flags4 flagSet;

    public ListNodeValue(Flags4 flagSet) {
        this.flagSet = flagSet;
    }

    /** @return the entry of the row, or null */
    public Flags4 getFlagSet() {
        return flagSet;
    }
}

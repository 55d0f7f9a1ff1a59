package unnamed;

/**
 * The levels a {@link LogBuffer} sorts its messages by.
 */
public enum LogLevel {
    INFO("Info"),
    ERROR("Error");

    private final String name;

    LogLevel(String name) {
        this.name = name;
    }

    /** @return the name the level's messages are kept and written under */
    public String getName() {
        return name;
    }
}

package unnamed;

/**
 * A view whose named settings can be switched on, as its settings file or the user chooses.
 */
public interface ConfigurableView {

    /** @return whether the named setting is on */
    boolean isSettingEnabled(String id);
}

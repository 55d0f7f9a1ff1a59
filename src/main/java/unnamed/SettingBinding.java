package unnamed;

/**
 * Ties the fields of a settings panel to the settings: one action shows the settings in the
 * fields, the other writes the fields to the settings.
 */
public class SettingBinding {

    private final Runnable loader;
    private final Runnable saver;

    public SettingBinding(Runnable loader, Runnable saver) {
        this.loader = loader;
        this.saver = saver;
    }

    /** Shows the settings in the fields. */
    public void load() {
        loader.run();
    }

    /** Writes the fields to the settings. */
    public void save() {
        saver.run();
    }
}

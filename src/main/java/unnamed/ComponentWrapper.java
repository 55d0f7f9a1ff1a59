package unnamed;

/**
 * What the plugin tab of the options dialog hands to the plugins: the program whose settings they add to.
 */
public class ComponentWrapper {
    private final App app;

    public ComponentWrapper(App app) {
        this.app = app;
    }

    public App getApp() {
        return app;
    }
}

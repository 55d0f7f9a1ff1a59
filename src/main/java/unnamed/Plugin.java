package unnamed;

import annotations.Nullable;

import java.util.List;

/**
 * An extension loaded from a plugin jar by the {@link PluginManager}: the jar's manifest names the
 * implementing class (attribute {@code Plugin-Class}), which needs a public constructor without arguments.
 */
public interface Plugin {

    /** @return the plugin's unique id; the manager keeps one plugin per id */
    String getId();

    /** @return whether the plugin is in a state to be registered; by default when it has an id */
    default boolean isValid() {
        return getId() != null;
    }

    /** @return whether the plugin is switched on */
    default boolean isEnabled() {
        return true;
    }

    /** Gives the plugin the class loader it was loaded with, to find the classes and resources of its jar. */
    void setClassLoader(ClassLoader classLoader);

    /**
     * Called once when the plugin is registered.
     *
     * @param host the running program; null when the manager runs on its own
     * @param manager the manager that registered it
     */
    void init(@Nullable Application host, PluginManager manager);

    /** Adds the menu entries the plugin offers for the input (the object a menu is opened on) to the list. */
    void collectInto(Object input, List<MenuItem> out);
}

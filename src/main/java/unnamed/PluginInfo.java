package unnamed;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks a plugin class with the folders of the native libraries it needs; in a debug build the
 * {@link PluginManager} copies them next to the plugins before it makes the plugin.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface PluginInfo {

    /** @return folders, relative to the parent of the working folder, that hold the plugin's libraries */
    String[] paths();
}

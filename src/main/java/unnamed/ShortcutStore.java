package unnamed;

import java.awt.Toolkit;
import java.util.List;

import modifiers.InputModifiers;
import modifiers.Shortcut;

/**
 * Keeps mouse shortcuts in the program's settings ({@code shortcut.<name>} = {@link Shortcut#describe()}).
 */
final class ShortcutStore {

    private static final String PREFIX = "shortcut.";

    private ShortcutStore() {
    }

    /** Sets the shortcuts to what the settings keep of them; the others keep their defaults. */
    static List<Shortcut> restore(List<Shortcut> shortcuts) {
        AppContext context = AppContext.getInstance();
        for (Shortcut shortcut : shortcuts) {
            String kept = context == null ? null : context.getSetting(PREFIX + shortcut.getName());
            int split = kept == null ? -1 : kept.indexOf('=');
            if (split > 0)
                shortcut.parse(List.of(kept.substring(0, split), kept.substring(split + 1)));
        }
        return shortcuts;
    }

    /** The keys' AWT names and the ones {@link InputModifiers#parse} reads */
    private static final String[][] KEYS = {{"AWT.meta", InputModifiers.META_LABEL}, {"AWT.control", InputModifiers.CONTROL_LABEL},
            {"AWT.shift", InputModifiers.SHIFT_LABEL}, {"AWT.alt", InputModifiers.ALT_LABEL}};

    /** Writes the shortcuts to the settings file, the keys named as they are read back (AWT names them in the user's language). */
    static void store(List<Shortcut> shortcuts) {
        AppContext context = AppContext.getInstance();
        if (context == null)
            return;
        for (Shortcut shortcut : shortcuts) {
            String text = shortcut.describe();
            for (String[] key : KEYS)
                text = text.replace(Toolkit.getProperty(key[0], key[1]) + "+", key[1] + "+");
            context.setSetting(PREFIX + shortcut.getName(), text);
        }
        context.save();
    }

    static String get(String key, String fallback) {
        AppContext context = AppContext.getInstance();
        String value = context == null ? null : context.getSetting(key);
        return value == null ? fallback : value;
    }

    static void set(String key, Object value) {
        AppContext context = AppContext.getInstance();
        if (context != null) {
            context.setSetting(key, String.valueOf(value));
            context.save();
        }
    }
}

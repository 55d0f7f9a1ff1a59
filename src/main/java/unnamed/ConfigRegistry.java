package unnamed;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The configuration values of the program by name, e.g. the list of the tool bar's buttons: each is read,
 * when first asked for, from the resource {@code config/<name>}, a value a line.
 */
public final class ConfigRegistry {

    private static final ConfigRegistry instance = new ConfigRegistry();

    private final Map<String, Object> values = new HashMap<>();

    private ConfigRegistry() {
    }

    public static ConfigRegistry getInstance() {
        return instance;
    }

    /** Keeps the value as the program's one of its class, found by {@link #get} under the class's name. */
    public static void register(Object value) {
        if (value != null) {
            synchronized (instance) {
                instance.values.put(value.getClass().getName(), value);
            }
        }
    }

    /** @return the values of the name, or null when the program has none */
    public synchronized Object get(String name) {
        return values.computeIfAbsent(name, ConfigRegistry::read);
    }

    /** @return the lines of the resource that are neither empty nor comments, or null without the resource */
    private static List<String> read(String name) {
        URL resource = ConfigRegistry.class.getResource("/config/" + name);
        if (resource == null)
            return null;
        List<String> lines = new ArrayList<>();
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(resource.openStream(), StandardCharsets.UTF_8))) {
            for (String line = reader.readLine(); line != null; line = reader.readLine()) {
                if (!line.isBlank() && !line.startsWith("#"))
                    lines.add(line);
            }
        } catch (IOException e) {
            Log.logger.error(name + ": " + e.getMessage());
        }
        return lines;
    }
}

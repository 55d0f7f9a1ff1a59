package unnamed;

import java.util.HashMap;
import java.util.Map;

/** An event of the sequence dialog carrying named values. */
public class PropertyEvent {

    private final Map<String, Object> properties = new HashMap<>();

    public void setProperty(String name, Object value) {
        properties.put(name, value);
    }

    /** @return the value of the name, or null */
    public Object getProperty(String name) {
        return properties.get(name);
    }
}

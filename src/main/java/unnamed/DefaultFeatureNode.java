package unnamed;

import java.util.HashMap;
import java.util.Map;

/** A feature node that keeps the values put into it. */
public class DefaultFeatureNode implements FeatureNode {
    private final Map<DataSource, Object> values = new HashMap<>();

    @Override
    public boolean putValue(DataSource key, Object value, boolean sync) {
        values.put(key, value);
        return true;
    }
}

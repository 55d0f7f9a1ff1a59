package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * What a run is started with: the objects chosen before it, found by their type.
 */
public class Context {

    private final List<Object> objects = new ArrayList<>();

    public Context(Object... objects) {
        this.objects.addAll(List.of(objects));
    }

    /** @return the first object of the type, or null */
    public <T> T find(Class<T> type) {
        for (Object object : objects) {
            if (type.isInstance(object))
                return type.cast(object);
        }
        return null;
    }
}

package unnamed;

import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Function;

/**
 * What a run is started with: the objects chosen before it, found by their type.
 */
public class Context {

    private final List<Object> objects = new ArrayList<>();

    public Context(Object... objects) {
        this.objects.addAll(List.of(objects));
    }

    /** @return the project chosen for the run, or null */
    public Project3 getProject() {
        return find(Project3.class);
    }

    /**
     * Reads an object from a file.
     *
     * @param format the reader of the file's format
     * @return the object read, or null when the file holds none of the type
     */
    public static <T> T read(Path file, Class<T> type, Function<Path, ?> format) {
        Object value = format.apply(file);
        return type.isInstance(value) ? type.cast(value) : null;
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

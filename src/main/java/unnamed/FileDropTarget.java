package unnamed;

import java.awt.Component;
import java.util.function.Consumer;

/**
 * Makes a component take files dropped on it: the path of the first one goes to the consumer.
 */
class FileDropTarget extends ActionBinder {

    FileDropTarget(Component component, Consumer<String> consumer) {
        super(component, files -> {
            if (files.length > 0)
                consumer.accept(files[0].getAbsolutePath());
        });
    }
}

package unnamed;

import java.nio.file.Path;
import java.util.EventListener;

/**
 * Corrects a path typed into a {@link PathChooserPanel}.
 */
public interface PathFilter extends EventListener {

    /** @return the path to use instead; the path itself when it needs no change */
    Path filter(Path path);
}

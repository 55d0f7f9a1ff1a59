package unnamed;

import java.util.EventListener;

/**
 * Hears of the transforms typed in a {@link TransformPanel2}.
 */
public interface TransformListener extends EventListener {

    void onTransform(TransformEvent event);
}

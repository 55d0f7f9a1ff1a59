package unnamed;

import java.util.EventListener;

/**
 * Hears when the value of a field was checked again.
 */
public interface ValidationListener extends EventListener {

    void validationChanged(ValidationEvent event);
}

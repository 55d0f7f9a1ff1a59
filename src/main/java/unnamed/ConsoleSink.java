package unnamed;

import annotations.Nullable;

public interface ConsoleSink extends Sink {

    /**
     * Logs the given message
     */
    @Override
    void  log(@Nullable String message);

}

package unnamed;

import java.util.ArrayList;
import java.util.List;

/** Collects the errors and notes of an operation, logging each. */
public class ErrorLog {
    private final List<String> errors = new ArrayList<>();
    private final List<String> infos = new ArrayList<>();

    public void addError(String message) {
        errors.add(message);
        Log.logger.error(message);
    }

    public void addInfo(String message) {
        infos.add(message);
        Log.logger.info(message);
    }
}

package unnamed;

/**
 * Shows the progress of a long task.
 */
public interface StatusView {

    void setMessage(String message);

    /** @param percentage from 0 to 1 */
    void setProgress(double percentage);

    void hideWindow();
}

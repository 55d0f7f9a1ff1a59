package unnamed;

import annotations.Nullable;

import java.awt.Component;
import java.util.List;

import javax.swing.AbstractButton;

/**
 * Reports the messages and the progress of a running process.
 */
public interface Reporter {

    /** The colour of imported groups that bring none. */
    java.awt.Color DEFAULT_COLOR = java.awt.Color.LIGHT_GRAY;

    void log(@Nullable String message);

    /** Reports a message of the named process. */
    void logPair(String name, String message);

    default void error(String message) {
        Log.logger.error(message);
    }

    default void warn(String message) {
        Log.logger.warn(message);
    }

    default void notice(String message) {
        Log.logger.info(message);
    }

    default void debug(String message) {
        Log.logger.debug(message);
    }

    /** Reports the exception as an error. */
    default void report(Exception e) {
        error(Log.describe(e));
    }

    void info(String message);

    /** Shows where the job stands: logged as a message. */
    default void setStatus(String status) {
        info(status);
    }

    void setLevel(int verboseLevel);

    int getCount();

    Job getReport();

    String getLabel();

    List<String> getHistory();

    void setTag(String tag);

    void addTags(String[] tags);

    void setName(String name);

    default String getName() {
        return getLabel();
    }

    void setOptions(String[] options);

    Component createView(PanelState panelState);

    void reset();

    AbstractButton createButton();

    /** Prints what was collected. */
    void printStatus();

    /** @return whether the progress, in percent, was taken */
    boolean setProgress(@Nullable Float progress);

    float getProgress();

    /** @return where the messages are collected; null when they are not */
    @Nullable
    LogBuffer getSink();

    /** @return whether the messages are collected */
    default boolean isVerbose() {
        return getSink() != null;
    }

    void flush();

    /** Marks the job as started (its start time noted) or as ended (what was collected flushed). */
    default void setRunning(boolean running) {
        if (running)
            markStart();
        else
            flush();
    }

    /** Notes the start time. */
    void markStart();

    long getStartTime();

    /** @return the milliseconds since the start */
    long getElapsed();

    Lifecycle getLifecycle();
}

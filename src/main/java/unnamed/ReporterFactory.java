/*
 * Picks a Reporter for the running application: a logging-only fallback when no application or
 * recorder is available, otherwise one built by ActionRecorder.
 */
package unnamed;

import annotations.NotNull;

/**
 * Factory for carrying Recorders from the active application context
 */
public class ReporterFactory {

    public static @NotNull Reporter create(@NotNull String recorderName) {
        // Uses an empty key and a cycle of 0.
        return createLabeled(recorderName, "", 0f);
    }


    public static @NotNull Reporter createLabeled(@NotNull String recorderName , String recorderKey, float recorderCycle) {
        ActionRecorder recorder;

        if (Application.current() == null) {

            return new LoggingReporter();
        } else {
            recorder = Application.current().getActionRecorder();
        }



        if (recorder == null) {
            return new LoggingReporter();
        }
        // The cast throws ClassCastException if the created object is not a Reporter. A non-null
        // recorder name is then sent once as an info message.
        final Reporter bridge = (Reporter) ActionRecorder.create(recorderKey, null, recorderCycle);
        if (recorderName != null) {
            bridge.info(recorderName);

        }
        return bridge;
    }

}

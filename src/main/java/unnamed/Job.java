package unnamed;

/**
 * Interface for job taking context arguments and returning context sink
 */
@Deprecated
public interface Job {

    /**
     * Runs job with given context
     */
    @Deprecated
    Sink run(ActionRecorder recorder, Object... context);

    /**
     * Checks the given context objects
     */
    @Deprecated
    boolean check(Object... context);

}

package unnamed;

/**
 * Markers of the logging context, kept for the whole program.
 */
public class Log4jAppContext {

    private static Log4jAppContext[] markers;

    public static Log4jAppContext[] getMarkers() {
        return markers;
    }

    public static void setMarkers(Log4jAppContext[] markers) {
        Log4jAppContext.markers = markers;
    }
}

package unnamed;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.nio.file.Path;

import org.apache.logging.log4j.Level;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.apache.logging.log4j.core.LoggerContext;
import org.apache.logging.log4j.core.appender.FileAppender;
import org.apache.logging.log4j.core.config.Configuration;
import org.apache.logging.log4j.core.config.Configurator;
import org.apache.logging.log4j.core.layout.PatternLayout;

/**
 * The program's logging front (log4j 2).
 */
public final class Log {

    public static final Logger logger = LogManager.getLogger("MySurvey");

    /** Level of the stack lines that resource look-ups report. */
    public static Level logLevel = Level.DEBUG;

    /** Start of the phase being timed, see {@link #logElapsed(String, long)}. */
    public static long startTime = now();

    private Log() {
    }

    public static long now() {
        return System.currentTimeMillis();
    }

    /**
     * Logs the time passed since {@code since} after the given label.
     */
    public static void logElapsed(String label, long since) {
        logger.info(label + DateUtils.formatElapsed(now() - since));
    }

    /** Logs the message with the time it was made at. */
    public static void timed(String message, long time) {
        logger.info(message + " (" + new java.util.Date(time) + ")");
    }

    public static double millisToSeconds(long millis) {
        return millis / 1000.0;
    }

    /**
     * @return the throwable with its stack trace, as text
     */
    /** The folder the program's log file ({@link AppPaths#LOG_FILE}) is written to. */
    public static java.io.File logFolder = AppPaths.LOG_FILE.toAbsolutePath().getParent().toFile();

    /** @return the log files (*.log) of the folder, the newest first, at most {@code count}; none when there are none */
    public static java.io.File[] findLogFiles(java.io.File folder, int count) {
        java.io.File[] files = folder.listFiles((dir, name) -> name.endsWith(".log"));
        if (files == null)
            return new java.io.File[0];
        java.util.Arrays.sort(files, java.util.Comparator.comparingLong(java.io.File::lastModified).reversed());
        return java.util.Arrays.copyOf(files, Math.min(count, files.length));
    }

    public static String describe(Throwable t) {
        StringWriter out = new StringWriter();
        t.printStackTrace(new PrintWriter(out));
        return out.toString();
    }

    /**
     * Also writes the log to the given file, from the given level on.
     *
     * @return the log file
     */
    public static Path openFile(Path file, Level level) {
        LoggerContext context = (LoggerContext) LogManager.getContext(false);
        Configuration config = context.getConfiguration();
        PatternLayout layout = PatternLayout.newBuilder().withConfiguration(config)
                .withPattern("%d{HH:mm:ss.SSS} %-5level %msg%n").build();
        FileAppender appender = FileAppender.newBuilder().setName(file.toString()).withFileName(file.toString())
                .setLayout(layout).setConfiguration(config).build();
        appender.start();
        config.addAppender(appender);
        config.getRootLogger().addAppender(appender, level, null);
        config.getLoggerConfig(logger.getName()).addAppender(appender, level, null);
        Configurator.setLevel(logger.getName(), level);
        context.updateLoggers();
        return file;
    }
}

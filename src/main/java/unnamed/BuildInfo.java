package unnamed;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;
import java.util.jar.Attributes;
import java.util.jar.Manifest;

/**
 * Version and build of the program: from {@code build.properties}, written by the build,
 * or from the manifest of the program's jar.
 */
public final class BuildInfo {

    private static String version = "";
    private static String commitHash = "";
    private static String buildDate = "";

    static {
        Properties build = new Properties();
        try (InputStream in = BuildInfo.class.getClassLoader().getResourceAsStream("build.properties")) {
            if (in != null)
                build.load(in);
        } catch (IOException e) {
            Log.logger.debug(Log.describe(e));
        }
        loadVersion(build, build, build);
    }

    private BuildInfo() {
    }

    /** Takes the commit from {@code info}, the version and build time from {@code version} or {@code debug}. */
    public static void loadVersion(Properties info, Properties debug, Properties vers) {
        version = vers.getProperty("version", debug.getProperty("version", version));
        buildDate = vers.getProperty("build.time", debug.getProperty("build.time", buildDate));
        commitHash = info.getProperty("commit", commitHash);
    }

    /** Takes version and build time from the jar's manifest, where it has them. */
    public static void readManifest(Manifest manifest) {
        if (manifest == null)
            return;
        Attributes main = manifest.getMainAttributes();
        version = valueOr(main.getValue(Attributes.Name.IMPLEMENTATION_VERSION), version);
        buildDate = valueOr(main.getValue("Build-Time"), buildDate);
    }

    private static String valueOr(String value, String fallback) {
        return value == null ? fallback : value;
    }

    /** @return the program's name */
    public static String getName() {
        Application app = Application.current();
        return app == null ? "MySurvey" : app.getName();
    }

    public static String getVersionInfo() {
        return version;
    }

    public static String getBuildTime() {
        return buildDate;
    }

    public static String version() {
        return version;
    }

    public static String commitHash() {
        return commitHash;
    }

    public static String buildDate() {
        return buildDate;
    }
}

package unnamed;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.TreeMap;
import java.util.UUID;
import java.util.function.Function;

import geometry.Matrix2;

/**
 * A project: a folder holding the project file {@value #FILE_NAME} with the project's
 * name, id and security settings.
 */
public class Platform2 implements Project3, ProjectModel {

    public static final String FILE_NAME = "project.xml";

    /** The format of project files: reads the project of a project file, null for any other file. */
    public static final Function<Path, Platform2> FORMAT =
            file -> FILE_NAME.equals(String.valueOf(file.getFileName())) ? forPath(file.getParent(), false) : null;

    private static final String NAME = "name";
    private static final String UUID_KEY = "uuid";
    private static final String ALLOWED = "allowed";
    private static final String PROTECTED = "protected";
    private static final String LEGACY = "legacy";

    private final Path home;
    private final Properties properties;
    private Date entry;
    private boolean modified;
    private ContextData site;

    protected Platform2(Path home, Properties properties) {
        this.home = home;
        this.properties = properties;
    }

    /**
     * Reads the project of the folder; when asked, a folder without one gets a new project.
     *
     * @throws IOException when there is no project and none is to be made, or it can't be read or written
     */
    public static Platform2 fromPath(Path dir, boolean create) throws IOException {
        Path home = dir.toAbsolutePath();
        Path file = home.resolve(FILE_NAME);
        Properties properties = new Properties();
        if (Files.isRegularFile(file)) {
            try (InputStream in = Files.newInputStream(file)) {
                properties.loadFromXML(in);
            }
            return new Platform2(home, properties);
        }
        if (!create)
            throw new IOException(Messages.format("No project in {0}", new Object[]{home}));
        properties.setProperty(NAME, AppPaths.nameOf(home));
        properties.setProperty(UUID_KEY, UUID.randomUUID().toString());
        properties.setProperty("version", BuildInfo.getVersionInfo());
        properties.setProperty("build", BuildInfo.getBuildTime());
        Platform2 project = new Platform2(home, properties);
        project.save();
        return project;
    }

    /** @return the project of the folder, or null when it has none or can't be read */
    public static Platform2 forPath(Path dir, boolean create) {
        try {
            return fromPath(dir, create);
        } catch (IOException e) {
            Log.logger.debug(e.getMessage());
            return null;
        }
    }

    /** Writes the project file. */
    public void save() throws IOException {
        Files.createDirectories(home);
        try (OutputStream out = Files.newOutputStream(home.resolve(FILE_NAME))) {
            properties.storeToXML(out, null);
        }
        modified = false;
    }

    @Override
    public String getName() {
        return properties.getProperty(NAME, AppPaths.nameOf(home));
    }

    public UUID getUuid() {
        return UUID.fromString(properties.getProperty(UUID_KEY));
    }

    public String getId() {
        return properties.getProperty(UUID_KEY);
    }

    /** @return the key the project is known under in the run's context */
    public String getIdentifier() {
        return getId();
    }

    /** @return the key the registry knows the project by: its suffix */
    public String describe(boolean upper) {
        return getSuffix(upper);
    }

    @Override
    public String getSuffix(boolean upper) {
        String suffix = AppContext.normalize(getName());
        return upper ? suffix.toUpperCase() : suffix;
    }

    /** @return the security settings: the project ids allowed to open this project */
    public Flags getFlags() {
        String allowed = properties.getProperty(ALLOWED, "").trim();
        List<String> ids = allowed.isEmpty() ? List.of() : Arrays.asList(allowed.split("\\s*,\\s*"));
        return new Flags(ids);
    }

    public boolean isProtected() {
        return Boolean.parseBoolean(properties.getProperty(PROTECTED));
    }

    public boolean isLegacy() {
        return Boolean.parseBoolean(properties.getProperty(LEGACY));
    }

    /** @return whether the project needs a project licence (project-file property {@code licenseCheck}) */
    public boolean isLicenseCheckEnabled() {
        return Boolean.parseBoolean(properties.getProperty("licenseCheck"));
    }

    /** @return the folder the project's licence file is looked for in: the project folder */
    public Path getLicenseDirectory() {
        return home;
    }

    private String property(String key) {
        return properties.getProperty(key, "");
    }

    public String getDisplayName() {
        return properties.getProperty("displayName", getName());
    }

    public String getTitle() {
        return properties.getProperty("title", getName());
    }

    /** @return the folder of the project */
    public String getInstallDir() {
        return home.toString();
    }

    public java.net.URI getSourceUrl() {
        return home.toUri();
    }

    public String getVersion() {
        return property("version");
    }

    @Override
    public String getDescription() {
        return property("description");
    }

    @Override
    public String getAuthor() {
        return property("author");
    }

    @Override
    public String getDate() {
        return property("date");
    }

    /** @return the start of the project's period */
    public String getStartValue() {
        return property("start");
    }

    /** @return the end of the project's period */
    public String getEndValue() {
        return property("end");
    }

    /** @return the lower bound of the project's range */
    public String getLowerValue() {
        return property("lower");
    }

    /** @return the upper bound of the project's range */
    public String getUpperValue() {
        return property("upper");
    }

    public String getStatus() {
        return property("status");
    }

    /** @return the number of items done */
    public String getCount() {
        return property("count");
    }

    /** @return the number of items planned */
    public String getTotal() {
        return property("total");
    }

    /** @return the description, escaped for HTML when asked */
    public String getText(boolean html) {
        String text = getDescription();
        return html ? text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;") : text;
    }

    /** @return all the entries of the project file, by key */
    public Map<String, String> getProperties() {
        Map<String, String> map = new TreeMap<>();
        properties.stringPropertyNames().forEach(key -> map.put(key, properties.getProperty(key)));
        return map;
    }

    /** Makes this the project in use in the run's context. */
    public void activate() {
        AppContext context = AppContext.getInstance();
        if (context != null)
            context.setProject(this);
    }

    public String getBuild() {
        return property("build");
    }

    public String getType() {
        return property("type");
    }

    public String getMode() {
        return property("mode");
    }

    public String getLocale() {
        return property("locale");
    }

    public String getRegion() {
        return property("region");
    }

    public String getChannel() {
        return property("channel");
    }

    public String getVariant() {
        return property("variant");
    }

    /** Records when the project was last opened. */
    public void setEntry(Date date) {
        entry = date;
    }

    public Path getHomePath() {
        return home;
    }

    @Override
    public Path getPath() {
        return home;
    }

    /** A project keeps its coordinates in the world frame: its placement is the identity. */
    @Override
    public Matrix2 getMatrix(boolean inverse) {
        return new Matrix2();
    }

    /**
     * Reads the site tree once: the site named after the project, a building of its stations folder, whose
     * scans are loaded with the project.
     */
    @Override
    public synchronized ContextData getContext() {
        if (site != null)
            return site;
        Context context = new Context(this);
        Building root = new Building(null, context, getName());
        site = new ContextData(root);
        Path folder = getImage(true);
        if (folder == null)
            return site;
        try {
            Entity group = Entity.readStations(folder, context);
            // a stations file that lists none: the project has no stations, as without the file
            if (group.getChildren().isEmpty())
                return site;
            Building building = new Building(root, context, group.getName());
            building.setAutoload(true);
            ClassInfo stationClass = new ClassInfo("Station", group.getName());
            building.add(group);
            group.setDetail(new DetailItem(new PickableLeaf("Station", group.getName(), stationClass, group), building));
            for (Entity station : group.getChildren()) {
                building.add(station);
                station.setDetail(
                        new DetailItem(new PickableLeaf("Station", station.getName(), stationClass, station), building));
            }
            building.finish();
            // the project's items changed (shown again): the stations' projected images are out of date
            Layer.DISPLAY_LISTENERS.add(layer -> group.getChildren().forEach(station -> station.setDirty(true)));
        } catch (IOException e) {
            Log.logger.error("Cannot read the stations of " + folder + ": " + e.getMessage());
        }
        return site;
    }

    @Override
    public boolean isModified() {
        return modified;
    }
}

package unnamed;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.URISyntaxException;
import java.net.UnknownHostException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.Properties;
import java.util.Set;

/**
 * The context of one run of the program: its folders, its settings (read from and
 * saved to the settings files registered with {@link #registerFile(Path, String)}),
 * the licence and the project in use.
 * <p>
 * The settings folder is the system property {@code mysurvey.home}, by default
 * {@code .mysurvey} in the user's home; projects are kept in the workspace, by default
 * {@code MySurvey} in the user's home.
 */
public class AppContext {

    public static final String HOME_PROPERTY = "mysurvey.home";

    private static final String LANGUAGE = "language";
    private static final String THEME = "theme";
    private static final String PROJECT = "project";
    private static final String PROJECT_ID = "projectId";
    private static final String TARGET = "target";
    private static final String BACKUP = "backup";
    private static final String BACKUP_PATH = "backupPath";
    private static final String JOB_FILE = "jobFile";
    private static final String LOCATION = "location";
    private static final String DEFAULT_LOCATION = "default";
    private static final String NAME_LOCKED = "nameLocked";
    private static final String LOCATION_FIXED = "locationFixed";
    private static final String CONFIRM_NON_EMPTY = "confirmNonEmptyFolder";
    private static final String TERMS_DATE = "termsDate";
    private static final String TERMS_MARKER = "terms";

    private static AppContext instance;

    private final Path home;
    private final Properties settings = new Properties();
    /** The settings as last read or written: a save writes over the file only what this run changed since */
    private final Properties saved = new Properties();
    private final List<Path> settingsFiles = new ArrayList<>();
    private final Map<Object, Object> values = new HashMap<>();
    private Path workspace;
    private Path outputPath;
    private Class<?> mainClass = AppContext.class;
    private boolean firstRun = true;
    private ErrorReport errorReport;
    private EntryRegistry entryRegistry;
    private final List<ProjectModel> projects = new ArrayList<>();
    private ProjectModel project;

    protected AppContext(Path home) {
        this.home = home;
        this.outputPath = home;
        this.workspace = Paths.get(System.getProperty("user.home"), "MySurvey");
    }

    /**
     * Creates the context of this run; it becomes {@link #getInstance()}.
     */
    public static AppContext createContext() {
        String dir = System.getProperty(HOME_PROPERTY);
        Path home = dir != null ? Paths.get(dir) : Paths.get(System.getProperty("user.home"), ".mysurvey");
        instance = new AppContext(home.toAbsolutePath());
        return instance;
    }

    public static AppContext getInstance() {
        return instance;
    }

    /** @return the name as a file-system friendly key */
    public static String normalize(String name) {
        return name == null ? "" : name.trim().replaceAll("[^\\p{L}\\p{N}._-]", "_");
    }

    /** @return the language of the program: the chosen one, else the system's */
    public static String getLanguageCode() {
        String language = AppEnvironment.getLanguage();
        return CollectionUtils.isEmpty(language) ? Locale.getDefault().getLanguage() : language;
    }

    /** @return whether another running instance has this project file open */
    public static boolean isProjectDuplicate(File projectFile) {
        if (projectFile == null || instance == null)
            return false;
        File lock = new File(projectFile.getPath() + MainLauncher.fileSuffix.getDottedExtension());
        return lock.exists() && !projectFile.equals(instance.getTargetFile(false));
    }

    // ---------------------------------------------------------------- settings

    /** Adds a settings file; {@link #reload()} reads them all, {@link #save()} writes the first. */
    public void registerFile(Path directory, String name) {
        settingsFiles.add(directory.resolve(name));
    }

    /** Reads the registered settings files; without any, this is the first run. */
    public void reload() {
        firstRun = true;
        for (Path file : settingsFiles) {
            if (!Files.isRegularFile(file))
                continue;
            try (InputStream in = Files.newInputStream(file)) {
                settings.loadFromXML(in);
                firstRun = false;
            } catch (IOException e) {
                Log.logger.warn(file + ": " + e.getMessage());
            }
        }
        saved.clear();
        saved.putAll(settings);
    }

    /** Writes the settings to the first registered settings file. */
    public void save() {
        if (settingsFiles.isEmpty())
            return;
        Path file = settingsFiles.get(0);
        try {
            Files.createDirectories(file.getParent());
            // another run on this home may have saved meanwhile: what it wrote stays unless this run changed it
            Properties kept = new Properties();
            try (InputStream in = Files.newInputStream(file)) {
                kept.loadFromXML(in);
            } catch (IOException e) {
                kept.putAll(settings);
            }
            Set<Object> keys = new HashSet<>(settings.keySet());
            keys.addAll(saved.keySet());
            for (Object key : keys)
                if (!Objects.equals(settings.get(key), saved.get(key)))
                    if (settings.get(key) == null)
                        kept.remove(key);
                    else
                        kept.put(key, settings.get(key));
            try (OutputStream out = Files.newOutputStream(file)) {
                kept.storeToXML(out, null);
            }
            saved.clear();
            saved.putAll(settings);
        } catch (IOException e) {
            Log.logger.error(file + ": " + e.getMessage());
        }
    }

    public String getSetting(String key) {
        return settings.getProperty(key);
    }

    public void setSetting(String key, String value) {
        if (value == null)
            settings.remove(key);
        else
            settings.setProperty(key, value);
    }

    public boolean isFirstRun() {
        return firstRun;
    }

    public String getTheme() {
        return settings.getProperty(THEME, ThemeManager.getThemeName());
    }

    // ---------------------------------------------------------------- folders

    /** @return the settings folder of the program */
    public Path getProjectDir() {
        return home;
    }

    /** @return the folder of the project registry of the user's profile */
    public Path getRootPath() {
        return home.resolve("registry").resolve(normalize(getProfile()));
    }

    public Path getRootDirectory() {
        return home;
    }

    public Path getOutputPath() {
        return outputPath;
    }

    public void setOutputPath(Path path) {
        outputPath = path;
    }

    /** @return the folder the program is installed in, ending with a separator */
    public String getBaseDir() {
        try {
            Path code = Paths.get(mainClass.getProtectionDomain().getCodeSource().getLocation().toURI());
            Path dir = Files.isDirectory(code) ? code : code.getParent();
            return dir.toString() + File.separator;
        } catch (URISyntaxException | SecurityException e) {
            return System.getProperty("user.dir") + File.separator;
        }
    }

    public void setMainClass(Class<?> mainClass) {
        this.mainClass = mainClass;
    }

    public void setWorkspace(String path) {
        workspace = Paths.get(path).toAbsolutePath();
    }

    public void setWorkspaceDir(String path) {
        setWorkspace(path);
    }

    public String getWorkingDir() {
        return workspace.toString();
    }

    /** @return the folder an administrator requires to exist, or null */
    public Path getTargetPath() {
        String target = settings.getProperty(TARGET);
        return CollectionUtils.isBlank(target) ? null : Paths.get(target);
    }

    public String getWarningTitle() {
        return Messages.get("Folder not available");
    }

    public String getWarningMessage() {
        return Messages.format("The folder {0} required by the administrator is not available.",
                new Object[]{getTargetPath()});
    }

    // ---------------------------------------------------------------- user and project

    public String getUserName() {
        return System.getProperty("user.name");
    }

    public String getHostName() {
        try {
            return InetAddress.getLocalHost().getHostName();
        } catch (UnknownHostException e) {
            return "localhost";
        }
    }

    /**
     * @return the id of this installation: made once, then kept in the settings
     */
    public String getMachineId() {
        String id = settings.getProperty("machineId");
        if (CollectionUtils.isBlank(id)) {
            id = java.util.UUID.randomUUID().toString();
            settings.setProperty("machineId", id);
            save();
        }
        return id;
    }

    public String getProjectName() {
        return settings.getProperty(PROJECT, "default");
    }

    public void setProjectName(String name) {
        setSetting(PROJECT, name);
    }

    /** @return whether the project dialog keeps the name of the project as it is (setting {@code nameLocked}) */
    public boolean isNameLocked() {
        return Boolean.parseBoolean(settings.getProperty(NAME_LOCKED));
    }

    /** @return Java, system and memory facts of this run */
    public String getVersionDetails() {
        return Application.getRuntimeInfo().toString();
    }

    /** @return the settings folder, as the about box shows it */
    public String getRootName() {
        return home.toString();
    }

    /** Records the date of the terms of use the user accepted, and saves the settings. */
    public void write(String date) {
        setSetting(TERMS_DATE, date);
        save();
    }

    /** @return the part of its name that tells the terms file apart in its folder */
    public static String getFileMarker() {
        return TERMS_MARKER;
    }

    /** @return the name the program's licence files start with */
    public String getFilePrefix() {
        return ProductType.MYSURVEYAPPLICATION.getFilePrefix();
    }

    /** @return whether the settings ask for the licence window at the licence check (setting {@code licence}) */
    public boolean isLicenseDialogRequested() {
        return Boolean.parseBoolean(settings.getProperty("licence"));
    }

    /** @return the settings of the program */
    public Properties getSettings() {
        return settings;
    }

    public String getProjectId() {
        return settings.getProperty(PROJECT_ID, "");
    }

    /** @return the registry key of the current project */
    public String getKey() {
        return getProjectName();
    }

    public void put(Object key, Object value) {
        values.put(key, value);
    }

    public Object get(Object key) {
        return values.get(key);
    }

    public ErrorReport getErrorReport() {
        return errorReport;
    }

    public void setErrorReport(ErrorReport errorReport) {
        this.errorReport = errorReport;
    }

    public void attachEntryRegistry(EntryRegistry registry) {
        entryRegistry = registry;
    }

    public boolean isReady() {
        return projects.contains(project) && project != null;
    }

    public void addProject(ProjectModel model) {
        if (!projects.contains(model))
            projects.add(model);
    }

    public void setProject(ProjectModel model) {
        project = model;
        if (model instanceof Platform2 p) {
            setSetting(PROJECT, p.getName());
            setSetting(PROJECT_ID, p.getId());
        }
    }

    public ProjectModel getProject() {
        return project;
    }

    /** Makes sure the settings and workspace folders exist. */
    public void prepare() {
        try {
            Files.createDirectories(home);
            Files.createDirectories(workspace);
        } catch (IOException e) {
            Log.logger.error(e.getMessage());
        }
    }

    public void flush() {
        save();
    }

    public void close() {
        save();
    }

    /** @return the output folder of the project */
    public Path resolveOutput(Platform2 config, boolean create) {
        Path out = config.getHomePath().resolve("output");
        if (create)
            out.toFile().mkdirs();
        return out;
    }

    /** @return the project file in use, or null */
    public File getTargetFile(boolean create) {
        if (!(project instanceof Platform2 p))
            return null;
        File file = p.getHomePath().resolve(Platform2.FILE_NAME).toFile();
        return file.exists() || create ? file : null;
    }

    public boolean isBackupEnabled() {
        return Boolean.parseBoolean(settings.getProperty(BACKUP, "false"));
    }

    public String getJobFileName() {
        return settings.getProperty(JOB_FILE, Platform2.FILE_NAME);
    }

    public String getBackupPath(Platform2 config) {
        return settings.getProperty(BACKUP_PATH, home.resolve("backup").toString());
    }

    // ---------------------------------------------------------------- registry records

    public Date getDate(Platform2 platform, boolean now) {
        return now ? new Date() : null;
    }

    public Path getSourcePath(Platform2 platform) {
        return platform == null ? AppPaths.EMPTY_PATH : platform.getHomePath().resolve(Platform2.FILE_NAME);
    }

    public String getDisplayName(Platform2 platform) {
        return platform == null ? getProjectName() : platform.getName();
    }

    /** @return the project file of the platform */
    public Path resolvePath(Platform2 platform, boolean create) {
        return platform.getHomePath().resolve(Platform2.FILE_NAME);
    }

    /**
     * @return the folder the work on the project goes to: the location as it is when absolute,
     * else in the workspace; made when asked
     */
    public Path resolvePath(Platform2 platform, boolean create, String location) {
        Path dir = workspace.resolve(location);
        if (create)
            dir.toFile().mkdirs();
        return dir;
    }

    /** @return the folder the work on the project goes to, as chosen in the project dialog; empty without a project */
    public Path getProjectPath(Project3 project, boolean create) {
        if (!(project instanceof Platform2 platform))
            return AppPaths.EMPTY_PATH;
        return resolvePath(platform, create, usesDefaultLocation(platform) ? platform.getId() : getDefaultLocation());
    }

    /** @return whether the work on projects goes to their default folder, in the workspace under their id */
    public boolean usesDefaultLocation(Platform2 platform) {
        String location = getSetting(LOCATION);
        return CollectionUtils.isBlank(location) || DEFAULT_LOCATION.equals(location);
    }

    /** @return the folder last chosen for the work on projects, else the workspace */
    public static String getDefaultLocation() {
        String location = instance == null ? null : instance.getSetting(LOCATION);
        if (CollectionUtils.isBlank(location) || DEFAULT_LOCATION.equals(location))
            return instance == null ? DirUtils.DEFAULT_PATH.toString() : instance.getWorkingDir();
        return location;
    }

    /** Records where the work on projects goes: {@code default}, or a folder. */
    public void setLocationSetting(String location) {
        setSetting(LOCATION, location);
    }

    /** @return whether the project dialog offers only the folder chosen so far (setting {@code locationFixed}) */
    public boolean isLocationFixed() {
        return Boolean.parseBoolean(settings.getProperty(LOCATION_FIXED));
    }

    /** @return whether the project dialog asks before using a folder that holds files (setting {@code confirmNonEmptyFolder}) */
    public boolean confirmsNonEmptyDirectory() {
        return Boolean.parseBoolean(settings.getProperty(CONFIRM_NON_EMPTY, "true"));
    }

    /** @return the version of the platform's project */
    public String resolveName(Platform2 platform) {
        return platform.getVersion();
    }

    /** @return the name of the project in use */
    public String getName() {
        return getProjectName();
    }

    /** @return whether the platform is the project in use */
    public boolean isActive(Platform2 platform) {
        return platform != null && platform.equals(project);
    }

    /** @return the running project */
    public Project2 getProjectContext() {
        return App2.getProject();
    }

    public String getProfile() {
        return getUserName();
    }

    public boolean isDevelopment() {
        return DevMode.isEnabled();
    }

    // ---------------------------------------------------------------- folders of the settings dialog

    private static final String DATA_DIR = "dataDir";
    private static final String USE_DEFAULT = "useDefault";
    private static final String FOLDER = "folder";
    private static final String CACHE_PATH = "cachePath";
    private static final String MODEL_PATH = "modelPath";
    private static final String SHARED = "shared";
    private static final String SHARED_PATH = "sharedPath";
    private static final String ICON_SIZE = "iconSize";

    /** @return the folder of the program's files, ending with a separator */
    public String getBasePath() {
        return getBaseDir();
    }

    /** @return the folder the user's settings are kept in, which is also the default shared folder */
    public String getDefaultPath() {
        return home.toString();
    }

    /** @return the folder of the data the projects import: the one chosen, else "data" in the workspace */
    public String getDataDir(Project3 project) {
        return settings.getProperty(DATA_DIR, workspace.resolve("data").toString());
    }

    public void setDataDir(String path) {
        setSetting(DATA_DIR, path);
    }

    /** @return whether the data folder chosen is used rather than the default one */
    public boolean isUseDefault() {
        return Boolean.parseBoolean(settings.getProperty(USE_DEFAULT));
    }

    public void setUseDefault(String use) {
        setSetting(USE_DEFAULT, use);
    }

    /** @return the folder new projects go to: the one chosen, else the workspace */
    public Path getFolderPath(Project3 project) {
        String folder = settings.getProperty(FOLDER);
        return CollectionUtils.isBlank(folder) ? workspace : Paths.get(folder);
    }

    public void setFolderPath(String path) {
        setSetting(FOLDER, path);
    }

    /** @return the folder of the cache: the one chosen, else "cache" in the settings folder */
    public Path getCachePath() {
        return Paths.get(settings.getProperty(CACHE_PATH, home.resolve("cache").toString()));
    }

    public void setCachePath(String path) {
        setSetting(CACHE_PATH, path);
    }

    /** @return the folder of the 3D models: the one chosen, else "models" in the settings folder */
    public Path getModelPath() {
        return Paths.get(settings.getProperty(MODEL_PATH, home.resolve("models").toString()));
    }

    public void setModelPath(String path) {
        setSetting(MODEL_PATH, path);
    }

    /** @return whether the cache is shared with other users */
    public boolean isSharedEnabled() {
        return Boolean.parseBoolean(settings.getProperty(SHARED));
    }

    public void setSharedEnabled(String enabled) {
        setSetting(SHARED, enabled);
    }

    /** @return the shared folder chosen, empty when none was */
    public String getSharedPath() {
        return settings.getProperty(SHARED_PATH, "");
    }

    public void setSharedPath(String path) {
        setSetting(SHARED_PATH, path);
    }

    /**
     * @return the list of the shared files of the project in use, which the list of shared files writes when its
     *         dialog closes ({@link ImportTable#removeDeleted()})
     */
    public Path getImportFile() {
        return AppEnvironment.getInstance().getProjectRoot(App2.getInstance().getCurrentProject(), false)
                .resolve("shares.txt");
    }

    /** @return whether an administrator fixed the projects folder (setting {@code folderLocked}) */
    public boolean isFolderLocked() {
        return Boolean.parseBoolean(settings.getProperty("folderLocked"));
    }

    /** @return whether an administrator fixed the cache folder (setting {@code cacheLocked}) */
    public boolean isCacheLocked() {
        return Boolean.parseBoolean(settings.getProperty("cacheLocked"));
    }

    /** @return whether an administrator fixed the models folder (setting {@code modelLocked}) */
    public boolean isModelLocked() {
        return Boolean.parseBoolean(settings.getProperty("modelLocked"));
    }

    /** @return whether an administrator fixed the shared folder (setting {@code sharedLocked}) */
    public boolean isSharedLocked() {
        return Boolean.parseBoolean(settings.getProperty("sharedLocked"));
    }

    public void setTheme(String theme) {
        setSetting(THEME, theme);
    }

    /** Records the row size the library picker shows: small, medium or large. */
    public void setPickerMode(String mode) {
        setSetting("pickerMode", mode);
    }

    /** @return the row size of the library picker kept in the settings, empty when none was chosen */
    public String getPickerMode() {
        String mode = getSetting("pickerMode");
        return mode == null ? "" : mode;
    }

    /** Records the size of the icons of the tool bars: 16, 32 or 48 pixels. */
    public static void setMode(int iconSize) {
        if (instance != null)
            instance.setSetting(ICON_SIZE, String.valueOf(iconSize));
    }

    /** @return the size of the icons of the tool bars kept in the settings, 32 when none was chosen */
    public static int getMode() {
        String size = instance == null ? null : instance.getSetting(ICON_SIZE);
        return CollectionUtils.isBlank(size) ? 32 : Integer.parseInt(size.trim());
    }

    /** Lets the run use the folders saved: new projects go to the projects folder. */
    public void applyProject(Project3 project) {
        workspace = getFolderPath(project).toAbsolutePath();
    }
}

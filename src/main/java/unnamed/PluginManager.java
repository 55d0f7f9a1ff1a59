package unnamed;

import annotations.Nullable;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FilenameFilter;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.file.FileSystems;
import java.nio.file.NoSuchFileException;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardWatchEventKinds;
import java.nio.file.WatchEvent;
import java.nio.file.WatchKey;
import java.nio.file.WatchService;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;

import org.apache.commons.io.FileUtils;
import org.apache.commons.io.FilenameUtils;
import org.apache.commons.io.IOUtils;

public class PluginManager {
  public static final PluginManager INSTANCE;
  @Nullable
  private Application host;
  private final Map<String, Plugin> plugins;
  private final WatchKey[] watchKeys;
  private static final String[] STRINGS;

  private PluginManager() {
    throw new IllegalAccessError(STRINGS[3]);
  }

  public PluginManager(@Nullable Application host, File[] watchDirs, File[] scanDirs) {
    plugins = new HashMap<>();
    this.host = host;

    for (File file : watchDirs) {
      Log.logger.debug(STRINGS[48] + file);
      scan(file);
    }

    WatchKey[] keys = new WatchKey[scanDirs.length];
    try {
      if (scanDirs.length > 0) {
        WatchService watcher = FileSystems.getDefault().newWatchService();
        for (int i = 0; i < scanDirs.length; i++) {
          File scanDir = scanDirs[i];
          Log.logger.debug(STRINGS[49] + scanDir);
          scan(scanDir);
          keys[i] = scanDir.toPath().register(watcher, StandardWatchEventKinds.ENTRY_CREATE, StandardWatchEventKinds.ENTRY_MODIFY);

          new javax.swing.Timer(500, e -> processWatchEvents()).start();
        }
      }
    } catch (NoSuchFileException e) {
      Log.logger.warn(STRINGS[41]);
    } catch (Exception e) {
      Log.logger.error(Log.describe(e));
      keys = new WatchKey[0];
    }
    watchKeys = keys;

    if (DebugUtil.isEnabled()) {
      for (String plugin : new String[0]) {
        String[] splitPlugin = plugin.split(STRINGS[32]);
        String name = splitPlugin[0];
        String pluginClass = splitPlugin[1];
        Path jarPath = Paths.get(STRINGS[11] + name);
        String resources = null;
        if (splitPlugin.length == 3) {
          resources = splitPlugin[2];
        }
        loadPluginFromPath(jarPath, pluginClass, resources);
      }
    }
  }

  private void processWatchEvents() {
    if (watchKeys == null) {
      return;
    }

    for (WatchKey key : watchKeys) {
      for (WatchEvent<?> watchEvent : key.pollEvents()) {
        Path file = ((Path) key.watchable()).resolve((Path) watchEvent.context());

        if (watchEvent.kind() == StandardWatchEventKinds.ENTRY_CREATE) {
          registerJar(file.toAbsolutePath().toFile());
        }

        if (watchEvent.kind() == StandardWatchEventKinds.ENTRY_DELETE) {
          onDirectoryChange(loadPluginId(file.toAbsolutePath().toFile()));
        }
      }
    }
  }

  public boolean loadPlugin(String mainClass) {
    if (isRegistered(mainClass)) {
      return true;
    }

    ClassLoader classLoader = this.getClass().getClassLoader();
    Class<?> plugin;
    try {
      plugin = classLoader.loadClass(NameMapper.mapDescriptor(mainClass));
      if (plugin != null) {
        Plugin state = instantiatePlugin(plugin, classLoader);
        return mainClass.equals(registerPlugin(state, classLoader)) && state.isEnabled();
      }
    } catch (ClassNotFoundException e) {
      Log.logger.debug(STRINGS[27] + mainClass);
    } catch (InstantiationException e) {
      Log.logger.debug(STRINGS[31] + mainClass);
    } catch (IllegalAccessException e) {
      Log.logger.debug(STRINGS[40] + mainClass);
    } catch (SecurityException e) {
      Log.logger.debug(STRINGS[7] + mainClass);
    } catch (IllegalArgumentException | InvocationTargetException e) {
      Log.logger.debug(STRINGS[37] + mainClass);
    }
    return false;
  }

  private Plugin loadPluginJar(File file) {
    try (JarFile jarFile = new JarFile(file)) {
      String plugId = jarFile.getManifest().getMainAttributes().getValue(STRINGS[35]);
      if (plugId != null) {
        URL[] urls = {new URL(STRINGS[4] + file.toURI().getRawPath() + STRINGS[52])};
        ClassLoader classLoader = URLClassLoader.newInstance(urls, Thread.currentThread().getContextClassLoader());

        if (plugId != null) {
          Class<?> plugin = classLoader.loadClass(NameMapper.mapDescriptor(plugId));

          Log.logger.debug(STRINGS[21] + describeClass(plugin));

          return instantiatePlugin(plugin, classLoader);
        } else {
          Log.logger.error(String.format(STRINGS[20]));
        }
      } else {
        return null;
      }
    } catch (ClassNotFoundException e) {
      Log.logger.error(String.format(STRINGS[45]));
    } catch (IOException e) {
      Log.logger.error(String.format(STRINGS[25]));
    } catch (InstantiationException e) {
      Log.logger.error(String.format(STRINGS[17]));
      Log.logger.error(Log.describe(e));
    } catch (IllegalAccessException e) {
      Log.logger.error(String.format(STRINGS[33]));
      Log.logger.error(Log.describe(e));
    } catch (Exception e) {
      Log.logger.error(String.format(STRINGS[26]));
      Log.logger.error(Log.describe(e));
    }
    Log.logger.error(String.format(STRINGS[42]));
    return null;
  }

  @SuppressWarnings("UnusedReturnValue")
  private Plugin loadPluginFromPath(Path jarURI, String plugId, String plugIncludes) {
    try {
      List<URL> resources = new ArrayList<>();

      resources.add(jarURI.resolve(STRINGS[53]).toUri().toURL());

      if (plugIncludes != null) {
        for (String plugIncludePath : plugIncludes.split(";")) {
          resources.addAll(collectUrls(jarURI.resolve(plugIncludePath).toFile(), jarURI.resolve(STRINGS[34]).toFile()));
        }
      }

      URL[] urls = new URL[resources.size()];
      for (int i = 0; i < resources.size(); i++) {
        urls[i] = resources.get(i);
      }

      ClassLoader classLoader = URLClassLoader.newInstance(urls, Thread.currentThread().getContextClassLoader());
      Class<?> plugin = classLoader.loadClass(NameMapper.mapDescriptor(plugId));
      Plugin states = instantiatePlugin(plugin, classLoader);
      registerPlugin(states, classLoader);
      return states;
    } catch (MalformedURLException e) {
      e.printStackTrace(System.err);
    } catch (ClassNotFoundException e) {
      e.printStackTrace(System.err);
    } catch (InstantiationException e) {
      e.printStackTrace(System.err);
    } catch (IllegalAccessException e) {
      e.printStackTrace(System.err);
    } catch (IOException e) {
      e.printStackTrace(System.err);
    } catch (SecurityException e) {
      e.printStackTrace(System.err);
    } catch (IllegalArgumentException e) {
      e.printStackTrace(System.err);
    } catch (InvocationTargetException e) {
      e.printStackTrace(System.err);
    }
    return null;
  }

  @SuppressWarnings("ResultOfMethodCallIgnored")
  public Collection<? extends URL> collectUrls(File from, File into) throws IOException {
    List<URL> resources = new ArrayList<>();
    if (from.isDirectory()) {
      String[] plugClasses = from.list((dir, name) -> name.toLowerCase().endsWith(STRINGS[2]));
      Path path = getPluginDir();

      if (!path.toFile().exists()) {
        path.toFile().mkdirs();
      }

      Path copyFrom = from.toPath();
      Path copyInto = path;

      for (String plugClass : plugClasses) {
        File stream = copyFrom.resolve(plugClass).toFile();
        File into2 = copyInto.resolve(plugClass).toFile();
        if (!into2.exists()) {
          FileUtils.copyFile(stream, into2);
        }
      }

      String[] plugLibs = from.list((dir, name) -> name.toLowerCase().endsWith(STRINGS[44]));
      into.toPath();
      for (String plugLib : plugLibs) {
        resources.add(copyFrom.resolve(plugLib).toUri().toURL());
      }
    }
    return resources;
  }

  private Plugin instantiatePlugin(Class<?> plugin, ClassLoader classLoader) throws InstantiationException, IllegalAccessException, SecurityException, IllegalArgumentException, InvocationTargetException {
    Plugin state = null;
    ClassLoader sourceClassLoader = null;
    try {
      sourceClassLoader = Thread.currentThread().getContextClassLoader();
      if (DebugUtil.isEnabled() && plugin.isAnnotationPresent(PluginInfo.class)) {
        File sysDestination = getPluginDir().toFile();
        for (String library : plugin.getAnnotation(PluginInfo.class).paths()) {
          File libraryPath = Paths.get(STRINGS[50] + library).toFile();
          try {
            collectUrls(libraryPath, sysDestination);
          } catch (IOException e) {
            Log.logger.debug(String.format(STRINGS[10], libraryPath, sysDestination));
          }
        }
      }

      Class<Plugin> interfaceSuperType = Plugin.class;
      if (!interfaceSuperType.isAssignableFrom(plugin)) {
        Log.logger.error(String.format(STRINGS[30], describeClass(plugin)));
      }

      Thread.currentThread().setContextClassLoader(classLoader);
      Object plugObj = plugin.newInstance();
      if (interfaceSuperType.isInstance(plugObj)) {
        state = interfaceSuperType.cast(plugObj);
      } else {
        Log.logger.warn(String.format(STRINGS[39], describeClass(plugin)));
      }
    } catch (Throwable e) {
      Thread.currentThread().setContextClassLoader(sourceClassLoader);
      if (state == null) {
        Log.logger.debug(STRINGS[13]);

        for (Method method : plugin.getDeclaredMethods()) {
          Log.logger.debug(STRINGS[18] + describeMethod(method));
        }

        Log.logger.debug(STRINGS[55]);

        for (Class<?> iface : plugin.getInterfaces()) {
          Log.logger.debug(STRINGS[6] + describeClass(iface));
        }

        while (plugin != null && !plugin.equals(Object.class)) {
          plugin = plugin.getSuperclass();
          Log.logger.debug(STRINGS[38] + describeClass(plugin));
        }

      } else {
        Log.logger.debug(STRINGS[5]);
      }
      throw e;
    } finally {
      Thread.currentThread().setContextClassLoader(sourceClassLoader);
    }
    if (state == null) {
      Log.logger.debug(STRINGS[15]);

      for (Method method : plugin.getDeclaredMethods()) {
        Log.logger.debug(STRINGS[6] + describeMethod(method));
      }

      Log.logger.debug(STRINGS[47]);

      for (Class<?> iface : plugin.getInterfaces()) {
        Log.logger.debug(STRINGS[6] + describeClass(iface));
      }

      while (plugin != null && !plugin.equals(Object.class)) {
        plugin = plugin.getSuperclass();
        Log.logger.debug(STRINGS[16] + describeClass(plugin));
      }

    } else {
      Log.logger.debug(STRINGS[24]);
    }
    return state;
  }

  private static String describeMethod(Method method) {
    return MessageFormat.format(STRINGS[23], method.toGenericString());
  }

  private static String describeClass(Class<?> plugin) {
    return MessageFormat.format(STRINGS[51], plugin.getSimpleName(), plugin.getCanonicalName(), plugin);
  }

  private String loadPluginId(File file) {
    Plugin plugin = loadPluginJar(file);
    return plugin != null ? plugin.getId() : null;
  }

  private Path getPluginDir() {
    if (DebugUtil.isEnabled()) {
      return new File(STRINGS[8]).toPath();
    }

    return AppEnvironment.getInstance().getUserDirectory().resolve(STRINGS[54]);
  }

  public void onDirectoryChange(String id) {

  }

  private String registerPlugin(Plugin plugin, ClassLoader classLoader) {
    if (plugin == null) {
      return null;
    }
    plugins.put(plugin.getId(), plugin);
    plugin.setClassLoader(classLoader);
    plugin.init(host, this);
    Log.logger.debug(STRINGS[29] + plugin.getClass().getSimpleName());

    return plugin.getId();
  }

  public String registerJar(File file) {
    Log.logger.debug(STRINGS[43] + file);

    Plugin plugin = loadPluginJar(file);
    if (!isValidPlugin(plugin)) {
      Log.logger.error(String.format(STRINGS[46], file.toString()));
      return null;
    }

    if (isRegistered(plugin.getId())) {
      Log.logger.error(String.format(STRINGS[14], plugin.getId()));
      return plugin.getId();
    }

    if (!extractJar(file)) {
      Log.logger.error(String.format(STRINGS[9], plugin.getId()));
      return null;
    }

    return registerPlugin(plugin, plugin.getClass().getClassLoader());
  }

  private boolean isRegistered(String id) {
    return plugins.getOrDefault(id, null) != null;
  }

  private boolean extractJar(File file) {
    try (JarFile jarFile = new JarFile(file)) {
      Enumeration<JarEntry> enumeration = jarFile.entries();
      Path librariesDir = getPluginDir();
      File dir = librariesDir.toFile();
      if (!dir.exists()) {
        //noinspection ResultOfMethodCallIgnored
        dir.mkdir();
      }

      while (enumeration.hasMoreElements()) {
        JarEntry entry = enumeration.nextElement();
        String name = entry.getName();
        if (name.endsWith(STRINGS[22])) {
          File fileInto = librariesDir.resolve(FilenameUtils.getName(name)).toFile();

          if (!fileInto.exists()) {
            try (InputStream inputStream = jarFile.getInputStream(entry)) {
              //noinspection ResultOfMethodCallIgnored
              fileInto.createNewFile();
              OutputStream outputStream = new BufferedOutputStream(new FileOutputStream(fileInto), 4096);
              IOUtils.copy(inputStream, outputStream);
              outputStream.close();
            } catch (Exception e) {
              Log.logger.debug(Log.describe(e));
            }
          }
        }
      }
      System.out.println(STRINGS[28] + System.getProperty(STRINGS[19]));
      return true;
    } catch (IOException e) {
      Log.logger.debug(Log.describe(e));
    }
    return false;
  }

  private boolean isValidPlugin(Plugin plugin) { return plugin != null && plugin.isValid(); }

  public void scan(File directory) {
    if (!directory.exists()) {
      return;
    }

    if (directory.isDirectory()) {
      for (File file : directory.listFiles(createFileFilter())) {
        registerJar(file);
      }
    } else {
      registerJar(directory);
    }
  }

  private FilenameFilter createFileFilter() {
    if (DebugUtil.isEnabled()) {
      return (dir, name) -> {
        if (STRINGS[36].equals(FilenameUtils.getExtension(name))) {
          return true;
        }
        if (STRINGS[56].equals(FilenameUtils.getExtension(name))) {
          return true;
        }
        return false;
      };
    }
    return (dir, name) -> STRINGS[1].equals(FilenameUtils.getExtension(name));
  }

  static PluginManager create(Application p) {
    return new PluginManager(p, new File[0], new File[] {AppEnvironment.getInstance().getUserDirectory().resolve("plugins").toFile()});
  }

  public static void main(String[] args) {
    System.out.println(STRINGS[12]);
    PluginManager pluginManager = create(null);
    pluginManager.registerJar(new File(STRINGS[0]));
  }

  public List<MenuItem> collect(Object input) {
    List<MenuItem> out = new ArrayList<>();
    collectInto(input, out);
    return out;
  }

  public void collectInto(Object input, List<MenuItem> out) {
    for (Map.Entry<String, Plugin> entry : plugins.entrySet()) {
      entry.getValue().collectInto(input, out);
    }
  }

  public void scanPath(String path) throws IOException {
    collectUrls(new File(path), new File(""));
  }

  static {
    // Decodes the string table from two blobs of length-prefixed, XOR-masked chunks
    String[] strings = new String[57];
    int count = 0;
    String[] blobs = {"\u001901;}]\u000E\u0003=6\u0003\u0003=6\u0003G/+%</!|D_U\u000E5*\u0011u]A\u000E96rwAE\u0008(!tUCP\u00055'=`ZO\u0007u\t\u0003=6frZL\u000Cf)=4!|d_U\u000E5*|cRSI1%8q\u0013B\u001C(d:uZL\u000C8d=rGE\u001B+%.p@\u0004I|i|$:9')fZT\u0010|'4qPKI.!:a@E\r|40aTI\u0007|'0u@SI\u0007\u0007=05bVS,*310p\u0013N\u0006(d9lGR\u0008?0|`[EI0->fRR\u000097|{U\u0000\u001901;}]\u0000L/&*310p\u0013N\u0006(d?{CYI0->fRR\u000097|rAO\u0004|a/4GOIy7\u0003Grk\u0018;9#5gGE\u001B5*;4R\u0000\u001901;}]\u0000\u0003=6'*310p\u0013N\u0006(d1uXEI(,94CL\u001C;-2/\u0013I\u001D/d1qGH\u000687f\u001F901;}]\u0000L/d5g\u0013A\u0005.!=pJ\u0000\u001B9#5gGE\u001B9 '=4!|w_A\u001A/d5g\u0013N\u0006(d=4CL\u001C;-2/\u0013I\u001D/d1qGH\u000687f\nI|!$`VN\r/d\u001F*310p\u0013N\u0006(d1uXEI(,94CL\u001C;-24PL\u0008/7\tI|)9`[O\r|\u0011\u0003=2=:_I\u000B.%.m\u001DP\u0008(,\u001D=4!|~RRI2%1q@\u0000\u00073d,xFG\u00002d?xRS\u001A\u0015%3%8}]GI,()sZNI?(=g@\u0000\u0003G/+\u0003\u0012l9\u000B901;}]\u0000\u0004= 9\u001D*310p\u0013N\u0006(d.qRDI(,94CL\u001C;-24YA\u001B\u0019*310p\u0013N\u0006(d0{RDI(,94CL\u001C;-2\u0018901;}]\u0000\n0%/g\u0013N\u0006(d:{FN\rfd", "AQBJ\u0011%-hK\u0000]\u0008#6l[T]\u0014ldgYVY^;-oJAJ\ty4lLH\u0002P\u0012_]GQ\u0003#!\u007F]D\u0018\u0000;1jQN\u0018\u001C(K\u0000\\\u001F27-VOLP>)}TEU\u001590-hLM\u0017>*\u001CNWUT\u0014w*bL\u0000U\u0011<!-HLM\u0017>*-[LY\u0003$d\u000171]TU_\u00199dnTAK\u0003w+\u007F\u0018IL\u0003w'bVSL\u0002\"'yWR\u0018\u0019$dcWT\u0018\u00114'hKSQ\u0012;!\u0003aQB\u000C]TU_\u00199iNTAK\u0003\u0003gYR\u001B]TU_\u00199dnWNK\u0004%1nLOJP1%dTE\\Jw\n-\u0018E@\u00042*iK\u0000\u0012(K\u0000Q\u0003w*bL\u0000YP\u0007(x_IV ]TU_\u00199dnTAK\u0003w-~\u0018NW\u0004w%n[EK\u0003>&a]\u001A\u0018\u0017]TU_\u00199dkWL\\\u0015%dcWT\u0018\u001681c\\\u0015]TU_\u00199dgYR\u0018\u001E80-TOY\u00142 \u0017_]GQ\u0003#!\u007FQN_P'(x_IVP=%\u007F\u0018\u0004#RAJ!]TU_\u00199dnTAK\u0003w*bL\u0000^\u001F\"*i\u0018IVP#,h\u0018JY\u0002\u0018(K\u0000P\u001F; ~\u0018NWP!%aQD\u0018\u0000;1jQN\u000FDLS\u0018\u001990hJFY\u0013277\u0017^[AV\u001E>*j\u0018PT\u00050-c\u0018FW\u001C3!\u007F\u0018\u0017ZYT[\u0018>*j\u0018PT\u00050-c\u0018FW\u001C3!\u007F\u0018\u0003#\u0016\u000F\tv\u0008]\u0018X,up\u0011\u0002,\u0017\u0004oQN\u0017\u0007cYTQ\u000627\u000FDLS\u0018\u001990hJFY\u0013277\u0003wQP"};
    char[] firstLengths = {'\n', '('};
    int[] keys = {57, 93};
    int[] mask = {80, 101, 125, 101, 45, 10, 25};
    for (int blob = 0; blob < blobs.length; blob++) {
      String encoded = blobs[blob];
      int chunkLength = firstLengths[blob];
      int offset = -1;
      while (true) {
        offset++;
        char[] chars = encoded.substring(offset, offset + chunkLength).toCharArray();
        int pos = 0;
        do {
          chars[pos] = (char) (chars[pos] ^ (keys[blob] ^ mask[pos % 7]));
          pos++;
        } while (pos < chars.length);
        strings[count++] = new String(chars).intern();
        offset += chunkLength;
        if (offset >= encoded.length()) {
          break;
        }
        chunkLength = encoded.charAt(offset);
      }
    }
    STRINGS = strings;
    INSTANCE = new PluginManager(null, new File[0], new File[0]);
  }
}

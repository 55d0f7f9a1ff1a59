package unnamed;

import annotations.Nullable2;

import java.io.File;
import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;
import java.nio.file.Path;

import javax.swing.Icon;
import javax.swing.ImageIcon;

public class ResourceLocator {
    private static final String imagePath;
    private static String basePath;
    private static final String rootPath;
    private static final String logoPath;
    private static final String splashPath;
    private static final String fallbackPath;
    private static final String classPath;
    private static final String baseDirName;
    private static final String iconDirName;
    private static final String resourceSuffix;
    private static boolean debugEnabled;
    private static final String[] strings;

    // Decodes the string table used by this class.
    static {
        String[] decoded = new String[36];
        int partCount = 0;
        String encoded = "Y1\u0019j\u0014\u001Bs@\")w\nU~\\|\u0006j\u0000\u001Db7\u0005k\u0012FqUr\u0018e\nQ2S3\u0005aGY{C?\u0017p\u0004\\(\u0010\u0013Y1\u0019j\u0014\u001Bs@\")h\u0006FuU|\u0006j\u0000\u0008S>\u0017w\u0014Qa\u001F\u0017Y1\u0019j\u0014\u001Bs@\")`\u0002BM\\3\u0004c\u0002\u001Ab^5\u000FY?\u0017c\u0002G=\\=\u0011kID|W\u0007Y?\u0017c\u0002G=\u0014b7\u0005k\u0012FqUr\u0018k\u0013\u0014t_'\u0018`]\u0014\u0001\u001F\u0011Y?\u0017c\u0002G=C\"\u001Ae\u0014\\<@<\u0011\u0004V;\u001Aa\u000493\u0002$\u0005Y1\u0019j\u0014\u0004B7\u0005+\u0004V;\u001Aa\u0012Y?\u0017c\u0002G=];\u0005w\u000EZu\u001E\"\u0018c\u0012Y?\u0017c\u0002G=];\u0005w\u000EZu\u001E\"\u0018c\u0004\u0010$\u0005$";
        int encodedLength = "Y1\u0019j\u0014\u001Bs@\")w\nU~\\|\u0006j\u0000\u001Db7\u0005k\u0012FqUr\u0018e\nQ2S3\u0005aGY{C?\u0017p\u0004\\(\u0010\u0013Y1\u0019j\u0014\u001Bs@\")h\u0006FuU|\u0006j\u0000\u0008S>\u0017w\u0014Qa\u001F\u0017Y1\u0019j\u0014\u001Bs@\")`\u0002BM\\3\u0004c\u0002\u001Ab^5\u000FY?\u0017c\u0002G=\\=\u0011kID|W\u0007Y?\u0017c\u0002G=\u0014b7\u0005k\u0012FqUr\u0018k\u0013\u0014t_'\u0018`]\u0014\u0001\u001F\u0011Y?\u0017c\u0002G=C\"\u001Ae\u0014\\<@<\u0011\u0004V;\u001Aa\u000493\u0002$\u0005Y1\u0019j\u0014\u0004B7\u0005+\u0004V;\u001Aa\u0012Y?\u0017c\u0002G=];\u0005w\u000EZu\u001E\"\u0018c\u0012Y?\u0017c\u0002G=];\u0005w\u000EZu\u001E\"\u0018c\u0004\u0010$\u0005$".length();
        char partLength = '\u0013';
        setDebugEnabled(false);
        int index = -1;
        int key = 14;
        boolean lastPart = false;
        while (true) {
            index++;
            char[] chars = encoded.substring(index, index + partLength).toCharArray();
            int decodeIndex = 0;
            do {
                int mask;
                switch (decodeIndex % 7) {
                    case 0:
                        mask = 62;
                        break;
                    case 1:
                        mask = 92;
                        break;
                    case 2:
                        mask = 120;
                        break;
                    case 3:
                        mask = 10;
                        break;
                    case 4:
                        mask = 105;
                        break;
                    case 5:
                        mask = 58;
                        break;
                    default:
                        mask = 28;
                        break;
                }
                chars[decodeIndex] = (char) (chars[decodeIndex] ^ (key ^ mask));
                decodeIndex++;
            } while (decodeIndex < chars.length);
            decoded[partCount++] = new String(chars).intern();
            index += partLength;
            if (index < encodedLength) {
                partLength = encoded.charAt(index);
                continue;
            }
            if (lastPart) {
                break;
            }
            encoded = "x\u0000\u000F+Me\u0011p5O.Oc\u0019;6\u000E%\r+Ck\u0018fi\u00012P*\u0006{!\u0019\u0004Ih\u00135(\u0001/E$\u0015t5\u0005bMm\u0005x'\u0014!H>V\u0018\u0001Aj\u0018z2@!Ha\u0015~f\u0006+LaV{'\r'\u001A$\u0001\u001E\u0003#T$\u0002x\u0000\u001C\u0000Ag\u001Df*\u00011H$\u001F{f\u0012'Sk\u0003g%\u0005bNe\u001Bp|@\u0011+Ck\u0018fi\u00012P[\u0012p0N2Nc\u0012+Me\u0011p5O/Iw\u0005|(\u0007lPj\u0011\r+Ck\u0018fi\u00012P*\u0006{!\u00030Ew\u0010\u0004Ih\u00135(\u000F6\u0000b\u0019`(\u0004x\u0000\u0014\u0010Ew\u0019`4\u0003'\u0000f\u0017f#@2Ap\u001E/f\u001C\u0001Aj\u0018z2@!Ha\u0015~f\u0012'Sk\u0003g%\u0005bNe\u001Bp|@\u0004bVwV\u0017+Ck\u0018fi\u00012P[\u0012p0?1Me\u001Ayh\u0010,G";
            encodedLength = "x\u0000\u000F+Me\u0011p5O.Oc\u0019;6\u000E%\r+Ck\u0018fi\u00012P*\u0006{!\u0019\u0004Ih\u00135(\u0001/E$\u0015t5\u0005bMm\u0005x'\u0014!H>V\u0018\u0001Aj\u0018z2@!Ha\u0015~f\u0006+LaV{'\r'\u001A$\u0001\u001E\u0003#T$\u0002x\u0000\u001C\u0000Ag\u001Df*\u00011H$\u001F{f\u0012'Sk\u0003g%\u0005bNe\u001Bp|@\u0011+Ck\u0018fi\u00012P[\u0012p0N2Nc\u0012+Me\u0011p5O/Iw\u0005|(\u0007lPj\u0011\r+Ck\u0018fi\u00012P*\u0006{!\u00030Ew\u0010\u0004Ih\u00135(\u000F6\u0000b\u0019`(\u0004x\u0000\u0014\u0010Ew\u0019`4\u0003'\u0000f\u0017f#@2Ap\u001E/f\u001C\u0001Aj\u0018z2@!Ha\u0015~f\u0012'Sk\u0003g%\u0005bNe\u001Bp|@\u0004bVwV\u0017+Ck\u0018fi\u00012P[\u0012p0?1Me\u001Ayh\u0010,G".length();
            partLength = '\u0002';
            index = -1;
            key = 124;
            lastPart = true;
        }
        strings = decoded;
        rootPath = strings[8];
        logoPath = strings[19];
        classPath = strings[3];
        splashPath = strings[9];
        baseDirName = strings[30];
        iconDirName = strings[12];
        fallbackPath = strings[28];
        resourceSuffix = strings[15];
        imagePath = strings[6];
        basePath = strings[13];
    }

    /** @return the name of the resource folder beside the program */
    public static String getResourceFolder() {
        return baseDirName;
    }

    public static URL getDefaultUrl() {
        Application app = Application.current();
        if (app == null) {
            return findBaseResource(strings[29]);
        }
        return app.isPackaged() ? findBaseResource(strings[20]) : findBaseResource(strings[27]);
    }

    public static Icon getDefaultIcon() {
        return new ImageIcon(getDefaultUrl());
    }

    public static URL getIconUrl(boolean largeIcon) {
        Application app = Application.current();
        if (app != null && app.isPackaged()) {
            return largeIcon ? findBaseResource(strings[2]) : findBaseResource(strings[0]);
        }
        return largeIcon ? findBaseResource(strings[4]) : findBaseResource(strings[35]);
    }

    public static Icon getIcon(boolean largeIcon) {
        return new ImageIcon(getIconUrl(largeIcon));
    }

    public static URL getLogoUrl() {
        return findBaseResource(strings[5]);
    }

    public static Icon getLogoIcon() {
        return new ImageIcon(getLogoUrl());
    }

    public static final String getFileSuffix() {
        return strings[15];
    }

    public static Class<ResourceLocator> getOwnClass() {
        return ResourceLocator.class;
    }

    public static URL resolveUrl(String basePath2, String name) {
        return findBaseResource(String.valueOf(basePath2) + name);
    }

    @Nullable2
    public static URL findResource(String name) {
        if (name == null) {
            return null;
        }
        if (DebugUtil.isEnabled() && name.contains(strings[23])) {
            Log.logger.error(String.valueOf(strings[26]) + name);
        }
        if (name.startsWith("/")) {
            name = name.substring(1, name.length());
        }
        ClassLoader loader = getOwnClass().getClassLoader();
        return loader.getResource(name);
    }

    @Nullable2
    public static URL findBaseResource(String relativeName) {
        if (relativeName == null) {
            return null;
        }
        return findResource(String.valueOf(basePath) + relativeName);
    }

    @Nullable2
    public static URL resolvePathUrl(Path recordPath) {
        return findBaseResource(AppPaths.toAbsoluteString(recordPath));
    }

    @Nullable2
    public static URL findPathResource(Path path) {
        return findResource(AppPaths.toAbsoluteString(path));
    }

    @Deprecated
    public static URL getLocalUrl(String name) {
        return locateUrl(name, true);
    }

    @Deprecated
    public static URL locateUrl(String name, boolean warn) {
        boolean debugWasDisabled = isDebugDisabled();
        URL found = findBaseResource(name);
        resolve: {
            if (found != null) {
                found = canonicalizeUrl(basePath, name, found, warn);
                if (debugWasDisabled) {
                    break resolve;
                }
            }
            try {
                if (name != null) {
                    found = new File(name).toURI().toURL();
                }
            } catch (MalformedURLException e) {
                Log.logger.debug(Log.describe(e));
            }
            fileCheck: {
                if (found == null) {
                    break fileCheck;
                }
                if (!strings[14].equals(found.getProtocol())) {
                    break resolve;
                }
                found = canonicalizeUrl(basePath, name, found, true);
                if (debugWasDisabled) {
                    break resolve;
                }
            }
            found = getBaseUrl();
            if (warn) {
                if (name != null) {
                    Log.logger.error(String.valueOf(strings[7]) + basePath + name);
                }
                if (name == null || !debugWasDisabled) {
                    Log.logger.error(String.valueOf(strings[32]) + basePath);
                }
            }
            StackTraceElement[] stack = Thread.currentThread().getStackTrace();
            int i = 0;
            if (!debugWasDisabled || i < stack.length) {
                do {
                    String path = stack[i].toString();
                    if (path.indexOf("") > -1) {
                        path = path.substring(path.indexOf(""), path.length());
                    }
                    if (Log.logger != null) {
                        Log.logger.log(Log.logLevel, strings[24] + path);
                    }
                    if (Log.logger == null || !debugWasDisabled) {
                        System.err.println(String.valueOf(strings[11]) + path);
                    }
                    i++;
                } while (i < stack.length);
            }
        }
        if (Registry2.getRegistry() == null) {
            setDebugEnabled(!debugWasDisabled);
        }
        return found;
    }

    @Deprecated
    private static URL canonicalizeUrl(String basePath2, String name, URL url, boolean warn) {
        try {
            File fileFromUrl = new File(url.getFile());
            File canonicalFile = new File(url.getFile()).getCanonicalFile();
            if (fileFromUrl.getName().equals(canonicalFile.getName())) {
                return url;
            }
            if (warn) {
                Log.logger.error(String.valueOf(strings[1]) + basePath2 + name + strings[34] + canonicalFile.getName());
            }
            url = getOwnClass().getClassLoader().getResource(String.valueOf(basePath2) + strings[15]);
        } catch (IOException e) {
            if (warn) {
                Log.logger.error(String.valueOf(strings[33]) + basePath2 + name + strings[18] + e.getMessage());
            }
            url = getOwnClass().getClassLoader().getResource(String.valueOf(basePath2) + strings[15]);
        }
        return url;
    }

    public static URL getBaseUrl() {
        ClassLoader loader = getOwnClass().getClassLoader();
        return loader.getResource(String.valueOf(basePath) + strings[16]);
    }

    @Deprecated
    public static URL resolveFileUrl(String path) {
        boolean debugWasDisabled = isDebugDisabled();
        URL resolved = null;
        try {
            if (path != null) {
                resolved = new File(path).toURI().toURL();
            }
        } catch (MalformedURLException mex) {
            Log.logger.debug(Log.describe(mex));
        }
        if (resolved != null) {
            if (!strings[10].equals(resolved.getProtocol())) {
                return resolved;
            }
            try {
                File fileFromUrl = new File(resolved.getFile());
                File canonicalFile = new File(resolved.getFile()).getCanonicalFile();
                if (!fileFromUrl.getName().equals(canonicalFile.getName())) {
                    Log.logger.error(String.valueOf(strings[21]) + path + strings[17] + canonicalFile.getName());
                    resolved = findBaseResource(String.valueOf(basePath) + strings[15]);
                }
                return resolved;
            } catch (IOException ex) {
                Log.logger.error(String.valueOf(strings[22]) + path + strings[25] + ex.getMessage());
                resolved = findBaseResource(String.valueOf(basePath) + strings[15]);
                if (debugWasDisabled) {
                    return resolved;
                }
                Registry2.register(new Registry2[5]);
            }
        }
        resolved = findBaseResource(String.valueOf(basePath) + strings[15]);
        if (path != null) {
            Log.logger.error(String.valueOf(strings[31]) + basePath + path);
        }
        return resolved;
    }

    public static void setDebugEnabled(boolean enabled) {
        debugEnabled = enabled;
    }

    public static boolean isDebugEnabled() {
        return debugEnabled;
    }

    public static boolean isDebugDisabled() {
        return !isDebugEnabled();
    }

    public static void setBasePath(String basePath2) {
        basePath = basePath2;
    }

    public static String getBasePath() {
        return basePath;
    }
}

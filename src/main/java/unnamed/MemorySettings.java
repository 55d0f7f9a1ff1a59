package unnamed;

import annotations.NotNull;
import app.opencl.ClContext;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.PrintWriter;
import java.nio.file.Path;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Scanner;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Data container for memory-related application settings.
 */
public class MemorySettings {
    private static final String sourceKey;
    private static final String levelKey;
    private static final String flagKey;
    private static final String modeKey;
    private static final String sizeKey;
    private static final String timeKey;
    public static final Quality defaultQuality;
    @NotNull
    private Quality quality;
    public static Quality fallbackQuality;
    private DetailLevel cacheLevel;
    public static DetailLevel fallbackLevel;
    private static DetailLevel initialLevel;
    private DetailLevel lastLevel;
    private static boolean cacheEnabled;
    private static boolean compressEnabled;

    public Quality getQuality() {
        return quality.matches(fallbackQuality) ? fallbackQuality : quality;
    }

    public DetailLevel getLevel() {
        return cacheLevel.matches(fallbackLevel) ? fallbackLevel : cacheLevel;
    }

    public DetailLevel getLastLevel() {
        return lastLevel.matches(initialLevel) ? initialLevel : lastLevel;
    }

    public static boolean isCacheEnabled() {
        return cacheEnabled;
    }

    public static boolean isCompressEnabled() {
        return compressEnabled;
    }

    public int minSize;
    public int maxSize;
    public boolean enabled;
    private static MemorySettings savedSettings;
    private static MemorySettings activeSettings;
    private static final AtomicBoolean overrideFlag;
    private static final String[] strings;

    public MemorySettings() {
        this.quality = defaultQuality;
        this.cacheLevel = DetailLevel.VERY_LOW;
        this.lastLevel = initialLevel;
        this.minSize = Preferences4.getSize(false);
        this.maxSize = Preferences4.getSize(true);
        this.enabled = false;
        this.copyFrom(fromSystem());
    }

    public MemorySettings(Quality quality, DetailLevel level, boolean enabled, int minSize, int maxSize) {
        this.quality = defaultQuality;
        this.cacheLevel = DetailLevel.VERY_LOW;
        this.lastLevel = initialLevel;
        this.minSize = Preferences4.getSize(false);
        this.maxSize = Preferences4.getSize(true);
        this.enabled = false;
        this.set(quality, level, enabled, minSize, maxSize);
    }

    public MemorySettings(MemorySettings other) {
        this.quality = defaultQuality;
        this.cacheLevel = DetailLevel.VERY_LOW;
        this.lastLevel = initialLevel;
        this.minSize = Preferences4.getSize(false);
        this.maxSize = Preferences4.getSize(true);
        this.enabled = false;
        this.copyFrom(other);
    }

    public final void set(Quality quality, DetailLevel level, boolean enabled, int minSize, int maxSize) {
        this.quality = quality;
        this.cacheLevel = level;
        this.enabled = enabled;
        this.minSize = minSize;
        this.maxSize = maxSize;
    }

    public final void copyFrom(MemorySettings other) {
        this.set(other.quality, other.cacheLevel, other.enabled, other.minSize, other.maxSize);
    }

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof MemorySettings)) {
            return false;
        } else {
            MemorySettings other = (MemorySettings) obj;
            if (this.cacheLevel != other.cacheLevel) {
                return false;
            } else if (this.quality != other.quality) {
                return false;
            } else if (this.enabled != other.enabled) {
                return false;
            } else if (this.minSize != other.minSize) {
                return false;
            } else {
                return this.maxSize == other.maxSize;
            }
        }
    }

    @Override
    public int hashCode() {
        return super.hashCode();
    }

    public static MemorySettings getActive() {
        if (activeSettings != null) {
            activeSettings.apply(false);
        }

        return fromSystem();
    }

    public static MemorySettings getSaved() {
        if (savedSettings != null) {
            savedSettings.apply(false);
        }

        return fromSystem();
    }

    public static void reload() {
        MemorySettings.load((Path) null);
    }

    public static void load(Path userHomePath) {
        savedSettings = fromSystem();
        activeSettings = fromSystem();
        loadFile(userHomePath);
        adjustForMemory();
        if (!isOverride()) {
            activeSettings.apply(false);
        }

    }

    protected static boolean loadFile(Path userHomePath) {
        String s = RuntimeInfo.getTag();

        if (userHomePath == null) {
            return false;
        } else {
            File propertiesFile = userHomePath.resolve(strings[30]).toFile();
            if (propertiesFile.exists()) {
                try (Scanner scanner = new Scanner(propertiesFile)) {
                    // with a tag present the first line is read without checking for it
                    if (s != null) {
                        activeSettings.parseLine(scanner.nextLine());
                    }

                    while (scanner.hasNextLine()) {
                        activeSettings.parseLine(scanner.nextLine());
                    }
                } catch (NumberFormatException | FileNotFoundException e) {
                    Log.logger.debug(Log.formatException(e));
                    return false;
                }
            }

            return true;
        }
    }

    protected static void adjustForMemory() {
        float maxGb = getMaxMemoryGb();
        float highRotate = MemoryThreshold.HIGH.getThreshold();
        Log.logger.info(new StringBuilder(strings[10]).append((new DecimalFormat(strings[31])).format((double) maxGb)).append(strings[7]).append(strings[12]).append((long) (maxGb * 1024.0F * 1024.0F * 1024.0F)).append(strings[9]).toString());
        if (maxGb < highRotate) {
            Log.logger.info(new StringBuilder(strings[8]).append(String.format(strings[33], MemoryThreshold.HIGH.getThreshold())).append(strings[21]).toString());
            fallbackQuality = Quality.HIGH;
            Log.logger.info(strings[14]);
            initialLevel = DetailLevel.VERY_LOW;
        }

        if (maxGb < MemoryThreshold.MEDIUM.getThreshold()) {
            Log.logger.info(strings[23]);
            fallbackQuality = Quality.MEDIUM;
            Log.logger.info(strings[2]);
            cacheEnabled = false;
            Log.logger.info(strings[27]);
            compressEnabled = false;
        }

        if (maxGb < MemoryThreshold.LOW.getThreshold()) {
            Log.logger.info(strings[24]);
            fallbackLevel = DetailLevel.LOW;
        }

        if (maxGb < MemoryThreshold.VERYLOW.getThreshold()) {
            Log.logger.info(strings[15]);
            fallbackLevel = DetailLevel.VERY_LOW;
        }

        SettingsManager.useAltLimits = maxGb >= highRotate;
    }

    public static float getMaxMemoryGb() {
        return (float) Runtime.getRuntime().maxMemory() / 1.0737418E9F;
    }

    public static int getProcessorCount() {
        return Runtime.getRuntime().availableProcessors();
    }

    public static float getAvailableRatio() {
        return ClContext.current().getAvailableRatio();
    }

    public static long getGlobalMemorySize() {
        return ClContext.current().getGlobalMemorySize();
    }

    public static long getMaxAllocationSize() {
        return ClContext.current().getMaxAllocationSize();
    }

    public static MemorySettings fromSystem() {
        Quality quality = SettingsManager.getRenderQuality();
        String s = RuntimeInfo.getTag();
        DetailLevel level = DetailLevel.VERY_LOW;
        if (SettingsManager.confirmExit && SettingsManager.snapToGrid && SettingsManager.showFps) {
            level = SettingsManager.rulersVisible && s == null ? DetailLevel.MEDIUM : DetailLevel.LOW;
        }

        return new MemorySettings(quality, level, CommandSource.defaultEnabled, Preferences4.getSize(false), Preferences4.getSize(true));
    }

    public void apply(boolean reset) {
        String s = RuntimeInfo.getTag();
        boolean applyValues = true;
        if (isOverride()) {
            Log.logger.warn(strings[22]);
            applyValues = s != null;
        }

        if (applyValues) {
            DetailLevel level = this.getLevel();
            SettingsManager.snapToGrid = level.isAtLeast(DetailLevel.LOW);
            SettingsManager.showFps = SettingsManager.snapToGrid;
            SettingsManager.rulersVisible = level.isAtLeast(DetailLevel.MEDIUM);
            SettingsManager.confirmExit = SettingsManager.rulersVisible;
            SettingsManager.setRenderQuality(this.getQuality());
            Preferences4.setSize(false, this.minSize);
            Preferences4.setSize(true, this.maxSize);
        }

        if (reset) {
            activeSettings.copyFrom(fromSystem());
        }

    }

    void parseLine(String str) {
        String s = RuntimeInfo.getTag();
        String[] parts = str.split(strings[0]);
        if (parts.length != 2) {
            return;
        }

        String value = parts[1];
        String key = parts[0].trim().toUpperCase();
        int step;
        switch (key.hashCode()) {
            case -667302909:
                step = key.equals(strings[1]) ? 0 : -1;
                break;
            case -571351436:
                step = key.equals(strings[29]) ? 1 : -1;
                break;
            case -724945116:
                step = key.equals(strings[18]) ? 2 : -1;
                break;
            case 644820730:
                step = key.equals(strings[4]) ? 3 : -1;
                break;
            case -1935514846:
                step = key.equals(strings[25]) ? 4 : -1;
                break;
            default:
                step = -1;
        }

        // with a tag present, each matched key also sets all following fields
        switch (step) {
            case 0:
                this.minSize = Integer.parseInt(value);
                if (s == null) {
                    return;
                }
            case 1:
                this.maxSize = Integer.parseInt(value);
                if (s == null) {
                    return;
                }
            case 2:
                this.quality = CollectionUtils.parseEnum(Quality.class, value, defaultQuality);
                if (s == null) {
                    return;
                }
            case 3:
                this.cacheLevel = CollectionUtils.parseEnum(DetailLevel.class, value, DetailLevel.VERY_LOW);
                if (s == null) {
                    return;
                }
            case 4:
                this.enabled = Boolean.parseBoolean(value);
            default:
        }

    }

    void dumpTo(@NotNull PrintWriter out) {
        out.println(new StringBuilder(strings[13]).append((new SimpleDateFormat()).format(new Date())).toString());
        if (savedSettings == null || savedSettings.quality != this.quality) {
            out.println(new StringBuilder(strings[19]).append(this.quality.name()).toString());
        }

        if (savedSettings == null || savedSettings.cacheLevel != this.cacheLevel) {
            out.println(new StringBuilder(strings[17]).append(this.cacheLevel).toString());
        }

        if (savedSettings == null || savedSettings.enabled != this.enabled) {
            out.println(new StringBuilder(strings[16]).append(this.enabled).toString());
        }

        out.println("");
        if (savedSettings == null || savedSettings.minSize != this.minSize) {
            out.println(new StringBuilder(strings[20]).append(this.minSize).toString());
        }

        if (savedSettings != null && savedSettings.maxSize == this.maxSize) {
            return;
        }

        out.println(new StringBuilder(strings[6]).append(this.maxSize).toString());
    }

    public static boolean isOverride() {
        return overrideFlag.get();
    }

    public static void clearOverride() {
        overrideFlag.set(false);
    }

    public static void setOverride() {
        overrideFlag.set(true);
    }

    static {
        // decodes the string table: length-prefixed parts, XOR-masked with a key and a 7-step pattern
        String[] temp = new String[34];
        int t = 0;
        String x = "";
        int xl = x.length();
        int c = 2;
        int xi = -1;
        int key = 83;
        boolean secondBlock = false;
        while (true) {
            xi++;
            char[] xa = x.substring(xi, xi + c).toCharArray();
            int l1 = 0;
            do {
                int n;
                switch (l1 % 7) {
                    case 0:
                        n = 82;
                        break;
                    case 1:
                        n = 103;
                        break;
                    case 2:
                        n = 70;
                        break;
                    case 3:
                        n = 20;
                        break;
                    case 4:
                        n = 21;
                        break;
                    case 5:
                        n = 7;
                        break;
                    default:
                        n = 34;
                }

                xa[l1] = (char) (xa[l1] ^ (key ^ n));
                l1++;
            } while (l1 < xa.length);

            temp[t++] = new String(xa).intern();
            xi += c;
            if (xi < xl) {
                c = x.charAt(xi);
            } else if (secondBlock) {
                break;
            } else {
                x = "";
                xl = x.length();
                c = 13;
                xi = -1;
                key = 65;
                secondBlock = true;
            }
        }

        strings = temp;
        modeKey = strings[11];
        sizeKey = strings[28];
        timeKey = strings[26];
        sourceKey = strings[3];
        flagKey = strings[32];
        levelKey = strings[5];
        defaultQuality = Quality.MEDIUM;
        fallbackQuality = Quality.HIGH;
        fallbackLevel = DetailLevel.MEDIUM;
        initialLevel = DetailLevel.MEDIUM;
        cacheEnabled = true;
        compressEnabled = true;
        overrideFlag = new AtomicBoolean(false);
    }
}

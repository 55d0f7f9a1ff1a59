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
        this.minSize = Preferences4.getValue(false);
        this.maxSize = Preferences4.getValue(true);
        this.enabled = false;
        this.copyFrom(fromSystem());
    }

    public MemorySettings(Quality quality, DetailLevel level, boolean enabled, int minSize, int maxSize) {
        this.quality = defaultQuality;
        this.cacheLevel = DetailLevel.VERY_LOW;
        this.lastLevel = initialLevel;
        this.minSize = Preferences4.getValue(false);
        this.maxSize = Preferences4.getValue(true);
        this.enabled = false;
        this.set(quality, level, enabled, minSize, maxSize);
    }

    public MemorySettings(MemorySettings other) {
        this.quality = defaultQuality;
        this.cacheLevel = DetailLevel.VERY_LOW;
        this.lastLevel = initialLevel;
        this.minSize = Preferences4.getValue(false);
        this.maxSize = Preferences4.getValue(true);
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

    /** @return the settings the program starts with */
    public static MemorySettings createDefaults() {
        return new MemorySettings(defaultQuality, DetailLevel.MEDIUM, false, Preferences4.DEFAULT_WIDTH, Preferences4.DEFAULT_HEIGHT);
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
        String s = OptionsDialog2.getCurrentSetting();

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
                    Log.logger.debug(Log.describe(e));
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
        return ClContext.getContext().getAvailableRatio();
    }

    public static long getGlobalMemorySize() {
        return ClContext.getContext().getGlobalMemorySize();
    }

    public static long getMaxAllocationSize() {
        return ClContext.getContext().getMaxAllocationSize();
    }

    public static MemorySettings fromSystem() {
        Quality quality = SettingsManager.getRenderQuality();
        String s = OptionsDialog2.getCurrentSetting();
        DetailLevel level = DetailLevel.VERY_LOW;
        if (SettingsManager.confirmExit && SettingsManager.snapToGrid && SettingsManager.showFps) {
            level = SettingsManager.rulersVisible && s == null ? DetailLevel.MEDIUM : DetailLevel.LOW;
        }

        return new MemorySettings(quality, level, CommandSource.defaultEnabled, Preferences4.getValue(false), Preferences4.getValue(true));
    }

    public void apply(boolean reset) {
        String s = OptionsDialog2.getCurrentSetting();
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
            SettingsManager.confirmExit = SettingsManager.snapToGrid;
            SettingsManager.setRenderQuality(this.getQuality());
            if (AppContext.getInstance() != null)
                AppContext.getInstance().setSetting("view.detail", level.name());
            Preferences4.setValue(false, this.minSize);
            Preferences4.setValue(true, this.maxSize);
        }

        if (reset) {
            activeSettings.copyFrom(fromSystem());
        }

    }

    void parseLine(String str) {
        String s = OptionsDialog2.getCurrentSetting();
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
        String x = "<\u0014DlE\u0008\u0014\u0000QV}Q\u0013\u000Et>C{Y\u001E\u0010\u0002\u0014HYt #t\u0012`W}.(3QhG5( 2\u0006r[`5%1\rHyT\u0000\u0003t TuY\u000E\u0012\r\u0005mQc\"*\u0016DlE\u0008\u0014\u0000QIq\\\u0000\u000E\u0000.H{_\u000B\u0011\u000C8<\u0003!sW\nMQf4f \u0019`Z5\u0007!Vl3#'X\u0010LUm.+!\u001C!Yp*)&\u0008;\u0014\u0004l[q\"\u0002!\u001C\u001B\"\u0014X\"+;\u0003x\u0014f\"2 \u0018oSfkf#\u0003h@a\"(t HYt #t\u0000tUy.2-Qr@t52'Q`@51#&\u0008!Xz0$HYt #t\u0000tUy.2-QhG5+/9\u0018uQqg2;QwQg>f8\u001Ev\u0016W}P\u0010\u0015t4OuW\u000B\u0003\u0010QHlTq\u0007\u000C?<";
        int xl = x.length();
        int c = 1;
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
                x = "ZkF\u0012\u0011f2FgK\u001C\u0000\u001F^\u0013CiN\u001B\u0000f _iR\u0011t\u00176RjN\u0001\r\u0014CiN\u001B\u0000f _iR\u0011t\u00176RjN\u0001\r{\u0015V~W\u001A\u0006\u0012CDoC\u0001\u001Cf,QiK\u000C\u0002\u0010^\r3aEu; C~Cj:&?.^Cj:&?C`Cs!=(\u0004`\u0006f'1f\u000CeCu'=\"\u0007vH'4:\"C}Isu56\u0013\u007FOb1'_Ct&t2\u000BrH'!<#C~Cj:&?CuIuu9#\u0007zSju%3\u0002\u007FOs,\u001FZKf21f\u0012fGk< ?CzU'9=+\ngCcu )C\u007FIp\u0015EoB\u0002\u0007f&]gE\u0019\u0011\u0002CZ~Fc\u0015\u001E-\u0004gOj0\u0018ZKf21f\u0000|Kw'15\u0010zIiu=5C|@a\u0004`O}0\u0015V~W\u001A\u0006\u0012C[cN\u0012\u001C\u0012<ZiM\u0019\u0003\u001E*\u0011~Cj:&?McTh%14\u0017zCt\u0003#\u00087\u0004uJf2\u00046\u000863";
                xl = x.length();
                c = 14;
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

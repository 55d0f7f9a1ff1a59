package unnamed;

import com.jtattoo.plaf.aero.AeroLookAndFeel;
import com.jtattoo.plaf.aluminium.AluminiumLookAndFeel;
import com.jtattoo.plaf.fast.FastLookAndFeel;
import com.jtattoo.plaf.graphite.GraphiteLookAndFeel;
import com.jtattoo.plaf.hifi.HiFiLookAndFeel;
import com.jtattoo.plaf.mcwin.McWinLookAndFeel;
import com.jtattoo.plaf.noire.NoireLookAndFeel;
import com.jtattoo.plaf.texture.TextureLookAndFeel;

import java.awt.Color;
import java.util.Properties;
import java.util.function.Consumer;

import javax.swing.BorderFactory;
import javax.swing.SwingUtilities;
import javax.swing.ToolTipManager;
import javax.swing.UIDefaults;
import javax.swing.UIManager;
import javax.swing.border.Border;
import javax.swing.plaf.ColorUIResource;

public class ThemeManager {
    private static Properties createProperties() {
        return new Properties();
    }

    public static final String[] themeNames;
    public static final String[] themeClassNames;
    private static final String defaultTheme;
    public static String currentTheme;

    private static String customTheme;

    private static final String[] strings;

    static {
        final String[] decoded = new String[36];
        int count = 0;
        String data = "";
        int dataLength = data.length();
        char chunkLength = '\u0003';
        int position = -1;
        int key = 74;
        boolean lastPart = false;
        // Each chunk's length is stored in front of it; the two parts use different keys
        while (true) {
            position++;
            final char[] chars = data.substring(position, position + chunkLength).toCharArray();
            int charIndex = 0;
            do {
                final int mask;
                switch (charIndex % 7) {
                    case 0: {
                        mask = 32;
                        break;
                    }
                    case 1: {
                        mask = 68;
                        break;
                    }
                    case 2: {
                        mask = 34;
                        break;
                    }
                    case 3: {
                        mask = 43;
                        break;
                    }
                    case 4: {
                        mask = 45;
                        break;
                    }
                    case 5: {
                        mask = 108;
                        break;
                    }
                    default: {
                        mask = 18;
                    }
                }
                chars[charIndex] = (char) (chars[charIndex] ^ (key ^ mask));
                charIndex++;
            } while (charIndex < chars.length);
            decoded[count++] = new String(chars).intern();
            position += chunkLength;
            if (position < dataLength) {
                chunkLength = data.charAt(position);
                continue;
            }
            if (lastPart) {
                break;
            }
            data = "";
            dataLength = data.length();
            chunkLength = '%';
            position = -1;
            key = 107;
            lastPart = true;
        }
        strings = decoded;
        defaultTheme = strings[27];
        themeNames = new String[]{
                ThemeType.AERO.getName(),
                ThemeType.FAST.getName(),
                ThemeType.MCWIN.getName(),
                ThemeType.ALUMINIUM.getName(),
                ThemeType.GRAPHITE.getName(),
                ThemeType.HIFI.getName(),
                ThemeType.NOIRE.getName(),
                ThemeType.TEXTURE.getName(),
                ThemeType.NIMBUS.getName(),
        };
        themeClassNames = new String[]{
                ThemeType.AERO.getClassName(),
                ThemeType.FAST.getClassName(),
                ThemeType.MCWIN.getClassName(),
                ThemeType.ALUMINIUM.getClassName(),
                ThemeType.GRAPHITE.getClassName(),
                ThemeType.HIFI.getClassName(),
                ThemeType.NOIRE.getClassName(),
                ThemeType.TEXTURE.getClassName(),
                ThemeType.NIMBUS.getClassName(),
        };
        currentTheme = ThemeType.ALUMINIUM.getName();
        customTheme = "";
    }

    private static String getCurrentTheme() {
        return ThemeManager.currentTheme;
    }

    public static String getThemeName() {
        if ("".equals(ThemeManager.customTheme)) {
            return getCurrentTheme();
        }
        return ThemeManager.customTheme;
    }

    public static void setTheme(final String themeName) {
        final String appearance = OptionsDialog.getCurrentSetting();
        int themeNameIterator = 0;
        for (final String name : ThemeManager.themeNames) {
            if (name.equals(themeName)) {
                if (applyThemeByIndex(themeNameIterator)) {
                    if (Log.logger == null) {
                        return;
                    }
                    Log.logger.info(Localizer.translate(ThemeManager.strings[19]) + themeName);
                    if (appearance == null) {
                        return;
                    }
                }
                if (Log.logger != null) {
                    Log.logger.error(Localizer.translate(ThemeManager.strings[21]) + themeName);
                }
                return;
            } else {
                themeNameIterator++;
            }
        }
        themeNameIterator = 0;
        for (final String name : ThemeManager.themeClassNames) {
            if (name.equals(themeName)) {
                if (applyThemeByIndex(themeNameIterator)) {
                    if (Log.logger != null) {
                        Log.logger.info(Localizer.translate(ThemeManager.strings[6]) + themeName);
                        if (appearance == null) {
                            return;
                        }
                    }
                    if (Log.logger != null) {
                        Log.logger.error(Localizer.translate(ThemeManager.strings[20]) + themeName);
                    }
                }
                return;
            } else {
                themeNameIterator++;
            }
        }
    }

    public static boolean applyThemeByIndex(final int index) {
        return applyTheme(ThemeType.fromOrdinal(index));
    }

    public static boolean applyTheme(final ThemeType themeType) {
        final String appearance = OptionsDialog.getCurrentSetting();
        boolean result = true;
        try {
            final Properties props = ThemeManager.createProperties();
            props.put(ThemeManager.strings[7], ThemeManager.strings[28]);
            props.put(ThemeManager.strings[16], "");
            props.put(ThemeManager.strings[18], ThemeManager.strings[11]);
            props.put(ThemeManager.strings[12], ThemeManager.strings[22]);
            props.put(ThemeManager.strings[32], ThemeManager.strings[22]);
            props.put(ThemeManager.strings[25], ThemeManager.strings[3]);
            props.put(ThemeManager.strings[35], ThemeManager.strings[0]);
            props.put(ThemeManager.strings[26], ThemeManager.strings[22]);
            props.put(ThemeManager.strings[33], ThemeManager.strings[5]);
            props.put(ThemeManager.strings[8], ThemeManager.strings[13]);
            props.put(ThemeManager.strings[29], ThemeManager.strings[5]);
            // With a setting present every case falls through to the next one and the result becomes false
            applied: {
                switch (themeType) {
                    case AERO: {
                        AeroLookAndFeel.setTheme(props);
                        UIManager.setLookAndFeel(ThemeManager.strings[30]);
                        if (appearance == null) {
                            break applied;
                        }
                    }
                    case ALUMINIUM: {
                        AluminiumLookAndFeel.setTheme(props);
                        UIManager.setLookAndFeel(ThemeManager.strings[15]);
                        if (appearance == null) {
                            break applied;
                        }
                    }
                    case FAST: {
                        FastLookAndFeel.setTheme(props);
                        UIManager.setLookAndFeel(ThemeManager.strings[34]);
                        if (appearance == null) {
                            break applied;
                        }
                    }
                    case GRAPHITE: {
                        GraphiteLookAndFeel.setTheme(props);
                        UIManager.setLookAndFeel(ThemeManager.strings[14]);
                        if (appearance == null) {
                            break applied;
                        }
                    }
                    case HIFI: {
                        HiFiLookAndFeel.setTheme(props);
                        UIManager.setLookAndFeel(ThemeManager.strings[10]);
                        if (appearance == null) {
                            break applied;
                        }
                    }
                    case MCWIN: {
                        McWinLookAndFeel.setTheme(props);
                        UIManager.setLookAndFeel(ThemeManager.strings[1]);
                        if (appearance == null) {
                            break applied;
                        }
                    }
                    case NOIRE: {
                        NoireLookAndFeel.setTheme(props);
                        UIManager.setLookAndFeel(ThemeManager.strings[31]);
                        if (appearance == null) {
                            break applied;
                        }
                    }
                    case TEXTURE: {
                        TextureLookAndFeel.setTheme(props);
                        UIManager.setLookAndFeel(ThemeManager.strings[23]);
                        if (appearance == null) {
                            break applied;
                        }
                    }
                    case NIMBUS: {
                        UIManager.setLookAndFeel(ThemeManager.strings[9]);
                        if (appearance == null) {
                            break applied;
                        }
                    }
                    default: {
                        break;
                    }
                }
                result = false;
            }
            AppEnvironment.apply(themeType.toString());
            ThemeManager.currentTheme = ThemeManager.themeNames[themeType.getIndex()];
            AppContext5.forEachInstance((Consumer<AppContext5>) context -> {
                if (context.getState().isInState(ComponentState.INITIALIZED) && context instanceof final AppContext5 ctx) {
                    SwingUtilities.updateComponentTreeUI(ctx.getWindow().getRoot());
                }
            });
            final UIDefaults defaults = UIManager.getDefaults();
            defaults.put(ThemeManager.strings[2], ThemeManager.strings[4]);
            UIManager.put(ThemeManager.strings[17],
                    new ColorUIResource(255, 247, 200));
            final Border lineBorder = BorderFactory.createLineBorder(
                    new Color(76, 79, 83));
            UIManager.put(ThemeManager.strings[24], lineBorder);
            ToolTipManager.sharedInstance().setDismissDelay(15000);
        } catch (final Exception t) {
            Log.logger.error(t.getMessage());
            Log.logger.debug(Log.formatTrace(t));
            result = false;
        }
        return result;
    }
}

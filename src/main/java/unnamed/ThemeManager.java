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
    static final String defaultTheme;
    public static String currentTheme;

    private static String customTheme;

    private static final String[] strings;

    static {
        final String[] decoded = new String[36];
        int count = 0;
        String data = ".g\t\r\u0008Au:B)()\u000Bi['\ta\u0005O\rR9\u001Ez\u0007\u000EIV4\u000BhF\u000C\u0004Q1\u0004 %\u00020O6&a\u0007\n&H<,k\r\r >a\u0007\r3O('o\u0006\u0000\u0000C*Dk\u0006\u0000\u0005J=>a\u0007\r3O('a\u000C\u0004\u000E.g\t\r\u0008Au(A$%J\u0017j\u0011\u000Bm\u001C\u0008\u0011C\u0019\u001A~\u0004\u0008\u0004G,\u0003a\u0006\u0003\u0005h\u000E\u0019>f\r\u000C\u0002\u0006+\u000FzH\u0003\u001E\u0006;\u0006o\u001B\u0012GH9\u0007kRA\u0014\u001Ek\u0010\u0015&H,\u0003O\u0004\u0008\u0006U1\u0004i%\u000E\u0003C\u000C\u001F}\r\u00133C \u001EH\u0007\u000F\u0013)\u0000o\u001E\u0000\u001F\u0008+\u001Dg\u0006\u0006IV4\u000BhF\u000F\u000EK:\u001F}F/\u000EK:\u001F}$\u000E\u0008M\u0019\u0004j.\u0004\u0002J%\ta\u0005O\rR9\u001Ez\u0007\u000EIV4\u000BhF\t\u000E@1DF\u0001'\u000Ej7\u0005e)\u000F\u0003`=\u000Fb\u000F.g\t\r\u0008Au:B)()\u000BiX\u0010\u001Ek\u0010\u0015&H,\u0003O\u0004\u0008\u0006U1\u0004i\u00129o\u0006\u00124C*\u0003hE1+g\u0011$#YS-\ta\u0005O\rR9\u001Ez\u0007\u000EIV4\u000BhF\u0006\u0015G(\u0002g\u001C\u0004Ia*\u000B~\u0000\u0008\u0013C\u0014\u0005a\u0003 \tB\u001E\u000Fk\u0004/\ta\u0005O\rR9\u001Ez\u0007\u000EIV4\u000BhF\u0000\u000BS5\u0003`\u0001\u0014\n\u0008\u0019\u0006{\u0005\u0008\tO-\u0007B\u0007\u000E\u000Cg6\u000EH\r\u0004\u000B\n\u0006a\u000F\u000E4R*\u0003`\u000F\u0012>a\u0007\r3O(Dl\t\u0002\u000CA*\u0005{\u0006\u0005";
        int dataLength = data.length();
        char chunkLength = '\u000F';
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
            data = "(@'44h\u0015\u001FJ14\u0000h\u0017?\u000B\u001FG,-#'\n.[s`\u001B\u0008@<,\"'\u0017$[i3#sY?G,-#'\u001A'N:3|'\u0015\u0008@<,\"'\u0017$[i3#sY?G,-#=Y\u0002$A+(@$n,s\u0018?[&/hw\u0015*Ig4#\u007F\r>],n\u0012b\u0001?Z;%\nh\u0016 n'$\u0000b\u001C'\u000E\u001F@&,\u0012n\teM&2\"b\u000B\u000F<F'$)p-\"[%%\u0000h\u0017?\n&J'5\tw\u0018:Z,\t\nC<-/i\u0010>B\u0007/J/!3k\r\u0018&N*\u00132~\u0015.x .\"h\u000E\u000FJ*/4f\r\"@'%(@$n,s\u0018?[&/hw\u0015*Ig!#u\u0016en,2)K\u0016$D\u0008.\"A\u001C.C'(@$n,s\u0018?[&/hw\u0015*Ig.)n\u000B.\u0001\u0007//u\u001C\u0007@&+\u0007i\u001D\rJ,,\u0011(J'4#u.\"A-/1S\u0010?C,\u0010<F'$)p=.L&2's\u0010$A%(@$n,s\u0018?[&/hw\u0015*Ig&'t\rei(32K\u0016$D\u0008.\"A\u001C.C\u000B8Z+\u0014#\u007F\r\r@'4";
            dataLength = data.length();
            chunkLength = '\u000F';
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

    static String getCurrentTheme() {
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
                    Log.logger.info(Messages.get(ThemeManager.strings[19]) + themeName);
                    if (appearance == null) {
                        return;
                    }
                }
                if (Log.logger != null) {
                    Log.logger.error(Messages.get(ThemeManager.strings[21]) + themeName);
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
                        Log.logger.info(Messages.get(ThemeManager.strings[6]) + themeName);
                        if (appearance == null) {
                            return;
                        }
                    }
                    if (Log.logger != null) {
                        Log.logger.error(Messages.get(ThemeManager.strings[20]) + themeName);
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
                if (context.getState().isInState(ComponentState.INITIALIZED)) {
                    SwingUtilities.updateComponentTreeUI(context.getWindow().getRoot());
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
            Log.logger.debug(Log.describe(t));
            result = false;
        }
        return result;
    }
}

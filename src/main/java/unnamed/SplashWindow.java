package unnamed;

import java.awt.Container;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Point;
import java.awt.Toolkit;
import java.awt.event.KeyEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.nio.file.Path;
import java.util.Locale;

import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.UIManager;
import javax.swing.WindowConstants;
import javax.swing.border.EtchedBorder;

import net.miginfocom.swing.MigLayout;

public class SplashWindow extends JFrame implements StatusView, KeyHandler
{
    private static final long serialVersionUID = 1L;
    private AppContext session;
    static ResourceLocator assets;
    static boolean ready = false;
    private Lifecycle progressPanel;
    private JLabel statusLabel;
    static Point dragOrigin;
    private static final String[] strings;

    static
    {
        String[] decoded = new String[50];
        int count = unpack("\u0019V\r?\u000F\u0008\u000E\u001F\r!T\u0013<Xeus\u001D\u0018\"\u0017\"\u0008\u0019l$7\n:\"\u001F\u0008+_\u000C5\u000C&up\u0006\u0019l$\r#\u0008\u000B\u0019V\r?\u000Fy3+]\u0013\r\u0004\u0019l$\r\r\u0019V\r?\u000Fy6'_\u000B5\n\u0008\u0015!T\u0013<Xdus\u001D\u001E<\u00112;:\u0011\r9\u001F=!\u0016!T\u0013<Xeus\u001D\u001E<\u00112;:\u0011\u001C5\u0016!00\u00101A\u00131\u000B={!^\u000F)\n<2*E\u0006\u0006X\u001E<\u00172\t\u0011P\u0011#+0'+W\u0002x\u0011\n\u000E^\u001E4\u0011;2l\u001FQ\r!T\u0013<Xeur\u001D\u0018\"\u0017\"\u000E!T\u0013<Xeus\u001D\u0018\"\u0017\"-\u0002b\u0019\u000F1A\u00131\u000B={1P\u001955:1'\u000E1A\u00131\u000B={+_\u000C$\u001999\u0014\u0016T\u0007$><0.UQ2\u00196>%C\u0010%\u00161\u000C!T\u0013<Xeur\u0011NpJ\u0008!T\u0013<Xeup\u000B\u0019V\r?\u000Fy3+]\u0013\r", '\b', 8, decoded, 0);
        unpack("\u0004q6\u0019}APV8=\u00072\u0007\u0008Kc7\u0014%PDT$\u000E\u0004q6\u0019}@PW8=\u00072\u0007\u0008\u000E\u0004q6\u0019}@PW8=\u00072\u0007\u0008\u0006<I\u0001(\u0006-\u0008\u0004q6\u0019}@PW\u0001G\u0008<I\u0001\u0012/\u001F\u0007:\u0017\u0004q6\u0019}APU8=\u00072\u0007\u0008Kc7\u0014%PDT$\r\u0014d6\u0014.\u0018^\u0004{4\u00134\u0017\u000E\u0004q6\u0019}@PU8=\u00072\u0007\u0008\u0006#};\u00192\u0017\u000B\u0014d6\u0014.\u0018^\u000F{)\u00016){z\u00051\u0011\u0004\u0001{(\u0018}\u0019\u001E\u0001{(\u0018<\u0004\u0019\u0008zvU>\u0011\u001E\t{.U.\u0018\u001F\u00104.\u001D8P\u0003\u0017x;\u00065P\u0007\u000Ez>\u001A*\u0016\u0004q6\u0019}@PW8;\u00194\u0017\u001E\u001F49\u00103\u0004\u0015\u0015\u0015\u0004q6\u0019}APW8;\u00194\u0017\u001E\u001F4(\u001C:\u0018\u0004\u0006<s(\u001A*-\n<s(\u001A*-+:O\u0007\u0016\u0004q6\u0019}@PU8;\u00194\u0017\u001E\u001F49\u00103\u0004\u0015\u0015\u000C\u0014d6\u0014.\u0018^\u0005a3\u00199\u0008\u0004q6\u0019}APW\u0001I\u000E\u0004q6\u0019}@PV8=\u00072\u0007\u0008\t4u4\u0006\u000E\u0015\u0002\u000Er\u0008\u0004q6\u0019}@PV\u000E<I\u0001\u0012/\u001F\u0007Kf3\u00125\u0004-&$u4\u001B2\u0004P\u0014|5\u0002}\u0004\u0018\u00024)\u00051\u0011\u0003\u000F4-\u001C3\u0014\u001F\u00108z\u0010%\u0019\u0004\u000Ez=", '\u0017', 45, decoded, count);
        strings = decoded;
        assets = new ResourceLocator();
    }

    @Override
    public void setMessage(final String message)
    {
        final String space = " ";
		statusLabel.setText(message + space);
    }

    @Override
    public void setProgress(final double percentage)
    {
        final int max = progressPanel.getBar().getMaximum();
        final int min = progressPanel.getBar().getMinimum();
        progressPanel.getBar().setValue((int) (min + (max - min) * percentage));
    }

    @Override
    public void hideWindow()
    {
        final boolean visible = false;
        setVisible(visible);
    }

    public SplashWindow(final AppContext ctx, String title, Platform2 pf)
    {
        try
        {
            setIconImage(Toolkit.getDefaultToolkit().getImage(
                    ResourceLocator.getDefaultUrl()));
            this.session = ctx;
            final Container contentPane = getContentPane();
            setDefaultCloseOperation(WindowConstants.EXIT_ON_CLOSE);
            setTitle(title);
            setUndecorated(true);
            dragOrigin = null;
            final MouseListener eventHandler = new MousePressHandler(this);
            addMouseListener(eventHandler);
            final MouseMotionListener dragListener = new WindowDragListener(this);
            addMouseMotionListener(dragListener);

            final Container container = getContentPane();
            container.setLayout(new MigLayout("", strings[23], strings[40]));

            JPanel panelOnContentPane = new JPanel();
            panelOnContentPane.setBorder(
                    new EtchedBorder(EtchedBorder.LOWERED, null, null));
            panelOnContentPane.setBackground(UIManager.getColor(strings[20]));
            contentPane.add(panelOnContentPane, strings[15]);
            panelOnContentPane.setLayout(new MigLayout("", strings[5], strings[2]));

            JPanel detailPanel = new JPanel();
            try
            {
                panelOnContentPane.add(detailPanel, strings[25]);
                detailPanel.setLayout(new MigLayout("", strings[7], strings[27]));
                if (pf == null)
                {
                    Log.logger.error(strings[36]);
                    System.exit(1);
                }
            }
            catch (IllegalArgumentException e)
            {
                throw wrapException(e);
            }

            final JLabel titleLabel = new JLabel(pf.getTitle());
            detailPanel.add(titleLabel, strings[37]);
            titleLabel.setHorizontalAlignment(SwingConstants.CENTER);
            titleLabel.setFont(new Font(strings[46], Font.BOLD, 14));

            final JLabel versionLabel = new JLabel(String.valueOf(pf.getVersion())
                    + strings[44] + pf.getBuild());
            detailPanel.add(versionLabel, strings[9]);
            versionLabel.setHorizontalAlignment(SwingConstants.CENTER);
            versionLabel.setFont(new Font(strings[12], Font.BOLD, 14));

            final JLabel buildLabel = new JLabel(String.valueOf(Messages.get(strings[42]))
                    + strings[13] + pf.getBuild());
            detailPanel.add(buildLabel, strings[41]);
            buildLabel.setHorizontalAlignment(SwingConstants.CENTER);
            buildLabel.setFont(new Font(strings[12], Font.BOLD, 14));

            JPanel infoPanel = new JPanel();
            panelOnContentPane.add(infoPanel, strings[1]);
            infoPanel.setLayout(new MigLayout("", strings[30], strings[4]));

            final JLabel osTitleLabel = new JLabel(Messages.get(strings[35]));
            infoPanel.add(osTitleLabel, strings[28]);
            osTitleLabel.setFont(new Font(strings[11], Font.PLAIN, 10));

            final JLabel systemNameAndFamilyLabel =
                    new JLabel(this.session.getHostName());
            infoPanel.add(systemNameAndFamilyLabel, strings[43]);
            systemNameAndFamilyLabel.setFont(new Font(strings[34], Font.PLAIN, 10));

            final JLabel javaTitleLabel = new JLabel(Messages.get(strings[19]));
            infoPanel.add(javaTitleLabel, strings[47]);
            javaTitleLabel.setFont(new Font(strings[34], Font.PLAIN, 10));

            final JLabel langPathLabel = new JLabel(pf.getInstallDir());
            infoPanel.add(langPathLabel, strings[24]);
            langPathLabel.setToolTipText(langPathLabel.getText());
            langPathLabel.setFont(new Font(strings[34], Font.PLAIN, 10));
            langPathLabel.setMaximumSize(new Dimension(430, 20));
            Bindings.bind(this, langPathLabel, pf.getSourceUrl());

            final JLabel piccoloTitleLabel = new JLabel(Messages.get(strings[32]));
            infoPanel.add(piccoloTitleLabel, strings[22]);
            piccoloTitleLabel.setFont(new Font(strings[34], Font.PLAIN, 10));

            final Path configPath = this.session.resolvePath(pf, false);
            final JLabel homeStr = new JLabel(configPath.toString());
            infoPanel.add(homeStr, strings[31]);
            homeStr.setToolTipText(homeStr.getText());
            homeStr.setFont(new Font(strings[34], Font.PLAIN, 10));
            homeStr.setMaximumSize(new Dimension(430, 20));
            Bindings.bind(this, homeStr, configPath);

            JPanel logoPanel = new JPanel();
            logoPanel.setBorder(null);
            getContentPane().add(logoPanel, strings[45]);
            logoPanel.setLayout(new MigLayout("", strings[48], strings[0]));

            JLabel logoLabel = new JLabel("");
            logoLabel.setIcon(ResourceLocator.getIcon(false));
            logoPanel.add(logoLabel, strings[21]);

            final Locale targetLocale = Messages.getLocale();
            final String languageName =
                    targetLocale.getDisplayLanguage(targetLocale);
            final JLabel languageLabel = new JLabel();
            languageLabel.setText(languageName);
            languageLabel.setHorizontalAlignment(SwingConstants.LEFT);
            languageLabel.setFont(new Font(strings[12], Font.ITALIC, 9));
            logoPanel.add(languageLabel, strings[38]);

            final JLabel eulaLabel = new JLabel();
            StringBuilder textBuilder = new StringBuilder(
                    String.valueOf(Messages2.getMessage(strings[10], new Object[0])));
            textBuilder.append(this.session.getProjectContext().getInfo().getName());
            textBuilder.append(strings[29])
                    .append(BuildInfo.getVersionInfo())
                    .append(strings[29])
                    .append(BuildInfo.getBuildTime());
            if (FeatureFlags.SafeMode.isEnabled())
            {
                textBuilder.append(strings[17])
                    .append(Messages2.getMessage(strings[18], new Object[0]))
                    .append(")");
            }
            final String eulaString = textBuilder.toString();
            eulaLabel.setText(eulaString);
            eulaLabel.setHorizontalAlignment(SwingConstants.RIGHT);
            eulaLabel.setFont(new Font(strings[12], Font.ITALIC, 9));
            logoPanel.add(eulaLabel, strings[8]);

            JPanel statusPanelOnBootstrapWindow = new JPanel();
            getContentPane().add(statusPanelOnBootstrapWindow, strings[33]);
            statusPanelOnBootstrapWindow.setLayout(
                    new MigLayout(strings[3], strings[39], strings[6]));
            this.statusLabel = new JLabel(strings[14]);
            this.statusLabel.setFont(new Font(strings[34], Font.ITALIC, 10));
            statusPanelOnBootstrapWindow.add(this.statusLabel, strings[26]);

            progressPanel = new Lifecycle();
            progressPanel.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
            progressPanel.getBar().setBounds(10, 260, 348, 18);
            statusPanelOnBootstrapWindow.add(progressPanel.getBar(), strings[16]);

            final int width = 508, height = 375;
            setSize(width, height);
            pack();
            setLocationRelativeTo(null);
            if (FeatureFlags.TOUCH_SCREEN.isEnabled())
            {
                setAlwaysOnTop(true);
                this.toFront();
            }
        }
        catch (IllegalArgumentException | SecurityException e)
        {
            Log.logger.error(e.getMessage());
            Log.logger.info(strings[49]);
            System.exit(0);
        }
    }

    @Override
    public boolean acceptKey(KeyEvent evt)
    {
        return true;
    }

	private static IllegalArgumentException wrapException(IllegalArgumentException e) {
		return e;
	}

    /**
     * Splits a packed literal into length-prefixed parts, decodes each part
     * and stores it in {@code target} from index {@code count} on.
     * Returns the next free index.
     */
    private static int unpack(String packed, int firstLength, int seed,
            String[] target, int count)
    {
        int length = packed.length();
        int partLength = firstLength;
        int index = -1;
        while (true)
        {
            index++;
            target[count++] = decode(packed.substring(index, index + partLength), seed);
            index += partLength;
            if (index >= length)
            {
                return count;
            }
            partLength = packed.charAt(index);
        }
    }

    /**
     * Decodes a string obfuscated with a position-dependent XOR key.
     */
    private static String decode(String encoded, int seed)
    {
        char[] chars = encoded.toCharArray();
        int i = 0;
        do
        {
            chars[i] = (char) (chars[i] ^ (seed ^ keyAt(i)));
            i++;
        }
        while (i < chars.length);
        return new String(chars).intern();
    }

    private static int keyAt(int position)
    {
        switch (position % 7)
        {
            case 0:
                return 74;
            case 1:
                return 57;
            case 2:
                return 119;
            case 3:
                return 88;
            case 4:
                return 112;
            case 5:
                return 93;
            default:
                return 93;
        }
    }
}

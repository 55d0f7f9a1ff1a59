package unnamed;

import annotations.Internal;
import annotations.Nullable2;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Rectangle;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.io.File;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Objects;
import java.util.concurrent.Callable;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.ListSelectionModel;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.ToolTipManager;
import javax.swing.UIManager;
import javax.swing.border.EtchedBorder;
import javax.swing.border.TitledBorder;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.text.Position;

import net.miginfocom.swing.MigLayout;

/**
 * The modal configuration/options dialog. Uses a tabbed UI to break settings into logical groups.
 */
public class SettingsDialog2 extends JDialog implements ValidationListener, KeyHandler {
	private static final long serialVersionUID = 1L;

	ActionListener escapeAction = (ActionEvent ev) -> {
		confirmClose();
	};

	@Internal
	private final Project2 profile;
	@Internal
	private final AppContext config;

	boolean initialized = false;
	@Deprecated
	boolean updating = false;
	boolean cacheDirChanged = false;
	boolean modelDirChanged = false;
	boolean folderChanged = false;
	boolean dirty = false;
	/** The language in use when the dialog opened: a language picked and not saved gives way to it again */
	private final Locale initialLocale = Messages.getLocale();
	private JButton applyButton;
	protected static JList<?> languageList;
	protected int lastSelectedIndex = 0;
	protected ListSelectionListener languageSelectionListener = null;
	@Internal
	private final JTabbedPane tabs;
	private JTextField userField;
	private JTextField pathField;
	private JTextField summaryField;
	private JTextField dataDirField;
	private JCheckBox useDefaultBox;
	private JButton browseButton;
	private JButton browseDataButton;
	private JTextField folderField;
	private JLabel headerLabel;
	private JPanel pathPanel;
	private LookupComboBox languageBox;
	private String savedPath = "";
	public String currentPath = "";
	private JCheckBox sharedBox;
	private JLabel dirLabel;
	private JTextField sharedField;
	private JCheckBox autoSaveBox;
	private JCheckBox autoLoadBox;
	private static int selectedTab = 0;
	private JCheckBox highlightBox;
	private JLabel infoLabel;
	private JTextField cachePathField;
	private JLabel cacheStatusLabel;
	private JLabel cacheLabel;
	private JTextField modelPathField;
	private JLabel modelStatusLabel;
	private JLabel modelLabel;
	@Internal
	private final JPanel rootPanel;
	private JPanel interfacePanel;
	private PathChooserPanel pathChooser;
	private String defaultPath = ThemeManager.getCurrentTheme();
	@Nullable2
	private CacheStore cacheStore;
	private JTextField remoteField;
	private JLabel themeLabel;
	private JRadioButton smallRadio;
	private JRadioButton mediumRadio;
	private JRadioButton largeRadio;
	@Internal
	private List<Callable<Boolean>> validators = new ArrayList<>();
	@Internal
	private final Path cachePath;
	private static final String[] STRINGS;

	/*
	 * Decodes the packed string table: two blocks of length-prefixed chunks,
	 * each character XOR-ed with a block key and a position-dependent mask.
	 */
	static {
		String[] decoded = new String[180];
		int count = 0;
		String packed = "+MW\u001D,\"#\\\u00053_J\u0006{\u00045MY\u0011\u00106^@\u001E$4:\u0015\u000CI\u001B-3+\u0014\u0016\t\u0003^]\u001B3y>\u0008K\u000C\u0015\\N\u001AaebF[]\u00151\u000C\u0015\\N\u001AadbF[]\u00151\u00143_JT5?'\u0015\u000CK\u001556n\u0000CC\u0010$%\u000C\u0007@F\u0013//n\u0014EH\u001C5\n\u0012MHT\"6 \u0005IC\u001E)\\J\u001Aa#&\u0003\u000CC\u00152#n\u0016^@\u001E$4:FM[T2#/\u0014X\u0004\u0011^N\u0004\u00132E[\u0018$3\u000C\t^K\u00113y,\t^K\u00113\u0005\u000FO@\u001A2\u0008\u0005IC\u0018adnW\u0004\u0011^N\u0004\u0006\u0015\\N\u001Aae\t$^@\u000322`H\u0002\u0002\u0003B\u001A%MA\u001A.#n\t\\J\u001Aa#&\u0003\u000C\\\u00115#'\u0008K\\Na\u00182mfT5>#\u0003\u000C\u0007\u001A.#n\u0007ZN\u001D-6,\nI\u0006\u0003I\u0002\u0000\u000F=qt\u0013389JJF\u0018-\n\u0015;\u0008\u0005IC\u0018aenW\u000B\u0001^@\u00039{n\u0011^N\u0004\u000F\u0005IC\u0018afnT\u0000\u000F\u0013389\u001E\u0017#A_\u00008w:\u000EI\u000F\u0017 4&\u0003\u000CN\u0000a26\u000FX\u0008\u0005IC\u0018agnV\u00083xlT5>#\u0003\u000B\u0001^@\u00039{n\u0011^N\u0004\u0008\u0005IC\u0018adnT\u001B2DJT'8\"\u0002I]T.1n\u0012DJTr\u0013n\u000BCK\u0011-$\u000F=qt\u0013389JJF\u0018-\n\u0015;\u000B\u0001^@\u00039{n\u0011^N\u0004\u000B=K]\u001B6{(\u000F@C)\u0008*MA\u001346)\u0003\u000B\u0001^@\u00039{n\u0011^N\u0004\u0004=qt)\u0005#^]\u001B3\u0005*M]\u0013$\u0007FNZ\u001D-3n\n/O@\u001Aa$'\u001CI\u0015\u000C\u0007@F\u0013//n\u0014EH\u001C5\u000C+IB\u001B3.nNam]{\u0011=qt)\u001A0<\t[\u0003\u0012(;\";wr*2DJT'8\"\u0002I]T.1n\u0012DJT%6:\u0007\u000C[\u001C$w>\u0014CE\u0011\"#=FEB\u0004.%:\u0008\u0005IC\u0018agnW\u0008=qt)\u001A\n\u0015;\u001E2DJT1%!\u0001^N\u0019f$n\u0000EC\u00112w9\u0003^JT'8;\u0008H\n=K]\u001B6\n\u0015;wr\u000B=K]\u001B6{(\u000F@C)\u0011\u0015\\N\u001Amw)\u0014CX\u000Cmw9\u0014M_12DJT1%!\u0001^N\u0019f$n\u0000EC\u00112w9\u0003^JT/8:FJ@\u0001/3n\u000FB\u000F\u0000)>=FJ@\u0018%2<\u0017%DJ\u0017*w:\u000EI\u000F\u0012.;*\u0003^\u000F\u0000.w;\u0015I\u0008+U|\u00013!+\u001F\u000B=K]\u001B6{(\u000F@C)\u0006%D@\u001B22\u0008\u0005IC\u0018afnV\u000F\u0005IC\u0018afnW\u0000\u000F\u0013389\u001E\u0004\u0011^N\u0004\"%D@\u001B22n\u0012DJT'8\"\u0002I]T.1n\u0012DJTr\u0013n\u000BCK\u0011-$\u0006ZD[\u0019-i\u000C6^@\u0002($'\tBJ\u0010{\u000F\u0005IC\u0018afnV\u0000\u000F\u0013389\u001E %D@\u001B22n\u0012DJT'8\"\u0002I]T.1n\u0012DJT1%!\u0001^N\u0019\u0006%MA\u0017$;\r=qt\u0013389JJF\u0018-\n\u0008\u000FB\\\u00115$nR\u0008\u0005IC\u0018agnW\u0004\u0011^N\u0004\u00132E[\u0018$3\u000C\t^K\u00113y,\t^K\u00113\u0005\u0001^@\u00039\u000C\u0015\\N\u001AaebFK]\u001B6\u0015%DJ\u0017*> \u0001\u000C[\u001C$w=\u0003X[\u001D/0=\u000E5D@\u0003a#!\t@\u000F\u0000('=\u0005\u000FO@\u001A2\u0007 CC\u0010$%=\n=qt)\u001A\n\u0015;wr\u0008\u0005IC\u0018agnU\u0013\"E\\\u0017 %*FXG\u0011a4&\u0007BH\u00112\u0002=q\n\u0005MA\u0017$;`\u0016BH\u0004=qt)\u0004=qt)\u0008\u0005IC\u0018agnV\u00085I[\u0000(9)\u0015\u000B\u0001^@\u00039{n\u0011^N\u0004\u0004\u0011^N\u0004#2DJT'8\"\u0002I]T/29F\\]\u001B+2-\u0012_\u000F\u001532n\u000BMK\u0011a> \u001A%CZ\u0018%w \tX\u000F\u0019 <+FXG\u0011a1!\nHJ\u0006a";
		int packedLength = "+MW\u001D,\"#\\\u00053_J\u0006{\u00045MY\u0011\u00106^@\u001E$4:\u0015\u000CI\u001B-3+\u0014\u0016\t\u0003^]\u001B3y>\u0008K\u000C\u0015\\N\u001AaebF[]\u00151\u000C\u0015\\N\u001AadbF[]\u00151\u00143_JT5?'\u0015\u000CK\u001556n\u0000CC\u0010$%\u000C\u0007@F\u0013//n\u0014EH\u001C5\n\u0012MHT\"6 \u0005IC\u001E)\\J\u001Aa#&\u0003\u000CC\u00152#n\u0016^@\u001E$4:FM[T2#/\u0014X\u0004\u0011^N\u0004\u00132E[\u0018$3\u000C\t^K\u00113y,\t^K\u00113\u0005\u000FO@\u001A2\u0008\u0005IC\u0018adnW\u0004\u0011^N\u0004\u0006\u0015\\N\u001Aae\t$^@\u000322`H\u0002\u0002\u0003B\u001A%MA\u001A.#n\t\\J\u001Aa#&\u0003\u000C\\\u00115#'\u0008K\\Na\u00182mfT5>#\u0003\u000C\u0007\u001A.#n\u0007ZN\u001D-6,\nI\u0006\u0003I\u0002\u0000\u000F=qt\u0013389JJF\u0018-\n\u0015;\u0008\u0005IC\u0018aenW\u000B\u0001^@\u00039{n\u0011^N\u0004\u000F\u0005IC\u0018afnT\u0000\u000F\u0013389\u001E\u0017#A_\u00008w:\u000EI\u000F\u0017 4&\u0003\u000CN\u0000a26\u000FX\u0008\u0005IC\u0018agnV\u00083xlT5>#\u0003\u000B\u0001^@\u00039{n\u0011^N\u0004\u0008\u0005IC\u0018adnT\u001B2DJT'8\"\u0002I]T.1n\u0012DJTr\u0013n\u000BCK\u0011-$\u000F=qt\u0013389JJF\u0018-\n\u0015;\u000B\u0001^@\u00039{n\u0011^N\u0004\u000B=K]\u001B6{(\u000F@C)\u0008*MA\u001346)\u0003\u000B\u0001^@\u00039{n\u0011^N\u0004\u0004=qt)\u0005#^]\u001B3\u0005*M]\u0013$\u0007FNZ\u001D-3n\n/O@\u001Aa$'\u001CI\u0015\u000C\u0007@F\u0013//n\u0014EH\u001C5\u000C+IB\u001B3.nNam]{\u0011=qt)\u001A0<\t[\u0003\u0012(;\";wr*2DJT'8\"\u0002I]T.1n\u0012DJT%6:\u0007\u000C[\u001C$w>\u0014CE\u0011\"#=FEB\u0004.%:\u0008\u0005IC\u0018agnW\u0008=qt)\u001A\n\u0015;\u001E2DJT1%!\u0001^N\u0019f$n\u0000EC\u00112w9\u0003^JT'8;\u0008H\n=K]\u001B6\n\u0015;wr\u000B=K]\u001B6{(\u000F@C)\u0011\u0015\\N\u001Amw)\u0014CX\u000Cmw9\u0014M_12DJT1%!\u0001^N\u0019f$n\u0000EC\u00112w9\u0003^JT/8:FJ@\u0001/3n\u000FB\u000F\u0000)>=FJ@\u0018%2<\u0017%DJ\u0017*w:\u000EI\u000F\u0012.;*\u0003^\u000F\u0000.w;\u0015I\u0008+U|\u00013!+\u001F\u000B=K]\u001B6{(\u000F@C)\u0006%D@\u001B22\u0008\u0005IC\u0018afnV\u000F\u0005IC\u0018afnW\u0000\u000F\u0013389\u001E\u0004\u0011^N\u0004\"%D@\u001B22n\u0012DJT'8\"\u0002I]T.1n\u0012DJTr\u0013n\u000BCK\u0011-$\u0006ZD[\u0019-i\u000C6^@\u0002($'\tBJ\u0010{\u000F\u0005IC\u0018afnV\u0000\u000F\u0013389\u001E %D@\u001B22n\u0012DJT'8\"\u0002I]T.1n\u0012DJT1%!\u0001^N\u0019\u0006%MA\u0017$;\r=qt\u0013389JJF\u0018-\n\u0008\u000FB\\\u00115$nR\u0008\u0005IC\u0018agnW\u0004\u0011^N\u0004\u00132E[\u0018$3\u000C\t^K\u00113y,\t^K\u00113\u0005\u0001^@\u00039\u000C\u0015\\N\u001AaebFK]\u001B6\u0015%DJ\u0017*> \u0001\u000C[\u001C$w=\u0003X[\u001D/0=\u000E5D@\u0003a#!\t@\u000F\u0000('=\u0005\u000FO@\u001A2\u0007 CC\u0010$%=\n=qt)\u001A\n\u0015;wr\u0008\u0005IC\u0018agnU\u0013\"E\\\u0017 %*FXG\u0011a4&\u0007BH\u00112\u0002=q\n\u0005MA\u0017$;`\u0016BH\u0004=qt)\u0004=qt)\u0008\u0005IC\u0018agnV\u00085I[\u0000(9)\u0015\u000B\u0001^@\u00039{n\u0011^N\u0004\u0004\u0011^N\u0004#2DJT'8\"\u0002I]T/29F\\]\u001B+2-\u0012_\u000F\u001532n\u000BMK\u0011a> \u001A%CZ\u0018%w \tX\u000F\u0019 <+FXG\u0011a1!\nHJ\u0006a".length();
		char chunkLength = '\u0008';
		int offset = -1;
		int blockKey = 94;
		boolean lastBlock = false;
		while (true) {
			offset++;
			char[] chars = packed.substring(offset, offset + chunkLength).toCharArray();
			int index = 0;
			do {
				int mask;
				switch (index % 7) {
				case 0:
					mask = 56;
					break;
				case 1:
					mask = 114;
					break;
				case 2:
					mask = 113;
					break;
				case 3:
					mask = 42;
					break;
				case 4:
					mask = 31;
					break;
				case 5:
					mask = 9;
					break;
				default:
					mask = 16;
					break;
				}
				chars[index] = (char) (chars[index] ^ (blockKey ^ mask));
				index++;
			} while (index < chars.length);
			decoded[count++] = new String(chars).intern();
			if ((offset += chunkLength) < packedLength) {
				chunkLength = packed.charAt(offset);
				continue;
			}
			if (lastBlock) {
				break;
			}
			packed = "&GC\u001811m\u0011GIW2&\"\u000FJO\u00031t+\nCH\u00120\u0008\u0006J@\u001BbdmU\r>rw\u00100;:IIE\u001B.\t\u000C\u0004CE\u0010,,m\u0017FK\u001F6\u0017-FK\u001F.=*\r[\u000C\u0003*1m\u0016J@\u0012! $\nA\"1GIW2&\"\u0002]M\u001Ae'm\u0003F@\u00121t:\u0000]IW,;9EIC\u0002,0\u000F6GM\u0005't9\rJ\u000C\u0014#7%\u0000\u0006(JH\u001E79\u0017&GC\u001811m\u0011GIW!5.\rJ\u000C\u0011-8)\u0000]\u0008\u0006J@\u001BbgmU\u00116NZ\u0012b %\u0000\u000FO\u001F#:*\u0000\\\u0013\n\u0002]C\u0000nt:\u0017N\\\u000C\u0004CE\u0010,,m\u0017FK\u001F6\u001F1GIW7'(\u0017\u000FX\u001F't>\u0000[X\u001E,3>EMI\u001B-:*E[C\u0006\nD\u0002\u0007,3\u001F2GI\u0005't9\rJ\u000C\u0014#7%\u0000K\u000C\u0011+8(\u0016\u000FM\u0005't&\u0000_X\u00056[M\u00056\u001F6NZ\u0012b %\u0000\u000F\\\u0005->(\u0006[_W#!9\nBM\u0003+7,\tCU\t)NB\u001075*\u0000\u0015!1GIW$;!\u0001J^W-2m\u0011GIW2&\"\u0002]M\u001Ae'm\u0003F@\u00121\u000B\u0002]C\u0000:xm\u0012]M\u0007\u000F>rw\u00100;:IIE\u001B.\t\u00168\u000E(@H\u0012.'m\u0003@@\u0013'&w\u00056BM\u001B.\u0005&NO\u001F'\u0011\u0016_M\u0019nt*\u0017@[\u000Fnt:\u0017N\\\u000C\u0016_M\u0019bfaEX^\u00162\u0008\u0006J@\u001BbgmU\u0013\u0016_M\u0019bfaEH^\u00185,aEX^\u00162\u0002>r\u0008\n_I\u0019l$#\u0002\r>rw\u00100;:IIE\u001B.\t\u000E7JA\u001861m\u0008@H\u0012.'w\u0008\u0006J@\u001BbfmU\u0004\u0012]M\u0007\u0006(@H\u0012.'\"6JX\u0003+:*\u0016\u000FC\u0011b %\u000C\\\u000C\u0014-9=\u0010[I\u0005b5#\u0001\u000FY\u0004'&\u0008\u000CA_\u00126'mU\u0006&GC\u001811\r>H^\u00185x+\u000CC@*\u0019\t\u0004>rw*\u0007\u0004_\\Y2:*\u0006>rw*\u0019\t\r>rw\u00100;:IIE\u001B.\t\u000B>H^\u00185x+\u000CC@*'1GIW$;!\u0001J^W-2m\u0011GIW/;)\u0000C_W55>EAC\u0003b2\"\u0010AHM,7J_\u0003#&9E[D\u0012b$?\nH^\u0016/t9\n\u000FY\u0004't9\rJ\u000C\u0019'#m\tNB\u001075*\u0000\u0001\u000C\u0016_M\u0019bfaEX^\u00162\u000F\u0006J@\u001BbemT\u0003\u000C\u00100;:\u001D\u0005\u0016@Y\u0003*)1GIW2&\"\u000FJO\u00031t+\nCH\u00120t\"\u0003\u000FX\u001F't=\u0017@F\u0012! m\u000CA\u000C\u000211\u0004>rw*\u00066V_\u0003'9\u00166JX\u0003+:*\u0016\u000FH\u001E#8\"\u0002\u000FC\u0007':(\u0001\u0011\u0016_M\u0019nt*\u0017@[\u000Fnt:\u0017N\\\r&NO\u001F't+\nCH\u00120n\u0006\u0006NB\u0014'8\u000F\u0006J@\u001BbemU\u0003\u000C\u00100;:\u001D\u0007Y\u0000D\u0003/8s\u0008\u0006J@\u001BbfmT\u0007\u0015]C\u001D'79\u0012\u0004CE\u0010,,m\u0017FK\u001F6xm\u0012]M\u0007\n\u0003@@\u0013'&c\u0015AK\u0017\u0006J@\u001BbdmT\u0003\u000C\u000425#E\u001C\u0000W%&\"\u0012W\u000F\u0006J@\u001BbemU\u0003\u000C\u00100;:\u001D\u0011\u0006J@\u001BbdmU\u0003\u000C\u000425#\u001C\u000F\u001E\u0007#@@\u0013'&w\u0006\nD\u0002\u0007,3\u0008\u0006J@\u001BbdmU\r>rw\u00100;:IIE\u001B.\t\u000B>H^\u00185x+\u000CC@*\u0004\u0012]M\u0007\u0001J\u0004\u0012]M\u0007\u0004\u0012]M\u0007\u0005#]I\u0012x\u0004\u0016NZ\u0012*7J_\u0003#&9E[D\u0012b$?\nH^\u0016/t9\n\u000FY\u0004't9\rJ\u000C\u0019'#m\u0003@@\u0013'&c\u00061GI\u001A'n\u0008\u0006J@\u001BbemU\u0011\u0016_M\u0019nt*\u0017@[\u000Fnt:\u0017N\\\u000B>H^\u00185x+\u000CC@*\u0008\u0006J@\u001BbfmU\u000F\u0006J@\u001BbemT\u0003\u000C\u00100;:\u001D\u00085]C\u001D'79_\u0011>rw\u00100;:IIE\u001B.\t\u00168tq\u0016\u0006J@\u001BbemT\u0003\u000C\u000425#E\u001D\u0000W%&\"\u0012\r\u0016_M\u0019bfaEH^\u00185,\u0016&GC\u001811m\u0011GIW&59\u0004\u000FJ\u0018.0(\u0017\u0006!FM\u001B-3";
			packedLength = "&GC\u001811m\u0011GIW2&\"\u000FJO\u00031t+\nCH\u00120\u0008\u0006J@\u001BbdmU\r>rw\u00100;:IIE\u001B.\t\u000C\u0004CE\u0010,,m\u0017FK\u001F6\u0017-FK\u001F.=*\r[\u000C\u0003*1m\u0016J@\u0012! $\nA\"1GIW2&\"\u0002]M\u001Ae'm\u0003F@\u00121t:\u0000]IW,;9EIC\u0002,0\u000F6GM\u0005't9\rJ\u000C\u0014#7%\u0000\u0006(JH\u001E79\u0017&GC\u001811m\u0011GIW!5.\rJ\u000C\u0011-8)\u0000]\u0008\u0006J@\u001BbgmU\u00116NZ\u0012b %\u0000\u000FO\u001F#:*\u0000\\\u0013\n\u0002]C\u0000nt:\u0017N\\\u000C\u0004CE\u0010,,m\u0017FK\u001F6\u001F1GIW7'(\u0017\u000FX\u001F't>\u0000[X\u001E,3>EMI\u001B-:*E[C\u0006\nD\u0002\u0007,3\u001F2GI\u0005't9\rJ\u000C\u0014#7%\u0000K\u000C\u0011+8(\u0016\u000FM\u0005't&\u0000_X\u00056[M\u00056\u001F6NZ\u0012b %\u0000\u000F\\\u0005->(\u0006[_W#!9\nBM\u0003+7,\tCU\t)NB\u001075*\u0000\u0015!1GIW$;!\u0001J^W-2m\u0011GIW2&\"\u0002]M\u001Ae'm\u0003F@\u00121\u000B\u0002]C\u0000:xm\u0012]M\u0007\u000F>rw\u00100;:IIE\u001B.\t\u00168\u000E(@H\u0012.'m\u0003@@\u0013'&w\u00056BM\u001B.\u0005&NO\u001F'\u0011\u0016_M\u0019nt*\u0017@[\u000Fnt:\u0017N\\\u000C\u0016_M\u0019bfaEX^\u00162\u0008\u0006J@\u001BbgmU\u0013\u0016_M\u0019bfaEH^\u00185,aEX^\u00162\u0002>r\u0008\n_I\u0019l$#\u0002\r>rw\u00100;:IIE\u001B.\t\u000E7JA\u001861m\u0008@H\u0012.'w\u0008\u0006J@\u001BbfmU\u0004\u0012]M\u0007\u0006(@H\u0012.'\"6JX\u0003+:*\u0016\u000FC\u0011b %\u000C\\\u000C\u0014-9=\u0010[I\u0005b5#\u0001\u000FY\u0004'&\u0008\u000CA_\u00126'mU\u0006&GC\u001811\r>H^\u00185x+\u000CC@*\u0019\t\u0004>rw*\u0007\u0004_\\Y2:*\u0006>rw*\u0019\t\r>rw\u00100;:IIE\u001B.\t\u000B>H^\u00185x+\u000CC@*'1GIW$;!\u0001J^W-2m\u0011GIW/;)\u0000C_W55>EAC\u0003b2\"\u0010AHM,7J_\u0003#&9E[D\u0012b$?\nH^\u0016/t9\n\u000FY\u0004't9\rJ\u000C\u0019'#m\tNB\u001075*\u0000\u0001\u000C\u0016_M\u0019bfaEX^\u00162\u000F\u0006J@\u001BbemT\u0003\u000C\u00100;:\u001D\u0005\u0016@Y\u0003*)1GIW2&\"\u000FJO\u00031t+\nCH\u00120t\"\u0003\u000FX\u001F't=\u0017@F\u0012! m\u000CA\u000C\u000211\u0004>rw*\u00066V_\u0003'9\u00166JX\u0003+:*\u0016\u000FH\u001E#8\"\u0002\u000FC\u0007':(\u0001\u0011\u0016_M\u0019nt*\u0017@[\u000Fnt:\u0017N\\\r&NO\u001F't+\nCH\u00120n\u0006\u0006NB\u0014'8\u000F\u0006J@\u001BbemU\u0003\u000C\u00100;:\u001D\u0007Y\u0000D\u0003/8s\u0008\u0006J@\u001BbfmT\u0007\u0015]C\u001D'79\u0012\u0004CE\u0010,,m\u0017FK\u001F6xm\u0012]M\u0007\n\u0003@@\u0013'&c\u0015AK\u0017\u0006J@\u001BbdmT\u0003\u000C\u000425#E\u001C\u0000W%&\"\u0012W\u000F\u0006J@\u001BbemU\u0003\u000C\u00100;:\u001D\u0011\u0006J@\u001BbdmU\u0003\u000C\u000425#\u001C\u000F\u001E\u0007#@@\u0013'&w\u0006\nD\u0002\u0007,3\u0008\u0006J@\u001BbdmU\r>rw\u00100;:IIE\u001B.\t\u000B>H^\u00185x+\u000CC@*\u0004\u0012]M\u0007\u0001J\u0004\u0012]M\u0007\u0004\u0012]M\u0007\u0005#]I\u0012x\u0004\u0016NZ\u0012*7J_\u0003#&9E[D\u0012b$?\nH^\u0016/t9\n\u000FY\u0004't9\rJ\u000C\u0019'#m\u0003@@\u0013'&c\u00061GI\u001A'n\u0008\u0006J@\u001BbemU\u0011\u0016_M\u0019nt*\u0017@[\u000Fnt:\u0017N\\\u000B>H^\u00185x+\u000CC@*\u0008\u0006J@\u001BbfmU\u000F\u0006J@\u001BbemT\u0003\u000C\u00100;:\u001D\u00085]C\u001D'79_\u0011>rw\u00100;:IIE\u001B.\t\u00168tq\u0016\u0006J@\u001BbemT\u0003\u000C\u000425#E\u001D\u0000W%&\"\u0012\r\u0016_M\u0019bfaEH^\u00185,\u0016&GC\u001811m\u0011GIW&59\u0004\u000FJ\u0018.0(\u0017\u0006!FM\u001B-3".length();
			chunkLength = '\u001A';
			offset = -1;
			blockKey = 93;
			lastBlock = true;
		}
		STRINGS = decoded;
	}

	protected Project2 getProfile() {
		return profile;
	}

	public static void selectByPrefix(String prefix) {
		try {
			int intValue = languageList.getNextMatch(prefix, 0, Position.Bias.Forward);
			if (intValue != -1) {
				languageList.setSelectedIndex(intValue);
			} else {
				languageList.clearSelection();
			}
		} catch (Exception ex) {
			Log.logger.error(ex);
		}
	}


	public void validateFields() {
		boolean matches = true;
		if (initialized) {
			setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
			profile.getView().setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
			Log.logger.info(STRINGS[73]);
			if (!updating) {
				updating = true;
				boolean platformFound = false;
				if (pathField.getText().trim() != "") {
					Platform2 platform = App2.getContext().find(Platform2.class);
					JLabel pathLabel = new JLabel();
					JLabel restartLabel = new JLabel();
					if (platform != null) {
						pathLabel.setIcon(IconLoader.loadIconFromParts(STRINGS[75], STRINGS[104], 14));
						pathLabel.setToolTipText(Messages.get(STRINGS[48]));
						headerLabel.setText(platform.getVersion() + STRINGS[40] + platform.getBuild());
						headerLabel.setToolTipText(null);
						pathField.setToolTipText(null);
						restartLabel.setVisible(true);
						restartLabel.setToolTipText(DetailToolTip.buildHtml(platform));
						platformFound = true;
					} else {
						pathLabel.setIcon(IconLoader.loadIconFromParts(STRINGS[75], STRINGS[4], 14));
						pathLabel.setToolTipText(Messages.get(STRINGS[95]));
						headerLabel.setForeground(Color.RED);
						headerLabel.setToolTipText(Messages.get(STRINGS[52]));
						pathField.setForeground(Color.RED);
						pathField.setToolTipText(Messages.get(STRINGS[52]));
						restartLabel.setVisible(false);
					}
				}
				boolean validData = !"".equals(userField.getText().trim());
				Boolean validFolder = false;
				JLabel dataDirStatus = new JLabel();
				JLabel datafolderStatus = new JLabel();
				if (validData && platformFound) {
					if (useDefaultBox.isSelected()) {
						browseButton.setEnabled(true);
						dataDirField.setEnabled(true);
						browseDataButton.setEnabled(true);
						dataDirStatus.setVisible(true);
						if (PathChooserPanel.validateField(dataDirField, dataDirStatus,
								"", "", false, false) == null) {
							matches = false;
						}
					} else {
						dataDirStatus.setVisible(false);
						browseButton.setEnabled(false);
						dataDirField.setEnabled(false);
						browseDataButton.setEnabled(false);
					}
					datafolderStatus.setVisible(true);
					validFolder = PathChooserPanel.validateField(folderField, datafolderStatus,
							"", "", false, false);
					if (folderChanged) {
						if (validFolder == null) {
							matches = false;
						}
					}
				}
				Boolean validCache = PathChooserPanel.validateField(cachePathField, cacheStatusLabel,
						"", "", false, false);
				if (cacheDirChanged) {
					if (validCache == null) {
						matches = false;
					}
				}
				Boolean validModel = PathChooserPanel.validateField(modelPathField, modelStatusLabel,
						"", "", true, false);
				if (modelDirChanged) {
					if (validModel == null) {
						matches = false;
					}
				}
				updating = false;
			}
			applyButton.setEnabled(false);
			if (dirty && matches) {
				applyButton.setEnabled(true);
			}
			setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
			profile.getView().setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
		}
	}


	public void updateTabIcons() {
		selectedTab = tabs.getSelectedIndex();
		int index = 0;
		while (true) {
			if (index >= tabs.getTabCount()) {
				tabs.repaint();
				return;
			}
			String stateIconIndex = index != selectedTab ? STRINGS[162] : STRINGS[21];
			SettingsTab tab = SettingsTab.fromIndex(index);
			if (tab != null) {
				ImageIcon imageIcon = IconLoader.loadIconFromParts(
						STRINGS[75] + stateIconIndex, tab.getIconPath(), 24);
				tabs.setIconAt(index, imageIcon);
			}
			++index;
		}
	}

	@Internal
	public SettingsDialog2 selectTab(int index) {
		if (index > -1 && index < tabs.getTabCount()) {
			selectedTab = index;
			tabs.setSelectedIndex(selectedTab);
		}
		return this;
	}

	public SettingsDialog2(Window window, @Internal Project2 project) {
		super(window, Dialog.ModalityType.APPLICATION_MODAL);
		addWindowListener(new ProgressCloseListener(this));
		UnitConverter.register(new SettingsWatcher(this));
		getContentPane().setLayout(new MigLayout("", STRINGS[134], STRINGS[129]));
		rootPanel = createRootPanel();
		tabs = new JTabbedPane(1);
		this.profile = Objects.requireNonNull(project, STRINGS[150]);
		this.config = project.getAppContext();
		cachePath = config.getModelPath();

	    try {
	    	KeyStroke ks = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0);
	    	getRootPane().registerKeyboardAction(escapeAction, ks, JComponent.WHEN_IN_FOCUSED_WINDOW);
	    	setSize(650, 720);
	    	setResizable(true);
			Log.logger.debug(STRINGS[143]);
			rootPanel.add(tabs);
			tabs.setFocusable(false);
			tabs.addChangeListener(new TabChangeListener(this));
			String fontFace = STRINGS[179];
			applyButton = createButtonBar(fontFace);
			tabs.addTab(SettingsTab.GENERAL.getTitle(), SettingsTab.GENERAL.getIcon(), createGeneralTab(fontFace), null);
			tabs.addTab(SettingsTab.SHARING.getTitle(), SettingsTab.SHARING.getIcon(), createSharingTab(fontFace), null);
			tabs.addTab(SettingsTab.BINDINGS.getTitle(), SettingsTab.BINDINGS.getIcon(), createBindingsTab(), null);
			tabs.addTab(SettingsTab.INTERFACE.getTitle(), SettingsTab.INTERFACE.getIcon(), createInterfaceTab(fontFace),null);
			tabs.addTab(SettingsTab.SYSTEM.getTitle(), SettingsTab.SYSTEM.getIcon(), createSystemTab(), null);
			reload();
			loadFields();
			loadLanguage();
			initialized = true;
			dirty = false;
			selectTab(selectedTab);
			setLocationRelativeTo(window);
	    } catch (Exception e) {
	    	Log.logger.error(Messages.get(STRINGS[19])+ e.getMessage());
			Log.logger.error(Log.describe(e));
	    }
	}

	private JPanel createRootPanel() {
		JPanel rootPanel = new JPanel();
		rootPanel.setLayout(new BorderLayout(0, 0));
		getContentPane().add(rootPanel, STRINGS[101]);
		return rootPanel;
	}

	private OptionsPanel createBindingsTab() {
		OptionsPanel optionsPanel = new OptionsPanel(getProfile(), this::markDirty);
		validators.add(optionsPanel::trySave);
		return optionsPanel;
	}

	public boolean runValidators() {
		boolean valid = true;
		for (Callable<Boolean> validator : validators) {
			try {
				if (!Boolean.TRUE.equals(validator.call())) {
					return false;
				}
			} catch (Exception e) {
				Log.logger.error(Log.describe(e));
				return false;
			}
		}
		return valid;
	}

	private JPanel createGeneralTab(String fontFace) {
		JPanel generalPanel = new JPanel();
		pathPanel = new JPanel();
		pathPanel.setPreferredSize(new Dimension(503, 90));
		JLabel pathBorderLabel = new JLabel(Messages.get(STRINGS[76]));
		pathBorderLabel.setOpaque(true);
		Font bold = pathBorderLabel.getFont().deriveFont(Font.BOLD | Font.ITALIC);
		pathBorderLabel.setFont(bold);
		generalPanel.setLayout(new MigLayout("", STRINGS[171], STRINGS[22]));
		LabeledEtchedBorder labeledBorder = new LabeledEtchedBorder(pathBorderLabel, pathPanel, BorderFactory.createEtchedBorder());
		pathPanel.setBorder(labeledBorder);
		generalPanel.add(pathPanel, STRINGS[51]);
		pathPanel.setLayout(new MigLayout("", STRINGS[175], STRINGS[132]));
		JLabel pathLabel = new JLabel(Messages.get(STRINGS[174]));
		pathLabel.setToolTipText(Messages.get(STRINGS[109]));
		pathPanel.add(pathLabel, STRINGS[91]);
		Font base = new Font(fontFace, Font.ITALIC, 11);
		pathLabel.setFont(base);
		summaryField = new JTextField();
		pathPanel.add(summaryField, STRINGS[147]);
		summaryField.setEnabled(false);
		summaryField.setEditable(false);
		summaryField.setToolTipText(Messages.get(STRINGS[140]));
		base = new Font(fontFace, Font.PLAIN, 11);
		summaryField.setFont(base);
		summaryField.setColumns(10);
		summaryField.setBorder(BorderFactory.createCompoundBorder(summaryField.getBorder(),
				BorderFactory.createEmptyBorder(0, 5, 0, 0)));
		useDefaultBox = new JCheckBox(Messages.get(STRINGS[7]));
		useDefaultBox.setEnabled(false);
		pathPanel.add(useDefaultBox, STRINGS[6]);
		useDefaultBox.addActionListener((ActionEvent e) -> {
			if (!updating) {
				dirty = true;
				validateFields();
			}
		});
		String infoTipText = Messages.get(STRINGS[53]);
		String modelValueTip = STRINGS[61];
		useDefaultBox.setToolTipText(modelValueTip + infoTipText + STRINGS[148]);
		base = new Font(fontFace, Font.PLAIN, 11);
		useDefaultBox.setFont(base);
		dataDirField = new JTextField();
		dataDirField.setToolTipText(Messages.get(STRINGS[45]));
		dataDirField.addKeyListener(new DataDirKeyListener(this));
		pathPanel.add(dataDirField, STRINGS[63]);
		dataDirField.setEnabled(false);
		base = new Font(fontFace, Font.PLAIN, 11);
		dataDirField.setFont(base);
		dataDirField.setColumns(10);
		dataDirField.setBorder(BorderFactory.createCompoundBorder(dataDirField.getBorder(),
				BorderFactory.createEmptyBorder(0, 5, 0, 0)));
		browseDataButton = new JButton("");
		browseDataButton.setIcon(IconLoader.loadIconFromParts(STRINGS[75], STRINGS[120], 24));
		pathPanel.add(browseDataButton, STRINGS[14]);
		browseDataButton.addActionListener((ActionEvent ev) -> {
			File f = new File(dataDirField.getText());
			FileChooser browseFileChooser = new FileChooser(f.getAbsoluteFile());
			browseFileChooser.setFileSelectionMode(JFileChooser.FILES_AND_DIRECTORIES);
			browseFileChooser.setCurrentDirectory(f.getAbsoluteFile());
			browseFileChooser.setSelectedFile(f.getAbsoluteFile());
			browseFileChooser.setDialogTitle(Messages.get(STRINGS[178]));
			browseFileChooser.setApproveButtonText(Messages.get(STRINGS[128]));
			int result = browseFileChooser.showOpenDialog(this);
			requestFocus();
			File outFile = null;
			switch (result) {
			case /* APPROVE_OPTION */ 0:
				if (browseFileChooser.getSelectedFile() != null) {
					outFile = browseFileChooser.getSelectedFile().exists()
							? browseFileChooser.getSelectedFile()
							: new File(browseFileChooser.getSelectedFile().getParent());
					dirty = true;
					dataDirField.setText(outFile.getAbsolutePath());
					dataDirField.setToolTipText(dataDirField.getText());
				}
			case 1 /* CANCEL_OPTION*/:
			default:
				break;
			}
			browseFileChooser.removeAll();
			browseFileChooser = null;
		});
		browseDataButton.setEnabled(false);
		folderField = new JTextField();
		folderField.addKeyListener(new FolderKeyListener(this));
		JLabel folderLabel = new JLabel(Messages.get(STRINGS[3]));
		pathPanel.add(folderLabel, STRINGS[68]);
		folderLabel.setToolTipText(null);
		base = new Font(fontFace, Font.ITALIC, 11);
		folderLabel.setFont(base);
		pathPanel.add(folderField, STRINGS[25]);
		folderField.setToolTipText(Messages.get(STRINGS[88]));
		base = new Font(fontFace, Font.PLAIN, 11);
		folderField.setFont(base);
		folderField.setColumns(10);
		folderField.setBorder(BorderFactory.createCompoundBorder(folderField.getBorder(),
				BorderFactory.createEmptyBorder(0, 5, 0, 0)));
		JLabel defaultStatusLabel = new JLabel("");
		defaultStatusLabel.setIcon(IconLoader.loadIconFromParts(STRINGS[75], STRINGS[104], 14));
		defaultStatusLabel.setHorizontalAlignment(0);
		defaultStatusLabel.setFont(new Font(fontFace, 0, 11));
		pathPanel.add(defaultStatusLabel, STRINGS[123]);
		JLabel dataDirStatusLabel = new JLabel("");
		dataDirStatusLabel.setIcon(IconLoader.loadIconFromParts(STRINGS[75], STRINGS[104], 14));
		dataDirStatusLabel.setHorizontalAlignment(0);
		dataDirStatusLabel.setFont(new Font(fontFace, 0, 11));
		pathPanel.add(dataDirStatusLabel, STRINGS[23]);
		JLabel folderStatusLabel = new JLabel("");
		folderStatusLabel.setIcon(IconLoader.loadIconFromParts(STRINGS[75], STRINGS[104], 14));
		folderStatusLabel.setHorizontalAlignment(0);
		folderStatusLabel.setFont(new Font(fontFace, 0, 11));
		pathPanel.add(folderStatusLabel, STRINGS[29]);
		JButton defaultButton = new JButton();
		defaultButton.setIcon(IconLoader.loadIconFromParts(STRINGS[75], STRINGS[152], 24));
		defaultButton.setMaximumSize(new Dimension(30, 30));
		defaultButton.setEnabled(!config.isFolderLocked());
		pathPanel.add(defaultButton, STRINGS[117]);
		browseButton = new JButton(Messages.get(STRINGS[17]));
		pathPanel.add(browseButton, STRINGS[30]);
		browseButton.setEnabled(false);
		defaultButton.addActionListener((ActionEvent ev) -> {
			File f = new File(folderField.getText());
			FileChooser defaultFileChooser = new FileChooser(f.getAbsoluteFile());
			defaultFileChooser.setFileSelectionMode(JFileChooser.FILES_AND_DIRECTORIES);
			defaultFileChooser.setCurrentDirectory(f.getAbsoluteFile());
			defaultFileChooser.setSelectedFile(f.getAbsoluteFile());
			defaultFileChooser.setDialogTitle(Messages.get(STRINGS[90]));
			defaultFileChooser.setApproveButtonText(Messages.get(STRINGS[56]));
			int result = defaultFileChooser.showOpenDialog(this);
			requestFocus();
			File outFile = null;
			switch (result) {
			case /* APPROVE_OPTION */ 0:
				if (defaultFileChooser.getSelectedFile() != null) {
					outFile = defaultFileChooser.getSelectedFile().exists()
							? defaultFileChooser.getSelectedFile()
							: new File(defaultFileChooser.getSelectedFile().getParent());
					dirty = true;
					folderChanged = true;
					folderField.setText(outFile.getAbsolutePath());
					folderField.setToolTipText(folderField.getText());
				}
			case 1 /* CANCEL_OPTION */:
			default:
				break;
			}
			defaultFileChooser.removeAll();
			defaultFileChooser = null;
		});
		JPanel infoPanel = new JPanel();
		infoPanel.setBorder(new EtchedBorder(EtchedBorder.LOWERED, null, null));
		generalPanel.add(infoPanel, STRINGS[29]);
		infoPanel.setLayout(new MigLayout("", STRINGS[111], STRINGS[130]));
		JLabel applicationIconLabel = new JLabel("");
		infoPanel.add(applicationIconLabel, STRINGS[155]);
		applicationIconLabel.setIcon(IconLoader.loadIconFromParts(STRINGS[75], STRINGS[131], 24));
		applicationIconLabel.setHorizontalAlignment(0);
		applicationIconLabel.setFont(new Font(fontFace, Font.PLAIN, 11));
		headerLabel = new JLabel(STRINGS[54]);
		infoPanel.add(headerLabel, STRINGS[154]);
		headerLabel.setFont(new Font(fontFace, Font.BOLD, 11));
		JLabel statusLabel = new JLabel("");
		infoPanel.add(statusLabel, STRINGS[172]);
		statusLabel.setIcon(IconLoader.loadIconFromParts(STRINGS[75], STRINGS[104], 14));
		statusLabel.setHorizontalAlignment(0);
		statusLabel.setFont(new Font(fontFace, Font.PLAIN, 11));
		pathField = new JTextField("");
		infoPanel.add(pathField, STRINGS[24]);
		pathField.setEnabled(false);
		pathField.setEditable(false);
		pathField.setFont(new Font(fontFace, Font.PLAIN, 11));
		pathField.setColumns(10);
		pathField.setBorder(BorderFactory.createCompoundBorder(pathField.getBorder(),
				BorderFactory.createEmptyBorder(0, 5, 0, 0)));
		Project3 project = App2.getContext().getProject();
		String restartWarning = Messages2.getMessage(STRINGS[167], new Object[0]);
		pathChooser = new PathChooserPanel(this, config.getBasePath(),
				project == null ? null : project.getPath().toString(), restartWarning, "", STRINGS[64],
				true, true, false);
		infoPanel.add(pathChooser, STRINGS[115]);
		ChangeBinder.setEnabledDeep(pathChooser, false);
		JPanel locationPanel = new JPanel();
		locationPanel.setBorder(new EtchedBorder(EtchedBorder.LOWERED, null, null));
		generalPanel.add(locationPanel, STRINGS[101]);
		locationPanel.setLayout(new MigLayout("", STRINGS[121], STRINGS[159]));
		infoLabel = new JLabel("");
		locationPanel.add(infoLabel, STRINGS[144]);
		infoLabel.setFont(new Font(fontFace, Font.PLAIN, 11));
		JLabel userLabel = new JLabel(Messages.get(STRINGS[1]));
		locationPanel.add(userLabel, STRINGS[42]);
		userLabel.setFont(new Font(fontFace, Font.PLAIN, 11));
		userField = new JTextField();
		locationPanel.add(userField, STRINGS[173]);
		userField.setEditable(false);
		userField.setToolTipText(Messages.get(STRINGS[103]));
		userField.setFont(new Font(fontFace, Font.BOLD, 14));
		userField.setColumns(10);
		JTextField spareField = new JTextField();
		locationPanel.add(spareField, STRINGS[118]);
		spareField.setEditable(false);
		spareField.setEnabled(false);
		spareField.setColumns(10);
		JPanel appPanel = new JPanel();
		appPanel.setBorder(new TitledBorder(UIManager.getBorder(STRINGS[12]), Messages.get(STRINGS[106]), TitledBorder.LEADING, TitledBorder.TOP, null));
		appPanel.setLayout(new MigLayout(STRINGS[67], STRINGS[141], STRINGS[119]));
		autoSaveBox = new JCheckBox(Messages.get(STRINGS[107]));
		autoSaveBox.setEnabled(false);
		autoSaveBox.addActionListener((ActionEvent ev) -> {
			markDirty();
		});
		appPanel.add(autoSaveBox, STRINGS[164]);
		autoLoadBox = new JCheckBox(Messages.get(STRINGS[10]));
		autoLoadBox.setEnabled(false);
		autoLoadBox.addActionListener((ActionEvent ev) -> {
			markDirty();
		});
		autoLoadBox.setSelected(false);
		appPanel.add(autoLoadBox, STRINGS[15]);
		generalPanel.add(appPanel, STRINGS[177]);
		return generalPanel;
	}

	private Component createSharingTab(String fontFace) {
		Font base;
		JPanel sharingPanel = new JPanel();
		sharingPanel.setLayout(new MigLayout("", STRINGS[34], STRINGS[160]));
		JPanel cachePanel = new JPanel();
		cachePanel.setPreferredSize(new Dimension(503, 90));
		cachePanel.setBounds(3, 339, 581, 119);
		JLabel cachePanelLabel = new JLabel(Messages.get(STRINGS[114]));
		cachePanelLabel.setOpaque(true);
		Font font = cachePanelLabel.getFont();
		Font font2 = font.deriveFont(Font.BOLD | Font.ITALIC);
		cachePanelLabel.setFont(font2);
		LabeledEtchedBorder cachePanelBorder = new LabeledEtchedBorder(cachePanelLabel, cachePanel, BorderFactory.createEtchedBorder());
		cachePanel.setBorder(cachePanelBorder);
		sharingPanel.add(cachePanel, STRINGS[101]);
		cachePanel.setLayout(new MigLayout(STRINGS[127], STRINGS[44], STRINGS[83]));
		cacheLabel = new JLabel(Messages.get(STRINGS[145]));
		cacheLabel.setToolTipText(STRINGS[105]);
		base = new Font(fontFace, Font.ITALIC, 11);
		cacheLabel.setFont(base);
		cachePanel.add(cacheLabel, STRINGS[27]);
		cacheStatusLabel = new JLabel("");
		cacheStatusLabel.setIcon(IconLoader.loadIconFromParts(STRINGS[75], STRINGS[104], 14));
		cacheStatusLabel.setHorizontalAlignment(0);
		cacheStatusLabel.setFont(new Font(fontFace, Font.PLAIN, 11));
		cachePanel.add(cacheStatusLabel, STRINGS[57]);
		cachePathField = new JTextField();
		cachePathField.addKeyListener(new CachePathKeyListener(this));
		base = new Font(fontFace, Font.PLAIN, 11);
		cachePathField.setFont(base);
		cachePathField.setColumns(10);
		cachePathField.setBorder(BorderFactory.createCompoundBorder(folderField.getBorder(),
				BorderFactory.createEmptyBorder(0, 5, 0, 0)));
		cachePanel.add(cachePathField, STRINGS[71]);
		JButton cacheButton = new JButton("");

		cachePanel.add(cacheButton, STRINGS[99]);
		cacheButton.setMaximumSize(new Dimension(30, 30));
		cacheButton.setIcon(IconLoader.loadIconFromParts(STRINGS[75], STRINGS[152], 24));
		cacheButton.setEnabled(!config.isCacheLocked());
		cacheButton.addActionListener((ActionEvent ev) -> {
			profile.flushPending();
			File f = new File(cachePathField.getText());
			File result = NativeChooser.chooseFile(Directory.OPEN_ONE, f, new Messages2(STRINGS[98]));
			requestFocus();
			if (result == null) {
				return;
			}
			if (!result.exists()) {
				result = result.getParentFile();
			}
			cachePathField.setText(result.getAbsolutePath());
			dirty = true;
			cacheDirChanged = true;
			validateFields();
		});
		JPanel sharedPanel = new JPanel();
		cachePanel.add(sharedPanel, STRINGS[153]);
		sharedPanel.setLayout(new MigLayout(STRINGS[127], STRINGS[66], STRINGS[80]));
		sharedBox = new JCheckBox(Messages.get(STRINGS[96]));
		sharedBox.setEnabled(false);
		sharedPanel.add(sharedBox, STRINGS[116]);
		dirLabel = new JLabel(Messages.get(STRINGS[156]));
		sharedPanel.add(dirLabel, STRINGS[46]);
		sharedField = new JTextField();
		sharedField.addKeyListener(new SharedKeyListener(this));
		sharedPanel.add(sharedField, STRINGS[58]);
		sharedField.setColumns(10);
		JPanel modelPanel = new JPanel();
		modelPanel.setPreferredSize(new Dimension(503, 90));
		modelPanel.setBounds(3, 339, 581, 119);
		JLabel modelPanelLabel = new JLabel(Messages.get(STRINGS[125]));
		modelPanelLabel.setOpaque(true);
		Font font21 = modelPanelLabel.getFont();
		Font font22 = font21.deriveFont(Font.BOLD | Font.ITALIC);
		modelPanelLabel.setFont(font22);
		LabeledEtchedBorder modelPanelBorder = new LabeledEtchedBorder(modelPanelLabel, modelPanel, BorderFactory.createEtchedBorder());
		modelPanel.setBorder(modelPanelBorder);
		sharingPanel.add(modelPanel, STRINGS[29]);
		modelPanel.setLayout(new MigLayout(STRINGS[127], STRINGS[32], STRINGS[37]));
		modelLabel = new JLabel(Messages.get(STRINGS[112]));
		modelLabel.setToolTipText(STRINGS[31]);
		modelLabel.setFont(new Font(fontFace, Font.ITALIC, 11));
		modelPanel.add(modelLabel, STRINGS[84]);
		modelStatusLabel = new JLabel();
		modelStatusLabel.setIcon(IconLoader.loadIconFromParts(STRINGS[75], STRINGS[104], 14));
		modelStatusLabel.setHorizontalAlignment(0);
		modelPanel.add(modelStatusLabel, STRINGS[169]);
		modelPathField = new JTextField();
		modelPathField.addKeyListener(new ModelPathKeyListener(this));
		modelPathField.setFont(new Font(fontFace, Font.PLAIN, 11));
		modelPathField.setColumns(10);
		modelPathField.setBorder(BorderFactory.createCompoundBorder(folderField.getBorder(),
				BorderFactory.createEmptyBorder(0, 5, 0, 0)));
		modelPanel.add(modelPathField, STRINGS[71]);
		JButton modelButton = new JButton("");

		modelPanel.add(modelButton, STRINGS[149]);
		modelButton.setMaximumSize(new Dimension(30, 30));
		modelButton.setIcon(IconLoader.loadIconFromParts(STRINGS[75], STRINGS[152], 24));
		modelButton.setEnabled(!config.isModelLocked());
		App app = App.getInstance();
		if (profile.getModel() != null) {
			modelPanel.add(new JLabel(Messages.get(STRINGS[122])), STRINGS[170]);
			remoteField = new JTextField();
			remoteField.setEditable(false);
			remoteField.setText(app.getCacheStore().getRoot().getPath().toString());
			modelPanel.add(remoteField, STRINGS[138]);
			remoteField.setColumns(10);
		}
		modelButton.addActionListener((ActionEvent event) -> {
			profile.flushPending();
			File f = new File(modelPathField.getText());
			File result = NativeChooser.chooseFile(Directory.OPEN_ONE, f, new Messages2(STRINGS[60]));
			requestFocus();
			if (result != null) {
				if (!result.exists()) {
					result = result.getParentFile();
				}
				modelPathField.setText(result.getAbsolutePath());
			}
			dirty = true;
			modelDirChanged = true;
			validateFields();
		});
		return sharingPanel;
	}

	private Component createInterfaceTab(String fontName) {
		JPanel panel = new JPanel();
		languageSelectionListener = (ListSelectionEvent e) -> {
			if (e.getValueIsAdjusting()) {
				return;
			}
			if (!updating) {
				dirty = true;
			}
			if (languageList.getSelectedIndex() != -1) {
				if (lastSelectedIndex == languageList.getSelectedIndex()) {
					return;
				}
				markDirty();
				lastSelectedIndex = languageList.getSelectedIndex();
				SwingUtilities.invokeLater(() -> refreshUi());
				return;
			}
			languageList.setSelectedIndex(lastSelectedIndex);
		};
		panel.setLayout(new MigLayout("", STRINGS[55], STRINGS[50]));
		interfacePanel = new JPanel();
		panel.add(interfacePanel, STRINGS[101]);
		interfacePanel.setLayout(new MigLayout("", STRINGS[133], STRINGS[47]));
		JLabel languageLabel = new JLabel(Messages.get(STRINGS[108]));
		interfacePanel.add(languageLabel, STRINGS[158]);
		languageBox = new LookupComboBox();
		interfacePanel.add(languageBox, STRINGS[36]);
		languageBox.addActionListener((ActionEvent e) -> {
			if (!initialized) {
				return;
			}
			String selectedLanguage = languageBox.getSelectedKey();
			currentPath = selectedLanguage;
			Locale alt = new Locale(selectedLanguage);
			Messages.setLocale(alt);
			UnitConverter.applyLocale(alt);
			JOptionPane.showMessageDialog(this,
					Messages.get(STRINGS[136]),
					Messages.get(STRINGS[35]),
					JOptionPane.INFORMATION_MESSAGE);
			markDirty();
			loadLanguage();
		});
		{
			JLabel themeLabel = new JLabel(Messages.get(STRINGS[168]));
			interfacePanel.add(themeLabel, STRINGS[87]);
		}
		languageList = new JList<>(ThemeManager.themeClassNames);
		interfacePanel.add(languageList, STRINGS[176]);
		languageList.setFont(new Font(fontName, Font.PLAIN, 12));
		languageList.setBorder(new EtchedBorder(EtchedBorder.LOWERED, null, null));
		languageList.setSelectedIndex(0);
		languageList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		languageList.addListSelectionListener(languageSelectionListener);
		highlightBox = new JCheckBox(Messages.get(STRINGS[94]));
		highlightBox.setEnabled(false);
		interfacePanel.add(highlightBox, STRINGS[59]);
		highlightBox.setSelected(true);
		JCheckBox showToolTipBox = new JCheckBox(Messages.get(STRINGS[74]));
		interfacePanel.add(showToolTipBox, STRINGS[5]);
		showToolTipBox.addActionListener(e -> {
			markDirty();
			ToolTipManager.sharedInstance().setEnabled(showToolTipBox.isSelected());
		});
		showToolTipBox.setSelected(true);
		themeLabel = new JLabel(Messages.get(STRINGS[41]));
		interfacePanel.add(themeLabel, STRINGS[78]);
		ButtonGroup buttonGroup = new ButtonGroup();
		{
			smallRadio = new JRadioButton(Messages.get(STRINGS[113]));
			interfacePanel.add(smallRadio, STRINGS[124]);
		}
		mediumRadio = new JRadioButton(Messages.get(STRINGS[97]));
		interfacePanel.add(mediumRadio, STRINGS[69]);
		largeRadio = new JRadioButton(Messages.get(STRINGS[39]));
		interfacePanel.add(largeRadio, STRINGS[11]);
		buttonGroup.add(smallRadio);
		buttonGroup.add(mediumRadio);
		buttonGroup.add(largeRadio);
		smallRadio.addActionListener(this::onSizeChanged);
		mediumRadio.addActionListener(this::onSizeChanged);
		largeRadio.addActionListener(this::onSizeChanged);
		if (profile.getMode() == 16) {
			smallRadio.setSelected(true);
		} else if (profile.getMode() == 48) {
			largeRadio.setSelected(true);
		} else {
			mediumRadio.setSelected(true);
		}
		return panel;
	}

	private JButton createButtonBar(String fontFace) {
		JPanel buttonBar = new JPanel();
		buttonBar.setBorder(null);
		buttonBar.setBounds(0, 513, 589, 37);
		JButton applyButton = new JButton(Messages.get(STRINGS[2]));
		applyButton.setIcon(IconLoader.loadIconFromParts(STRINGS[13], STRINGS[157], 24));
		applyButton.setFont(new Font(fontFace, Font.BOLD, 11));
		applyButton.addActionListener((ActionEvent ev) -> {
			close(true);
		});
		JButton cancelButton = new JButton(Messages.get(STRINGS[65]));
		cancelButton.addActionListener((ActionEvent ev) -> {
			confirmClose();
		});
		buttonBar.setLayout(new MigLayout("", STRINGS[49], STRINGS[82]));
		cancelButton.setIcon(IconLoader.loadIconFromParts(STRINGS[75], STRINGS[81], 24));
		cancelButton.setActionCommand(STRINGS[146]);
		buttonBar.add(cancelButton, STRINGS[9]);
		applyButton.setActionCommand(STRINGS[166]);
		buttonBar.add(applyButton, STRINGS[151]);
		getRootPane().setDefaultButton(applyButton);
		getContentPane().add(buttonBar, STRINGS[139]);
		return applyButton;
	}

	private JPanel createSystemTab() {
		JPanel sysPanel = new JPanel();
		sysPanel.setBorder(new TitledBorder(UIManager.getBorder(STRINGS[70]),
				Messages.get(STRINGS[142]),
				TitledBorder.LEADING, TitledBorder.TOP, null));
		sysPanel.setLayout(new MigLayoutSpec()
				.setColumnConstraints(STRINGS[92])
				.setRowConstraints(STRINGS[77])
				.createLayout());
		JRadioButton eventDtButton = new JRadioButton(Messages.get(STRINGS[28]));
		eventDtButton.setSelected(true);
		sysPanel.add(eventDtButton, STRINGS[16]);
		JRadioButton eventTaiButton = new JRadioButton(Messages.get(STRINGS[20]));
		eventTaiButton.setEnabled(false);
		sysPanel.add(eventTaiButton, STRINGS[161]);
		sysPanel.add(new JLabel(Messages.get(STRINGS[43])), STRINGS[163]);
		sysPanel.add(new JLabel(STRINGS[62]), STRINGS[8]);
		JTextField memoryProvisionedField = new JTextField();
		memoryProvisionedField.setEnabled(false);
		memoryProvisionedField.setText("");
		memoryProvisionedField.setHorizontalAlignment(SwingConstants.RIGHT);
		memoryProvisionedField.setColumns(10);
		sysPanel.add(memoryProvisionedField, STRINGS[86]);
		sysPanel.add(new JLabel(STRINGS[165]), STRINGS[102]);
		JTextField memoryFreeField = new JTextField();
		memoryFreeField.setEnabled(false);
		memoryFreeField.setText("");
		memoryFreeField.setHorizontalAlignment(SwingConstants.RIGHT);
		memoryFreeField.setColumns(10);
		sysPanel.add(memoryFreeField, STRINGS[33]);
		sysPanel.add(new JLabel(STRINGS[0]), STRINGS[93]);
		JTextField memoryMaxField = new JTextField();
		memoryMaxField.setEnabled(false);
		memoryMaxField.setText("");
		memoryMaxField.setHorizontalAlignment(SwingConstants.RIGHT);
		memoryMaxField.setColumns(10);
		sysPanel.add(memoryMaxField, STRINGS[110]);
		JCheckBox cacheDeleteBox = new JCheckBox(Messages.get(STRINGS[26]));
		cacheDeleteBox.setEnabled(false);
		sysPanel.add(cacheDeleteBox, STRINGS[137]);
		UnitSettingsPanel unitSettingsPanel = new UnitSettingsPanel();
		sysPanel.add(unitSettingsPanel, STRINGS[72]);

		return sysPanel;
	}

	public void onSizeChanged(ActionEvent e) {
		if (largeRadio.isSelected()) {
			if (profile.getMode() == 48) {
				return;
			}
			profile.setMode(48);
		} else if (smallRadio.isSelected()) {
			if (profile.getMode() == 16) {
				return;
			}
			profile.setMode(16);
		} else {
			if (profile.getMode() == 32) {
				return;
			}
			profile.setMode(32);
		}
		AppContext.setMode(profile.getMode());
		profile.saveState();
		profile.flushPending();
		String currentTheme = ThemeManager.getCurrentTheme();
		ThemeManager.setTheme(ThemeManager.themeNames[8]);
		ThemeManager.setTheme(currentTheme);
		profile.refreshViews();
		SwingUtilities.updateComponentTreeUI(profile.getView());
		markDirty();
	}

	@Override
	public void dispose() {
		KeyDispatcher.current().ifPresent(d -> d.removeFilter(this));
		super.dispose();
	}

	@Override
	public void setVisible(boolean b) {
		if (b) {
			KeyDispatcher.current().ifPresent(d -> d.addFilter(this));
		} else {
			KeyDispatcher.current().ifPresent(d -> d.removeFilter(this));
		}
		super.setVisible(b);
	}

	public void markDirty() {
		if (updating) {
			return;
		}
		dirty = true;
		if (applyButton != null) {
			applyButton.setEnabled(true);
		}
	}

	public void reload() {
		updating = true;
		try {
			Project3 project = App2.getContext().getProject();
			dirty = false;
			cacheDirChanged = false;
			folderChanged = false;
			applyButton.setEnabled(false);
			if (savedPath.isEmpty()) {
				savedPath = AppContext.getDefaultLocation();
			}
			currentPath = savedPath;
			dataDirField.setText(config.getDataDir(project));
			dataDirField.setToolTipText(dataDirField.getText());
			useDefaultBox.setSelected(config.isUseDefault());
			folderField.setText(config.getFolderPath(project).toString());
			folderField.setToolTipText(folderField.getText());
			Context context = AppContext2.getContext();
			pathChooser.setPathText(context.getFilePath().toString());
			String sharedPath = config.getSharedPath();
			if (sharedPath.isEmpty()) {
				sharedPath = config.getDefaultPath();
			}
			sharedField.setText(sharedPath);
			autoSaveBox.setSelected(false);
			autoLoadBox.setSelected(false);
		} catch (Exception ex) {
			Log.logger.error(Log.describe(ex));
		}
		loadFields();
	}

	private boolean save() {
		if (!runValidators()) {
			return false;
		}
		String couldNotCreate = Messages2.getMessage(STRINGS[89], new Object[0]);
		String errors = "";
		File file = new File(dataDirField.getText());
		if (!file.exists()) {
			try {
				file.mkdirs();
			} catch (Exception e) {
				errors = errors + "\n" + couldNotCreate + file.getAbsolutePath();
				Log.logger.error(errors);
			}
		}
		file = new File(folderField.getText());
		if (!file.exists()) {
			try {
				file.mkdirs();
			} catch (Exception e) {
				errors = errors + "\n" + couldNotCreate + file.getAbsolutePath();
				Log.logger.error(errors);
			}
		}
		if (!file.exists()) {
			try {
				file.mkdirs();
			} catch (Exception e) {
				errors = errors + "\n" + couldNotCreate + file.getAbsolutePath();
				Log.logger.error(errors);
			}
		}
		config.setDataDir(dataDirField.getText());
		config.setUseDefault(String.valueOf(useDefaultBox.isSelected()));
		if (!config.isFolderLocked()) {
			config.setFolderPath(folderField.getText());
		}
		if (!cachePathField.getText().equalsIgnoreCase(config.getCachePath().toString())) {
			file = new File(cachePathField.getText());
			if (!file.exists()) {
				try {
					file.mkdirs();
					config.setCachePath(cachePathField.getText());
				} catch (Exception e) {
					errors = errors + "\n" + couldNotCreate + "\n" + file.getAbsolutePath();
					Log.logger.error(errors);
				}
			} else {
				config.setCachePath(cachePathField.getText());
			}
		}
		config.setSharedEnabled(String.valueOf(sharedBox.isSelected()));
		if (!config.isSharedLocked()) {
			config.setSharedPath(sharedField.getText());
		}
		if (!modelPathField.getText().equalsIgnoreCase(config.getModelPath().toString())) {
			file = new File(modelPathField.getText());
			if (!file.exists()) {
				errors = errors + "\n" + Messages2.getMessage(STRINGS[135], new Object[0]) + "\n" + file.getAbsolutePath();
				Log.logger.error(errors);
			} else {
				config.setModelPath(modelPathField.getText());
			}
		}
		Application app = getProfile().getContext();
		app.setAutoSave(autoSaveBox.isSelected());
		app.setAutoLoad(autoLoadBox.isSelected());
		savedPath = AppContext.getDefaultLocation();
		if (errors.isEmpty()) {
			return true;
		}
		/*
		 * Display all errors in a dialog box
		 */
		JOptionPane.showMessageDialog(this, errors, STRINGS[38], JOptionPane.ERROR_MESSAGE);
		return false;
	}

	private void close(boolean save) {
		if (save) {
			if (!this.save()) {
				setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);
				return;
			}
			if (!currentPath.equals(savedPath)) {
				AppEnvironment.setLanguage(currentPath);
			}
			if (defaultPath != null) {
				config.setTheme(defaultPath);
			}
			AppEnvironment.storeState(WindowState.currentState());
			AppEnvironment.storeSize((int) WindowState.currentSize());
			AppEnvironment.storeScale(ZoomState.currentZoom());
			profile.saveState();
			AppEnvironment.storeX(profile.windowX);
			AppEnvironment.storeY(profile.windowY);
			AppEnvironment.storeState(profile.windowState);
			AppEnvironment.storeDivider(profile.splitPos);
			AppEnvironment.storeOffset(profile.splitRatio);
			Project3 project = App2.getContext().getProject();
			File file = config.getModelPath().toFile();
			App app = App.getInstance();
			cacheStore = null;
			if (app != null) {
				cacheStore = app.getCacheStore();
			}
			WriteResult result;
			if (cacheStore != null) {
				result = cacheStore.write(file);
				if (result == WriteResult.SUCCESS) {
					cacheStore.store(cachePath);
				}
			}
			config.save();
			if (app != null)
				app.getConfig().refreshModelLibrary();
			config.applyProject(project);
		} else {
			profile.discardChanges();
			Messages.setLocale(initialLocale);
			UnitConverter.applyLocale(initialLocale);
			reload();
		}
		dirty = false;
		dispose();
	}

	final void confirmClose() {
		int option = JOptionPane.NO_OPTION;
		if (dirty) {
			option = JOptionPane.showConfirmDialog(this,
					Messages.get(STRINGS[100]),
					Messages.get(STRINGS[79]),
					JOptionPane.YES_NO_CANCEL_OPTION);
		}
		switch (option) {
		default:
			return;
		case JOptionPane.NO_OPTION:
			this.close(false);
			return;
		case JOptionPane.OK_OPTION:
			break;
		case JOptionPane.CANCEL_OPTION:
			setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);
			return;
		}
		this.close(true);
	}

	public void refreshUi() {
		try {
			ThemeManager.setTheme(ThemeManager.themeNames[8]);
			ThemeManager.applyThemeByIndex(lastSelectedIndex);
			defaultPath = ThemeManager.getCurrentTheme();
			profile.saveState();
			profile.flushPending();
			profile.refreshViews();
			SwingUtilities.updateComponentTreeUI(profile.getView());
			Window[] toplevelWindows = Window.getWindows();
			for (Window window : toplevelWindows) {
				if (!window.isDisplayable()) {
					continue;
				}
				SwingUtilities.updateComponentTreeUI(window);
			}
			this.pack();
			this.markDirty();
		} catch (Exception ex) {
			Log.logger.debug(Log.describe(ex));
		}
	}

	public void scrollToLeadSelection(JList<?> list) {
		int idx = list.getLeadSelectionIndex();
		Rectangle r = list.getCellBounds(idx, idx);
		if (r != null) {
			list.scrollRectToVisible(r);
		}
	}

	@Override
	public void validationChanged(ValidationEvent ev) {
		dirty = true;
		validateFields();
	}

	private void loadFields() {
		setTitle(Messages.get(STRINGS[85]));
		infoLabel.setText(Messages.get(STRINGS[126]));
		Project3 project = App2.getContext().getProject();
		userField.setText(config.getDefaultPath());
		summaryField.setText(config.getProjectPath(project, false).toString());
		dataDirField.setText(config.getDataDir(project));
		useDefaultBox.setSelected(config.isUseDefault());
		folderField.setText(config.getFolderPath(project).toString());
		folderField.setEnabled(!config.isFolderLocked());
		cachePathField.setText(config.getCachePath().toString());
		cachePathField.setEnabled(!config.isCacheLocked());
		cachePathField.setToolTipText(cachePathField.getText());
		sharedBox.setSelected(config.isSharedEnabled());
		sharedField.setText(config.getSharedPath());
		sharedField.setEnabled(!config.isSharedLocked());
		modelPathField.setText(config.getModelPath().toString());
		modelPathField.setEnabled(!config.isModelLocked());
		modelPathField.setToolTipText(modelPathField.getText());
		updating = false;
		validateFields();
	}

	private void loadLanguage() {
		updating = true;
		String language = Messages.getLocale().getLanguage();
		if (language.equals("")) {
			language = STRINGS[18];
		}
		languageBox.selectByKey(language);
		validateFields();
		updating = false;
	}

	public void showDialog() {
		setVisible(true);
		toFront();
	}

	@Override
	public boolean acceptKey(KeyEvent data) {
		return true;
	}
}

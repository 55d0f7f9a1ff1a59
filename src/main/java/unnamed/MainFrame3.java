package unnamed;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Toolkit;
import java.awt.event.ActionListener;
import java.net.URL;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.JToolBar;
import javax.swing.filechooser.FileFilter;
import javax.swing.filechooser.FileNameExtensionFilter;
import javax.swing.table.DefaultTableModel;

import net.miginfocom.swing.MigLayout;

public class MainFrame3 extends JFrame implements DockListener {

	public static int scrollIncrement;
	public static final FileFilter primaryFileFilter;
	public static final FileFilter secondaryFileFilter;
	public static final FileFilter tertiaryFileFilter;
	public static final FileFilter quaternaryFileFilter;
	public static final FileFilter quinaryFileFilter;
	public static final FileFilter senaryFileFilter;
	protected static final String[] defaultColumnNames;
	protected static final String[] fallbackColumnNames;

	Layout contentPanel = null;
	private AppContext5 session = null;
	Checks controller = null;

	JRadioButton alwaysOnTopButton = null;

	private PropertyMap data = new PropertyMap();
	private JScrollPane scrollPane;
	boolean active = false;
	private JTabbedPane tabbedPane;
	private HashMap<String, Integer> tabIndexes = new HashMap<String, Integer>();
	private Outer positionTable;
	private DebugTree routeTable;
	private NodeTreePanel stopTable;
	private TreeTableA sectionTable;
	private TreeTableB stationTable;
	PreviewPanel overviewPanel = null;
	private TreeState clockTimer;
	ToolBarFrame refreshTask;
	private ColumnModel stopModel;
	private DebugListTree timetableTable;
	private ResourceTree departureTable;
	private ObjectTreePanel extendedTable;
	JButton statusButton;

	private long refreshIntervalNanos = 16666667;

	private static MainFrame3 instance = null;

	/** The icons of the tree tables, the tool bar and the clock panel (resources under res/) that options which don't name them use. */
	private static final String[][] DEFAULT_ICONS = {
			{ "planner.icon.expanded", "icons/tree/expanded.png" },
			{ "planner.icon.collapsed", "icons/tree/collapsed.png" },
			{ "planner.icon.openProject", "icons/folder.png" },
			{ "planner.icon.load", "icons/open.png" },
			{ "planner.icon.save", "icons/navigation/save.png" },
			{ "planner.icon.import", "icons/navigation/import_layer.png" },
			{ "planner.icon.export", "icons/new.png" },
			{ "planner.icon.close", "icons/cancel.png" },
			{ "planner.icon.exportArchive", "icons/folder_new.png" },
			{ "planner.icon.showPanel", "icons/toolbar/bottom.png" },
			{ "planner.icon.settings", "icons/navigation/settings.png" },
			{ "planner.icon.wizard", "icons/tools/default.png" },
			{ "planner.icon.spare", "icons/toolbar/action.png" },
			{ "planner.icon.clock.toggle", "icons/toolbar/mode.png" },
			{ "planner.icon.clock.reset", "icons/navigation/reset.png" },
			{ "planner.icon.clock.pause", "icons/toolbar/action_pressed.png" },
			{ "planner.icon.clock.start", "icons/toolbar/action.png" },
			{ "planner.icon.clock.select", "icons/navigation/select.png" },
			{ "planner.icon.clock.exit", "icons/cancel.png" } };

	private static final String[] strings;

	static {
		// the string table is unpacked from two blocks; every chunk after the first is prefixed by its length
		String[] decoded = new String[204];
		int count = 0;
		String[] packedBlocks = { "=e\u0005:~\u0011>-\u0016=b\u001Bn,{'\u001Do\rn1rr\u001Db\u001Bn.x3\u0007\u0016\u0000i\u0011 -;&\u0006e\u0012,?f}\u001Ac\u001A+pd<\u000E\u0003\u0004>\u000E\r&z\u001B ~g7\u0005o\u001D:;p\"\u0005k\u001C+2)\u001C\u0008g\u001Bu0u?\u000C70/3qi\u001Ae\u000B<=qo\ne\u0012;3z\u0007U%\u001C!:ml\u0019=b\u001Bn*}?\u000C~\u001F,2qr\u0006l^:6qr\u0019f\u001F \u0011S*\n&;4&\u0008y\u0015i-4?\u000Cd\u000B\u0015=b\u001Bn-`=\u0019y^!84&\u0001o^>2u<\u0008:~\u001F:7{<\u001A\u001D\u0000i\u0011 -;<\u0008|\u0017)?`;\u0006dQ=;`&\u0000d\u0019=pd<\u000E\u0018\u0019f\u001F 0q G~\u0017#;`3\u000Bf\u001B`8}>\u001Do\u000C\rUh@\u001D;u \nbBa<*\u0011\u0019f\u001F 0q Gc\u001D!0:>\u0006k\u001A\u0003\u0004>\u000E\u0012Uh@\u001C7s:\u001D'\u001D\"7w9U%\u001Cp =o\u0006:~{ II-\u0018~r;\u0005o\rnv>|\u001Dr\nb~>|\ny\u0008g\r2m\u000C!)84\u0000f\u0012\u0013\u0005I\r\no\u0012\"~$rY&\u0019<1c\u001CE*\u0017:-4!\nb\u001B*+x7Ik\u0010*~d>\u0008i\u001B#;z&\u0013\u0019f\u001F 0q Gc\u001D!0:7\u0011z\u0011<*\u0016\u0019f\u001F 0q G~\u0011!2:!\u0001e\t\u001E?z7\u0005\u000CUh@\r2}1\u00026Q,`\u0008\no\u0012\"~$rX\u0004Uh\u000Cp\u0013S*\u0018'2`7\u001B*\n&;4!\u001De\u000E=p\u0010]N^>2u<\u001A*Vdpyf\u0019#\r\u0019f\u001F 0q Di\u0012!=\u007F\u0004/x\u0011#\u0004UbMp\u0008&|\u001B<(}7\u001E\u000BUh@\n,u5U%\u001Cp\u0012Uh@\u001C7s:\u001D'\u001D\"7w9U%\u001Cp\u0012\u0019f\u001F 0q G~\u0011!2:1\u0005e\r+\u0001G\u0012\u0019f\u001F 0q G~\u0011!2:=\u0007~\u0011>\u0017S*\u0018'2`7\u001B*\n&;4!\u000C{\u000B+0w7\u001A$\u000BUh@\n,u5U%\u001Cp\u0001F\u0017S*\u0018'2`7\u001B*\n&;4\"\u0006y\u0017:7{<\u001A$\t9e\r'*}=\u0007y\u001CS*\u0013!(qr\u0008*\n/-\u007Fr\u001Cd\u001A+,43\u0007e\n&;f|\u0012Uh@\u00031a!\u000C*\t&;q>U%\u001Cp\u001AS*\u0018'2`7\u001B*\n&;43\u0019z\u0011'0`?\u000Cd\n=p\u0005=k\r%-\u0018S*\u0018'2`7\u001B*\n&;46\u000Cz\u001F<*a \u000CyP\u0013Uh@\n1a0\u0005oS-2}1\u00026Q,`\rUh@\u001D;u \nbBa<*\u0013Uh@\n1a0\u0005oS-2}1\u00026Q,`\u0016\u0019f\u001F 0q Gc\u001D!0:1\u0006f\u0012/.g7\r\u0015\u0019f\u001F 0q G~\u0011!2:=\u0019o\u0010\n?`3\u0014S*\u0011>;zr\u001Db\u001Bn-w:\u000Cn\u000B\";:\u0013\u0019f\u001F 0q Gc\u001D!0:%\u0000p\u001F<:\r\no\u0012\"~$rY&\u0019<1c\u0016\u0019f\u001F 0q Gc\u001D!0:!\u0001e\t\u001E?z7\u0005\u0006*o\u0010:;f\u0011\u0019f\u001F 0q Gc\u001D!0:!\u0008|\u001B\u000EIk\u0010*~g7\u001D~\u0017 9g|\u0018\u0019f\u001F 0q Gz\u0011=7`;\u0006d\r`8}>\u001Do\u000C\u001A\u0019f\u001F 0q Gc\u001D!0:7\u0011z\u0011<*U \nb\u00178;\u0015\u0019f\u001F 0q Gc\u001D!0:!\u000C~\n'0s!\u0011\u0019f\u001F 0q G~\u0011!2:>\u0006k\u001A\u0005U%\u0016}`\u001F=b\u001Bn.x3\u0007-\rn*u!\u0002y^!043I~\u0017#;4>\u0000d\u001B\u0013\u0019f\u001F 0q G~\u0011!2:%\u0000p\u001F<:\u0018\u0019f\u001F 0q G~\u0011!2:=\u0019o\u0010\u001E,{8\u000Ci\n\u0016\u0019f\u001F 0q Gc\u001D!0:!\u0001e\t\u001E?z7\u0005\u0017S*\n&;4?\u000Cd\u000Bn1rr\u001Db\u001Bn*u!\u0002$\u001DS*\r&1cr\u001Db\u001Bn*u!\u0002*\u0017 ~`:\u000C*\u001D&?f&G\u001BS*\n&;4?\u000Cd\u000Bn1rr\u001Db\u001Bn-q#\u001Co\u0010-;:\u0014S*\u0011>;zr\u001Db\u001Bn.{!\u0000~\u0017!0:\u0006,r\u000E/0p\u0005*f\u0011-5\rUh@\u001D;u \nbBa<*\u001BS*\n&;4?\u000Cd\u000Bn1rr\u001Db\u001Bn.{!\u0000~\u0017!0:\u001BUh@\r2}1\u00026Q,`.r\u001Ao\u0012+=`r\u0008*\n/-\u007F\u0014\u0019f\u001F 0q Gy\n!.g|\u000Fc\u0012:;f$\u0005k\u001C+2)\u0006\u0000~\u0012+ez3\u0004oC\u001A7`>\u000C1\r!+f1\u000C7\u001D!2a?\u0007\u001A\u0019f\u001F 0q G~\u0011!2:7\u0011z\u0011<*U \nb\u00178;\u001A\u0019f\u001F 0q G~\u0011!2:!\u0019k\u000C+\u001Bl&\u000Cd\u001A+:\u0008*e\u0012\"?d!\u000C\u0003\u001Dr\n\rUh@\u001D;u \nbBa<*\u0014S*\u0011>;zr\u001Db\u001Bn-q#\u001Co\u0010-;:\u0015=b\u001Bn*u!\u0002y^!84&\u0001o^>2u<\u000B2m\u000C!)84\u0000f\u0012\u0013\u0008*e\u0012\"?d!\u000C\u0013\u0019f\u001F 0q Gc\u001D!0:;\u0004z\u0011<*\"=b\u001Bn.x3\u0007d\u001B<~c;\u0007n\u00119~}!Ik\u0012<;u6\u0010*\u0011>;z\u0012\u0019f\u001F 0q Gc\u001D!0:!\u0019k\u000C+\u0003\ny\u0008\"=b\u001Bn7`7\u0004*\u0019<1a\"\u001A*\u000E\"?w7\r*\u001C7~`:\u000C*\u000E\"?z\rUh@\u001D;u \nbBa<*\u0003\u0004>\u000E\u0011\u0019f\u001F 0q Gc\u001D!0:!\u0008|\u001B\u001B\u0019f\u001F 0q Gk\u000E>1}<\u001Dg\u001B *g|\u000Fc\u0012:;f\u0015\u0019f\u001F 0q G~\u0011!2:!\u000C~\n'0s!\u0012Uh@\u00031a!\u000C*\t&;q>U%\u001Cp", "|\u000C?\u0013\u001AQE\u0006\u0012L\"\u0013\u0012N\u00130O6\t\u0019X\tnW8\u0008\u001B\u0013\u001E8S8\u0015\u0003\u00160O6\t\u0019X\tnJ4\u0008\u0019\u0013\u0018/O;\u0006\u0007N\u001E$\",B5\u0002\u001B\u00005!N2\\\u0019\\\u0016%\u001E\u0019\u0006\u001AX@3L\"\u0015\u0014XF#L;\u0012\u001AS\u0005`Y8\u0008\u001A\u0001o\u0016z\u0003:\u0008\u0001X[!\u0003#\u0006\u0004V[)Mw\u0013\u001EP\u001En\u0004\u000FS2\t\r\u001BD%\u0008\u0000\u0011\u001D)O;:,`\r|Ai4\u0012\\\t#KkH\u0015\u0003\u00130O6\t\u0019X\tnJ4\u0008\u0019\u0013\u001E8S8\u0015\u0003\u001Dz\u0003$\u000F\u0018J[4K2G\u0003\\\u0008+\u0003>\tWI\u0013%\u00034\u000F\u0016O\u000Fn\u00150O6\t\u0019X\tnQ8\u0012\u0003X\u0008nE>\u000B\u0003X\t!\u0014K2G\u0016M\u000B/J9\u0013\u001AX\u00154Pw\u0008\u0011\u001D\u000F(Fw\u0013\u001EP\u001E3K2\u0002\u0003\u0008\u0013W6\u0013\u001ER\u00153\u0019\u0014K2G\u0004X\n5F9\u0004\u0012N[/Ew\u0013\u001FX[0O6\t\u0006\u0003F9\u0013\u0012O\u000Bl\u0003 \u000E\u0003U[\u0003W%\u000B\u0012|Ai5\u001EZ\u00134\u000E4\u000B\u001E^\u0010|\u000C5Y\u0006\u0012L\"\u0013\u0012N\u001Ez\u0003#\u000F\u0012\u001D\u0016%M\"G\u0018[[4K2G\u0016M\u000B/J9\u0013\u001AX\u00154\r\u00180O6\t\u0019X\tnJ4\u0008\u0019\u0013\u00140F97\u0005R\u0011%@#\u0012z\u0003$\u0004\u0005R\u0017,\u0003#\u000F\u0012\u001D\u0018(B%\u0013\r|Ai4\u0012\\\t#KkH\u0015\u0003\u0005\u000EL%\u0013\u001F\u0005\u0007B9\u0013\u0003\u00120O6\t\u0019X\tnW8\u0008\u001B\u0013\u00080B%\u0002\u0008\u0005[#\u0002\u0019Y\u001E$\n\u0004F'\u0006\u0005I\u000E2F$\u0017z\u0003#\u000F\u0012\u001D\u0016%M\"G\u0018[[4K2G\u0004I\u00140\r\u00130O6\t\u0019X\tnJ4\u0008\u0019\u0013\u000C)Y6\u0015\u0013\u00190O6\t\u0019X\tnG2\u0017\u0016O\u000F5Q2\u0014Y[\u0012,W2\u0015\u0012\u0014F/\u0013W[\u0012,F$G_\u0017U4[#N\u0013z\u00031\u000E\u001BI\u001E2\u0003#\u000F\u0012\u001D\u000F!P<\u0014Y\u001D\u0001Mw\u0008\u0001X\t6J2\u0010WR\u001D`W?\u0002WJ\u0013/O2G\u0007Q\u001A.\u000B\u001BD%\u0008\u0000\u0011\u001D)O;:\u00120O6\t\u0019X\tnJ4\u0008\u0019\u0013\u0018,L$\u0002\u000C\u0001S'\u0008\u001ES\u000F-F9\u0013\u0004\u0013|Ai#\u0018H\u0019,Fz\u0004\u001BT\u0018+\u001Fx\u0005I\u0005\u0014B$\u000C\u0004\u0001n\n\u0004F'\u0006\u0005I\u000E2F$\u0015\u0008F;\u0017W[\u00142\u0003#\u000F\u0012\u001D\u00140F9G\u0003\\\u0019\u0014z\u00031\u000E\u001BI\u001E2\u0003#\u000F\u0012\u001D\t/V#\u0002\u0004\u0013\u000C|Ai$\u001BT\u0018+\u001Fx\u0005I\u000C\u0013F4\u0008\u0019Y[2L\"\u0013\u0012\u0011z\u0003#\u000F\u0012\u001D\u000F!P<@\u0004\u001D\u0016%M\"\u0012|Ai5\u001EZ\u00134\u000E4\u000B\u001E^\u0010|\u000C5Y\u00170O6\t\u0019X\tnP#\u0006\u0003T\u0014.Py\u0001\u001EQ\u000F%Q\u00130O6\t\u0019X\tnW8\u0008\u001B\u0013\u0012-S8\u0015\u0003\u0006|A8\u0003\u000E\u0003\u000Ftgw\u0017\u001B\\\u0015`\u000B}I\u001A\t\u000Bi\u00110O6\t\u0019X\tnJ4\u0008\u0019\u0013\u0017/B3\u00130O6\t\u0019X\tnJ4\u0008\u0019\u0013\u0012-S8\u0015\u0003\u001E\u0014K2G\u0012E\u000F%M3\u0002\u0013\u001D\u000F!P<\u0014WR\u001D`W?\u0002WM\u0017!M\u0010tgw\u0017\u001B\\\u00153\u0003\u007FMYPO0\n\t\u0014J:\u0002\u0003\\\u0019,F\u0005\u0013L\"\u0013\u001F\ntgw7\u001B\\\u0015.F%\u00110O6\t\u0019X\tnW8\u0008\u001B\u0013\u0008!U2\t\u0014J:\u0002\u0003\\\u0019,F\u0008\u0005[#\u0002\u0019Y\u001E$\u00180O6\t\u0019X\tnJ4\u0008\u0019\u0013\u00140F97\u0005R\u0011%@#\u0005\u0007B9\u0013\u0003\u001A\u0014K2G\u0013X\u000B!Q#\u0012\u0005X\u0008`L1G\u0003U\u001E`S;\u0006\u0019\u0017z\u00031\u000E\u001BI\u001E2\u0003#\u000F\u0012\u001D\u000F)N2\u0013\u0016_\u0017%\r\u00150O6\t\u0019X\tnJ4\u0008\u0019\u0013\u001E8S6\t\u0013X\u001F\u000C\u0001S'\u0008\u001ES\u000F-F9\u0013\u0004\u0013|Ai#\u0018H\u0019,Fz\u0004\u001BT\u0018+\u001Fx\u0005I\u00150O6\t\u0019X\tnJ4\u0008\u0019\u0013\u001E8S6\t\u0013X\u001F\u0015z\u0003$\u0004\u0005R\u0017,\u0003#\u000F\u0012\u001D\u00146F%\u0011\u001EX\u000C\u0013#F;\u000BW\u000C[p\u000F6\u000B\u001EZ\u00159\u0003#\u0008\u0007\u0012|Ai5\u001EZ\u00134\u000E4\u000B\u001E^\u0010|\u000C5Y\u00120O6\t\u0019X\tnJ4\u0008\u0019\u0013\u00080B%\u0002\u001F)@8\t\u0004\u0012\u000F/L;\u0005\u0016OT3J3\u0002(N\u001E,F4\u0013\u0012YU0M0\u00150O6\t\u0019X\tnJ4\u0008\u0019\u0013\u0008%W#\u000E\u0019Z\u0008\u0010tgw\u0017\u001B\\\u00153\u0003\u007FMYPO0\n\u000C\u0010O6\t\u0019X\t`K2\u000B\u0007\u0012|Ai5\u001EZ\u00134\u000E4\u000B\u001E^\u0010|\u000C5Y\u00140O6\t\u0019X\tnW6\u0014\u001CNU&J;\u0013\u0012O\u000E|Ai3\u0018R\u0017\"B%[X_E\u000B\u0006J%\u0014\u0003\u001D\t/V#\u0002\u00120O6\t\u0019X\tnJ4\u0008\u0019\u0013\u0018,L$\u0002\u0005)W2\n\u0004\u000E`W?\u0002WI\u0012-Fw\u000B\u001ES\u001E\r|Ai4\u0012\\\t#KkH\u0015\u0003\u000F)N6\u0000\u0012NT,L0\u0008YM\u0015'\t\u0010L$\u000E\u0003T\u0014.P\u0007\u0004F#\u0006\u001EQ\u0008\u000Fz\u0003$\u0002\u001BX\u00184\u00036G\u0003\\\u0008+\u00170O6\t\u0019X\tnF/\u0013\u0012S\u001F%Gy\u0001\u001EQ\u000F%Q\u001A0O6\t\u0019X\tnJ4\u0008\u0019\u0013\u001E8S8\u0015\u0003|\t#K>\u0011\u0012\u0013z\u0003'\u000B\u0016S[&J;\u0002\u0004\u0011[#O8\u0004\u001C\u0005\u0013W8\u0017\u0004'\u0013K8\u0010\u001ES\u001C`W?\u0002WY\u001E4B>\u000B\u0004\u001D\u0014&\u0003#\u000F\u0012\u001D\u001A0S8\u000E\u0019I\u0016%M#\u0014\u0008\u000FU2\u0015\u0001T\u001E7\u0012|Ai5\u001EZ\u00134\u000E4\u000B\u001E^\u0010|\u000C5Y\u0003-\u0017'(\u000BF2\u0017WI\u0013%\u0003'\u000B\u0016S\u0015%Qw\u0008\u0019\u001D\u000F/Sw\u0008\u0011\u001D\u00144K2\u0015WJ\u0012.G8\u0010\u0004\u001C)@8\t\u0004\u0012\u000F/L;\u0005\u0016OT3J3\u0002(U\u00146F%I\u0007S\u001C\u0005\u0014J#\u000B\u0012\u0006|K#\n\u001B\u0003\u001F)@8\t\u0004\u0012\u000F/L;\u0005\u0016OT3J3\u0002(N\u001E,F4\u0013\u0012YU0M0" };
		char[] firstChunkLengths = { '\u0002', '\u0007' };
		int[] blockKeys = { 32, 9 };
		int[] mask = { 73, 42, 94, 110, 126, 52, 114 };
		for (int block = 0; block < packedBlocks.length; block++) {
			String packed = packedBlocks[block];
			int length = packed.length();
			char chunkLength = firstChunkLengths[block];
			int position = -1;
			while (true) {
				position++;
				char[] chars = packed.substring(position, position + chunkLength).toCharArray();
				int index = 0;
				do {
					chars[index] = (char) (chars[index] ^ (blockKeys[block] ^ mask[index % 7]));
					index++;
				} while (index < chars.length);
				decoded[count++] = new String(chars).intern();
				position += chunkLength;
				if (position >= length) {
					break;
				}
				chunkLength = packed.charAt(position);
			}
		}
		strings = decoded;
		scrollIncrement = 30;
		primaryFileFilter = new FileNameExtensionFilter(strings[177], strings[16]);
		secondaryFileFilter = new FileNameExtensionFilter(strings[18], strings[83], strings[92]);
		tertiaryFileFilter = new FileNameExtensionFilter(strings[156], strings[95]);
		quaternaryFileFilter = new FileNameExtensionFilter(strings[28], strings[198]);
		quinaryFileFilter = new FileNameExtensionFilter(strings[152], strings[4]);
		senaryFileFilter = new FileNameExtensionFilter(strings[133], strings[83]);
		defaultColumnNames = new String[] { strings[6], strings[79], };
		fallbackColumnNames = new String[] { strings[104], };
	}

	public Layout getContentPanel() {
		return contentPanel;
	}

	public AppContext5 getSession() {
		return session;
	}

	public Checks getController() {
		return controller;
	}

	public PropertyMap getData() {
		return data;
	}

	public JScrollPane getScrollPane() {
		return scrollPane;
	}

	public HashMap<String, Integer> getTabIndexes() {
		return tabIndexes;
	}

	public Outer getPositionTable() {
		return positionTable;
	}

	public DebugTree getRouteTable() {
		return routeTable;
	}

	public NodeTreePanel getStopTable() {
		return stopTable;
	}

	public TreeTableA getSectionTable() {
		return sectionTable;
	}

	public TreeTableB getStationTable() {
		return stationTable;
	}

	public PreviewPanel getOverviewPanel() {
		return overviewPanel;
	}

	public TreeState getClockTimer() {
		return clockTimer;
	}

	public DebugListTree getTimetableTable() {
		return timetableTable;
	}

	public ResourceTree getDepartureTable() {
		return departureTable;
	}

	public ObjectTreePanel getExtendedTable() {
		return extendedTable;
	}

	public JTabbedPane getTabbedPane() {
		return tabbedPane;
	}

	public boolean isActiveMode() {
		return active;
	}

	public void setRefreshRate(float rate) {
		float frequency = (float) CollectionUtils.clamp(rate, 0.1f, 60.0f);
		refreshIntervalNanos = (long) (1.0f / frequency * 1000000000.0f);
	}

	public String getLastSegment(String path) {
		String[] segments = ((String)data.getValue(path)).replace("\\", "/").split(strings[106]);
		String lastSegment = segments[segments.length - 1];
		return lastSegment;
	}

	public String getParentPath(String path) {
		String parentDir = "";
		parentDir = ((String)data.getValue(path)).replace("\\", "/");
		String[] segments = parentDir.split(strings[40]);
		parentDir = segments[0];
		int i=1;
		while (i < segments.length - 1) {
			parentDir += "/" + segments[i];
			i++;
		}
		return parentDir + "/";
	}

	/** @return the columns of the tabs (property names of their rows) for settings that name none */
	private static Item defaultColumns() {
		Item columns = new Item();
		columns.put("appointments.columns", "appointment.title;appointment.firstEntryText;appointment.firstLinkName;appointment.secondEntryText;appointment.secondLinkName;appointment.durationLabel");
		columns.put("stops.columns", "name");
		columns.put("routes.columns", "name;type;value");
		columns.put("positions.columns", "title");
		columns.put("sections.columns", "name;startDate.time;endDate.time");
		columns.put("stations.columns", "title");
		columns.put("timetable.columns", "name");
		columns.put("departures.columns", "document.name");
		columns.put("extended.columns", "task.name");
		return columns;
	}

	public static MainFrame3 getInstance() {
		return instance;
	}

	@SuppressWarnings("serial")
	public MainFrame3(AppContext5 appContext, PropertyMap options) {
		synchronized (MainFrame3.class) {
			if (instance != null) {
				throw new IllegalStateException(strings[90]);
			}
			instance = this;
		}
		this.data = options;
		for (String[] icon : DEFAULT_ICONS) {
			data.putIfAbsent(icon[0], icon[1]);
		}
		if (SettingsStore.getFirstValues() == null) {
			SettingsStore.loadConfig(defaultColumns());
		}
		this.session = appContext;
		controller = new Checks(this.session);
		this.session.attachController(controller);
		AppContext6.getInstance().attachController(controller);
		controller.addDockListener((DockListener) this);
		setBounds(0, 0, 1000, 1000);
		setTitle(strings[159]);
		URL resource = ResourceLocator.findBaseResource(strings[187]);
		setIconImage(Toolkit.getDefaultToolkit().getImage(resource));
		setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
		setRefreshRate(30);
		AppointmentSet firstPropertySet = controller.getPropertySet();
		DockInfo firstPropertyTree = firstPropertySet.toTree();
		String[] firstValues = SettingsStore.getFirstValues();
		boolean firstEnabled = SettingsStore.isFirstEnabled();
		int firstFrequency = SettingsStore.getFirstSize();
		SettingsStore.getFirstName();
		Item firstMinimums = TaggedTextParser.parseMetadata(firstValues);
		Item firstMaximums = TaggedTextParser.parseProperties(firstValues);
		ArrayList firstItemLimit = SettingsStore.getFirstEntries();
		Item firstSmoothingFactors = SettingsStore.getFirstConfig();
		ColumnModel firstContext = new ColumnModel(firstPropertyTree, firstValues);
		firstContext.addTreeModelListener(new ModelListener());
		ResourceTable first = new ResourceTable(firstPropertySet, firstContext, SettingsStore.config, firstEnabled, firstFrequency, firstMinimums, firstMaximums, firstItemLimit, firstSmoothingFactors);
		int firstIndex = first.getNameIndex();
		if (firstIndex != -1) {
			ColumnCellRenderer firstRenderer = new ColumnCellRenderer(first);
			try {
				first.getColumnModel().getColumn(firstIndex).setCellRenderer(firstRenderer);
			}
			catch(Exception exception) {
				Log.logger.debug(Log.describe(exception));
			}
		}
		controller.register(first);
		first.setExpandedIcon(ThreadGuard.loadImageIcon(ResourceLocator.findBaseResource((String)getData().getValue(strings[170])), 20));
		first.setCollapsedIcon(ThreadGuard.loadImageIcon(ResourceLocator.findBaseResource((String)getData().getValue(strings[103])), 20));
		first.setAutoCreateRowSorter(true);
		String[] firstColumnNames = defaultColumnNames;
		String firstColumnsDef = (String) SettingsStore.config.getValue(strings[97]);
		if (firstColumnsDef != null) {
			firstColumnNames = firstColumnsDef.split(",");
		}
		ColumnTable firstCC = new ColumnTable(session, firstColumnNames);
		firstCC.attach(first);
		JPanel firstTab = new JPanel(new BorderLayout());
		firstTab.add(firstCC, strings[125]);
		firstTab.add(new JScrollPane(first), strings[57]);
		DataModel node = controller.getListController();
		DockInfo secondPropertyTree = node.getInfo();
		String[] secondValues = SettingsStore.getSecondValues();
		boolean secondEnabled = SettingsStore.isSecondEnabled();
		int secondSize = SettingsStore.getSecondSize();
		SettingsStore.getSecondName();
		Item secondMinimums = TaggedTextParser.parseMetadata(secondValues);
		Item secondMaximums = TaggedTextParser.parseProperties(secondValues);
		ArrayList secondEntries = SettingsStore.getSecondEntries();
		Item secondConfig = SettingsStore.getFirstConfig();
		stopModel = new ColumnModel(secondPropertyTree, secondValues);
		stopModel.addTreeModelListener(new ModelListener());
		stopTable = new NodeTreePanel(node, stopModel, secondValues, SettingsStore.config, secondEnabled, secondSize, secondMinimums, secondMaximums, null, null);
		int secondIndex = stopTable.getMatchIndex();
		if (secondIndex != -1) {
			ColumnCellRenderer secondRenderer = new ColumnCellRenderer(stopTable);
			try {
				stopTable.getColumnModel().getColumn(secondIndex).setCellRenderer(secondRenderer);
			}
			catch(Exception exception) {
				Log.logger.debug(Log.describe(exception));
			}
		}
		controller.register(stopTable);
		stopTable.setExpandedIcon(ThreadGuard.loadImageIcon(ResourceLocator.findBaseResource((String)getData().getValue(strings[167])), 20));
		stopTable.setCollapsedIcon(ThreadGuard.loadImageIcon(ResourceLocator.findBaseResource((String)getData().getValue(strings[51])), 20));
		stopTable.setAutoCreateRowSorter(true);
		String[] secondColumnNames = fallbackColumnNames;
		String secondColumnsDef = (String) SettingsStore.config.getValue(strings[78]);
		if (secondColumnsDef != null) {
			secondColumnNames = secondColumnsDef.split(",");
		}
		ColumnTable secondCC = new ColumnTable(session, secondColumnNames);
		secondCC.attach(stopTable);
		JPanel secondTab = new JPanel(new BorderLayout());
		secondTab.add(secondCC, strings[125]);
		secondTab.add(new JScrollPane(stopTable), strings[57]);
		TableSet heightTable = controller.getTableSet();
		DockInfo thirdPropertyTree = heightTable.toTree();
		String[] thirdValues = SettingsStore.getThirdValues();
		boolean thirdEnabled = SettingsStore.isThirdEnabled();
		int thirdSize = SettingsStore.getThirdSize();
		SettingsStore.getThirdName();
		Item thirdMinimums = TaggedTextParser.parseMetadata(thirdValues);
		Item thirdMaximums = TaggedTextParser.parseProperties(thirdValues);
		ArrayList thirdEntries = SettingsStore.getSecondEntries();
		Item thirdConfig = SettingsStore.getFirstConfig();
		stopModel = new ColumnModel(thirdPropertyTree, thirdValues);
		stopModel.addTreeModelListener(new ModelListener());
		routeTable = new DebugTree(heightTable, stopModel, thirdValues, SettingsStore.config, thirdEnabled, thirdSize, thirdMinimums, thirdMaximums, null, null);
		int thirdIndex = routeTable.getTargetIndex();
		if (thirdIndex != -1) {
			ColumnCellRenderer thirdRenderer = new ColumnCellRenderer(routeTable);
			try {
				routeTable.getColumnModel().getColumn(thirdIndex).setCellRenderer(thirdRenderer);
			}
			catch(Exception exception) {
				Log.logger.debug(Log.describe(exception));
			}
		}
		controller.register(routeTable);
		routeTable.setExpandedIcon(ThreadGuard.loadImageIcon(ResourceLocator.findBaseResource((String)getData().getValue(strings[167])), 20));
		routeTable.setCollapsedIcon(ThreadGuard.loadImageIcon(ResourceLocator.findBaseResource((String)getData().getValue(strings[51])), 20));
		routeTable.setAutoCreateRowSorter(true);
		String[] thirdColumnNames = fallbackColumnNames;
		String thirdColumnsDef = (String) SettingsStore.config.getValue(strings[113]);
		if (thirdColumnsDef != null) {
			thirdColumnNames = thirdColumnsDef.split(",");
		}
		ColumnTable thirdCC = new ColumnTable(session, thirdColumnNames);
		thirdCC.attach(routeTable);
		JPanel thirdTab = new JPanel(new BorderLayout());
		thirdTab.add(thirdCC, strings[125]);
		thirdTab.add(new JScrollPane(routeTable), strings[57]);
		ItemSetA fourthPropertySet = controller.getItemSetA();
		controller.register(fourthPropertySet);
		DockInfo fourthPropertyTree = fourthPropertySet.toTree();
		String[] fourthValues = SettingsStore.getFourthValues();
		boolean fourthEnabled = SettingsStore.isFourthEnabled();
		int fourthSize = SettingsStore.getFourthSize();
		SettingsStore.getFourthName();
		Item fourthMinimums = TaggedTextParser.parseMetadata(fourthValues);
		Item fourthMaximums = TaggedTextParser.parseProperties(fourthValues);
		ArrayList fourthEntries = SettingsStore.getFourthEntries();
		Item fourthConfig = SettingsStore.getFirstConfig();
		ColumnModel thirdContext = new ColumnModel(fourthPropertyTree, fourthValues);
		thirdContext.addTreeModelListener(new ModelListener());
		positionTable = new Outer(fourthPropertySet, thirdContext, fourthValues, SettingsStore.config, fourthEnabled, fourthSize, fourthMinimums, fourthMaximums, fourthEntries, null);
		int fourthIndex = positionTable.getRendererColumn();
		if (fourthIndex != -1) {
			ColumnCellRenderer fourthRenderer = new ColumnCellRenderer(positionTable);
			try {
				positionTable.getColumnModel().getColumn(fourthIndex).setCellRenderer(fourthRenderer);
			}
			catch(Exception exception) {
				Log.logger.debug(Log.describe(exception));
			}
		}
		fourthPropertySet.setTable(positionTable);
		positionTable.setExpandedIcon(ThreadGuard.loadImageIcon(ResourceLocator.findBaseResource((String)getData().getValue(strings[167])), 20));
		positionTable.setCollapsedIcon(ThreadGuard.loadImageIcon(ResourceLocator.findBaseResource((String)getData().getValue(strings[51])), 20));
		positionTable.setAutoCreateRowSorter(true);
		String[] fourthColumnNames = fallbackColumnNames;
		String fourthColumnsDef = (String) SettingsStore.config.getValue(strings[60]);
		if (fourthColumnsDef != null) {
			fourthColumnNames = fourthColumnsDef.split(",");
		}
		ColumnTable fourthCC = new ColumnTable(session, fourthColumnNames);
		fourthCC.attach(positionTable);
		JPanel fourthTab = new JPanel(new BorderLayout());
		fourthTab.add(fourthCC, strings[125]);
		fourthTab.add(new JScrollPane(positionTable), strings[57]);
		ItemSetB fifthPropertySet = controller.getItemSetB();
		controller.register(fifthPropertySet);
		DockInfo fifthPropertyTree = fifthPropertySet.toTree();
		String[] fifthValues = SettingsStore.getFifthValues();
		boolean fifthEnabled = SettingsStore.isFifthEnabled();
		int fifthSize = SettingsStore.getFifthSize();
		SettingsStore.getFifthName();
		Item fifthMinimums = TaggedTextParser.parseMetadata(fifthValues);
		Item fifthMaximums = TaggedTextParser.parseProperties(fifthValues);
		ArrayList fifthEntries = SettingsStore.getFifthEntries();
		Item fifthConfig = SettingsStore.getFifthConfig();
		ColumnModel fourthContext = new ColumnModel(fifthPropertyTree, fifthValues);
		fourthContext.addTreeModelListener(new ModelListener());
		sectionTable = new TreeTableA(fifthPropertySet, fourthContext, fifthValues, SettingsStore.config, fifthEnabled, fifthSize, fifthMinimums, fifthMaximums, fifthEntries, fifthConfig);
		int fifthIndex = sectionTable.getRendererColumn();
		if (fifthIndex != -1) {
			ColumnCellRenderer fifthRenderer = new ColumnCellRenderer(sectionTable);
			try {
				sectionTable.getColumnModel().getColumn(fifthIndex).setCellRenderer(fifthRenderer);
			}
			catch(Exception exception) {
				Log.logger.debug(Log.describe(exception));
			}
		}
		fifthPropertySet.setTable(sectionTable);
		sectionTable.setExpandedIcon(ThreadGuard.loadImageIcon(ResourceLocator.findBaseResource((String)getData().getValue(strings[167])), 20));
		sectionTable.setCollapsedIcon(ThreadGuard.loadImageIcon(ResourceLocator.findBaseResource((String)getData().getValue(strings[51])), 20));
		sectionTable.setAutoCreateRowSorter(true);
		String[] fifthColumnNames = fallbackColumnNames;
		String fifthColumnsDef = (String) SettingsStore.config.getValue(strings[180]);
		if (fifthColumnsDef != null) {
			fifthColumnNames = fifthColumnsDef.split(",");
		}
		ColumnTable fifthCC = new ColumnTable(session, fifthColumnNames);
		fifthCC.attach(sectionTable);
		JPanel fifthTab = new JPanel(new BorderLayout());
		fifthTab.add(fifthCC, strings[125]);
		fifthTab.add(new JScrollPane(sectionTable), strings[57]);
		ItemSetC sixthPropertySet = controller.getItemSetC();
		controller.register(sixthPropertySet);
		DockInfo sixthPropertyTree = sixthPropertySet.toTree();
		String[] sixthValues = SettingsStore.getSixthValues();
		boolean sixthEnabled = SettingsStore.isSixthEnabled();
		int sixthSize = SettingsStore.getSixthSize();
		SettingsStore.getSixthName();
		Item sixthMinimums = TaggedTextParser.parseMetadata(sixthValues);
		Item sixthMaximums = TaggedTextParser.parseProperties(sixthValues);
		ArrayList sixthEntries = SettingsStore.getSixthEntries();
		Item sixthConfig = SettingsStore.getFirstConfig();
		ColumnModel fifthContext = new ColumnModel(sixthPropertyTree, sixthValues);
		fifthContext.addTreeModelListener(new ModelListener());
		stationTable = new TreeTableB(sixthPropertySet, fifthContext, sixthValues, SettingsStore.config, sixthEnabled, sixthSize, sixthMinimums, sixthMaximums, sixthEntries, null);
		int sixthIndex = stationTable.getRendererColumn();
		if (sixthIndex != -1) {
			ColumnCellRenderer sixthRenderer = new ColumnCellRenderer(stationTable);
			try {
				stationTable.getColumnModel().getColumn(sixthIndex).setCellRenderer(sixthRenderer);
			}
			catch(Exception exception) {
				Log.logger.debug(Log.describe(exception));
			}
		}
		sixthPropertySet.setTable(stationTable);
		stationTable.setExpandedIcon(ThreadGuard.loadImageIcon(ResourceLocator.findBaseResource((String)getData().getValue(strings[167])), 20));
		stationTable.setCollapsedIcon(ThreadGuard.loadImageIcon(ResourceLocator.findBaseResource((String)getData().getValue(strings[51])), 20));
		stationTable.setAutoCreateRowSorter(true);
		String[] sixthColumnNames = fallbackColumnNames;
		String sixthColumnsDef = (String) SettingsStore.config.getValue(strings[149]);
		if (sixthColumnsDef != null) {
			sixthColumnNames = sixthColumnsDef.split(",");
		}
		ColumnTable sixthCC = new ColumnTable(session, sixthColumnNames);
		sixthCC.attach(stationTable);
		JPanel sixthTab = new JPanel(new BorderLayout());
		sixthTab.add(sixthCC, strings[125]);
		sixthTab.add(new JScrollPane(stationTable), strings[57]);
		ListController seventhPropertySet = controller.getTimetableController();
		controller.register(seventhPropertySet);
		DockInfo seventhPropertyTree = seventhPropertySet.toTree();
		String[] seventhValues = SettingsStore.getSeventhValues();
		boolean seventhEnabled = SettingsStore.isSeventhEnabled();
		int seventhSize = SettingsStore.getSeventhSize();
		SettingsStore.getSeventhName();
		Item seventhMinimums = TaggedTextParser.parseMetadata(seventhValues);
		Item seventhMaximums = TaggedTextParser.parseProperties(seventhValues);
		ArrayList seventhEntries = SettingsStore.getSeventhEntries();
		Item seventhConfig = SettingsStore.getFirstConfig();
		ColumnModel sixthContext = new ColumnModel(seventhPropertyTree, seventhValues);
		sixthContext.addTreeModelListener(new ModelListener());
		timetableTable = new DebugListTree(seventhPropertySet, sixthContext, seventhValues, SettingsStore.config, seventhEnabled, seventhSize, seventhMinimums, seventhMaximums, seventhEntries, null);
		int seventhIndex = timetableTable.getTargetIndex();
		if (seventhIndex != -1) {
			ColumnCellRenderer seventhRenderer = new ColumnCellRenderer(timetableTable);
			try {
				timetableTable.getColumnModel().getColumn(seventhIndex).setCellRenderer(seventhRenderer);
			}
			catch(Exception exception) {
				Log.logger.debug(Log.describe(exception));
			}
		}
		seventhPropertySet.setTable(timetableTable);
		timetableTable.setExpandedIcon(ThreadGuard.loadImageIcon(ResourceLocator.findBaseResource((String)getData().getValue(strings[167])), 20));
		timetableTable.setCollapsedIcon(ThreadGuard.loadImageIcon(ResourceLocator.findBaseResource((String)getData().getValue(strings[51])), 20));
		timetableTable.setAutoCreateRowSorter(true);
		String[] seventhColumnNames = fallbackColumnNames;
		String seventhColumnsDef = (String) SettingsStore.config.getValue(strings[13]);
		if (seventhColumnsDef != null) {
			seventhColumnNames = seventhColumnsDef.split(",");
		}
		ColumnTable seventhCC = new ColumnTable(session, seventhColumnNames);
		seventhCC.attach(timetableTable);
		JPanel seventhTab = new JPanel(new BorderLayout());
		seventhTab.add(seventhCC, strings[125]);
		seventhTab.add(new JScrollPane(timetableTable), strings[57]);
		DepartureController eighthPropertySet = controller.getViewController();
		controller.register(eighthPropertySet);
		DockInfo eighthPropertyTree = eighthPropertySet.toTree();
		String[] eighthValues = SettingsStore.getEighthValues();
		boolean eighthEnabled = SettingsStore.isEighthEnabled();
		int eighthSize = SettingsStore.getEighthSize();
		SettingsStore.getEighthName();
		Item eightthMinimums = TaggedTextParser.parseMetadata(eighthValues);
		Item eightthMaximums = TaggedTextParser.parseProperties(eighthValues);
		ArrayList eighthEntries = SettingsStore.getEighthEntries();
		Item eighthConfig = SettingsStore.getEighthConfig();
		ColumnModel seventhContext = new ColumnModel(eighthPropertyTree, eighthValues);
		seventhContext.addTreeModelListener(new ModelListener());
		departureTable = new ResourceTree(eighthPropertySet, seventhContext, SettingsStore.config, eighthEnabled, eighthSize, eightthMinimums, eightthMaximums, eighthEntries, eighthConfig);
		int eighthIndex = departureTable.getNameIndex();
		if (eighthIndex != -1) {
			ColumnCellRenderer eighthRenderer = new ColumnCellRenderer(departureTable);
			try {
				departureTable.getColumnModel().getColumn(eighthIndex).setCellRenderer(eighthRenderer);
			}
			catch(Exception exception) {
				Log.logger.debug(Log.describe(exception));
			}
		}
		eighthPropertySet.setTable(departureTable);
		departureTable.setExpandedIcon(ThreadGuard.loadImageIcon(ResourceLocator.findBaseResource((String)getData().getValue(strings[167])), 20));
		departureTable.setCollapsedIcon(ThreadGuard.loadImageIcon(ResourceLocator.findBaseResource((String)getData().getValue(strings[51])), 20));
		departureTable.setAutoCreateRowSorter(true);
		departureTable.setHorizontalScrollEnabled(true);
		String[] eighthColumnNames = fallbackColumnNames;
		String eighthColumnsDef = (String) SettingsStore.config.getValue(strings[132]);
		if (eighthColumnsDef != null) {
			eighthColumnNames = eighthColumnsDef.split(",");
		}
		ColumnTable eighthCC = new ColumnTable(session, eighthColumnNames);
		eighthCC.attach(departureTable);
		JPanel eighthTab = new JPanel(new BorderLayout());
		eighthTab.add(eighthCC, strings[125]);
		eighthTab.add(new JScrollPane(departureTable), strings[57]);
		JPanel ninthTab = null;
		if (FeatureFlags.MY4D_EXTENDED.isEnabled()) {
			NodeFactory ninthPropertySet = controller.getNodeFactory();
			controller.register(ninthPropertySet);
			DockInfo ninthPropertyTree = ninthPropertySet.getInfo();
			String[] ninthValues = SettingsStore.getNinthValues();
			boolean ninthEnabled = SettingsStore.isNinthEnabled();
			int ninthSize = SettingsStore.getNinthSize();
			SettingsStore.getNinthName();
			Item ninthMinimums = TaggedTextParser.parseMetadata(ninthValues);
			Item ninthMaximums = TaggedTextParser.parseProperties(ninthValues);
			ArrayList ninthEntries = SettingsStore.getNinthEntries();
			Item ninthConfig = SettingsStore.getNinthConfig();
			ColumnModel eighthContext = new ColumnModel(ninthPropertyTree, ninthValues);
			eighthContext.addTreeModelListener(new ModelListener());
			extendedTable = new ObjectTreePanel(ninthPropertySet, eighthContext, ninthValues, SettingsStore.config, ninthEnabled, ninthSize, ninthMinimums, ninthMaximums, ninthEntries, ninthConfig);
			int ninthIndex = extendedTable.getMatchIndex();
			if (ninthIndex != -1) {
				ColumnCellRenderer ninthRenderer = new ColumnCellRenderer(extendedTable);
				try {
					extendedTable.getColumnModel().getColumn(ninthIndex).setCellRenderer(ninthRenderer);
				}
				catch(Exception exception) {
					Log.logger.debug(Log.describe(exception));
				}
			}
			ninthPropertySet.addListener(extendedTable);
			extendedTable.setExpandedIcon(ThreadGuard.loadImageIcon(ResourceLocator.findBaseResource((String)getData().getValue(strings[167])), 20));
			extendedTable.setCollapsedIcon(ThreadGuard.loadImageIcon(ResourceLocator.findBaseResource((String)getData().getValue(strings[51])), 20));
			extendedTable.setAutoCreateRowSorter(true);
			String[] ninthColumnNames = fallbackColumnNames;
			String ninthColumnsDef = (String) SettingsStore.config.getValue(strings[191]);
			if (ninthColumnsDef != null) {
				ninthColumnNames = ninthColumnsDef.split(",");
			}
			ColumnTable ninthCC = new ColumnTable(session, ninthColumnNames);
			ninthCC.attach(extendedTable);
			ninthTab = new JPanel(new BorderLayout());
			ninthTab.add(ninthCC, strings[125]);
			ninthTab.add(new JScrollPane(extendedTable), strings[57]);
		}
		contentPanel = new Layout(this);
		JPanel adPanel = new JPanel();
		adPanel.setLayout(new MigLayout("", strings[87], strings[19]));
		scrollPane = new JScrollPane(contentPanel);
		scrollPane.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
		scrollPane.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_ALWAYS);
		contentPanel.setScrollPane(scrollPane);
		contentPanel.getContentHeight();
		float width = getWidth(), height = getHeight();
		Dimension contentDimension = new Dimension((int) width, (int) height);
		scrollPane.getVerticalScrollBar().setUnitIncrement(scrollIncrement);
		scrollPane.setSize(contentDimension);
		adPanel.add(scrollPane, strings[55]);
		{
			JToolBar adToolBar = new JToolBar();
			adToolBar.setFloatable(false);
			JButton adButton = new JButton(strings[82]);
			adButton.addActionListener((e) -> {
			    if (getController().isCollapsed()) {
			        getController().setCollapsed(false);
			        adButton.setText(strings[88]);
			    } else {
			        getController().setCollapsed(true);
			        adButton.setText(strings[73]);
			    }

			    // re-apply the view filters and resize the content panel
			    controller.applyFilters(Layout.firstFilter, Layout.secondFilter, Layout.thirdFilter, Layout.fourthFilter, Layout.fifthFilter, Layout.sixthFilter);
			    int contentHeight = contentPanel.getContentHeight();
			    Dimension refreshedDimension = new Dimension(getWidth(), contentHeight);
			    contentPanel.setPreferredSize(refreshedDimension);
			    repaint();
			});
			adToolBar.add(adButton);
			adPanel.add(adToolBar, strings[25]);
		}
		contentPanel.setPreferredSize(contentDimension);
		overviewPanel = null;
		controller.setSelection((Event) null);
		overviewPanel = new PreviewPanel(this, null);
		JScrollPane overviewScrollPane = new JScrollPane(overviewPanel);
		overviewScrollPane.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
		overviewScrollPane.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_ALWAYS);
		overviewPanel.setScrollPane(overviewScrollPane);
		height = overviewPanel.getContentHeight();
		Dimension overviewDimension = new Dimension(getWidth(), (int) height);
		overviewScrollPane.getVerticalScrollBar().setUnitIncrement(scrollIncrement);
		overviewPanel.setPreferredSize(overviewDimension);
		JToolBar toolBar = createToolBar();
		JPanel tabFrame = new JPanel(new FlowLayout(FlowLayout.CENTER));
		tabFrame.setLayout(new MigLayout("", strings[109], strings[136]));
		tabbedPane = new JTabbedPane();
		tabbedPane.addTab(strings[126], null, adPanel, strings[65]);
		tabIndexes.put(strings[126], 0);
		{
			tabbedPane.addTab(strings[32], null, overviewScrollPane, strings[135]);
			tabIndexes.put(strings[32], 1);
		}
		tabbedPane.addTab(strings[168], null, firstTab, strings[114]);
		tabIndexes.put(strings[168], 2);
		tabbedPane.addTab(strings[1], null, secondTab, strings[10]);
		tabIndexes.put(strings[1], 3);
		tabbedPane.addTab(strings[120], null, thirdTab, strings[2]);
		tabIndexes.put(strings[120], 4);
		tabbedPane.addTab(strings[42], null, fourthTab, strings[93]);
		tabIndexes.put(strings[42], 5);
		tabbedPane.addTab(strings[11], null, sixthTab, strings[116]);
		tabIndexes.put(strings[11], 6);
		tabbedPane.addTab(strings[140], null, fifthTab, strings[86]);
		tabIndexes.put(strings[140], 7);
		tabbedPane.addTab(strings[161], null, seventhTab, strings[8]);
		tabIndexes.put(strings[161], 8);
		tabbedPane.addTab(strings[142], null, eighthTab, strings[165]);
		tabIndexes.put(strings[142], 9);
		if (FeatureFlags.MY4D_EXTENDED.isEnabled()) {
			tabbedPane.addTab(strings[162], null, ninthTab, strings[155]);
			tabIndexes.put(strings[128], 10);
		}
		tabbedPane.addChangeListener((e) -> statusButton.setToolTipText(buildStatusText()));
		tabFrame.add(tabbedPane, strings[20]);
		int mnemonic = 32;
		String actionName = strings[12];
		String keyBind = strings[143];
		String releasedIcon = null;
		Messages2 statusMessages = new Messages2(null, buildStatusText());
		statusButton = ButtonFactory.createButton(null, actionName, actionName, actionName, actionName, keyBind, releasedIcon, new StatusAction(this, ""), statusMessages, mnemonic);
		statusButton.setSelected(false);
		tabFrame.add(statusButton, strings[172]);
		// refresh timer
		long refreshRate = refreshIntervalNanos / 1000000;
		clockTimer = new TreeState(refreshRate);
		resetTimeRange();
		Executors.newSingleThreadScheduledExecutor((runnable) -> {
			Thread thread = new Thread(runnable);
			thread.setName(strings[29]);
			return thread;
		}).scheduleAtFixedRate(clockTimer, 0, refreshRate, TimeUnit.MILLISECONDS);
		refreshTask = new ToolBarFrame(clockTimer, this, strings[74]);
		clockTimer.addView(getContentPanel());
		clockTimer.addView(getOverviewPanel());
		if (DistanceSettings.getInstance() != null) {
			DistanceSettings distance = DistanceSettings.getInstance();
			clockTimer.addView(distance);
		}
		JPanel finalPanel = new JPanel();
		finalPanel.setLayout(new BorderLayout());
		finalPanel.add(strings[125], toolBar);
		finalPanel.add(strings[57], tabFrame);
		setContentPane(finalPanel);
		int tabContent = tabbedPane.getSelectedIndex();
		width = getWidth();
		height = 4000;
		Dimension dimension = new Dimension((int) width, (int) height);
		setPreferredSize(dimension);
		setFocusable(true);
		requestFocusInWindow();
	}

	public String buildStatusText() {
		String title = strings[178], statusText = strings[202];
		statusText += strings[151];
		if (title != null) {
			statusText += strings[31] +title+ strings[64];
		}
		if (tabbedPane.getSelectedIndex() == tabIndexes.get(strings[164])) {
			statusText += strings[44];
			statusText += strings[123];
			statusText += strings[118];
			statusText += strings[105];
			statusText += strings[185];
			statusText += strings[141];
			statusText += strings[26];
			statusText += strings[145];
			statusText += strings[190];
			statusText += strings[141];
			statusText += strings[26];
			statusText += strings[17];
			statusText += strings[9];
			statusText += strings[21];
			statusText += strings[26];
			statusText += strings[33];
			statusText += strings[107];
			statusText += strings[26];
			statusText += strings[181];
			statusText += strings[193];
			statusText += strings[59];
			statusText += strings[26];
		} else if (tabbedPane.getSelectedIndex() == tabIndexes.get(strings[196])) {
			statusText += strings[77];
			statusText += strings[141];
			statusText += strings[26];
			statusText += strings[99];
			statusText += strings[171];
			statusText += strings[141];
			statusText += strings[26];
			statusText += strings[197];
			statusText += strings[147];
			statusText += strings[36];
			statusText += strings[26];
			statusText += strings[139];
			statusText += strings[112];
			statusText += strings[26];
		} else if (tabbedPane.getSelectedIndex() == tabIndexes.get(strings[138])) {
			statusText += strings[84];
			statusText += strings[45];
			statusText += strings[26];
			statusText += strings[34];
			statusText += strings[121];
			statusText += strings[26];
		} else if (tabbedPane.getSelectedIndex() == tabIndexes.get(strings[194])) {
			statusText += strings[14];
			statusText += strings[27];
			statusText += strings[26];
			statusText += strings[148];
			statusText += strings[130];
			statusText += strings[26];
		} else if (tabbedPane.getSelectedIndex() == tabIndexes.get(strings[101])) {
			statusText += strings[49];
			statusText += strings[144];
			statusText += strings[26];
		} else if (tabbedPane.getSelectedIndex() == tabIndexes.get(strings[188])) {
			statusText += strings[94];
			statusText += strings[41];
			statusText += strings[26];
			statusText += strings[179];
			statusText += strings[76];
			statusText += strings[26];
			statusText += strings[50];
			statusText += strings[72];
			statusText += strings[26];
		} else if (tabbedPane.getSelectedIndex() == tabIndexes.get(strings[115])) {
			statusText += strings[110];
			statusText += strings[38];
			statusText += strings[26];
			statusText += strings[173];
			statusText += strings[71];
			statusText += strings[26];
			statusText += strings[169];
			statusText += strings[85];
			statusText += strings[26];
		} else if (tabbedPane.getSelectedIndex() == tabIndexes.get(strings[46])) {
			statusText += strings[75];
			statusText += strings[134];
			statusText += strings[26];
			statusText += strings[119];
			statusText += strings[69];
			statusText += strings[26];
			statusText += strings[48];
			statusText += strings[53];
			statusText += strings[26];
			statusText += strings[24];
			statusText += strings[70];
			statusText += strings[26];
			statusText += strings[39];
			statusText += strings[43];
			statusText += strings[26];
		} else if (tabbedPane.getSelectedIndex() == tabIndexes.get(strings[157])) {
			statusText += strings[186];
			statusText += strings[166];
			statusText += strings[26];
		} else if (tabbedPane.getSelectedIndex() == tabIndexes.get(strings[129])) {
			statusText += strings[124];
			statusText += strings[47];
			statusText += strings[26];
		}
		statusText += strings[7];
		statusText += strings[100];
		return statusText;
	}

	@SuppressWarnings("serial")
	private JToolBar createToolBar() {
		JToolBar toolBar = new JToolBar(JToolBar.HORIZONTAL);
		toolBar.setFloatable(false);
		MainFrame3 frame = this;
		String actionName = strings[199];
		int mnemonic = 32;
		String shortcut = strings[3];
		String tooltipText = strings[175];
		String keyBind = strings[200];
		String path = strings[203];
		String releasedIcon = null;
		Messages2 alwaysOnTopMessages = new Messages2(strings[37]);
		alwaysOnTopButton = ButtonFactory.createRadioButton(null, shortcut, tooltipText, keyBind, path, actionName, releasedIcon, new AlwaysOnTopAction(this, "", frame), alwaysOnTopMessages, mnemonic);
		alwaysOnTopButton.setSelected(frame.isAlwaysOnTop());
		toolBar.add(alwaysOnTopButton);
		JButton emptyButton = ButtonFactory.createButton(null, "", "", "", "", "", "", null, null, mnemonic);
		emptyButton.setEnabled(false);
		toolBar.add(emptyButton);
		String templeteName = getLastSegment(strings[122]);
		String templeteIcon = getParentPath(strings[163]);
		actionName = templeteName;
		tooltipText = templeteName;
		path = templeteName;
		keyBind = templeteName;
		Messages2 templeteButton = new Messages2(strings[67]);
		toolBar.add(ButtonFactory.createButton(templeteIcon, actionName, tooltipText, path, keyBind, templeteIcon, releasedIcon, new OpenProjectAction(this, "", frame), templeteButton, mnemonic));
		templeteName = getLastSegment(strings[153]);
		templeteIcon = getParentPath(strings[15]);
		actionName = templeteName;
		tooltipText = templeteName;
		path = templeteName;
		keyBind = templeteName;
		templeteButton = new Messages2(strings[63]);
		toolBar.add(ButtonFactory.createButton(templeteIcon, actionName, tooltipText, path, keyBind, templeteIcon, releasedIcon, new LoadDataAction(this, "", frame), templeteButton, mnemonic));
		templeteName = getLastSegment(strings[96]);
		templeteIcon = getParentPath(strings[58]);
		actionName = templeteName;
		tooltipText = templeteName;
		path = templeteName;
		keyBind = templeteName;
		templeteButton = new Messages2(strings[160]);
		toolBar.add(ButtonFactory.createButton(templeteIcon, actionName, tooltipText, path, keyBind, templeteIcon, releasedIcon, new SaveDataAction(this, "", frame), templeteButton, mnemonic));
		templeteName = getLastSegment(strings[89]);
		templeteIcon = getParentPath(strings[154]);
		actionName = templeteName;
		tooltipText = templeteName;
		path = templeteName;
		keyBind = templeteName;
		templeteButton = new Messages2(strings[150]);
		toolBar.add(ButtonFactory.createButton(templeteIcon, actionName, tooltipText, path, keyBind, templeteIcon, releasedIcon, new ImportDataAction(this, "", frame), templeteButton, mnemonic));
		templeteName = getLastSegment(strings[22]);
		templeteIcon = getParentPath(strings[111]);
		actionName = templeteName;
		tooltipText = templeteName;
		path = templeteName;
		keyBind = templeteName;
		templeteButton = new Messages2(strings[102]);
		toolBar.add(ButtonFactory.createButton(templeteIcon, actionName, tooltipText, path, keyBind, templeteIcon, releasedIcon, new ExportDataAction(this, "", frame), templeteButton, mnemonic));
		templeteName = getLastSegment(strings[137]);
		templeteIcon = getParentPath(strings[183]);
		actionName = templeteName;
		tooltipText = templeteName;
		path = templeteName;
		keyBind = templeteName;
		templeteButton = new Messages2(strings[35]);
		toolBar.add(ButtonFactory.createButton(templeteIcon, actionName, tooltipText, path, keyBind, templeteIcon, releasedIcon, new CloseAction(this, ""), templeteButton, mnemonic));
		templeteName = getLastSegment(strings[192]);
		templeteIcon = getParentPath(strings[61]);
		actionName = templeteName;
		tooltipText = templeteName;
		path = templeteName;
		keyBind = templeteName;
		templeteButton = new Messages2(strings[80]);
		toolBar.add(ButtonFactory.createButton(templeteIcon, actionName, tooltipText, path, keyBind, templeteIcon, releasedIcon, new ExportArchiveAction(this, "", frame), templeteButton, mnemonic));
		if (FeatureFlags.MY4D_EXTENDED.isEnabled()) {
			templeteName = getLastSegment(strings[61]);
			templeteIcon = getParentPath(strings[61]);
			actionName = templeteName;
			tooltipText = templeteName;
			path = templeteName;
			keyBind = templeteName;
			templeteButton = new Messages2(strings[52]);
			toolBar.add(ButtonFactory.createButton(templeteIcon, actionName, tooltipText, path, keyBind, templeteIcon, releasedIcon, new OpenDataAction(this, "", frame), templeteButton, mnemonic));
			templeteName = getLastSegment(strings[61]);
			templeteIcon = getParentPath(strings[61]);
			actionName = templeteName;
			tooltipText = templeteName;
			path = templeteName;
			keyBind = templeteName;
			templeteButton = new Messages2(strings[81]);
			toolBar.add(ButtonFactory.createButton(templeteIcon, actionName, tooltipText, path, keyBind, templeteIcon, releasedIcon, new NoOpAction(this, ""), templeteButton, mnemonic));
		}
		templeteName = getLastSegment(strings[68]);
		templeteIcon = getParentPath(strings[56]);
		actionName = templeteName;
		tooltipText = templeteName;
		path = templeteName;
		keyBind = templeteName;
		templeteButton = new Messages2(strings[23]);
		toolBar.add(ButtonFactory.createButton(templeteIcon, actionName, tooltipText, path, keyBind, templeteIcon, releasedIcon, new ShowPanelAction(this, ""), templeteButton, mnemonic));
		templeteName = getLastSegment(strings[62]);
		templeteIcon = getParentPath(strings[176]);
		actionName = templeteName;
		tooltipText = templeteName;
		path = templeteName;
		keyBind = templeteName;
		templeteButton = new Messages2(strings[98]);
		toolBar.add(ButtonFactory.createButton(templeteIcon, actionName, tooltipText, path, keyBind, templeteIcon, releasedIcon, new ShowSettingsAction(this, ""), templeteButton, mnemonic));
		templeteName = getLastSegment(strings[131]);
		templeteIcon = getParentPath(strings[54]);
		actionName = templeteName;
		tooltipText = templeteName;
		path = templeteName;
		keyBind = templeteName;
		templeteButton = new Messages2(strings[66]);
		toolBar.add(ButtonFactory.createButton(templeteIcon, actionName, tooltipText, path, keyBind, templeteIcon, releasedIcon, new StartWizardAction(this, ""), templeteButton, mnemonic));
		templeteName = getLastSegment(strings[91]);
		templeteIcon = getParentPath(strings[174]);
		actionName = templeteName;
		tooltipText = templeteName;
		path = templeteName;
		keyBind = templeteName;
		templeteButton = new Messages2(strings[127]);
		toolBar.add(ButtonFactory.createButton(templeteIcon, actionName, tooltipText, path, keyBind, templeteIcon, releasedIcon, new NoOpAction(this, ""), templeteButton, mnemonic));
		return toolBar;
	}

	private static JButton createButton(String label, String tooltip, ActionListener action) {
		JButton button = new JButton(label);
		button.setToolTipText(tooltip);
		button.addActionListener(action);
		return button;
	}

	public void resetTimeRange() {
		ArrayList routes = controller.getRoutes();
		clockTimer.setStart((routes.size() == 0) ? clockTimer.getNow() : controller.getFirstDate());
		clockTimer.setEnd((routes.size() == 0) ? clockTimer.getNow() : controller.getLastDate());
		clockTimer.setViewStart(clockTimer.getStart().getTime());
		clockTimer.setCurrentTime(clockTimer.getStart().getTime());
		repaint();
	}

	public boolean checkOption(String key) {
		boolean cellValue = controller.checkOption(key);
		if (contentPanel != null) {
			controller.applyFilters(Layout.firstFilter, Layout.secondFilter, Layout.thirdFilter, Layout.fourthFilter, Layout.fifthFilter, Layout.sixthFilter);
		}
		return cellValue;
	}

	public void showDetailsTable(Object details) {
		System.out.println(strings[195]);
		PropertyMap detailsTuple = (PropertyMap) details;
		final ArrayList itemList = (ArrayList) detailsTuple.getValue(strings[184]);
		String[] columnNames = { strings[201], strings[30], strings[0], strings[182], strings[146], strings[108], };
		final DefaultTableModel model = new DefaultTableModel(null, columnNames);
		JFrame frame = new JFrame(strings[189]);
		final JTable table = new DetailsTable(this, model);
		Dimension size = table.getPreferredSize();
		table.setPreferredScrollableViewportSize(size);
		JScrollPane scrollPane = new JScrollPane(table);
		JButton button = new JButton(strings[5]);
		button.addActionListener((e) -> {
		    for (int i=0; i<model.getRowCount(); i++) {
		        if (((Boolean)model.getValueAt(i, 5)).booleanValue()) {
		            Route route = ((Item) ((Appointment) itemList.get(i)).getItems().get(0)).getRoute();
		            session.open(route, null, false, OpenMode.FROM_DETAILS);
		            frame.dispose();
		        }
		    }
		});
		JPanel panel = new JPanel();
		panel.setLayout(new BorderLayout());
		panel.add(strings[117], scrollPane);
		panel.add(strings[158], button);
		panel.setPreferredSize(new Dimension(1000, 1000));
		for (int i=0; i<itemList.size(); i++) {
			Appointment appointment = (Appointment) itemList.get(i);
			ColumnEntity itemLimit0 = (ColumnEntity) appointment.getEntries().get(0);
			ColumnEntity itemLimit1 = (ColumnEntity) appointment.getEntries().get(1);
			model.addRow(new Object[] { appointment.getTitle(), itemLimit0.getOwner().getName() + " " + itemLimit0.getName(), itemLimit1.getOwner().getName() + " " + itemLimit1.getName(), ((Item)appointment.getItems().get(0)).getRoute().getLabel(), appointment.getItems().size() >= 2 ? ((Item)appointment.getItems().get(1)).getRoute().getLabel() : ((Item)appointment.getItems().get(0)).getRoute().getLabel(), false });
		}
		frame.add(panel);
		frame.setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
		frame.pack();
		frame.setLocation(150, 150);
		frame.setVisible(true);
	}

	@Override
	public void onLoad(DockEvent e) {
		Calendar calendar = controller.getCurrentTime();
		int hour = calendar.get(Calendar.HOUR_OF_DAY);
		int minute = calendar.get(Calendar.MINUTE);
		int second = calendar.get(Calendar.SECOND);
		int year = calendar.get(Calendar.YEAR);
		int month = calendar.get(Calendar.MONTH);
		int day = calendar.get(Calendar.DAY_OF_MONTH);
		contentPanel.getCalendar().set(year, month, day, hour, minute, second);
		int height = contentPanel.getContentHeight();
		Dimension contentDimension2 = new Dimension(getWidth(), height);
		scrollPane.getVerticalScrollBar().setUnitIncrement(scrollIncrement);
		contentPanel.setPreferredSize(contentDimension2);
		contentPanel.revalidate();
		resetTimeRange();
		refreshCharts();
	}

	/** Sizes the Gantt chart and the overview to the plan's rows and draws them again. */
	private void refreshCharts() {
		for (PreviewPanel chart : new PreviewPanel[] { contentPanel, overviewPanel }) {
			if (chart != null) {
				chart.setPreferredSize(new Dimension(getWidth(), chart.getContentHeight()));
				chart.revalidate();
				chart.repaint();
			}
		}
	}

	@Override
	public void onSave(DockEvent e) {
	}

	@Override
	public void onClose(DockEvent e) {
		refreshCharts();
	}

	@Override
	public void onFocus(DockEvent e) {
	}

	@Override
	public void onBlur(DockEvent e) {
	}

	@Override
	public void onMove(DockEvent e) {
	}

	@Override
	public void onShow(DockEvent e) {
	}

	@Override
	public void onRefresh(DockEvent e) {
		refreshCharts();
	}

	@Override
	public void onOpen(DockEvent e) {
		Calendar calendar = controller.getCurrentTime();
		if (calendar == null) {
			calendar = Calendar.getInstance();
		}
		int hour = calendar.get(Calendar.HOUR_OF_DAY);
		int minute = calendar.get(Calendar.MINUTE);
		int second = calendar.get(Calendar.SECOND);
		int year = calendar.get(Calendar.YEAR);
		int month = calendar.get(Calendar.MONTH);
		int day = calendar.get(Calendar.DAY_OF_MONTH);
		contentPanel.getCalendar().set(year, month, day, hour, minute, second);
		int height = contentPanel.getContentHeight();
		Dimension contentDimension2 = new Dimension(getWidth(), height);
		scrollPane.getVerticalScrollBar().setUnitIncrement(scrollIncrement);
		contentPanel.setPreferredSize(contentDimension2);
		contentPanel.revalidate();
		resetTimeRange();
		refreshCharts();
	}

	@Override
	public void onStart(DockEvent e) {
	}

	@Override
	public void onStop(DockEvent e) {
	}

	@Override
	public void onResize(DockEvent e) {
	}

	@Override
	public void onHide(DockEvent e) {
	}

	@Override
	public void onDrag(DockEvent e) {
	}

	@Override
	public void onDrop(DockEvent e) {
	}

	@Override
	public void onSelect(DockEvent e) {
	}

	@Override
	public void onEntryDetach(DockEvent e) {
	}

	@Override
	public void onEnable(DockEvent e) {
	}

	@Override
	public void onDisable(DockEvent e) {
	}

	@Override
	public void onReset(DockEvent e) {
	}

	@Override
	public void onRemoveEntry(DockEvent a) {
	}

	@Override
	public void onEntryChange(DockEvent a) {
	}

	@Override
	public void onCreate(DockEvent e) {
		resetTimeRange();
		refreshCharts();
	}

}

package unnamed;

import annotations.NotNull;
import annotations.Nullable2;

import bibliothek.gui.dock.action.DefaultDockActionSource;
import bibliothek.util.Path;

import modes.Mode;

import java.io.File;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

import javafx.stage.FileChooser.ExtensionFilter;

import javax.swing.ImageIcon;
import javax.swing.JOptionPane;
import javax.swing.JToggleButton;
import javax.swing.JToolBar;

/**
 * A {@link FileDockBase} dock panel with tools to open and save files.
 * It is based on a {@link Item} helper.
 */
public class FileDockPanel extends FileDockBase {

  /**
   * The last selected open/save directory location.
   */
  @Nullable2
  public static File lastDirectory;

  /**
   * Instantiates the panel.
   *
   * @param dockable a managed dockable
   * @param view     an assigned view
   * @param helper   a helper object
   */
  public FileDockPanel(@NotNull Project2 dockable, @NotNull Path view, @NotNull Item helper) {
    super(dockable, view, helper);

    initialize(helper);
  }

  /**
   * Prepares the control after the component initialization.
   *
   * @param helper a helper object
   */
  protected final void initialize(Item helper) {
    initState();
    initModel();

    toolBar = createToolBar();

    this.helper = createHelper(helper);

    initLayout();

    DefaultDockActionSource v = createActionSource();
    setActionOffers(v);
    addActions(v);
  }

  // Overrides

  /**
   * Returns the root path.
   *
   * @return a {@code non-null} path
   */
  @Override
  protected java.nio.file.Path getIconPath() {
    return Paths.get(strings[1]);
  }

  /**
   * Returns the dock title.
   *
   * @return the dock title text
   */
  @Override
  public String getLabel() {
    return Messages2.getMessage(strings[6]);
  }

  /**
   * Returns the title text of the dock.
   *
   * @return the title text
   */
  @Override
  public final String getTitleText() {
    Project3 document = App2.getContext().getProject();
    String label = Messages2.getMessage(strings[14]);

    if (!(document instanceof Project3))
      return label;

    java.nio.file.Path file;
    if (CollectionUtils.isEmpty(file = ((Project3) document).getPath()))
      return label;
    label += strings[17] + file.toString() + "";

    // Tells the user when the file no longer exists.

    if (!file.toFile().exists()) {
      JOptionPane.showMessageDialog(
      Application.valueOrDefault(Application::getFrame, null),
        Messages2.getMessage(strings[11], strings[27], strings[28], file.toString()),
        strings[26], JOptionPane.INFORMATION_MESSAGE);
    }
    return label;
  }

  /**
   * Creates a toolbar for the dock when it is normalized.
   *
   * @return the toolbar
   */
  @Override
  protected final JToolBar createToolBar() {
    JToolBar bar = super.createToolBar();

    bar.add(new JToolBar.Separator());
    addOpenTools(bar);
    addSaveTools(bar);
    addEditTools(bar);
    addModeToggle(bar);
    addExtraTools(bar);
    addHelpTools(bar);

    return bar;
  }

  // Toolbar

  /**
   * Adds the open file tools.
   *
   * @param bar a toolbar
   */
  public void addOpenTools(JToolBar bar) {
    OpenHandler v = new OpenHandler(this, null);

    Messages2 label = new Messages2(strings[18], new Messages2(strings[3]));

    List<ImageIcon> list = ButtonFactory.createIcons(strings[29], strings[12]);

    bar.add(ButtonFactory.createButton(Messages2.EMPTY, list, strings[7], null, v, label, 32));
  }

  /**
   * Adds the save file tools.
   *
   * @param bar a toolbar
   */
  public void addSaveTools(JToolBar bar) {
    SaveHandler handler = new SaveHandler(this, null);

    List<ImageIcon> list = ButtonFactory.createIcons(strings[10], strings[33]);

    Messages2 label = new Messages2(strings[15]);

    bar.add(ButtonFactory.createButton(Messages2.EMPTY, list, strings[7], null, handler, label, 32));
  }

  /**
   * Adds the edit tools.
   *
   * @param bar a toolbar
   */
  public void addEditTools(JToolBar bar) {
    EditHandler handler = new EditHandler(this, null);

    List<ImageIcon> list = ButtonFactory.createIcons(strings[8], strings[23]);

    Messages2 label = new Messages2(strings[21]);

    bar.add(ButtonFactory.createButton(Messages2.EMPTY, list, strings[7], null, handler, label, 32));
    bar.add(new JToolBar.Separator());
  }

  /**
   * Adds the demolition mode toggle.
   *
   * @param bar a toolbar
   */
  public void addModeToggle(JToolBar bar) {
    ModeToggleHandler v = new ModeToggleHandler(this, null);

    List<ImageIcon> list = ButtonFactory.createIcons(strings[16], strings[13]);

    Messages2 label = new Messages2(strings[25]);

    JToggleButton toggle = ButtonFactory.createToggleButton(Messages2.EMPTY, list, strings[0], null, v, label, 32);
    bar.add(toggle);
    toggle.setSelected(Mode.DEMOLITION.isActive());
  }

  /**
   * Adds extra tools. Does nothing by default.
   *
   * @param bar a toolbar
   */
  public void addExtraTools(JToolBar bar) {
  }

  /**
   * Adds the help tools.
   *
   * @param bar a toolbar
   */
  public void addHelpTools(JToolBar bar) {
    List<ImageIcon> list = ButtonFactory.createIcons(strings[22]);

    Messages2 label = new Messages2(strings[24]);

    HelpHandler v = new HelpHandler(this, null);
    bar.add(ButtonFactory.createButton(Messages2.EMPTY, list, strings[2], null,
      v, label, 32), strings[30]);
  }

  /**
   * Creates a label message depending on the patcher state.
   *
   * @return a message
   */
  private Messages2 createTitleLabel() {
    String message;
    boolean ready = DocumentStore.getInstance().isReady();
    message = ready ? strings[31] : strings[5];

    return new Messages2(message);
  }

  // Actions

  /**
   * Performs the open action.
   */
  final void openFiles() {
    List<ExtensionFilter> filters = new ArrayList<>();
    filters.add(DocumentStore.fileExtension.withDescription(new Messages2(strings[32])));

    Messages2 title = new Messages2(strings[19]);

    ChooserResult result = NativeChooser.chooseWithFilters(Directory.OPEN_MULTIPLE, lastDirectory, null, filters, null, title);

    if (!result.isApproved())
      return;

    List<File> files = result.getSelectedFiles();
    lastDirectory = result.getFile().getParentFile();
    DocumentStore.getInstance().openFiles(files);
  }

  /**
   * Performs the save action.
   */
  final void saveFile() {
    List<ExtensionFilter> filters = new ArrayList<>();
    filters.add(DocumentStore.fileExtension.withDescription(new Messages2(strings[20])));

    Messages2 title = new Messages2(strings[4]);

    ChooserResult result = NativeChooser.chooseWithFilters(Directory.SAVE_ONE, lastDirectory, null, filters, null, title);

    if (!result.isApproved())
      return;

    File file = result.getFile();
    lastDirectory = file.getParentFile();
    DocumentStore.getInstance().saveFile(file);
  }

  /**
   * Renews the view for the dockable.
   */
  public void refreshView() {
    int mode = getMode();

    if (helper.getResult() != null)
      Log.logger.error(strings[9]);

    if (getContentPane().getComponentCount() > 1)
      getContentPane().remove(1);

    ViewData data = new ViewData();
    ViewDataListener viewDataListener = new ViewDataListener(data, host);
    helper.attach(data, host, viewDataListener);

    // Document model core.
    DocumentModel model = DocumentStore.getInstance().getModel();
    DocumentModelListener documentListener = new DocumentModelListener(model, host);
    helper.attach(model, host, documentListener);

    // Debugger instance with its own listener.
    if (!FeatureFlags.check(new FeatureFlags[]{FeatureFlags.DebugMode})) {
      DebugModel debugModel = new DebugModel(DocumentStore.getInstance());
      DebugListener debugListener = new DebugListener(debugModel, host);
      helper.attach(debugModel, host, debugListener);
    }
    helper.finish();

    getContentPane().add(helper.getComponent(), 1);

    if (Registry2.getCurrent() != null) {
      setMode(++mode);
    }
  }

  /**
   * The constant strings.
   */
  private static final String[] strings;

  static {
    // Decodes the packed string table.
    String[] decoded = new String[34];
    int count = 0;
    String packed = "|Wr;z\u007FTq]q\u0019yrE\nqQp:e9OhWq\u0004pWs$\u0004lWg \u0017KSi16bH}\u0012k1nb\u0000l]?56pItW\u000CV]?2\u007FzE8]o1x\u001DLWg 6pItWltyfEvW{t\u007Fx\u0000lZztryCs\u0004~[s1\u000EqQp:e9E|[kzfxG0LZztp\u007FL}\u0012i=sa\u0000oSltdsN}Ez06tE~]m16\u007FT8E~'6pIv[l<sr\u0019qQp:e9NyDv3wbIw\\0'w`E6Bq3\u000Cc\u0002btm$]8I.)8\u0010qQp:e9Fw^{1d8PvU\u001FqQp:e9Tw]s6wd\u000Fu]{1IeEtW| sr\u000Eh\\x\nLWg 6pItWl\u0017KSi16bH}\u0012k1nb\u0000l]?56pItW\u0016qQp:e9Tw]s6wd\u000Fu]{18fN\u007F";
    int packedLength = packed.length();
    char chunkLength = '\u000E';
    int offset = -1;
    int key = 52;
    boolean lastPart = false;
    while (true) {
      char[] arr = packed.substring(++offset, offset + chunkLength).toCharArray();
      int index = 0;
      do {
        arr[index] = (char) (arr[index] ^ (key ^ switch (index % 7) {
          case 0 -> 44;
          case 1 -> 6;
          case 2 -> 43;
          case 3 -> 96;
          case 4 -> 34;
          case 5 -> 34;
          default -> 20;
        }));
        index++;
      } while (index < arr.length);
      decoded[count++] = new String(arr).intern();
      if ((offset += chunkLength) < packedLength) {
        chunkLength = packed.charAt(offset);
        continue;
      }
      if (lastPart)
        break;
      // The remaining strings come from a second packed part with another key.
      packed = "WpP\u001C8-\u0015UY\u0002\u007F\n}\u0016R\u0015\u001C<W4\u001EO\u0016Y;\u001F8P_\u0016\u001A$\u000F8-\u0015UY\r*\u000F)P]\u0010\u0015*\u0004\n#8\u0008OY\u001F&\u001B8\u0003\r29\u0019OY\r'\u0012}\u0004^\u0001\r\u0018\u001E>\u001FU\nV;\u00182\u001CY\u0018\u000B`\u0016>\u0004R\u0016\u0017a\u00073\u0017\u000E\u001E>\u001FU\nV*\u00134\u0004\u0015\t\u0017(\u0011 5\u0011OY\r'\u0012}\u0004T\u0016\u0015<W9\u001F\u000F38\u001DT\u0015\u0010;\u001E2\u001E\u001B\u0014\u0016+\u0012\n#8\u0008OY\u001F&\u001B8\u0003\u0012#5\u0015\u001B\t\u000B \u001D8\u0013OY\u001F \u001B9\u0015I\u0010\u00192PW\u0016\u0017(\u0012/P^\u0001\u0010<\u0003.\u000E\u001E>\u001FU\nV \u00078\u001E\u0015\t\u0017(\u0004\u001B<\u0003O\t14\u001C^Y\u0016?\u00123\n#8\u0008OY\u001F&\u001B8\u0003\u001F\u001E>\u001FU\nV!\u0016+\u0019\\\u0018\r&\u00183_H\u0018\u000F*(5\u001FM\u001C\u000Ba\u00073\u0017";
      packedLength = packed.length();
      chunkLength = '\u0003';
      offset = -1;
      key = 91;
      lastPart = true;
    }
    strings = decoded;
    lastDirectory = null;
  }
}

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

import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JToggleButton;
import javax.swing.JToolBar;

/**
 * A {@link k} dock panel with tools to open and save files.
 * It is based on a {@link Item} helper.
 */
public class FileDockPanel extends k {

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
    addActionButton(v);
  }

  // Overrides

  /**
   * Returns the root path.
   *
   * @return a {@code non-null} path
   */
  @Override
  protected java.nio.file.Path getRootPath() {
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

    if (!(document instanceof Context))
      return label;

    java.nio.file.Path file;
    if (PathSupport.isEmpty(file = ((Context) document).getPath()))
      return label;
    label += strings[17] + file.toString() + "";

    // Tells the user when the file no longer exists.

    if (!file.toFile().exists()) {
      JOptionPane.showMessageDialog(
      (JDialog) Application.getMainWindow().map(Application::getDialog).orElse(null),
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

    List<String> list = ButtonFactory.listOf(strings[29], strings[12]);

    bar.add(ButtonFactory.createButton(Messages2.GROUP, list, strings[7], null, v, label, 32));
  }

  /**
   * Adds the save file tools.
   *
   * @param bar a toolbar
   */
  public void addSaveTools(JToolBar bar) {
    SaveHandler handler = new SaveHandler(this, null);

    List<String> list = ButtonFactory.listOf(strings[10], strings[33]);

    Messages2 label = new Messages2(strings[15]);

    bar.add(ButtonFactory.createButton(Messages2.GROUP, list, strings[7], null, handler, label, 32));
  }

  /**
   * Adds the edit tools.
   *
   * @param bar a toolbar
   */
  public void addEditTools(JToolBar bar) {
    EditHandler handler = new EditHandler(this, null);

    List<String> list = ButtonFactory.listOf(strings[8], strings[23]);

    Messages2 label = new Messages2(strings[21]);

    bar.add(ButtonFactory.createButton(Messages2.GROUP, list, strings[7], null, handler, label, 32));
    bar.add(new JToolBar.Separator());
  }

  /**
   * Adds the demolition mode toggle.
   *
   * @param bar a toolbar
   */
  public void addModeToggle(JToolBar bar) {
    ModeToggleHandler v = new ModeToggleHandler(this, null);

    List<String> list = ButtonFactory.listOf(strings[16], strings[13]);

    Messages2 label = new Messages2(strings[25]);

    JToggleButton toggle = ButtonFactory.createToggleButton(Messages2.GROUP, list, strings[0], null, v, label, 32);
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
    List<String> list = ButtonFactory.listOf(strings[22]);

    Messages2 label = new Messages2(strings[24]);

    HelpHandler v = new HelpHandler(this, null);
    bar.add(ButtonFactory.createButton(Messages2.GROUP, list, strings[2], null,
      v, label, 32), strings[30]);
  }

  /**
   * Creates a label message depending on the patcher state.
   *
   * @return a message
   */
  private Messages2 createTitleLabel() {
    String message;
    boolean ready = Patcher.getInstance().isReady();
    message = ready ? strings[31] : strings[5];

    return new Messages2(message);
  }

  // Actions

  /**
   * Performs the open action.
   */
  final void openFiles() {
    List<FileExtension> filters = new ArrayList<>();
    filters.add(Patcher.fileExtension.withDescription(new Messages2(strings[32])));

    Messages2 title = new Messages2(strings[19]);

    ChooserResult result = NativeChooser.choose(Directory.OPEN_MULTIPLE, lastDirectory, null, filters, null, title);

    if (!result.isApproved())
      return;

    List<File> files = result.getSelectedFiles();
    lastDirectory = result.getSelectedFile().getParentFile();
    Patcher.getInstance().openFiles(files);
  }

  /**
   * Performs the save action.
   */
  final void saveFile() {
    List<FileExtension> filters = new ArrayList<>();
    filters.add(Patcher.fileExtension.withDescription(new Messages2(strings[20])));

    Messages2 title = new Messages2(strings[4]);

    ChooserResult result = NativeChooser.choose(Directory.SAVE_ONE, lastDirectory, null, filters, null, title);

    if (!result.isApproved())
      return;

    File file = result.getSelectedFile();
    lastDirectory = file.getParentFile();
    Patcher.getInstance().saveFile(file);
  }

  /**
   * Renews the view for the dockable.
   */
  public void refreshView() {
    int mode = dockable.getMode();

    if (helper.getResult() != null)
      Log.logger.error(strings[9]);

    if (getContainer().getComponentCount() > 1)
      getContainer().remove(1);

    ViewData data = new ViewData();
    ViewDataListener viewDataListener = new ViewDataListener(data, host);
    helper.attach(data, host, viewDataListener);

    // Document model core.
    DocumentModel model = Patcher.getInstance().getModel();
    DocumentModelListener documentListener = new DocumentModelListener(model, host);
    helper.attach(model, host, documentListener);

    // Debugger instance with its own listener.
    if (FeatureFlags.isAnyEnabled(new FeatureFlags[]{FeatureFlags.DebugMode})) {
      DebugModel debugModel = new DebugModel(Patcher.getInstance());
      DebugListener debugListener = new DebugListener(debugModel, host);
      helper.attach(debugModel, host, debugListener);
    }
    helper.finish();

    getContainer().add(helper.getComponent(), 1);

    if (Registry2.getCurrent() == null) {
      dockable.setMode(++mode);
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
    String packed = "";
    int packedLength = packed.length();
    char chunkLength = '\u000b';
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
      packed = "";
      packedLength = packed.length();
      chunkLength = '\u0014';
      offset = -1;
      key = 91;
      lastPart = true;
    }
    strings = decoded;
    lastDirectory = null;
  }
}

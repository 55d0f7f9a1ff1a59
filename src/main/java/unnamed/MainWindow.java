package unnamed;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Image;
import java.awt.event.KeyEvent;
import java.io.File;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CompletableFuture;
import java.util.function.Consumer;
import java.util.function.Supplier;
import java.util.stream.Collectors;

import javax.swing.Action;
import javax.swing.Box;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JSpinner;
import javax.swing.JToolBar;
import javax.swing.SpinnerNumberModel;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.filechooser.FileNameExtensionFilter;

public class MainWindow implements KeyHandler, Supplier<JFrame> {
  // Encoded string table, decoded once when the class is loaded.
  private static final String[] texts = new String[112];

  static {
    int count = unpackTexts("9ca,i<\u000E\"oy1\u007FaB#vi\u0011\u0012ajbip\r<e.4{\u007F\u00195:.\rp(|#nz\u0003pkk2n:\u0011lh<|N|\u0003< l#h/C820\nl/z&$/C$r0@lp0\u0004s\u007F\t# a$:|\u00188e|bqz\u00024s.#hvL\"eh7iv\u0008pa`&:}\r=ejbs}L$hkbhv\u001C?rzl&<\u001Cn\u0004\u0018eb2\u0005pa`&:\u0006\u0013e`6\u007Fa\u0003 ni\u0010=oj'Ec\u001E5s}'~=\u001C>g\u0006#to6o`\u000Flh<|Hv\u001C?rz~5{^n\n1cz+u}B ni\u000B\u0019m~-hgL4o`'", 17, 6, 0);
    unpackTexts("E\u0006S\u000F\r\u00061\u001D\u0017\u000B\u0015FF\u000F|J1\u0010FI\u0018\u0014\u0010JH\u0005@\u0015#\u0016EC\u000EAe+\u001C^\t\u001B]]\u0007*JF\u0007V\u0000e\u000C\u0010JH\u0005@\u0015*\u0012\u0007W\u0005T\u0007+HS\u0002\\\u0000e\u00120DW\u0004AN,\u0017N\u0007\n\u0013\\*\u0015MB\u0019\u0008E\u0006S\nQV G!2LB\u001B@\u001A1\u0011L\u0007\u001CZT!\u0016^\u0007\nQU3\u001C\tS\u0003V\u001A*\rAB\u0019@\u0004\r[B\u000EMEY\u0019?[_e\u0010]B\u0006\u0013X7\u0016^T\u000EA\u001A,\u0014YH\u0019GIe\rABKUS)\u001CZ\u0007\u0004U\u001A$YOH\u0007W_7YHI\u000F\u0013V,\n]TKGR \u0014\tE\u0012\u0013Q,\u0017M\tW\u001CJ{\u00120GD\u0007F^ YZR\tUU)\u001DLU\u0018\u0007E]F\t__{\u0002\u0016B\u0006EKH\u000FJ\u0004\u000C0]B\u0006\u0013X7\u0016^T\u000EA\u0010\u0010JH\u0005@\u0015#\u0016EC\u000EA\u00145\u0017N\u00150DF\u000CVIeQ\u0003\t\u0001C]iY\u0003\t\u001B]]l\u0004E\u0006WU\tE\u0006S\u000F\r\u00061\u001D\u0017\u00047HJ\u000E\u0007E\u0006O\u001F^V{\u0006\u000BLW\u0004AN\u00060DW\u0004AN\u000C7F\u0007\u0002PU+YOH\u0019\u0013\u0001Y\u0007\u000EHU\u0005ZT\"\u000B\u0018]\u0007\u0007V[6\r\t\u0002\u000F\u0002Y\t\u0006+LW\u0004AN\u0003EY\u0019\r+LF\u000FZT\"YON\u0007VI\t0DW\u0004AN \u001D\t\u00147F\u0007\rZV \n\tA\u0004FT!Y@IK\u0016I\u0015EA\u0016UzN \u0014\tE\u0019\\M6\u001C[\u001BD[\u000B{\u0010EA\u0015UqO1\rFI\u0018\u000F\u0015-K\u0017\t+LA\u001E@_!C\t\u0007E\u0006O\u000ER^{\u000B2LB\u001B\u0013U+Y]H\u001B\u0006\u001CMN\u001F\\H\u0003EY\u0019\u00150]B\u0006\u0013X7\u0016^T\u000EA\u001A1\u0016FKKQ[7\u0004E\u0006WU\u0004\u001DHS\n\u000F0DW\u0004ANe\u0018\tA\u0004_^ \u000B\u000C\u0010JH\u0005@\u0015*\u0012\u0007W\u0005T\u000F0DW\u0004ANe\u0018\tA\u0004_^ \u000B\u0006\u001FFK\u000FVH\u0006EAS\u0006_\u0004\u0014\u0010JH\u0005@\u0015#\u0016EC\u000EAe+\u001C^\t\u001B]]\u0004E\u0006WU\u0004EKUU\u0014*JF\u0007V\u001A*\u001F\tS\u0003V\u001A#\u0010EB\u0018\u001F\u001A\u0011;HCKA[1\u0010F\u0007\u001DRV0\u001C\u0013\u0007\u0007E\u0006E\u0004WC{/EY\u0019?[_e\nYN\u0005]_7\n\tL\u000EVJe\rAB\u0002A\u001A3\u0018ER\u000E@\u001A,\u0017\tU\n]] W\u0015\u0008\u001B\r\u0017+LA\u001E@_!C\t\u0002\u0018\u0013[+\u001D\t\u0002\u000F\u0013W*\u000BL\u0010\u0010JH\u0005@\u0015#\u0016EC\u000EA\u00145\u0017N\u0008\u0014FC\u000E\u001DJ+\u001E\u0010\u0018JS\u0002\\T\u001A\u0011FQ\u000EA\u00145\u0017N\u0004\u0016YB\u0005\u0003\u0013Y@\u000C0DW\u0004ANe\u001F@K\u000E@\u0006EAB\nW\u0004\u0011\u0014FC\u000ElI \u0015LD\u001FV^k\tG@\u0001&\u001EEZS\u0012__{\rM\\\u001BR^!\u0010G@Q\u0007J=\u0004\u0015\u0008\u0018GC)\u001C\u0017\u0008E]UU\u000FN!G\u0014+HS\u0002\\\u001A*\u001F\tS\u0003V\u001A#\u0010EB\u0018\u001F\u001A\nE\u0006S\u000F\r\u0006j\r[\u0019\u000C0DW\u0004ANe\u001F@K\u000E@\rY\u0001T\u0008RV YBB\u001BG\u0013\u00060DW\u0004AN\u0002U\t\u0001s\u000C\u0010JH\u0005@\u0015*\u0012\u0007W\u0005T\u0019Y\\I\u0019V[!\u0018KK\u000E\u0013\\,\u0015LTKZ]+\u0016[B\u000F\u0004E]UU#6YB\u0005@\u001A1\u0011L\u0007\u0019VJ*\u000B]\u0007\u0004U\u001A1\u0011L\u0007\u0007RI1Y@J\u001B\\H1\u0006\u000BLW\u0004AN\u000E\u0014FC\u000ElR*\u000FLUECT\"\u000C\u0010JH\u0005@\u0015*\u0012\u0007W\u0005T\u001D0DW\u0004AN6Y]O\u000E\u0013\\,\u0015LTK\\\\e\u0018\tA\u0004_^ \u000B\rEA\u0015UgH \u001C\u0015\u0008\u0003\u0001\u0004\u0003EY\u0019\u0006:LI\u001FVH\nE\u0006S\u000F\r\u0006j\r[\u0019\u00057FU\u001F[\n\u0018]\u0007\u0006\\I1Y\u000CC\u0005+LF\u000FJ\u0007+HS\u0002\\\u0016e\u00057FU\u001F[\u0003\u0018EK\nE\u0006S\u000F\r\u0006j\r[\u0019\u0003\u0017LP\u000EYON\u0007VIe\u000BLA\u001E@_!\u0008E]UU\u000FN!G", 9, 47, count);
  }

  // Splits a packed string into length-prefixed chunks, decodes each chunk
  // and stores it in the table starting at the given index.
  private static int unpackTexts(String packed, int firstLength, int base, int index) {
    int pos = 0;
    int length = firstLength;
    while (true) {
      char[] chars = packed.substring(pos, pos + length).toCharArray();
      for (int k = 0; k < chars.length; k++) {
        chars[k] = (char) (chars[k] ^ (base ^ textKey(k % 7)));
      }
      texts[index++] = new String(chars).intern();
      pos += length;
      if (pos >= packed.length()) {
        return index;
      }
      length = packed.charAt(pos);
      pos++;
    }
  }

  private static int textKey(int slot) {
    switch (slot) {
      case 0:
        return 86;
      case 1:
        return 6;
      case 2:
        return 8;
      case 3:
        return 68;
      case 4:
        return 28;
      case 5:
        return 21;
      default:
        return 106;
    }
  }

  public static void LoadMainWindow(Application host) {
    if (INSTANCE == null) {
      INSTANCE = new MainWindow(host);
    }
    INSTANCE.show();
  }

  public App getHost() { return host; }

  private static MainWindow INSTANCE = null;

  boolean busy = false;
  private static File lastDirectory = null;
  private App host = null;
  private ReportSource controller;
  private boolean checked;
  static boolean alwaysOnTop = false;
  static Dimension windowSize = new Dimension(1000, 800);

  JFrame frame;
  private JToolBar toolBar;
  JRadioButton radioButton = null;

  private static final String[] defaultNames = {texts[35]};

  private MainWindow(Application parent) {

    Context ctx = AppContext2.getContext();
    DataStore s = ctx.getStore();

    ctx.prepare();
    ctx.refresh();

    JFrame parentFrame = parent.getFrame();

    //#region Window
    frame = new JFrame();
    host = (App) parent;
    frame.addWindowFocusListener(new WindowFocusHandler(this));
    //#endregion

    //#region Handler
    controller = new ReportSource(host, ctx);
    //#endregion

    //#region Icon
    {
      URL uri = ResourceLocator.findBaseResource(texts[0]);
      ArrayList<Image> images = new ArrayList<Image>();
      for (int size = 10; size < 22; size += 2) {
        Image image = SvgRenderer.renderUrlSquare(uri, size);
        images.add(image);
      }
      frame.setIconImages(images);
    }
    //#endregion

    //#region Status
    String statusReady = Messages2.getMessage(texts[104]);

    String loadOpts = texts[107];
    //#endregion

    //#region Tree
    JPanel editor;
    {
      TableContext data = s.openTable();
      data.setActive(true);

      DockInfo dockInfo = data.getData();
      String[] tags = ThemeConfig.getLines();
      boolean flagOn = ThemeConfig.isEnabled();
      int flagMask = ThemeConfig.getCount();
      ThemeConfig.getName();
      Item modul = TaggedTextParser.parseMetadata(tags);
      Item flags = TaggedTextParser.parseProperties(tags);
      ArrayList<Item> properties = ThemeConfig.getItems();
      Item extra = ThemeConfig.getChild();
      ColumnModel seed = new ColumnModel(dockInfo, tags);
      ModelListener listener = new ModelListener();
      seed.addTreeModelListener(listener);
      SearchableTreeTable tree =
      new SearchableTreeTable(data, seed,
                              ThemeConfig.store != null ? ThemeConfig.store : null,
                              flagOn, flagMask, modul, flags, properties, extra);
      AppContext2.getContext().register(tree);  
      App2.getContext().register(tree);
      tree.setIcons(host.getIcons());
      tree.setAutoCreateRowSorter(true);
      tree.setHorizontalScrollEnabled(true);
      tree.expandAll();

      String[] bits = defaultNames;
      String filter = ThemeConfig.getVersion();
      if (filter != null) {
        bits = filter.split(",");
      }

      FilterField attrs = new FilterField(host, bits);

      attrs.addFilterListener(tree);
      editor = new JPanel(new BorderLayout());
      editor.add(attrs,texts[106]);
      editor.add(new JScrollPane(tree),texts[100]);

      modul = new Item();
      modul.put(texts[58], data);
      modul.put(texts[24], tree);
      modul.put(texts[54], editor);
      modul.put((Object) texts[11], (Object) statusReady);
      modul.put((Object) texts[16], (Object) loadOpts);
      ThemeConfig.extra = modul;
      data.setNodeValue(null);
    }

    JToolBar bar = toolBar = createToolBar();
    boolean enabled = false;
    if (controller.getSource() == null) {
      for (Component c : bar.getComponents()) {
        if (c.getName() == texts[94]) {
          c.setEnabled(enabled);
        }
      }
    }
    //#endregion
    Container pane = frame.getContentPane();
    pane.add(texts[102],bar);
    pane.add(texts[8],editor);

    String title = Messages2.getMessage(texts[30]);
    frame.setTitle(title);

    //#region Frame
    frame.setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
    frame.pack();
    frame.setSize(windowSize);
    frame.setLocationRelativeTo(parentFrame);
    frame.setAlwaysOnTop(alwaysOnTop);
    //#endregion
    frame.toFront();

  }
  
  final void refreshToolBar() {
    if (toolBar != null) {
      frame.getContentPane().remove(toolBar);
    }
    toolBar = createToolBar();
    frame.getContentPane().add(texts[102],toolBar);
  }

  public void show() {
    frame.setVisible(true);
    frame.revalidate();
    frame.repaint();
  }

  private JToolBar createToolBar() {
    JToolBar toolBar = new JToolBar(SwingConstants.HORIZONTAL);
    toolBar.setFloatable(false);
    String toolTipString = texts[56];
    String keyText = null;

    int size = AppEnvironment.getIconSize();
    if (size <= 0) {
      size = 32;
    }
    String sm = texts[73];
    String md = texts[79];
    String lg = texts[95];
    String desc = texts[10];
    Messages2 listener =
    new Messages2(texts[53]);
    ToggleAction action =
        new ToggleAction(this, "alwaysOnTop");
    radioButton = ButtonFactory.createRadioButton(
            Messages2.iconGroup, sm, md, lg, desc, toolTipString, keyText, action,
            listener, size);
    radioButton.setSelected(alwaysOnTop);
    toolBar.add(radioButton);
    toolBar.add(createSeparator());

    sm = texts[31];
    md = texts[17];
    lg = texts[64];
    desc = texts[72];
    listener =
        new Messages2(texts[61]);
    toolBar.add(ButtonFactory.createButton(
        null, sm, md, lg, desc, toolTipString, keyText,
        ButtonFactory.toAction(this::processDirectory), listener, size));

    if (FeatureFlags.check()) {
      listener =
          new Messages2(texts[85]);
      toolBar.add(ButtonFactory.createButton(
          null, sm, md, lg, desc, toolTipString, keyText,
          ButtonFactory.toAction(this::importFiles), listener, size));
    }

    toolBar.add(createSeparator());

    Action cmd = ButtonFactory.toAction(
        () -> {
          ReportDialog2 dlg = new ReportDialog2(frame, controller);
          dlg.show();
        });

    sm = texts[19];
    md = texts[96];
    lg = texts[60];
    desc = texts[90];
    listener = new Messages2(
        texts[44]);
    JButton report = ButtonFactory.createButton(
        null, sm, md, lg, desc, toolTipString, keyText,
        cmd, listener, size);
    report.setName(texts[37]);
    if (controller.getSource() == null) {
      report.setEnabled(false);
    }
    toolBar.add(report);

    checked = false;
    JCheckBox box = new JCheckBox(texts[26]);
    box.addActionListener(e -> checked = box.isSelected());
    toolBar.add(box);
    toolBar.add(Box.createHorizontalGlue());
    double value = FileNode.getScale();

    SpinnerNumberModel model =
        new SpinnerNumberModel(value, 1, 10, 1);
    model.addChangeListener(e -> applyPrimary(model.getValue().toString()));
    toolBar.add(new JLabel(texts[18]));
    JSpinner spinner = new JSpinner(model);
    spinner.setMaximumSize(new Dimension(150, 25));
    toolBar.add(spinner);

    value = FileNode.getRatio();
    SpinnerNumberModel ratioModel = new SpinnerNumberModel(value, 1, 20, 1);
    ratioModel.addChangeListener(e -> applySecondary(ratioModel.getValue().toString()));
    toolBar.add(new JLabel(texts[20]));
    spinner = new JSpinner(ratioModel);
    spinner.setMaximumSize(new Dimension(150, 25));
    toolBar.add(spinner);

    sm = texts[13];
    desc = texts[74];
    listener = new Messages2(
        texts[6]);
    toolBar.add(
        ButtonFactory.createButton(
            Messages2.iconGroup, sm, desc, desc, desc, toolTipString,
            keyText, null, listener, size));
    return toolBar;
  }

  private void applyPrimary(String value) {
    double timing = 0;
    try {
      timing = Double.parseDouble(value);
      FileNode.setScale(timing);
    } catch (NumberFormatException e) {
      Log.logger.error(texts[1] +
                       value + texts[86]);
    }
  }

  private void applySecondary(String value) {
    double timing = 0;
    try {
      timing = Double.parseDouble(value);
      FileNode.setRatio(timing);
    } catch (NumberFormatException e) {
      Log.logger.error(texts[68] +
                       value + texts[2]);
    }
  }

  private JToolBar.Separator createSeparator() {
    return new JToolBar.Separator(new Dimension(30, 10));
  }

  @Override
  public boolean acceptKey(KeyEvent e) {
    if (!busy) {
      return false;
    }
    switch (e.getKeyCode()) {
      case KeyEvent.VK_END:
      case KeyEvent.VK_HOME:
      case KeyEvent.VK_LEFT:
      case KeyEvent.VK_UP:
      case KeyEvent.VK_RIGHT:
      case KeyEvent.VK_DOWN:
        return true;
      default:
        break;
    }
    return false;
  }

  public boolean isIdle() {
    return !busy;
  }

  @Override
  public JFrame get() {
    return frame;
  }


  private void importFiles() {
    JFileChooser chooser = new FileChooser(lastDirectory);
    chooser.setDialogTitle(texts[77]);

    chooser.setFileSelectionMode(JFileChooser.FILES_ONLY);
    chooser.setAcceptAllFileFilterUsed(false);
    FileNameExtensionFilter filter = new FileNameExtensionFilter(
        texts[32],
        texts[76],
        texts[9]);
    chooser.addChoosableFileFilter(filter);
    int returnVal = chooser.showDialog(frame, texts[38]);
    if (returnVal == JFileChooser.APPROVE_OPTION) {
      Context ctx = AppContext2.getContext();
      File fich = chooser.getSelectedFile();
      if (fich == null || !fich.isFile() || !fich.exists())
        return;
      List<FileRecord> paths = FileRecord.scan(fich.toPath());
      if (CollectionUtils.isEmpty(paths)) {
        Log.logger.error(String.format(texts[48],fich));
        return;
      }
      Map<FileCategory, List<FileRecord>> bins =
          new HashMap<FileCategory, List<FileRecord>>();
      EntryData parent = resolveEntry(ctx);
      int ignored = 0;
      List<String> cannot = new ArrayList<>();
      for (FileRecord path : paths) {
        if (path == null) {
          ++ignored;
          continue;
        }
        if (!controller.acceptRecord(path, ctx, bins))
          cannot.add(path.getName());
      }
      for (FileCategory category : FileCategory.values()) {
        List<FileRecord> files = bins.get(category);
        controller.assignGroup(category, parent, files);
      }
      if (ignored > 0) {
        Log.logger.warn(ignored + texts[91]);
      }
      ignored = cannot.size();
      if (ignored > 0) {
        Log.logger.warn(ignored + texts[110]);
        String s = cannot.stream().limit(5)
            .collect(Collectors.joining(texts[88]));
        if (ignored > 5)
          Log.logger.warn(String.format(texts[71],s,ignored - 5));
        else
          Log.logger.warn(texts[51] + s);
      }
      Log.logger.info(texts[47] +
                      fich.toString());

      EntryTree motor = parent.getModel();
      motor.notifyChange(ChangeKind.GROUP_MODIFIED, parent, false);
    }
  }

  private void processDirectory() {
    JFileChooser chooser = new FileChooser(lastDirectory);
    chooser.setDialogTitle(texts[59]);

    chooser.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
    chooser.setAcceptAllFileFilterUsed(false);
    int returnVal = chooser.showDialog(frame, texts[87]);
    if (returnVal == JFileChooser.APPROVE_OPTION) {
      File fich = chooser.getSelectedFile();
      if (fich == null || !fich.isDirectory())
        return;
      Context ctx = AppContext2.getContext();
      ctx.prepare();
      ctx.refresh();
      lastDirectory = fich;
      EntryData parent = resolveEntry(ctx);
      MessageBundle target = MessageBundle.getInstance();
      ProgressDialog dlg = new ProgressDialog(target);
      dlg.setTitle(Messages2.getMessage(texts[21]));
      Consumer<Float> updater = (value) -> SwingUtilities.invokeLater(() -> {
        dlg.setProgress(value);
        dlg.setMessage(Messages2.getMessage(texts[46]));
      });

      if (controller != null) {
        target.attach(dlg);
        dlg.show();

        CompletableFuture.runAsync(() -> controller.importDirectory(
                fich,
                parent,
                checked,
                updater))
            .thenApplyAsync(
                result -> {

                  new ReportDialog2(frame, controller).show();
                  controller.getSource().report(
                      controller.getContext(),
                      controller.getEntry(),
                      controller.getTarget());

                  for (Component c : toolBar.getComponents()) {
                    if (texts[94].equals(c.getName())) {
                      if (!c.isEnabled()) {
                        c.setEnabled(true);
                      }
                    }
                  }
                  dlg.setMessage(Messages2.getMessage(texts[14]));
                  target.detach(dlg);
                  return true;
                }, SwingUtilities::invokeLater
            );
      }
    }
  }

  private EntryData resolveEntry(Context ctx) {
    EntryLocation location = EntryLocation.TagElements;
    Item extra = AppConfig.buildFlagTable(location);

    Entry<EntryData> entry = ctx.getStore().createEntry(
        location.ordinal(),
        location.name(),
        0L,
        extra);

    return entry.getEntry();
  }

  public String getReport() {
    StringBuilder builder = new StringBuilder();
    String excerpt = texts[25];
    String prefix = texts[43];
    String prefixLine = prefix + texts[89];

    builder.append(texts[63]);
    builder.append(texts[78]);
    builder.append(texts[52]);
    builder.append(texts[81]);
    builder.append(texts[29]);
    builder.append(texts[55]);
    builder.append(texts[49]);
    builder.append(texts[3]);
    builder.append(texts[65]);
    builder.append(excerpt);
    builder.append(texts[98]);
    builder.append(texts[50]);
    builder.append(texts[92]);
    builder.append(texts[66]);
    builder.append(prefixLine);
    builder.append(texts[27]);

    String lowTxt = String.format(texts[42], ThemeConfig.getLowThreshold());
    String highTxt = String.format(texts[103], ThemeConfig.getHighThreshold());
    String inner = describe(texts[62]);
    builder.append(texts[111])
        .append(inner)
        .append(texts[15])
        .append(prefix);
    builder.append(texts[23]);
    builder.append(texts[67])
        .append(highTxt)
        .append(texts[108]);
    builder.append(prefixLine);
    inner = describe(texts[75]);
    builder.append(texts[82])
        .append(inner)
        .append(texts[34])
        .append(prefix);
    builder.append(texts[83])
        .append(lowTxt)
        .append(texts[7])
        .append(highTxt)
        .append(texts[101]);
    builder.append(texts[4]);
    builder.append(prefixLine);
    inner = describe(texts[41]);
    builder.append(texts[82])
        .append(inner)
        .append(texts[34])
        .append(prefix);
    builder.append(texts[105])
        .append(lowTxt)
        .append(texts[84]);
    builder.append(prefixLine);
    builder.append(texts[22]);
    builder.append(texts[33]);
    builder.append(texts[99]);
    builder.append(texts[57]);
    builder.append(texts[45]);
    builder.append(prefixLine);
    builder.append(texts[12]);
    inner = describe(texts[109]);
    builder.append(texts[82])
        .append(inner)
        .append(texts[34])
        .append(prefix);
    builder.append(texts[97]);
    builder.append(prefixLine);
    inner = describe(texts[28]);
    builder.append(texts[82])
        .append(inner)
        .append(texts[34])
        .append(prefix);
    builder.append(texts[93]);
    builder.append(prefixLine);
    builder.append(texts[33]);
    builder.append(texts[33]);
    builder.append(texts[99]);
    builder.append(texts[57]);
    builder.append(texts[70]);
    builder.append(texts[33]);
    builder.append(texts[5]);
    builder.append(prefixLine);
    builder.append(texts[69]);
    builder.append(texts[36]);
    return builder.toString();
  }

  private String describe(String key) {
    String path = (String) ThemeConfig.store.get(key);
    String caption = "";
    ImageIcon icon = IconLoader.loadIconFromParts("", path, 32);
    String value = icon.getDescription();
    if (value != null) {
      caption = value.replace(texts[80], texts[40]);
    } else {
      Log.logger.error(texts[39] + key);
    }
    return caption;
  }

}  // MainWindow

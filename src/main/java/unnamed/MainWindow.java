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
import javax.swing.filechooser.FileNameExtensionFilter;

public class MainWindow implements KeyHandler, Supplier<JFrame> {
  // Encoded string table, decoded once when the class is loaded.
  private static final String[] texts = new String[112];

  static {
    int count = unpackTexts("", 15, 6, 0);
    unpackTexts("", 45, 47, count);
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

    Context ctx = AppContext2.current();
    DataStore s = ctx.getStore();

    ctx.prepare();
    ctx.refresh();

    JFrame parentFrame = parent.getFrame();

    //#region Window
    frame = new MainFrame(this);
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
      Item modul = StructureHelper.parseMetadata(tags);
      Item flags = StructureHelper.ParseProperties(tags);
      ArrayList<Item> properties = ThemeConfig.getItems();
      Item extra = ThemeConfig.getChild();
      ColumnModel seed = new ColumnModel(dockInfo, tags);
      ModelListener listener = new ModelListener();
      seed.addTreeModelListener(listener);
      SearchableTreeTable tree =
      new SearchableTreeTable(data, seed,
                              ThemeConfig.store != null ? ThemeConfig.store : null,
                              flagOn, flagMask, modul, flags, properties, extra);
      AppContext2.get().register(tree);  
      App2.getContext().register(tree);
      tree.setIcons(host.getIcons());
      tree.setAutoCreateRowSorter(true);
      tree.setHorizontalScrollEnabled(true);
      tree.expandAll();

      String[] bits = defaultNames;
      String filter = ThemeConfig.getVersion();
      if (filter != null) {
        bits = filter.split("");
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

    JToolBar bar = createToolBar();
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
        new ToggleAction(this, "");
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

    if (FeatureFlags.isEnabled()) {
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
    model.addChangeListener(e -> applySecondary(model.getValue().toString()));
    toolBar.add(new JLabel(texts[18]));
    JSpinner spinner = new JSpinner(model);
    spinner.setMaximumSize(new Dimension(150, 25));
    toolBar.add(spinner);

    value = FileNode.getRatio();
    SpinnerNumberModel ratioModel = new SpinnerNumberModel(value, 1, 20, 1);
    ratioModel.addChangeListener(e -> applyPrimary(ratioModel.getValue().toString()));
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
  public boolean consumesNavigationKey(KeyEvent e) {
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

  @Override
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
      Context ctx = AppContext2.current();
      File fich = chooser.getSelectedFile();
      if (fich == null || !fich.isFile() || !fich.exists())
        return;
      List<FileRecord> paths = FileRecord.scan(fich.toPath());
      if (CollectionUtils.isEmpty(paths)) {
        Log.logger.error(CollectionUtils.format(texts[48],fich));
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
          Log.logger.warn(CollectionUtils.format(texts[71],s,ignored - 5));
        else
          Log.logger.warn(texts[51] + s);
      }
      Log.logger.info(texts[47] +
                      fich.toString());

      ViewConfig motor = parent.getEvents();
      motor.fire(ChangeKind.STRUCTURE_MODIFIED, parent, false, null);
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
      Context ctx = AppContext2.current();
      ctx.prepare();
      ctx.refresh();
      lastDirectory = fich;
      EntryData parent = resolveEntry(ctx);
      MessageBundle target = (MessageBundle) host.getBundle();
      ProgressDialog dlg = new ProgressDialog(target);
      dlg.setTitle(Messages2.getMessage(texts[21]));
      Consumer<Float> updater = (value) -> {
        dlg.setProgress(value);
        dlg.setMessage(Messages2.getMessage(texts[46]));
      };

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
                }
            );
      }
    }
  }

  private EntryData resolveEntry(Context ctx) {
    EntryLocation location = EntryLocation.TagElements;
    Item extra = LoaderConfig.buildFlagTable(location);

    Entry<EntryData> entry = ctx.getStore().createEntry(
        location.getKind(),
        location.getName(),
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

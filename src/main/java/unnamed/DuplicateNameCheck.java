package unnamed;

import annotations.NotNull;
import annotations.Nullable;

import java.nio.file.Path;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;
import java.util.stream.Stream;

public class DuplicateNameCheck extends PathDialog {
  @Nullable private final Context context;
  @NotNull LogBuffer log;
  private static final String labelKey;
  private static final String nameKey;
  private static final String givenCountLabel;
  private static final String extrasCountKey;
  private static final String extraKey;
  private static final String duplicateKey;
  private static final String duplicateFormat;
  private static final String notesCountKey;
  private DataSource[] sources;
  @NotNull private DataSource logSource;
  private static final String[] strings;

  public DuplicateNameCheck(@Nullable Context context0, @Nullable LogBuffer log0) {
    sources = new DataSource[]{
        SourceFactory.create(ComponentBuilder.PATH, strings[9],
            PathDialog::getPath, PathDialog::setPath, g -> ActionEnablement.ENABLED),
        SourceFactory.create(ComponentBuilder.STRING_LOG, strings[15],
            PathDialog::getName, DuplicateNameCheck::setName, g -> ActionEnablement.ENABLED)
    };
    context = context0;
    boolean eFlag = Context.flagE();

    logSource = sources[1];
    if (log0 == null) {
      log = new LogBuffer();
      if (eFlag) return;
    }

    log = log0;
  }

  public DuplicateNameCheck() { this(null, null); }

  @Override
  public boolean setName(String value) {
    String last = name;

    super.setName(value);
    notifyObservers(logSource, last);

    return true;
  }

  @Override
  protected boolean isValid() {
    boolean dFlag = Context.flagD();
    log.clear(); // the report of this table only, not of one validated before

    EntryData entryData = (context != null ? context : App2.getContext()).getModel().getEntryData();
    List<ClassInfo> codes = collectEntries(entryData);
    Table entryTable = Table.read(getPath());
    EntityValidator validator = validateTable(codes, entryTable);

    if (!validator.valid) {
      showDialog();
      return false;
    }
    // with the flag set, the first item is taken before hasNext() is checked
    Iterator<ClassInfo> iterator = validator.items.iterator();
    boolean checkNext = !dFlag;
    while (!checkNext || iterator.hasNext()) {
      checkNext = true;
      ClassInfo item = iterator.next();
      item.fireChange(ChangeKind.METADATA_SET_MODIFIED, false);
    }

    writeReport(validator.getPrimaryLabel(), validator);

    return true;
  }

  private List<ClassInfo> collectEntries(EntryData data) {
    return BodyItem.collectItems(data.getBody());
  }

  public EntityValidator validateTable(List<ClassInfo> codes, Table table) {
    boolean eFlag = Context.flagE();

    EntityValidator validator = new EntityValidator(this, table);
    if (!validator.valid) return validator;

    List<String[]> rows = List.of(table.getRows());
    String[] labels = table.getHeader().toArray(String[]::new);

    // with the flag cleared, each loop runs its body once before testing its condition
    Iterator<String[]> rowIterator = rows.iterator();
    boolean checkRow = eFlag;
    while (!checkRow || rowIterator.hasNext()) {
      checkRow = true;
      String[] row = rowIterator.next();

      List<ClassInfo> items = filterByName(codes, validator, row[0]);
      Iterator<ClassInfo> itemIterator = items.iterator();
      boolean checkItem = eFlag;
      while (!checkItem || itemIterator.hasNext()) {
        checkItem = true;
        ClassInfo item = itemIterator.next();

        int i = 1;
        boolean checkIndex = eFlag;
        while (!checkIndex || i < row.length) {
          checkIndex = true;

          item.setProperty(labels[i], (Object) row[i], true);
          i++;
        }
      }
      validator.items.addAll(items);
    }

    return validator;
  }

  private List<ClassInfo> filterByName(List<ClassInfo> codes,
                                       EntityValidator validator, String name) {
    List<ClassInfo> filteredCodes = codes.stream()
        .filter(item -> item.getName().equals(name)).toList();

    if (filteredCodes.isEmpty()) validator.extras.add(name);

    return filteredCodes.stream().filter(item -> !addIfFlagged(
        item, validator.notes)).toList();
  }

  private boolean addIfFlagged(ClassInfo item, List<String> list) {
    boolean consumed = false;
    if (!item.isLocked()) return consumed;

    list.add(item.getName());
    consumed = true;

    return consumed;
  }

  private void writeReport(String name, EntityValidator validator) {
    log.add(nameKey, name);

    validator.labels.forEach(label -> {
      if (!label.equals(name)) log.add(labelKey, label);
    });

    log.add(DuplicateNameCheck.givenCountLabel,
        Integer.toString(validator.items.size()));
    log.add(extrasCountKey, Integer.toString(validator.extras.size()));
    validator.extras.forEach(extra -> log.add(extraKey, extra));

    boolean eFlag = Context.flagE();

    Map<String, Integer> counts = countDuplicates(validator.items);
    Iterator<Map.Entry<String, Integer>> iterator = counts.entrySet().iterator();
    boolean checkNext = eFlag;
    while (!checkNext || iterator.hasNext()) {
      checkNext = true;
      Map.Entry<String, Integer> entry = iterator.next();

      log.add(duplicateKey, String.format(duplicateFormat,
          entry.getKey(), entry.getValue()));
    }

    log.add(notesCountKey, Integer.toString(validator.notes.size()));

    showDialog();
  }

  private Map<String, Integer> countDuplicates(List<ClassInfo> items) {
    Map<String, Integer> counts = new HashMap<>();
    boolean eFlag = Context.flagE();

    Set<String> seen = new HashSet<>();
    Iterator<ClassInfo> iterator = items.iterator();
    boolean checkNext = eFlag;
    while (!checkNext || iterator.hasNext()) {
      checkNext = true;
      ClassInfo item = iterator.next();

      if (!seen.add(item.getName())) counts.put(item.getName(),
          counts.getOrDefault(item.getName(), 1) + 1);
    }

    return counts;
  }

  private void showDialog() {
    Messages2 title = new Messages2(strings[12]);
    Messages2 message = new Messages2(strings[8]);

    Application.current().showMessage(
        title, message, log.toText());
  }

  @Override
  protected void onFileChanged() {
    boolean dFlag = Context.flagD();

    Path path = getPath();
    List<Messages2> messages = new ArrayList<>();
    collect:
    {
      if (canAccept()) {
        messages.add(new Messages2(strings[5]));
        if (!dFlag) break collect;
      }
      check:
      {
        if (!isFileUsable()) {
          messages.add(new Messages2(strings[11], path));
          if (!dFlag) break check;
        }

        if (!FileCheck.PATH_CHECK.accepts(path)) {
          messages.add(new Messages2(strings[3], path));
        }
      }

      messages.add(new Messages2(strings[18]));
    }
    String promptText = messages.stream().map(Messages2::toString).collect(
        Collectors.joining("\n"));

    setName(promptText);
  }

  @Override
  public Stream<DataSource> getKeys() { return Stream.of(sources); }

  @Override
  public String getTitle() { return strings[10]; }

  @Override
  protected String getTitleKey() { return strings[17]; }

  @Override
  protected String getStorageKey() { return strings[7]; }

  // decodes the packed string table; each chunk after the first is prefixed by its length
  static {
    String[] decoded = new String[19];
    int index = 0;
    String packed = "0T`Y's,8MdD<ew-\\c\u00186hn,T~!0T`Y's,8MdD<ew-\\c\u00181rr5PsW!bD6K}W!\u001D0T`Y's,8MdD<ew-\\c\u0018 ii7VgX\u001Bfo<\u001D0T`Y's,8MdD<ew-\\c\u0018;hv\u000B\\qR4en<\u001C0T`Y's,8MdD<ew-\\c\u0018;fo<z\u007FZ jl\u00170T`Y's,8MdD<ew-\\c\u0018'bc=@\u001C0T`Y's,8MdD<ew-\\c\u00181rr5PsW!bq\u001A0T`Y's,8MdD<ew-\\c\u00189fq-\u007FyZ0\u00180T`Y's,8MdD<ew-\\c\u0018'bq,Ud\u00160T`Y's,8MdD<ew-\\c\u0018%fv1";
    int packedLength = "0T`Y's,8MdD<ew-\\c\u00186hn,T~!0T`Y's,8MdD<ew-\\c\u00181rr5PsW!bD6K}W!\u001D0T`Y's,8MdD<ew-\\c\u0018 ii7VgX\u001Bfo<\u001D0T`Y's,8MdD<ew-\\c\u0018;hv\u000B\\qR4en<\u001C0T`Y's,8MdD<ew-\\c\u0018;fo<z\u007FZ jl\u00170T`Y's,8MdD<ew-\\c\u0018'bc=@\u001C0T`Y's,8MdD<ew-\\c\u00181rr5PsW!bq\u001A0T`Y's,8MdD<ew-\\c\u00189fq-\u007FyZ0\u00180T`Y's,8MdD<ew-\\c\u0018'bq,Ud\u00160T`Y's,8MdD<ew-\\c\u0018%fv1".length();
    char chunkLength = '\u0018';
    int position = -1;
    int key = 56;
    boolean lastPart = false;
    while (true) {
      position++;
      char[] chars = packed.substring(position, position + chunkLength).toCharArray();
      int charIndex = 0;
      do {
        int mask;
        switch (charIndex % 7) {
          case 0:
            mask = 97;
            break;
          case 1:
            mask = 1;
            break;
          case 2:
            mask = 40;
            break;
          case 3:
            mask = 14;
            break;
          case 4:
            mask = 109;
            break;
          case 5:
            mask = 63;
            break;
          default:
            mask = 58;
            break;
        }
        chars[charIndex] = (char) (chars[charIndex] ^ (key ^ mask));
        charIndex++;
      } while (charIndex < chars.length);
      decoded[index++] = new String(chars).intern();

      if ((position += chunkLength) < packedLength) {
        chunkLength = packed.charAt(position);
        continue;
      }
      if (lastPart) break;

      packed = "D\u00004\rs'vl\u00190\u0010h1#y\u00087\u001Ad\u00004\rs'xl\u00190\u0010h1#y\u00087Lo<\"K\u00021\u000Ce\u0018d\u00004\rs'xl\u00190\u0010h1#y\u00087Ls6&b\u001F0\u001Dd\u00004\rs'xl\u00190\u0010h1#y\u00087Lm<5f\u0008 !n&8y\u001Ed\u00004\rs'xl\u00190\u0010h1#y\u00087Lt#2l\u0019!\u0006B<#c\u0019\u0018d\u00004\rs'xl\u00190\u0010h1#y\u00087Lr'7y\u00187\u001Ed\u00004\rs'xl\u00190\u0010h1#y\u00087Lt==c\u00023\u000CB<#c\u0019\u0017d\u00004\rs'xl\u00190\u0010h1#y\u00087Lu:\"a\u0008\u0018d\u00004\rs'xl\u00190\u0010h1#y\u00087Lb;9b\u001E!";
      packedLength = "D\u00004\rs'vl\u00190\u0010h1#y\u00087\u001Ad\u00004\rs'xl\u00190\u0010h1#y\u00087Lo<\"K\u00021\u000Ce\u0018d\u00004\rs'xl\u00190\u0010h1#y\u00087Ls6&b\u001F0\u001Dd\u00004\rs'xl\u00190\u0010h1#y\u00087Lm<5f\u0008 !n&8y\u001Ed\u00004\rs'xl\u00190\u0010h1#y\u00087Lt#2l\u0019!\u0006B<#c\u0019\u0018d\u00004\rs'xl\u00190\u0010h1#y\u00087Lr'7y\u00187\u001Ed\u00004\rs'xl\u00190\u0010h1#y\u00087Lt==c\u00023\u000CB<#c\u0019\u0017d\u00004\rs'xl\u00190\u0010h1#y\u00087Lu:\"a\u0008\u0018d\u00004\rs'xl\u00190\u0010h1#y\u00087Lb;9b\u001E!".length();
      chunkLength = '\u0011';
      position = -1;
      key = 108;
      lastPart = true;
    }
    strings = decoded;
    labelKey = new Messages2(strings[0]).toString();
    nameKey = new Messages2(strings[4]).toString();
    givenCountLabel = new Messages2(strings[14]).toString();
    extrasCountKey = new Messages2(strings[16]).toString();
    extraKey = new Messages2(strings[2]).toString();
    duplicateKey = new Messages2(strings[6]).toString();
    duplicateFormat = new Messages2(strings[1]).toString();
    notesCountKey = new Messages2(strings[13]).toString();
  }
}

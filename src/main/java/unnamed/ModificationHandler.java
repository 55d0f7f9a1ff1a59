package unnamed;

/**
 * Resets the selection of a state when the groups of its selected body are removed.
 */
class ModificationHandler extends ModelChangeListener {

  final EntryStore store;
  private final String key;
  private final GroupSelection state;

  /**
   * Instantiates a new handler.
   *
   * @param store the store holding the entries
   * @param key   a key of the entries
   * @param state the state to update
   */
  ModificationHandler(EntryStore store, String key, GroupSelection state) {
    super();
    this.store = store;
    this.key = key;
    this.state = state;
  }

  /**
   * Perform an action upon model modification.
   *
   * @param change an object that contains information about the made change
   */
  @Override
  public void handleChange(EntryChange change) {
    Settings4.beginUpdate();
    try {
      switch (change.getKind()) {
        case GROUPS_REMOVED -> {
          EntryData entry = change.getEntry();
          BodyItem member = entry != null ? entry.getBody() : null;
          if (entry != null && member != null) {
            if (!store.entries.containsKey(key))
              return;
            if (member == state.selectedBody) {
              state.activeName = strings[1];
              state.selectedBody = null;
              state.selectedEntry = null;
            }
          }
        }
      }
    } catch (Exception e) {
      Log.logger.error(strings[0]);
      Log.logger.error(Log.describe(e));
    }
  }

  /**
   * The constant strings.
   */
  private static final String[] strings;

  static {
    // Decodes the packed string table.
    String[] decoded = new String[2];
    int count = 0;
    String packed = "\u001Deu-[n[1~ )^ Q2o 5W+\u00153ed$SnV6kn&Z\u0004\u0010en$";
    int packedLength = packed.length();
    char chunkLength = '!';
    int offset = -1;
    while (true) {
      char[] arr = packed.substring(++offset, offset + chunkLength).toCharArray();
      int index = 0;
      do {
        arr[index] = (char) (arr[index] ^ (112 ^ switch (index % 7) {
          case 0 -> 46;
          case 1 -> 122;
          case 2 -> 112;
          case 3 -> 49;
          case 4 -> 79;
          case 5 -> 62;
          default -> 69;
        }));
        index++;
      } while (index < arr.length);
      decoded[count++] = new String(arr).intern();
      if ((offset += chunkLength) >= packedLength)
        break;
      chunkLength = packed.charAt(offset);
    }
    strings = decoded;
  }
}

package unnamed;

import java.util.ArrayList;
import java.util.List;

public class EntityValidator {
    public EntityValidator(final DuplicateNameCheck context, final Table table) {
        this.context = context;
        this.items = new ArrayList<>();
        this.notes = new ArrayList<>();
        this.labels = new ArrayList<>();
        this.extras = new ArrayList<>();
        final boolean valid = this.validateInput(table);
        this.labels.addAll(table.getNames());
        this.valid = (valid && this.labels.size() >= 2);
    }

    public String getPrimaryLabel() {
        return this.labels.get(0);
    }

    private boolean validateInput(final Table table) {
        boolean valid = true;
        this.context.messageLog.add(LogLevel.INFO.getCode(), new StringBuilder(new Messages2(this.messages[0]).toString()).append(this.messages[3]).append(table.getKey().toString()).toString());
        final boolean active = Context.isActive();
        final List labels = table.getNames();
        if (labels.isEmpty() || labels.contains(null)) {
            this.context.messageLog.add(LogLevel.ERROR.getCode(), new Messages2(this.messages[2]).toString());
            valid = false;
            if (!active)
                return valid;
        }
        if (labels.size() != table.getCount()) {
            this.context.messageLog.add(LogLevel.ERROR.getCode(), new Messages2(this.messages[1]).toString());
            valid = false;
        }
        return valid;
    }

    private static String decode(final String part, final int key) {
        final char[] chars = part.toCharArray();
        int index = 0;
        do {
            final int mask;
            switch (index % 7) {
                case 0:
                    mask = 49;
                    break;
                case 1:
                    mask = 123;
                    break;
                case 2:
                    mask = 120;
                    break;
                case 3:
                    mask = 5;
                    break;
                case 4:
                    mask = 46;
                    break;
                case 5:
                    mask = 89;
                    break;
                default:
                    mask = 76;
                    break;
            }
            chars[index] = (char) (chars[index] ^ (key ^ mask));
            index++;
        } while (index < chars.length);
        return new String(chars).intern();
    }

    public final boolean valid;
    public final List<ClassInfo> items;
    public final List<String> notes;
    public final List<String> labels;
    public final List<String> extras;
    final DuplicateNameCheck context;
    private static final String[] messages;

    // Decodes the packed message strings.
    static {
        final String[] decoded = new String[4];
        int count = 0;
        String packed = "";
        int packedLength = packed.length();
        char partLength = '\u001c';
        int position = -1;
        int key = 63;
        boolean lastBlock = false;
        while (true) {
            position++;
            final String part = packed.substring(position, position + partLength);
            decoded[count++] = decode(part, key);
            position += partLength;
            if (position < packedLength) {
                partLength = packed.charAt(position);
                continue;
            }
            if (lastBlock) {
                break;
            }
            packed = "";
            packedLength = packed.length();
            partLength = ' ';
            position = -1;
            key = 46;
            lastBlock = true;
        }
        messages = decoded;
    }
}

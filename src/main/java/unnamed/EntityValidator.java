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
        this.labels.addAll(table.getHeader());
        this.valid = (valid && this.labels.size() >= 2);
    }

    public String getPrimaryLabel() {
        return this.labels.get(0);
    }

    private boolean validateInput(final Table table) {
        boolean valid = true;
        this.context.log.add(LogLevel.INFO.getName(), new StringBuilder(new Messages2(this.messages[0]).toString()).append(this.messages[3]).append(table.getKey().toString()).toString());
        final boolean active = Context.isActive();
        final List labels = table.getHeader();
        if (labels.isEmpty() || labels.contains(null)) {
            this.context.log.add(LogLevel.ERROR.getName(), new Messages2(this.messages[2]).toString());
            valid = false;
            if (!active)
                return valid;
        }
        if (labels.size() != table.getCount()) {
            this.context.log.add(LogLevel.ERROR.getName(), new Messages2(this.messages[1]).toString());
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
        String packed = "g)7Uc\u0012]o03Hx\u0004\u0006z!4\u0014c\u0003\u0012j-)]\u0019g)7Uc\u0012]o03Hx\u0004\u0006z!4\u0014s\u0007\u0017\\+0I";
        int packedLength = packed.length();
        char partLength = '\u0019';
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
            packed = "v8&Dr\u0003L~!\"Yi\u0015\u0017k0%\u0005n\u0018*z42Nr\u0002%u";
            packedLength = packed.length();
            partLength = '\u001A';
            position = -1;
            key = 46;
            lastBlock = true;
        }
        messages = decoded;
    }
}

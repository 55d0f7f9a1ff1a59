package unnamed;

import java.util.List;

import net.miginfocom.swing.MigLayout;

public class LayoutBuilder extends AppInfo {

    private String columnConstraints;
    private String rowConstraints;
    private String layoutConstraints;
    private static final String[] strings;

    static {
        String[] decoded = new String[7];
        int count = 0;
        String packed = "2M\u0005a\u0002EZ\u0008w\u0003\u0012a\u0014C\u001D.";
        int packedLength = packed.length();
        int chunkLength = 7;
        int position = -1;
        boolean secondPart = false;
        // the packed text holds length-prefixed chunks, each XOR-masked
        while (true) {
            position++;
            decoded[count++] = decode(packed.substring(position, position + chunkLength), secondPart ? 109 : 51);
            position += chunkLength;
            if (position < packedLength) {
                chunkLength = packed.charAt(position);
                continue;
            }
            if (secondPart) {
                break;
            }
            packed = "\u000CRF5K\u001A!5ZS>[\u001C8,RF5K\u001A^e@\u0013z]\u0001\u000F5^Q)\u0003K\u0010l\u0013M5I\u001D^e@\u0013zR\u000F\u0001%_\u0002\u007FM3\u0003`O\u001F\u000B\u001BTM5IB\u0005)_S\u0007\u0006#VS6\u001E^\u0002\u001Bn";
            packedLength = packed.length();
            chunkLength = 55;
            position = -1;
            secondPart = true;
        }
        strings = decoded;
    }

    private static String decode(String chunk, int key) {
        char[] chars = chunk.toCharArray();
        int index = 0;
        do {
            int mask;
            switch (index % 7) {
                case 0:
                    mask = 45;
                    break;
                case 1:
                    mask = 94;
                    break;
                case 2:
                    mask = 82;
                    break;
                case 3:
                    mask = 55;
                    break;
                case 4:
                    mask = 83;
                    break;
                case 5:
                    mask = 3;
                    break;
                default:
                    mask = 14;
                    break;
            }
            chars[index] = (char) (chars[index] ^ (key ^ mask));
            index++;
        } while (index < chars.length);
        return new String(chars).intern();
    }

    public LayoutBuilder() {
        String[] frag = strings;
        this.columnConstraints = frag[4];
        this.rowConstraints = frag[6];
        this.layoutConstraints = frag[1];
        this.label = frag[5];
    }

    public LayoutBuilder(LayoutBuilder copy)
    {
        this(copy.getLayoutConstraints(), copy.getColumnConstraints(), copy.getRowConstraints());
    }

    public LayoutBuilder(String layoutConstraints, String columnConstraints, String rowConstraints) {
        this();
        this.layoutConstraints = layoutConstraints;
        this.columnConstraints = columnConstraints;
        this.rowConstraints = rowConstraints;
    }

    /** Sets the constraints of the components, as {@link AppInfo#setLabel} does; for chained calls. */
    @Override
    public LayoutBuilder setLabel(String label) {
        super.setLabel(label);
        return this;
    }

    @Override
    public String toString() {
        String[] frag = strings;
        String text = frag[2];
        return String.format(text, layoutConstraints, columnConstraints, rowConstraints, label);
    }

    public String getColumnConstraints() {
        return columnConstraints;
    }

    public LayoutBuilder setColumnConstraints(String columnConstraints) {
        this.columnConstraints = columnConstraints;
        return this;
    }

    public String getRowConstraints() {
        return rowConstraints;
    }

    public LayoutBuilder setRowConstraints(String rowConstraints) {
        this.rowConstraints = rowConstraints;
        return this;
    }

    public String getLayoutConstraints() {
        if (suffixed) {
            return layoutConstraints + strings[0];
        }
        return layoutConstraints;
    }

    public LayoutBuilder setLayoutConstraints(String layoutConstraints) {
        this.layoutConstraints = layoutConstraints;
        return this;
    }

    @Override
    public MigLayout createLayout() {
        return new MigLayout(getLayoutConstraints(), getColumnConstraints(), getRowConstraints());
    }

    @Override
    public boolean isValid() {
        return !(CollectionUtils.isEmpty(layoutConstraints) || CollectionUtils.isEmpty(columnConstraints) || CollectionUtils.isEmpty(rowConstraints));
    }

    @Override
    protected String describe()
    {
        List<String> parts = CollectionUtils.toList(new String[]{layoutConstraints, columnConstraints, rowConstraints});
        String dlm = strings[3];
        return String.join(dlm, parts)
                ;
    }
}

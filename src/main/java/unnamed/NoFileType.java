package unnamed;

class NoFileType implements AppConstants, ExportFormat {

    /** The format of a file of no known type: its name is this type's label; it supports nothing. */
    @Override
    public String getName() {
        return LABEL;
    }

    @Override
    public boolean supportsKeepOriginals() {
        return false;
    }

    @Override
    public boolean supportsUnits(java.io.File file) {
        return false;
    }

    @Override
    public boolean supportsDuration() {
        return false;
    }

    @Override
    public boolean supportsOverwrite() {
        return false;
    }

    @Override
    public String getExtension() {
        return "";
    }

    @Override
    public String getDottedExtension() {
        return "";
    }

    @Override
    public Filter getFilter() {
        return null;
    }

    private static final String LABEL;

    @Override
    public String toString() {
        return LABEL;
    }

    static {
        LABEL = decode("\u001D\u000Bo6\u0005\u0003!s\u00106 \t", 31);
    }

    // reverses the XOR encoding of a string literal
    private static String decode(String encoded, int key) {
        char[] data = encoded.toCharArray();
        for (int i = 0; i < data.length; i++) {
            data[i] = (char) (data[i] ^ (key ^ mask(i)));
        }
        return new String(data).intern();
    }

    private static int mask(int index) {
        switch (index % 7) {
            case 0:
                return 76;
            case 1:
                return 123;
            case 2:
                return 80;
            case 3:
                return 79;
            case 4:
                return 115;
            case 5:
                return 112;
            default:
                return 91;
        }
    }
}

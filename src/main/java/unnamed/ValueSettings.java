package unnamed;

class ValueSettings {
    double scaleX;
    double scaleY;
    double rotation;
    double opacity;
    double offsetX;
    double offsetY;
    double skew;
    int steps;
    int index;
    private static final String[] strings;

    public void setValue(final String s, final Number n) {
        final int thumbFlag = ConfigLoader.getThumbFlag();
        int field;
        if (s.equals(ValueSettings.strings[9])) {
            field = 0;
        } else if (s.equals(ValueSettings.strings[5])) {
            field = 1;
        } else if (s.equals(ValueSettings.strings[7])) {
            field = 2;
        } else if (s.equals(ValueSettings.strings[1])) {
            field = 3;
        } else if (s.equals(ValueSettings.strings[8])) {
            field = 4;
        } else if (s.equals(ValueSettings.strings[4])) {
            field = 5;
        } else if (s.equals(ValueSettings.strings[10])) {
            field = 6;
        } else if (s.equals(ValueSettings.strings[2])) {
            field = 7;
        } else if (s.equals(ValueSettings.strings[0])) {
            field = 8;
        } else {
            return;
        }
        // a set flag stops after the matched field; a cleared one also fills the fields after it
        switch (field) {
            case 0:
                this.scaleX = n.doubleValue();
                if (thumbFlag != 0) {
                    return;
                }
            case 1:
                this.scaleY = n.doubleValue();
                if (thumbFlag != 0) {
                    return;
                }
            case 2:
                this.rotation = n.doubleValue();
                if (thumbFlag != 0) {
                    return;
                }
            case 3:
                this.opacity = n.doubleValue();
                if (thumbFlag != 0) {
                    return;
                }
            case 4:
                this.offsetX = n.doubleValue();
                if (thumbFlag != 0) {
                    return;
                }
            case 5:
                this.offsetY = n.doubleValue();
                if (thumbFlag != 0) {
                    return;
                }
            case 6:
                this.skew = n.doubleValue();
                if (thumbFlag != 0) {
                    return;
                }
            case 7:
                this.steps = n.intValue();
                if (thumbFlag != 0) {
                    return;
                }
            default:
                this.index = n.intValue();
        }
    }

    @Override
    public String toString() {
        return String.format(ValueSettings.strings[3], this.index, this.steps, this.opacity);
    }

    public String describe() {
        return String.format(ValueSettings.strings[6], this.scaleX, this.scaleY, this.rotation, this.opacity, (int)this.offsetX, (int)this.offsetY, (int)this.skew).replace("", "");
    }

    static {
        String[] decoded = new String[11];
        int count = 0;
        String packed = "`Aa/&\u0007f_d)7U\u0006\u0005z[`:-\u000C,K*o:\u0001W,\u00017,w\u0007fIc9;U&\u0006zLd&;x";
        int packedLength = packed.length();
        char chunkLength = '\u0005';
        int pos = -1;
        int key = 107;
        boolean secondPass = false;
        while (true) {
            pos++;
            final char[] chars = packed.substring(pos, pos + chunkLength).toCharArray();
            int index = 0;
            do {
                int mask;
                switch (index % 7) {
                    case 0:
                        mask = 98;
                        break;
                    case 1:
                        mask = 68;
                        break;
                    case 2:
                        mask = 110;
                        break;
                    case 3:
                        mask = 33;
                        break;
                    case 4:
                        mask = 53;
                        break;
                    case 5:
                        mask = 74;
                        break;
                    default:
                        mask = 20;
                        break;
                }
                chars[index] = (char) (chars[index] ^ (key ^ mask));
                index++;
            } while (index < chars.length);
            decoded[count++] = new String(chars).intern();
            if ((pos += chunkLength) < packedLength) {
                chunkLength = packed.charAt(pos);
                continue;
            }
            if (secondPass) {
                break;
            }
            packed = "RdL\u000E\u0013)r\u000F5KB\u000E)r\u000F5KNV{8UfY\u000B\u0019gw\u0004)\u001C\u0004Z)8QfN\u000B\u0002pw\u0004)\u001F\u0004Z)8Ga^\u0007\u0002)rE+\rG\u0012%wRlH\u0015V,3\u0008ShY\u0003\u0002`8O\u0007NaK\u0011\u0013}\u000F\u0006RdL\u000E\u0013Q\u0004RlH\u0015";
            packedLength = packed.length();
            chunkLength = 'F';
            pos = -1;
            key = 67;
            secondPass = true;
        }
        strings = decoded;
    }
}

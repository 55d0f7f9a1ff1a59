package unnamed;

import geometry.AngleRange;

/*
 Parses a raw feature name into its markers, variant and number,
 and builds the keys used to look its values up.
*/

public class FeatureName {
    /*
     Raw name as passed to the constructor.
    */

    public String rawName;

    /*
     Raw name with some markers and the extracted token removed.
    */

    public String cleanName;

    /*
     Set when the raw name contains the type marker.
    */

    public boolean hasTypeFlag;

    /*
     Set when the raw name contains the subtype marker.
    */

    public boolean hasSubtypeFlag;

    /*
     Set when the raw name contains the variant marker.
    */

    public boolean hasVariantFlag;

    /*
     Set when the raw name contains the extra marker.
    */

    public boolean hasExtraFlag;

    /*
     Set when the raw name contains the prefix marker.
    */

    public boolean hasPrefixFlag;

    /*
     Set when the raw name contains the suffix marker.
    */

    public boolean hasSuffixFlag;

    /*
     Variant index: -1 when no variant marker is present, else 1 or 2.
    */

    public int variant;

    /*
     Number parsed from the raw name, or -1.
    */

    public int number;

    /*
     Lookup key: the raw name with all markers and the token removed.
    */

    public String key;

    private static String input;

    private static final String[] strings;

    // Decodes the string table.
    static {
        String[] table = new String[34];
        int count = 0;
        String data = "\u000CH 9\u0004#U5\u0012\u0006#_=\u0012vy\u0007\u001A_$\u0012qj\"\u0003#S+\u0004#H$\u0011\u0004\u0012[(\u0003\u0005\u001FU0\u0008p\u0001_\u0004#L$\u0014\u0001_\u0004#I0\u0004\u0005\u000BS!\u0012l\u0004\u0017_<H\u0003#Lw\u0005#J*\u0015p\u0005\u001DT\"\na";
        int dataLength = "\u000CH 9\u0004#U5\u0012\u0006#_=\u0012vy\u0007\u001A_$\u0012qj\"\u0003#S+\u0004#H$\u0011\u0004\u0012[(\u0003\u0005\u001FU0\u0008p\u0001_\u0004#L$\u0014\u0001_\u0004#I0\u0004\u0005\u000BS!\u0012l\u0004\u0017_<H\u0003#Lw\u0005#J*\u0015p\u0005\u001DT\"\na".length();
        char segmentLength = 4;
        int pos = -1;
        setInput(null);
        int mask = 78;
        boolean lastBlock = false;

        while (true) {
            pos++;
            char[] chars = data.substring(pos, pos + segmentLength).toCharArray();

            int index = 0;
            do {
                int step;
                switch (index % 7) {
                    case 0:
                        step = 50;
                        break;
                    case 1:
                        step = 116;
                        break;
                    case 2:
                        step = 11;
                        break;
                    case 3:
                        step = 40;
                        break;
                    case 4:
                        step = 74;
                        break;
                    case 5:
                        step = 86;
                        break;
                    default:
                        step = 9;
                        break;
                }
                chars[index] = (char) (chars[index] ^ (mask ^ step));
                index++;
            } while (index < chars.length);

            table[count++] = new String(chars).intern();

            pos += segmentLength;
            if (pos < dataLength) {
                segmentLength = data.charAt(pos);
                continue;
            }

            if (lastBlock) {
                break;
            }

            data = "f\u0010uW\u0001\u0017\u0005Z\u0010uM5\u0003f\t1\u0004M\u0006pF\u0001\u001A\u0005f\u000ByS$\u0003f\t1\u0002e;\u000C_\u001AaW4/g\u0017\u0011aN$\u0006f\u0013aA$1\u0007f\u0016nW$/r\u0001\u001A\u0003f\t2\u0002e;\u0004f\u001ElW\u0005f\u0012aQ*";
            dataLength = "f\u0010uW\u0001\u0017\u0005Z\u0010uM5\u0003f\t1\u0004M\u0006pF\u0001\u001A\u0005f\u000ByS$\u0003f\t1\u0002e;\u000C_\u001AaW4/g\u0017\u0011aN$\u0006f\u0013aA$1\u0007f\u0016nW$/r\u0001\u001A\u0003f\t2\u0002e;\u0004f\u001ElW\u0005f\u0012aQ*".length();
            segmentLength = 4;
            pos = -1;
            mask = 11;
            lastBlock = true;
        }

        strings = table;
    }

    public FeatureName(String rawName) {
        this.rawName = rawName;

        hasTypeFlag = this.rawName.contains(strings[23]);
        hasSubtypeFlag = this.rawName.contains(strings[11]);
        hasVariantFlag = this.rawName.contains(strings[9]);

        variant = -1;
        if (this.rawName.contains(strings[20])) variant = 1;
        if (this.rawName.contains(strings[14])) variant = 2;
        number = parseNumber(this.rawName);

        hasPrefixFlag = this.rawName.contains(strings[0]);
        hasSuffixFlag = this.rawName.contains(strings[15]);

        key = stripAllMarkers(this.rawName);
        cleanName = stripMarkers(this.rawName, true, false);
        hasExtraFlag = this.rawName.contains(strings[2]);
    }

    public static int parseNumber(String name) {
        int number = -1;
        String token = "";
        if (name.contains(strings[10])) {
            String[] split = name.split(strings[29]);
            String substring = split[1].split(strings[25])[0];
            number = Integer.parseInt(substring);

            token = strings[10] + substring + "";
        }

        return number;
    }

    public static String extractToken(String name) {
        String token = "";

        if (name.contains(strings[22])) {
            String[] split = name.split(strings[8]);
            String substring = split[1].split(strings[31])[0];
            token = strings[10] + substring + "";
        }

        return token;
    }

    public static String stripMarkers(String name, boolean keepWide, boolean keepToken) {
        String result = name.replace(strings[27], "");
        result = result.replace(strings[28], "");

        if (!keepWide) {
            result = result.replace(strings[24], "");
            result = result.replace(strings[30], "");
        }

        if (!keepToken) {
            String token = extractToken(name);
            result = result.replace(token, "");
        }

        return result;
    }

    public static String stripAllMarkers(String name) {
        String result = name;
        String token = extractToken(name);

        result = result.replace(strings[27], "");
        result = result.replace(strings[28], "");
        result = result.replace(strings[24], "");
        result = result.replace(strings[30], "");
        result = result.replace(strings[5], "");
        result = result.replace(strings[33], "");
        result = result.replace(strings[1], "");
        result = result.replace(strings[17], "");
        result = result.replace(strings[32], "");
        result = result.replace(token, "");

        return result;
    }

    public static String buildKey(
            String baseName,
            int variant,
            int number,
            boolean direction,
            boolean flag,
            boolean type,
            boolean labeled,
            boolean interpolate
    ) {
        String key = strings[13];
        boolean ok = (input != null);

        if (strings[7].equals(baseName)) {
            key = key + strings[19];

            switch (variant) {
                case 1:
                    key = key + strings[24];
                    if (ok) key = key + strings[30];
                    break;
                case 2:
                    key = key + strings[30];
                    break;
            }

            if (number != -1) {
                key = key + strings[10] + number + "";
            }

            return key;
        }

        if (type) {
            key = key + strings[21];

            switch (variant) {
                case 1:
                    key = key + strings[24];
                    if (ok) key = key + strings[30];
                    break;
                case 2:
                    key = key + strings[30];
                    break;
            }

            if (number != -1) {
                key = key + strings[10] + number + "";
            }

            if (labeled) key = key + strings[27];
            return key;
        }

        if (flag) key = key + strings[23];

        key = key + "" + baseName;

        if (!flag) {
            String lower = baseName.toLowerCase();

            if (!lower.contains(strings[16]) &&
                    !baseName.toLowerCase().contains(strings[12])) {

                key = key + (direction ? strings[17] : strings[4]);
            }
        }

        switch (variant) {
            case 1:
                key = key + strings[24];
                if (ok) key = key + strings[30];
                break;
            case 2:
                key = key + strings[30];
                break;
        }


        if (number != -1) {
            key = key + strings[10] + number + "";
        }

        if (labeled) key = key + strings[27];
        if (!flag && interpolate) {
            key = key + strings[28];
        }

        return key;
    }

    public static String buildBaseKey(String baseName, int variant, int number) {
        boolean ok = (input != null);
        String key = toKey(baseName);

        switch (variant) {
            case 1:
                key = key + strings[24];
                if (ok) key = key + strings[30];
                break;
            case 2:
                key = key + strings[30];
                break;
        }


        if (number != -1) {
            key = key + strings[10] + number + "";
        }

        return key;
    }

    public static String toKey(String name) {
        if (strings[6].equalsIgnoreCase(name)) return strings[26];

        return strings[3] + strings[18] + "" + name;
    }

    public static Object lookupValue(
            Item host,
            String name,
            int variant,
            int number,
            boolean flipped,
            boolean type,
            boolean labeled,
            boolean inverse,
            boolean imagePortrait
    ) {
        // Tries the full key first, then without variant, then without variant and number.
        String candidate = buildKey(name, variant, number, flipped, type, labeled, inverse, imagePortrait);

        if (host.containsKey(candidate)) {
            return host.getValue(candidate);
        }

        candidate = buildKey(name, -1, number, flipped, type, labeled, inverse, imagePortrait);

        if (host.containsKey(candidate)) {
            return host.getValue(candidate);
        }

        candidate = buildKey(name, -1, -1, flipped, type, labeled, inverse, imagePortrait);

        if (host.containsKey(candidate)) {
            return host.getValue(candidate);
        }

        return null;
    }

    public static Object lookupFeature(
            Item host,
            FeatureName feature
    ) {
        return lookupValue(
                host,
                feature.key,
                feature.variant,
                feature.number,
                feature.hasVariantFlag,
                feature.hasTypeFlag,
                feature.hasSubtypeFlag,
                false,
                false
        );
    }

    public static int classifyAngle(
            Item host,
            String name,
            int variant,
            int number,
            AngleRange angleRange
    ) {
        if (host == null || name == null || angleRange == null) return -1;

        Object angleObj = lookupValue(
                host,
                name,
                variant,
                number,
                false,
                false,
                false,
                false,
                false
        );

        if (angleObj == null) return -1;

        double actualAngle = ((Double) angleObj).doubleValue();
        String s = buildKey(
                name,
                variant,
                number,
                false,
                false,
                false,
                false,
                false
        );

        if (Config2.containsTagC(s)) {
            double ac = actualAngle;
            boolean p = true;
            if (actualAngle < 0) {
                ac = actualAngle + Math.PI;
                p = (input == null);
            }

            do {
                if (!p) {
                    ac = ac - Math.PI;
                    p = true;
                } else {
                    if (ac > Math.PI) {
                        p = false;
                        continue;
                    }

                    double angleMinusPI = ac - Math.PI;
                    boolean isInRange =
                            (ac > angleRange.x && ac < angleRange.y) ||
                                    (angleMinusPI > angleRange.x && angleMinusPI < angleRange.y);

                    return isInRange ? 1 : 0;
                }
            } while (true);
        }

        boolean isInRange =
                actualAngle > angleRange.x && actualAngle < angleRange.y;

        return isInRange ? 1 : 0;
    }

    public static void setInput(String s) {
        input = s;
    }

    public static String getInput() {
        return input;
    }
}

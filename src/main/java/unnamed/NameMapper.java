/*
 * Maps class names, descriptors, method names and field names to replacement names through a table
 * whose keys are message digests of lookup strings. Each public mapper builds a key from the
 * internal class name (slashes instead of dots), the shared separator, the member name and, for
 * methods, the mapped parameter type names. lookupMapping then hashes that key with the shared
 * digest and looks the resulting number up in digestToName. Stored names are XOR-masked, and a hit
 * is unmasked with a second digest of the key plus salt before it is cached. When the declaring
 * class has no entry, the same member suffix is retried under each supertype name; on a miss, or
 * if anything throws, the public methods hand back their input.
 */
package unnamed;
import java.io.UnsupportedEncodingException;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.concurrent.ConcurrentHashMap;

public class NameMapper
{
    private static int counter;
    /**
     * Appended to a lookup key before the second digest in xorWithDigest, so the unmasking bytes
     * differ from the digest used as the table key.
     */
    private static String salt;
    /**
     * Charset used by both digests to turn keys into bytes; stored keys only match if lookup keys
     * are encoded the same way they were when the table was built.
     */
    private static String charsetName;
    /**
     * Shared by lookupMapping and xorWithDigest, each of which resets it before use; the public
     * methods test it for null before anything else because both of those dereference it.
     */
    private static MessageDigest digest;
    /**
     * Keyed by the BigInteger form of a key's digest, as loaded by loadMappings, with the masked
     * replacement name as value.
     */
    private static ConcurrentHashMap digestToName;
    /**
     * Lets mapClassName report a chosen name for a parameter type instead of its runtime name,
     * which changes every method key built from that type.
     */
    private static ConcurrentHashMap classNameOverrides;
    private static final boolean verbose = false;
    /**
     * Joins the parts of every key; method keys end with it after the last parameter and field
     * keys do not, so a field and a no-argument method of the same name give different keys.
     */
    private static String separator;
    /**
     * Maps a full key to its unmasked name, or to the empty literal for a key known to have no
     * entry; ConcurrentHashMap rejects null values, so a miss needs a non-null marker.
     */
    private static ConcurrentHashMap resultCache;
    /**
     * Maps a class name to its list of supertype internal names, built once by getHierarchyNames
     * and shared by every later lookup for that name.
     */
    private static ConcurrentHashMap hierarchyCache;
    /**
     * Parallel arrays read by decodeString: the slot chosen by its first argument holds encoded
     * text in encodedStrings and the decoded, interned result in decodedStrings.
     */
    private static final String[] encodedStrings;
    private static final String[] decodedStrings;

    static {
        // The two name tables of the obfuscated build (doDefaultMappings_0 reads them) map names this source
        // no longer has: they stay empty, digest stays null, and every name maps to itself.
        encodedStrings = new String[2];
        decodedStrings = new String[2];
    }

    /**
     * Both decoded strings are parsed into the same map, so an entry in the second replaces one
     * with the same key from the first.
     */
    private static void doDefaultMappings_0(final ConcurrentHashMap map) {
        loadMappings(map, decodeString(-20032, -12668));
        loadMappings(map, decodeString(-20031, -31350));
    }

    private static void doMappingGroupB_0(final ConcurrentHashMap map) {
    }

    private static void doMappingGroupC_0(final ConcurrentHashMap map) {
    }

    private static void doMappingGroupD_0(final ConcurrentHashMap map) {
    }

    private static void doMappingGroupE_0(final ConcurrentHashMap map) {
    }

    private static void doMappingGroupF_0(final ConcurrentHashMap map) {
    }

    private static void doMappingGroupG_0(final ConcurrentHashMap map) {
    }

    private static void doMappingGroupH_0(final ConcurrentHashMap map) {
    }

    private static void doMappingGroupI_0(final ConcurrentHashMap map) {
    }

    private static void doMappingGroupJ_0(final ConcurrentHashMap map) {
    }

    private static void doMappingGroupK_0(final ConcurrentHashMap map) {
    }

    // Each entry is a length-prefixed name followed by a length-prefixed base-36 digest key.
    private static void loadMappings(final ConcurrentHashMap map, final String s) {
        // The loop is a do-while, so it reads one entry before checking the length, and an empty s
        // throws StringIndexOutOfBoundsException at charAt(0). Each length prefix is a single char
        // read as its UTF-16 value, so one part can be up to 65535 chars.
        final int length = s.length();
        int n = 0;
        do {
            final char char1 = s.charAt(n++);
            final String substring = s.substring(n, n + char1);
            n += substring.length();
            final char char2 = s.charAt(n++);
            final String substring2 = s.substring(n, n + char2);
            n += substring2.length();
            // The name stays masked here and is unmasked only when lookupMapping finds it. Base-36
            // text may carry a leading '-', which matters because lookup keys come from the signed
            // BigInteger(byte[]) constructor. A repeated key replaces the earlier name.
            map.put(new BigInteger(substring2, 36), substring);
        } while (n < length);
    }

    /**
     * Maps a class named in descriptor form, as a bare or dotted name, wrapped in L...; or behind
     * any number of '[' marks, keeping that shape so that only the class name itself is replaced.
     */
    public static String mapDescriptor(final String str) {
        String substring;
        try {
            if (NameMapper.digest == null) {
                return str;
            }
            boolean b = false;
            boolean b2 = false;
            // n counts the leading '[' marks, because lastIndexOf returns -1 when there are none;
            // for "[[Lp.Q;" n is 2 and substring is "Lp.Q;".
            final int n = str.lastIndexOf("[") + 1;
            substring = str.substring(n);
            // An array of a primitive such as "[I" leaves a one-char remainder and is returned as
            // it is; an empty str makes charAt(0) below throw, and the catch returns it unchanged.
            if (n > 0 && substring.length() == 1) {
                return str;
            }
            // Only a full L...; wrapper is stripped, so "Lp.Q;" becomes "p.Q" while a bare name
            // passes through.
            if (substring.charAt(0) == 'L' && substring.charAt(substring.length() - 1) == ';') {
                b = true;
                substring = substring.substring(1, substring.length() - 1);
            }
            // 46 is '.', so a dotted name is rewritten to slashes to match the key form, and b2
            // records that the result must be turned back; "p.Q" becomes "p/Q".
            if (substring.indexOf(46) > -1) {
                b2 = true;
                substring = substring.replace('.', '/');
            }
            // A class key is the internal name followed by one separator, with no member part.
            String lookupMapping = lookupMapping(new StringBuilder().append(substring).append(NameMapper.separator).toString());
            if (lookupMapping == null) {
                return str;
            }
            if (b2) {
                lookupMapping = lookupMapping.replace('/', '.');
            }
            final StringBuilder sb = new StringBuilder();
            // Rebuilds the original shape around the mapped name; for "[[Lp.Q;" the result is
            // "[[L", the mapped name with dots, and ";".
            for (int i = 0; i < n; ++i) {
                sb.append('[');
            }
            if (b) {
                sb.append('L');
            }
            sb.append(lookupMapping);
            if (b) {
                sb.append(';');
            }
            return sb.toString();
        }
        catch (Throwable t) {
            return str;
        }
    }

    /**
     * The key is the internal class name, separator, method name, separator, then each parameter's
     * name from mapClassName followed by a separator. For class p.Q, method run and one String
     * parameter the key is p/Q, sep, run, sep, java/lang/String, sep; with a null or empty array
     * it ends after run and its separator.
     */
    public static String mapMethodName(final String s, final Class clazz, final Class[] array) {
        try {
            if (NameMapper.digest == null) {
                return s;
            }
            // A null class leaves no prefix to build a key from, so the name is returned as given.
            if (clazz == null) {
                return s;
            }
            // getName gives dotted names such as p.Q$R, rewritten here to p/Q$R to match the
            // stored key form.
            final String replace = clazz.getName().replace('.', '/');
            final StringBuilder sb = new StringBuilder();
            sb.append(NameMapper.separator);
            sb.append(s);
            sb.append(NameMapper.separator);
            if (array != null && array.length > 0) {
                for (int i = 0; i < array.length; ++i) {
                    // Parameter names go through mapClassName, so an override in
                    // classNameOverrides changes the key, while array types keep their runtime
                    // form such as [Ljava/lang/String;.
                    sb.append(mapClassName(array[i]));
                    sb.append(NameMapper.separator);
                }
            }
            final String string = sb.toString();
            // The declaring class is tried first; a hit there is returned without walking the
            // hierarchy.
            final String lookupMapping = lookupMapping(new StringBuilder().append(replace).append(string).toString());
            if (lookupMapping != null) {
                return lookupMapping;
            }
            // string holds only the part after the class name, so mapInheritedName can put each
            // supertype name in front of it.
            final String mapInheritedName = mapInheritedName(clazz, string);
            if (mapInheritedName == null) {
                // A miss in the class and in every supertype returns the name as given.
                return s;
            }
            return mapInheritedName;
        }
        catch (Throwable t) {
            return s;
        }
    }

    /**
     * Follows the same flow as mapMethodName, but the key is the internal class name, a separator
     * and the field name only, with no trailing separator; for field count of p.Q it is p/Q, sep,
     * count.
     */
    public static String mapFieldName(final Class clazz, final String s) {
        try {
            if (NameMapper.digest == null) {
                return s;
            }
            if (clazz == null) {
                return s;
            }
            final String replace = clazz.getName().replace('.', '/');
            final StringBuilder sb = new StringBuilder();
            sb.append(NameMapper.separator);
            sb.append(s);
            final String string = sb.toString();
            final String lookupMapping = lookupMapping(new StringBuilder().append(replace).append(string).toString());
            if (lookupMapping != null) {
                return lookupMapping;
            }
            final String mapInheritedName = mapInheritedName(clazz, string);
            if (mapInheritedName == null) {
                return s;
            }
            return mapInheritedName;
        }
        catch (Throwable t) {
            return s;
        }
    }

    /**
     * Returns the unmasked name for a full key, or null. The first call for a key hashes it,
     * converts the digest to a BigInteger and looks that up; the outcome, hit or miss, is cached
     * so later calls for the same key skip both digests.
     */
    private static String lookupMapping(final String key) {
        String s = (String)NameMapper.resultCache.get(key);
        if (s == null && s != "") {
            // The digest object is shared, so it is reset first to drop any input left from an
            // earlier use.
            NameMapper.digest.reset();
            try {
                // If the charset is unsupported, update is skipped and the digest covers no bytes
                // of the key.
                NameMapper.digest.update(key.getBytes(NameMapper.charsetName));
            }
            catch (UnsupportedEncodingException ex) {}
            final byte[] digest = NameMapper.digest.digest();
            // BigInteger(byte[]) reads the bytes as a signed two's-complement number, so a digest
            // whose first byte has its top bit set gives a negative key, which must match a
            // '-'-prefixed entry from loadMappings.
            final BigInteger key2 = new BigInteger(digest);
            s = (String)NameMapper.digestToName.get(key2);
            if (s != null) {
                // The table value is masked; the same key, together with salt, rebuilds the mask
                // that removes it.
                s = xorWithDigest(key, s);
                NameMapper.resultCache.put(key, s);
            }
            else {
                // An empty string caches a miss
                NameMapper.resultCache.put(key, "");
            }
        }
        // The identity test matches the miss marker because the literal "" stored above and the
        // literal here are the same interned string.
        if (s == "") {
            return null;
        }
        return s;
    }

    /**
     * Unmasks s by XORing each char with one byte of the digest of str followed by salt; XOR is
     * its own inverse, so the same call with the same key also turns a plain name into its masked
     * form.
     */
    private static String xorWithDigest(final String str, final String s) {
        NameMapper.digest.reset();
        byte[] bytes = null;
        try {
            bytes = new StringBuilder().append(str).append(NameMapper.salt).toString().getBytes(NameMapper.charsetName);
        }
        catch (UnsupportedEncodingException ex) {}
        NameMapper.digest.update(bytes);
        final byte[] digest = NameMapper.digest.digest();
        final char[] charArray = s.toCharArray();
        final StringBuilder sb = new StringBuilder(charArray.length);
        for (int i = 0; i < charArray.length; ++i) {
            final char c = charArray[i];
            // Both branches pick digest[i % length]: below the last index they are equal, and past
            // it the index wraps, so with a 20-byte digest char 25 uses byte 5.
            final byte b = (i < digest.length - 1) ? digest[i] : digest[i % digest.length];
            // The byte is signed and the cast to char sign-extends it, so a byte of -1 becomes
            // 0xFFFF and 'A' (0x41) turns into 0xFFBE; the high bits of each char are masked too.
            sb.append((char)(c ^ (char)b));
        }
        return sb.toString();
    }

    /**
     * Tries the suffix under each supertype name in the order getHierarchyNames gives and returns
     * the first hit; the class's own name is not in the list, so this covers only members found
     * under a supertype.
     */
    private static String mapInheritedName(final Class clazz, final String str) {
        final ArrayList hierarchyNames = getHierarchyNames(clazz);
        final int size = hierarchyNames.size();
        for (int i = 0; i < size; ++i) {
            final String str2 = (String)hierarchyNames.get(i);
            // Each candidate key is the supertype's internal name directly followed by the suffix,
            // which already begins with the separator.
            final String lookupMapping = lookupMapping(new StringBuilder().append(str2).append(str).toString());
            if (lookupMapping != null) {
                return lookupMapping;
            }
        }
        return null;
    }

    /**
     * Used only for parameter types; hierarchy names come from internalClassName and ignore the
     * overrides.
     */
    private static String mapClassName(final Class clazz) {
        if (NameMapper.classNameOverrides.containsKey(clazz)) {
            return (String)NameMapper.classNameOverrides.get(clazz);
        }
        return clazz.getName().replace('.', '/');
    }

    /**
     * The list is built once per class name and then shared by every caller; mapInheritedName only
     * reads it.
     */
    private static ArrayList getHierarchyNames(final Class clazz) {
        final String name = clazz.getName();
        final ArrayList list = (ArrayList)NameMapper.hierarchyCache.get(name);
        if (list != null) {
            return list;
        }
        final ArrayList names = new ArrayList<>();
        collectSupertypes(clazz, names, new ConcurrentHashMap());
        // Two threads may both build a list for the same name; the later put wins, and both lists
        // hold the same names.
        NameMapper.hierarchyCache.put(name, names);
        return names;
    }

    /**
     * Walks depth first, the superclass chain before the interfaces at each level, with map as a
     * visited set so a type reached twice, such as an interface declared on both a class and its
     * superclass, is listed once. For C extends B implements I, where B extends A implements J and
     * A has no interfaces, the order is B, A, Object, J, I.
     */
    private static void collectSupertypes(final Class clazz, final ArrayList list, final ConcurrentHashMap map) {
        final Class superclass = clazz.getSuperclass();
        // Interfaces and Object have a null superclass, which ends the chain; an interface given
        // as clazz therefore yields interfaces only.
        if (superclass != null && !map.containsKey(superclass)) {
            list.add(internalClassName(superclass));
            map.put(superclass, superclass);
            collectSupertypes(superclass, list, map);
        }
        // Interfaces come after the whole superclass chain below this level has been added, so a
        // nearer interface can appear after a farther superclass.
        final Class[] interfaces = clazz.getInterfaces();
        for (int i = 0; i < interfaces.length; ++i) {
            final Class clazz2 = interfaces[i];
            if (!map.containsKey(clazz2)) {
                list.add(internalClassName(clazz2));
                map.put(clazz2, clazz2);
                collectSupertypes(clazz2, list, map);
            }
        }
    }

    /**
     * Turns a runtime class name into slash form, as p.Q to p/Q; nested classes keep their '$'.
     */
    private static String internalClassName(final Class clazz) {
        return clazz.getName().replace('.', '/');
    }

    // Decodes an entry of encodedStrings once and caches it in decodedStrings
    private static String decodeString(final int n, final int n2) {
        // The slot in both string arrays comes from the low 16 bits of n after an XOR with a fixed
        // mask; once a slot's result is stored, later calls return it without decoding again.
        final int n3 = (n ^ 0xFFFFB1C0) & 0xFFFF;
        if (NameMapper.decodedStrings[n3] == null) {
            final char[] charArray = NameMapper.encodedStrings[n3].toCharArray();
            // The low byte of the first encoded char picks a byte from the switch table below;
            // values 0 to 254 are listed and 255 falls to the default.
            final int n4 = charArray[0] & 0xFF;
            int n6;
            switch (n4) {
                case 0: {
                    n6 = 181;
                    break;
                }
                case 1: {
                    n6 = 91;
                    break;
                }
                case 2: {
                    n6 = 191;
                    break;
                }
                case 3: {
                    n6 = 183;
                    break;
                }
                case 4: {
                    n6 = 103;
                    break;
                }
                case 5: {
                    n6 = 152;
                    break;
                }
                case 6: {
                    n6 = 110;
                    break;
                }
                case 7: {
                    n6 = 12;
                    break;
                }
                case 8: {
                    n6 = 218;
                    break;
                }
                case 9: {
                    n6 = 22;
                    break;
                }
                case 10: {
                    n6 = 58;
                    break;
                }
                case 11: {
                    n6 = 68;
                    break;
                }
                case 12: {
                    n6 = 89;
                    break;
                }
                case 13: {
                    n6 = 219;
                    break;
                }
                case 14: {
                    n6 = 228;
                    break;
                }
                case 15: {
                    n6 = 128;
                    break;
                }
                case 16: {
                    n6 = 226;
                    break;
                }
                case 17: {
                    n6 = 131;
                    break;
                }
                case 18: {
                    n6 = 154;
                    break;
                }
                case 19: {
                    n6 = 7;
                    break;
                }
                case 20: {
                    n6 = 147;
                    break;
                }
                case 21: {
                    n6 = 157;
                    break;
                }
                case 22: {
                    n6 = 243;
                    break;
                }
                case 23: {
                    n6 = 145;
                    break;
                }
                case 24: {
                    n6 = 71;
                    break;
                }
                case 25: {
                    n6 = 65;
                    break;
                }
                case 26: {
                    n6 = 98;
                    break;
                }
                case 27: {
                    n6 = 175;
                    break;
                }
                case 28: {
                    n6 = 16;
                    break;
                }
                case 29: {
                    n6 = 162;
                    break;
                }
                case 30: {
                    n6 = 30;
                    break;
                }
                case 31: {
                    n6 = 44;
                    break;
                }
                case 32: {
                    n6 = 204;
                    break;
                }
                case 33: {
                    n6 = 27;
                    break;
                }
                case 34: {
                    n6 = 207;
                    break;
                }
                case 35: {
                    n6 = 57;
                    break;
                }
                case 36: {
                    n6 = 200;
                    break;
                }
                case 37: {
                    n6 = 106;
                    break;
                }
                case 38: {
                    n6 = 185;
                    break;
                }
                case 39: {
                    n6 = 126;
                    break;
                }
                case 40: {
                    n6 = 15;
                    break;
                }
                case 41: {
                    n6 = 53;
                    break;
                }
                case 42: {
                    n6 = 171;
                    break;
                }
                case 43: {
                    n6 = 116;
                    break;
                }
                case 44: {
                    n6 = 172;
                    break;
                }
                case 45: {
                    n6 = 129;
                    break;
                }
                case 46: {
                    n6 = 94;
                    break;
                }
                case 47: {
                    n6 = 254;
                    break;
                }
                case 48: {
                    n6 = 93;
                    break;
                }
                case 49: {
                    n6 = 201;
                    break;
                }
                case 50: {
                    n6 = 25;
                    break;
                }
                case 51: {
                    n6 = 203;
                    break;
                }
                case 52: {
                    n6 = 61;
                    break;
                }
                case 53: {
                    n6 = 251;
                    break;
                }
                case 54: {
                    n6 = 156;
                    break;
                }
                case 55: {
                    n6 = 62;
                    break;
                }
                case 56: {
                    n6 = 241;
                    break;
                }
                case 57: {
                    n6 = 56;
                    break;
                }
                case 58: {
                    n6 = 92;
                    break;
                }
                case 59: {
                    n6 = 211;
                    break;
                }
                case 60: {
                    n6 = 42;
                    break;
                }
                case 61: {
                    n6 = 150;
                    break;
                }
                case 62: {
                    n6 = 120;
                    break;
                }
                case 63: {
                    n6 = 77;
                    break;
                }
                case 64: {
                    n6 = 33;
                    break;
                }
                case 65: {
                    n6 = 176;
                    break;
                }
                case 66: {
                    n6 = 18;
                    break;
                }
                case 67: {
                    n6 = 39;
                    break;
                }
                case 68: {
                    n6 = 139;
                    break;
                }
                case 69: {
                    n6 = 59;
                    break;
                }
                case 70: {
                    n6 = 73;
                    break;
                }
                case 71: {
                    n6 = 216;
                    break;
                }
                case 72: {
                    n6 = 32;
                    break;
                }
                case 73: {
                    n6 = 144;
                    break;
                }
                case 74: {
                    n6 = 151;
                    break;
                }
                case 75: {
                    n6 = 125;
                    break;
                }
                case 76: {
                    n6 = 111;
                    break;
                }
                case 77: {
                    n6 = 130;
                    break;
                }
                case 78: {
                    n6 = 174;
                    break;
                }
                case 79: {
                    n6 = 60;
                    break;
                }
                case 80: {
                    n6 = 28;
                    break;
                }
                case 81: {
                    n6 = 81;
                    break;
                }
                case 82: {
                    n6 = 35;
                    break;
                }
                case 83: {
                    n6 = 24;
                    break;
                }
                case 84: {
                    n6 = 37;
                    break;
                }
                case 85: {
                    n6 = 173;
                    break;
                }
                case 86: {
                    n6 = 0;
                    break;
                }
                case 87: {
                    n6 = 247;
                    break;
                }
                case 88: {
                    n6 = 149;
                    break;
                }
                case 89: {
                    n6 = 210;
                    break;
                }
                case 90: {
                    n6 = 79;
                    break;
                }
                case 91: {
                    n6 = 84;
                    break;
                }
                case 92: {
                    n6 = 69;
                    break;
                }
                case 93: {
                    n6 = 46;
                    break;
                }
                case 94: {
                    n6 = 233;
                    break;
                }
                case 95: {
                    n6 = 41;
                    break;
                }
                case 96: {
                    n6 = 250;
                    break;
                }
                case 97: {
                    n6 = 146;
                    break;
                }
                case 98: {
                    n6 = 189;
                    break;
                }
                case 99: {
                    n6 = 90;
                    break;
                }
                case 100: {
                    n6 = 34;
                    break;
                }
                case 101: {
                    n6 = 186;
                    break;
                }
                case 102: {
                    n6 = 54;
                    break;
                }
                case 103: {
                    n6 = 51;
                    break;
                }
                case 104: {
                    n6 = 36;
                    break;
                }
                case 105: {
                    n6 = 222;
                    break;
                }
                case 106: {
                    n6 = 74;
                    break;
                }
                case 107: {
                    n6 = 134;
                    break;
                }
                case 108: {
                    n6 = 223;
                    break;
                }
                case 109: {
                    n6 = 104;
                    break;
                }
                case 110: {
                    n6 = 197;
                    break;
                }
                case 111: {
                    n6 = 17;
                    break;
                }
                case 112: {
                    n6 = 190;
                    break;
                }
                case 113: {
                    n6 = 112;
                    break;
                }
                case 114: {
                    n6 = 160;
                    break;
                }
                case 115: {
                    n6 = 78;
                    break;
                }
                case 116: {
                    n6 = 5;
                    break;
                }
                case 117: {
                    n6 = 161;
                    break;
                }
                case 118: {
                    n6 = 117;
                    break;
                }
                case 119: {
                    n6 = 3;
                    break;
                }
                case 120: {
                    n6 = 115;
                    break;
                }
                case 121: {
                    n6 = 220;
                    break;
                }
                case 122: {
                    n6 = 192;
                    break;
                }
                case 123: {
                    n6 = 142;
                    break;
                }
                case 124: {
                    n6 = 119;
                    break;
                }
                case 125: {
                    n6 = 137;
                    break;
                }
                case 126: {
                    n6 = 88;
                    break;
                }
                case 127: {
                    n6 = 245;
                    break;
                }
                case 128: {
                    n6 = 40;
                    break;
                }
                case 129: {
                    n6 = 9;
                    break;
                }
                case 130: {
                    n6 = 21;
                    break;
                }
                case 131: {
                    n6 = 133;
                    break;
                }
                case 132: {
                    n6 = 244;
                    break;
                }
                case 133: {
                    n6 = 99;
                    break;
                }
                case 134: {
                    n6 = 153;
                    break;
                }
                case 135: {
                    n6 = 202;
                    break;
                }
                case 136: {
                    n6 = 2;
                    break;
                }
                case 137: {
                    n6 = 206;
                    break;
                }
                case 138: {
                    n6 = 118;
                    break;
                }
                case 139: {
                    n6 = 23;
                    break;
                }
                case 140: {
                    n6 = 135;
                    break;
                }
                case 141: {
                    n6 = 193;
                    break;
                }
                case 142: {
                    n6 = 136;
                    break;
                }
                case 143: {
                    n6 = 101;
                    break;
                }
                case 144: {
                    n6 = 55;
                    break;
                }
                case 145: {
                    n6 = 64;
                    break;
                }
                case 146: {
                    n6 = 225;
                    break;
                }
                case 147: {
                    n6 = 96;
                    break;
                }
                case 148: {
                    n6 = 43;
                    break;
                }
                case 149: {
                    n6 = 208;
                    break;
                }
                case 150: {
                    n6 = 38;
                    break;
                }
                case 151: {
                    n6 = 14;
                    break;
                }
                case 152: {
                    n6 = 66;
                    break;
                }
                case 153: {
                    n6 = 80;
                    break;
                }
                case 154: {
                    n6 = 227;
                    break;
                }
                case 155: {
                    n6 = 184;
                    break;
                }
                case 156: {
                    n6 = 224;
                    break;
                }
                case 157: {
                    n6 = 11;
                    break;
                }
                case 158: {
                    n6 = 178;
                    break;
                }
                case 159: {
                    n6 = 85;
                    break;
                }
                case 160: {
                    n6 = 212;
                    break;
                }
                case 161: {
                    n6 = 164;
                    break;
                }
                case 162: {
                    n6 = 29;
                    break;
                }
                case 163: {
                    n6 = 123;
                    break;
                }
                case 164: {
                    n6 = 141;
                    break;
                }
                case 165: {
                    n6 = 1;
                    break;
                }
                case 166: {
                    n6 = 249;
                    break;
                }
                case 167: {
                    n6 = 47;
                    break;
                }
                case 168: {
                    n6 = 19;
                    break;
                }
                case 169: {
                    n6 = 20;
                    break;
                }
                case 170: {
                    n6 = 253;
                    break;
                }
                case 171: {
                    n6 = 6;
                    break;
                }
                case 172: {
                    n6 = 215;
                    break;
                }
                case 173: {
                    n6 = 155;
                    break;
                }
                case 174: {
                    n6 = 124;
                    break;
                }
                case 175: {
                    n6 = 238;
                    break;
                }
                case 176: {
                    n6 = 158;
                    break;
                }
                case 177: {
                    n6 = 132;
                    break;
                }
                case 178: {
                    n6 = 255;
                    break;
                }
                case 179: {
                    n6 = 194;
                    break;
                }
                case 180: {
                    n6 = 138;
                    break;
                }
                case 181: {
                    n6 = 195;
                    break;
                }
                case 182: {
                    n6 = 167;
                    break;
                }
                case 183: {
                    n6 = 72;
                    break;
                }
                case 184: {
                    n6 = 108;
                    break;
                }
                case 185: {
                    n6 = 163;
                    break;
                }
                case 186: {
                    n6 = 237;
                    break;
                }
                case 187: {
                    n6 = 240;
                    break;
                }
                case 188: {
                    n6 = 4;
                    break;
                }
                case 189: {
                    n6 = 127;
                    break;
                }
                case 190: {
                    n6 = 148;
                    break;
                }
                case 191: {
                    n6 = 10;
                    break;
                }
                case 192: {
                    n6 = 246;
                    break;
                }
                case 193: {
                    n6 = 122;
                    break;
                }
                case 194: {
                    n6 = 213;
                    break;
                }
                case 195: {
                    n6 = 182;
                    break;
                }
                case 196: {
                    n6 = 179;
                    break;
                }
                case 197: {
                    n6 = 188;
                    break;
                }
                case 198: {
                    n6 = 70;
                    break;
                }
                case 199: {
                    n6 = 63;
                    break;
                }
                case 200: {
                    n6 = 86;
                    break;
                }
                case 201: {
                    n6 = 242;
                    break;
                }
                case 202: {
                    n6 = 236;
                    break;
                }
                case 203: {
                    n6 = 114;
                    break;
                }
                case 204: {
                    n6 = 75;
                    break;
                }
                case 205: {
                    n6 = 83;
                    break;
                }
                case 206: {
                    n6 = 234;
                    break;
                }
                case 207: {
                    n6 = 209;
                    break;
                }
                case 208: {
                    n6 = 214;
                    break;
                }
                case 209: {
                    n6 = 159;
                    break;
                }
                case 210: {
                    n6 = 166;
                    break;
                }
                case 211: {
                    n6 = 100;
                    break;
                }
                case 212: {
                    n6 = 196;
                    break;
                }
                case 213: {
                    n6 = 105;
                    break;
                }
                case 214: {
                    n6 = 198;
                    break;
                }
                case 215: {
                    n6 = 45;
                    break;
                }
                case 216: {
                    n6 = 221;
                    break;
                }
                case 217: {
                    n6 = 143;
                    break;
                }
                case 218: {
                    n6 = 187;
                    break;
                }
                case 219: {
                    n6 = 95;
                    break;
                }
                case 220: {
                    n6 = 26;
                    break;
                }
                case 221: {
                    n6 = 217;
                    break;
                }
                case 222: {
                    n6 = 140;
                    break;
                }
                case 223: {
                    n6 = 82;
                    break;
                }
                case 224: {
                    n6 = 76;
                    break;
                }
                case 225: {
                    n6 = 107;
                    break;
                }
                case 226: {
                    n6 = 67;
                    break;
                }
                case 227: {
                    n6 = 205;
                    break;
                }
                case 228: {
                    n6 = 87;
                    break;
                }
                case 229: {
                    n6 = 31;
                    break;
                }
                case 230: {
                    n6 = 232;
                    break;
                }
                case 231: {
                    n6 = 8;
                    break;
                }
                case 232: {
                    n6 = 49;
                    break;
                }
                case 233: {
                    n6 = 113;
                    break;
                }
                case 234: {
                    n6 = 109;
                    break;
                }
                case 235: {
                    n6 = 170;
                    break;
                }
                case 236: {
                    n6 = 248;
                    break;
                }
                case 237: {
                    n6 = 229;
                    break;
                }
                case 238: {
                    n6 = 252;
                    break;
                }
                case 239: {
                    n6 = 102;
                    break;
                }
                case 240: {
                    n6 = 180;
                    break;
                }
                case 241: {
                    n6 = 239;
                    break;
                }
                case 242: {
                    n6 = 177;
                    break;
                }
                case 243: {
                    n6 = 235;
                    break;
                }
                case 244: {
                    n6 = 52;
                    break;
                }
                case 245: {
                    n6 = 13;
                    break;
                }
                case 246: {
                    n6 = 230;
                    break;
                }
                case 247: {
                    n6 = 231;
                    break;
                }
                case 248: {
                    n6 = 199;
                    break;
                }
                case 249: {
                    n6 = 169;
                    break;
                }
                case 250: {
                    n6 = 168;
                    break;
                }
                case 251: {
                    n6 = 48;
                    break;
                }
                case 252: {
                    n6 = 50;
                    break;
                }
                case 253: {
                    n6 = 97;
                    break;
                }
                case 254: {
                    n6 = 121;
                    break;
                }
                default: {
                    n6 = 165;
                    break;
                }
            }
            final int n8 = n6;
            // Two starting keys come from n2, its low byte and its second byte, each minus the
            // table value and wrapped into 0..255; for example a low byte of 16 with a table value
            // of 181 gives 16 - 181 + 256 = 91.
            int n9 = (n2 & 0xFF) - n8;
            if (n9 < 0) {
                n9 += 256;
            }
            int n10 = ((n2 & 0xFFFF) >>> 8) - n8;
            if (n10 < 0) {
                n10 += 256;
            }
            final int n11 = charArray.length;
            int n12 = 0;
            // Even positions use the first key and odd positions the second, including the first
            // char, whose value chose the table entry.
            while (n12 < n11) {
                final int n13 = n12 % 2;
                final char c = charArray[n12];
                if (n13 == 0) {
                    charArray[n12] = (char)(c ^ n9);
                    // After each char its key is rotated right by three bits within a byte and
                    // XORed with the decoded char, so each output depends on all earlier ones of
                    // the same parity; a key of 1 rotates to 32 before that XOR.
                    n9 = ((n9 >>> 3 | n9 << 5) ^ charArray[n12]) & 0xFF;
                }
                else {
                    charArray[n12] = (char)(c ^ n10);
                    n10 = ((n10 >>> 3 | n10 << 5) ^ charArray[n12]) & 0xFF;
                }
                ++n12;
            }
            // Interning makes the decoded text the same instance as any equal string literal.
            NameMapper.decodedStrings[n3] = new String(charArray).intern();
        }
        return NameMapper.decodedStrings[n3];
    }
}

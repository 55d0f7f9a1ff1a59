package unnamed;

import java.awt.Color;
import java.nio.file.Path;
import java.text.MessageFormat;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;

/**
 * Emptiness checks, number parsing and message formatting.
 */
public final class CollectionUtils {

    /** An action that does nothing. */
    public static final Runnable NO_OP = () -> {
    };

    private CollectionUtils() {
    }

    /**
     * @return a test that fills an array with the x, y and z of a point of the list (a Tuple3d, Tuple3f or double[])
     *         and tells whether it could; null when the list holds no such points
     */
    public static java.util.function.BiPredicate<Object, double[]> predicateOf(List<?> points) {
        if (isEmpty(points))
            return null;
        Object first = points.get(0);
        if (!(first instanceof org.jogamp.vecmath.Tuple3d || first instanceof org.jogamp.vecmath.Tuple3f
                || first instanceof double[]))
            return null;
        return (point, xyz) -> {
            if (point instanceof org.jogamp.vecmath.Tuple3d t) {
                xyz[0] = t.x;
                xyz[1] = t.y;
                xyz[2] = t.z;
            } else if (point instanceof org.jogamp.vecmath.Tuple3f t) {
                xyz[0] = t.x;
                xyz[1] = t.y;
                xyz[2] = t.z;
            } else if (point instanceof double[] d && d.length >= 3) {
                System.arraycopy(d, 0, xyz, 0, 3);
            } else {
                return false;
            }
            return true;
        };
    }

    /** @return a modifiable list of the array's elements */
    /** @return the one element of the collection; null when it has none or several */
    public static <T> T unwrap(Collection<? extends T> items) {
        return items != null && items.size() == 1 ? items.iterator().next() : null;
    }

    /** @return the flags with the bits of the mask set (value true) or cleared (false) */
    public static int setBits(int flags, int mask, boolean value) {
        return value ? flags | mask : flags & ~mask;
    }

    /** @return the value held within min and max */
    public static double clamp(double value, double min, double max) {
        return Math.max(min, Math.min(max, value));
    }

    /** @return the first element of the list; null for a null or empty list */
    public static <T> T firstOf(List<T> list) {
        return list == null || list.isEmpty() ? null : list.get(0);
    }

    public static <T> List<T> toList(T[] array) {
        return new ArrayList<>(Arrays.asList(array));
    }

    /** @return whether the message is unset: null or empty, or, when blank counts, without visible text */
    public static boolean isUnset(Messages2 message, boolean blank) {
        return message == null || message == Messages2.EMPTY || blank && message.toString().isBlank();
    }

    public static boolean isEmpty(String text) {
        return text == null || text.isEmpty();
    }

    /** @return whether the two are equal, or both null */
    public static boolean isEqual(Object a, Object b) {
        return java.util.Objects.equals(a, b);
    }

    public static boolean isEmpty(Object[] array) {
        return array == null || array.length == 0;
    }

    public static boolean isEmpty(Collection<?> collection) {
        return collection == null || collection.isEmpty();
    }

    public static boolean isEmpty(java.util.Map<?, ?> map) {
        return map == null || map.isEmpty();
    }

    public static boolean isEmpty(Path path) {
        return path == null || path.toString().isEmpty();
    }

    public static boolean isNullOrEmpty(Path path) {
        return isEmpty(path);
    }

    /** @return whether the file type is missing or has no extension */
    public static boolean isEmpty(AppConstants type) {
        return type == null || isEmpty(type.getExtension());
    }

    public static boolean isBlank(String text) {
        return text == null || text.isBlank();
    }

    /** @return whether the texts are the same, ignoring case when asked; a null text matches none */
    public static boolean matches(String text, String other, boolean ignoreCase) {
        return text != null && other != null && (ignoreCase ? text.equalsIgnoreCase(other) : text.equals(other));
    }

    public static boolean isNull(Object value) {
        return value == null;
    }

    /** @throws NumberFormatException when the text is no number */
    public static double parseNumber(String text) {
        return Double.parseDouble(text.trim());
    }

    public static double round(double value, int decimals) {
        double scale = Math.pow(10, decimals);
        return Math.round(value * scale) / scale;
    }

    /** Fills the {0}, {1}… placeholders of the pattern. */
    public static String format(String pattern, Object[] args) {
        return MessageFormat.format(pattern, args);
    }

    /** @return the label and the point's coordinates, such as "start (1.5, 2, 0.25)" */
    public static String formatPoint(double x, double y, double z, String label) {
        return label + " (" + format(x) + ", " + format(y) + ", " + format(z) + ")";
    }

    /**
     * Makes the folder ready for files whose names start with the prefix: deletes those left from before.
     *
     * @param create whether a missing folder is created
     */
    public static void prepareOutput(Path dir, String prefix, boolean create) {
        if (!AppPaths.ensureDirectory(dir, create))
            return;
        try (java.util.stream.Stream<Path> files = java.nio.file.Files.list(dir)) {
            for (Path file : (Iterable<Path>) files::iterator)
                if (file.getFileName().toString().startsWith(prefix))
                    java.nio.file.Files.deleteIfExists(file);
        } catch (java.io.IOException e) {
            Log.logger.warn(Log.describe(e));
        }
    }

    /** @return the number as the program shows it, with at most three decimals */
    public static String format(double value) {
        return ListItem.formatNumber(value, 3, 0, java.util.Locale.getDefault());
    }

    /** @return the quantity with its unit's symbol, e.g. "12,5 °" */
    public static String format(double value, ListItem unit) {
        return new Length<>(unit, value).format(2, java.util.Locale.getDefault());
    }

    public static String formatNumber(long value) {
        return NumberFormat.getIntegerInstance().format(value);
    }

    /** @return the text trimmed, with each run of white space made one space */
    /** @return the number of bytes in the largest unit that keeps it at 1 or more: "512 B", "1.5 KB", "2.0 MB" */
    public static String formatBytes(long bytes) {
        String[] units = { "B", "KB", "MB", "GB", "TB" };
        double value = bytes;
        int unit = 0;
        while (Math.abs(value) >= 1024 && unit < units.length - 1) {
            value /= 1024;
            unit++;
        }
        return unit == 0 ? bytes + " B" : String.format("%.1f %s", value, units[unit]);
    }

    public static String normalize(String text) {
        return text.trim().replaceAll("\\s+", " ");
    }

    /** @return the text on one line, as a table cell shows it: line breaks become spaces */
    public static String toDisplayText(String text) {
        return text.replaceAll("\\s*\\R\\s*", " ");
    }

    /**
     * @param strict whether a value of another type is an error rather than no value
     * @return the value as the type; null when it is null or, unless strict, of another type
     * @throws ClassCastException when strict and the value is of another type
     */
    public static <T> T cast(Object value, Class<T> type, boolean strict) {
        if (value == null || (!strict && !type.isInstance(value))) {
            return null;
        }
        return type.cast(value);
    }

    /** @return the constant of the enum with the name, or the fallback when the name is none of them */
    public static <E extends Enum<E>> E parseEnum(Class<E> type, String name, E fallback) {
        if (name == null) {
            return fallback;
        }
        try {
            return Enum.valueOf(type, name.trim());
        } catch (IllegalArgumentException e) {
            return fallback;
        }
    }

    /** @return the colour as #rrggbb */
    /** @return the largest value of the elements, and at least {@code floor} */
    public static <T> Integer aggregate(Collection<T> elements, java.util.function.ToIntFunction<T> value, int floor) {
        int result = floor;
        for (T element : elements)
            result = Math.max(result, value.applyAsInt(element));
        return result;
    }

    public static String formatColor(Color color) {
        return String.format("#%02x%02x%02x", color.getRed(), color.getGreen(), color.getBlue());
    }

    /** Gives the shape the geometry (a Java3D geometry array); nothing when it is none. */
    public static void applyGeometry(org.jogamp.java3d.Shape3D shape, Object geometry) {
        if (geometry instanceof org.jogamp.java3d.Geometry)
            shape.setGeometry((org.jogamp.java3d.Geometry) geometry);
    }

    /** @return a list of the items of both lists, those of the first first */
    public static <T> List<T> appendAll(List<T> first, List<? extends T> second) {
        List<T> all = new ArrayList<>(first);
        all.addAll(second);
        return all;
    }

    /** @return a list of the one message, as lists of issues hold them */
    /** Data streams over files, streams, buffers and byte arrays for block files */
    public static java.io.DataInputStream openReader(java.io.File file) throws java.io.IOException {
        return new java.io.DataInputStream(new java.io.BufferedInputStream(new java.io.FileInputStream(file)));
    }

    public static java.io.DataInputStream streamInput(java.io.InputStream input) {
        return new java.io.DataInputStream(input);
    }

    public static java.io.DataInputStream fileStreamInput(java.io.FileInputStream input) {
        return new java.io.DataInputStream(new java.io.BufferedInputStream(input));
    }

    public static java.io.DataInputStream bytesInput(byte[] bytes) {
        return new java.io.DataInputStream(new java.io.ByteArrayInputStream(bytes));
    }

    public static java.io.DataInputStream bufferInput(java.nio.ByteBuffer buffer) {
        return new java.io.DataInputStream(new java.io.InputStream() {
            @Override
            public int read() {
                return buffer.hasRemaining() ? buffer.get() & 0xFF : -1;
            }
        });
    }

    public static java.io.DataOutputStream streamOutput(java.io.OutputStream output) {
        return new java.io.DataOutputStream(output);
    }

    public static java.io.DataOutputStream randomFileOutput(java.io.RandomAccessFile file) {
        return new java.io.DataOutputStream(java.nio.channels.Channels.newOutputStream(file.getChannel()));
    }

    public static java.io.DataOutputStream bufferOutput(java.nio.ByteBuffer buffer) {
        return new java.io.DataOutputStream(new java.io.OutputStream() {
            @Override
            public void write(int b) {
                buffer.put((byte) b);
            }
        });
    }

    public static java.io.DataOutputStream bytesOutput(byte[] bytes) {
        return bufferOutput(java.nio.ByteBuffer.wrap(bytes));
    }

    /** @return whether a block type is valid: not negative */
    public static boolean isValid(int type) {
        return type >= 0;
    }

    /** @return the current date and time as text */
    public static String timestamp() {
        return new java.util.Date().toString();
    }

    public static List<String> messageList(String message) {
        List<String> list = new ArrayList<>();
        list.add(message);
        return list;
    }
}

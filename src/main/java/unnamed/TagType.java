package unnamed;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

/** The tags of the records of a block file; each is written as a 2-byte id, a 4-byte length and its data. */
public enum TagType implements DataSource {
    UNDEFINED, IGNORE, CHECKSUM_BEGIN, CHECKSUM_END, NUM_POINTS_GLOBAL, FILE_IND_COUNT, NUM_NODES_GLOBAL, NAME,
    DATE_CREATED, ELAPSED_CREATED, DATE_SURVEY, TRANSFORMATION, ALLNODE_HEAVY_DATA, SMALLNODE_DATA, ALLNODE_INDEX,
    SMALLNODE_INDEX, ALLNODE_INDEX_CHECKSUM, NO_DATA_TAG, TOC, LOCATOR, VIEW, VIEW_CUBEMAP, RAW_IMAGE;

    /** @return the id written to the file */
    public int getId() {
        return ordinal();
    }

    /** @return the tag of the id, UNDEFINED for an unknown id */
    public static TagType fromId(short id) {
        final TagType[] all = values();
        return id >= 0 && id < all.length ? all[id] : UNDEFINED;
    }

    public static void writeLength(DataOutputStream out, long length) throws IOException {
        out.writeInt((int) length);
    }

    public static int readLength(DataInputStream in) throws IOException {
        return in.readInt();
    }

    /** Writes the low bytes of the value, most significant first. @return the bytes written */
    public static int writeLong(DataOutputStream out, long value, int length) throws IOException {
        for (int i = length - 1; i >= 0; i--) {
            out.writeByte((int) (value >>> (8 * i)));
        }
        return length;
    }

    /** Reads a value of the length written by {@link #writeLong}, sign-extended */
    public static long readLong(DataInputStream in, int length) throws IOException {
        long value = 0;
        for (int i = 0; i < length; i++) {
            value = (value << 8) | in.readUnsignedByte();
        }
        if (length > 0 && length < 8) {
            final int shift = 64 - 8 * length;
            value = (value << shift) >> shift;
        }
        return value;
    }

    /** Writes a number in the given width of bytes. @return the bytes written */
    public static int writeValue(DataOutputStream out, Number value, int width) throws IOException {
        return writeLong(out, value.longValue(), width);
    }

    public static long readValue(DataInputStream in, int width) throws IOException {
        return readLong(in, width);
    }

    /** Writes a double (8 bytes) or float (4 bytes). @return the bytes written */
    public static int writeDouble(DataOutputStream out, double value, int length) throws IOException {
        if (length == 4) {
            out.writeFloat((float) value);
        } else {
            out.writeDouble(value);
        }
        return length;
    }

    public static double readDouble(DataInputStream in, int length) throws IOException {
        return length == 4 ? in.readFloat() : in.readDouble();
    }

    /** Writes the characters (at most 255) as UTF-16 and a closing 0 byte. @return the bytes written */
    public static int writeString(DataOutputStream out, String text) throws IOException {
        final String part = text.length() > 255 ? text.substring(0, 255) : text;
        out.writeChars(part);
        out.writeByte(0);
        return part.length() * 2 + 1;
    }

    /** Writes the text as modified UTF-8, optionally after a length header. @return the data bytes written */
    public static int writeText(DataOutputStream out, String text, boolean withLength) throws IOException {
        final String value = text == null ? "" : text;
        final java.io.ByteArrayOutputStream bytes = new java.io.ByteArrayOutputStream();
        new DataOutputStream(bytes).writeUTF(value);
        if (withLength) {
            writeLength(out, bytes.size());
        }
        out.write(bytes.toByteArray());
        return bytes.size();
    }

    /** Reads a text written by {@link #writeText} */
    public static String readString(DataInputStream in) throws IOException {
        return in.readUTF();
    }
}

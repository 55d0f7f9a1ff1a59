/*
 * Holds a byte value in the node tree and moves it through data streams with the shared TagType
 * helpers, passing a width of 8. The type name is built once at class load and interned, so
 * getTypeName returns the same String object on every call.
 */
package unnamed;

import annotations.NotNull;
import annotations.Nullable;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

public class ByteNode extends ValueNode<Byte>{
    private static final String typeName;
	
	public ByteNode(@Nullable TagType type, @NotNull FeatureNode vn) {
		// Delegates to the full constructor with ptr and size both set to 0.
		this(type, vn, 0, 0);
	}
	
	public ByteNode(@Nullable TagType type, @NotNull FeatureNode vn, long ptr, long size) {
		// A null feature node is replaced by a new DefaultFeatureNode, so the superclass never
		// receives null despite the annotation.
		super(type, vn == null ? new DefaultFeatureNode(): vn, ptr, size);
	}
	
	public ByteNode(@NotNull ByteNode sv) {
		super(sv);
	}
	
	@Override
	public ByteNode copy() {
		return new ByteNode(this);
	}
	
	@Override
	public int getBitWidth() {
		return 8;
	}
	
	@Override
	public Byte getValue() {
		return Values.orDefault(rawValue(), (byte) 0);
	}
	
	@Override
	public boolean writeTo(DataOutputStream out) throws IOException {
		try {
			int size = TagType.writeValue(out, getValue(), getBitWidth());
			
			// Success is reported only for a positive size; a size of 0 or less falls through to
			// false, and an IOException is rethrown unchanged by unwrap.
			if (size > 0) return true;
		} catch (IOException e) {
			throw unwrap(e);
		}

		return false;
	}
	
	@Override
	public boolean readFrom(DataInputStream in) throws IOException {
		long data = TagType.readValue(in, getBitWidth());
		// The cast keeps only the low 8 bits of the long that was read: for example, 0x1FF becomes
		// (byte) -1.
		return assignValue((byte) data, false);
	}
	
	@Override
	public String getTypeName() {
		return typeName;
	}

	private static IOException unwrap(IOException e) {
		return e;
	}

	static
	{
		char[] chars = "mpGa".toCharArray();
		// Each character is XOR-ed with 32 and a key that repeats every seven characters
		for (int index = 0; index < chars.length; index++) {
			int key;
			switch (index % 7) {
				case 0:
					key = 15;
					break;
				case 1:
					key = 41;
					break;
				case 2:
					key = 19;
					break;
				case 3:
					key = 36;
					break;
				case 4:
					key = 45;
					break;
				case 5:
					key = 78;
					break;
				default:
					key = 63;
					break;
			}
			chars[index] = (char) (chars[index] ^ (32 ^ key));
		}
		typeName = new String(chars).intern();
	}
}

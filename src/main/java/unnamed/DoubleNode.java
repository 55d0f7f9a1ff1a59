/*
 * Holds a double value in the node tree and writes it to, or reads it from, data streams with
 * TagType's double helpers, passing a width of 8. As in the other value nodes, the type name is
 * derived once in a static block and interned.
 */
package unnamed;

import annotations.NotNull;
import annotations.Nullable;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

public class DoubleNode extends ValueNode<Double> {
	private static final String typeName;
	
	public DoubleNode(@Nullable TagType type, @NotNull FeatureNode vn, long ptr, long size) {
		// A null feature node is swapped for a new DefaultFeatureNode before the superclass sees
		// it.
		super(type, vn == null ? new DefaultFeatureNode(): vn, ptr, size);
	}
	
	public DoubleNode(DoubleNode sv) {
		super(sv);
	}
	
	@Override
	public DoubleNode copy() {
		return new DoubleNode(this);
	}
	
	@Override
	public int getBitWidth() {
		return 8;
	}
	
	@Override
	public Double getValue() {
		return Values.orDefault(rawValue(), 0D);
	}
	
	@Override
	public boolean writeTo(DataOutputStream out) throws IOException {
		try {
			int size = TagType.writeDouble(out, getValue(), getBitWidth());

			// True only when writeDouble reports a positive size; any other size returns false,
			// and IOExceptions pass through unwrap unchanged.
			if (size > 0) return true;
		} catch (IOException e) {
			throw unwrap(e);
		}
		return false;
	}

	@Override
	public boolean readFrom(DataInputStream in) throws IOException {
		// The double read is boxed and stored directly, with no narrowing cast like the integral
		// nodes use.
		return assignValue(Double.valueOf(TagType.readDouble(in, getBitWidth())), false);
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
		char[] chars = "tjAcLV".toCharArray();
		// Each character is XOR-ed with 13 and a key that repeats every seven characters
		for (int index = 0; index < chars.length; index++) {
			int key;
			switch (index % 7) {
				case 0:
					key = 61;
					break;
				case 1:
					key = 8;
					break;
				case 2:
					key = 57;
					break;
				case 3:
					key = 12;
					break;
				case 4:
					key = 45;
					break;
				case 5:
					key = 62;
					break;
				default:
					key = 77;
					break;
			}
			chars[index] = (char) (chars[index] ^ (13 ^ key));
		}
		typeName = new String(chars).intern();
	}
}

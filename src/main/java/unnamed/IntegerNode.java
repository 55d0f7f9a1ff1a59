package unnamed;

import annotations.NotNull;
import annotations.Nullable;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

/**
 * Object wrapper for an integer.
 *
 */
public class IntegerNode extends ValueNode<Integer> {
	private static final String typeName;
	
	public IntegerNode(@Nullable TagType type, @NotNull FeatureNode vn, long ptr, long size) {
		super(type, vn == null ? new DefaultFeatureNode() : vn, ptr, size);
	}
	
	public IntegerNode(@NotNull IntegerNode sv) {
		super(sv);
	}
	
	@Override
	public IntegerNode copy() {
		return new IntegerNode(this);
	}
	
	@Override
	public int getBitWidth() {
		return 8;
	}
	
	@Override
	public Integer getValue() {
		return Values.orDefault(rawValue(), 0);
	}
	
	@Override
	public boolean writeTo(DataOutputStream out) throws IOException
	{
		try {
			int size = TagType.writeValue(out, getValue(), getBitWidth());

			if (size > 0) return true;
		} catch (IOException e) {
			throw unwrap(e);
		}
		return false;
	}
	
	@Override
	public boolean readFrom(DataInputStream in) throws IOException
	{
		long data = TagType.readValue(in, getBitWidth());
		return assignValue((int) data, false);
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
		char[] chars = "h)\u0010\u000Cm=5".toCharArray();
		// Each character is XOR-ed with 22 and a key that repeats every seven characters
		for (int index = 0; index < chars.length; index++) {
			int key;
			switch (index % 7) {
				case 0:
					key = 55;
					break;
				case 1:
					key = 81;
					break;
				case 2:
					key = 114;
					break;
				case 3:
					key = 127;
					break;
				case 4:
					key = 28;
					break;
				case 5:
					key = 78;
					break;
				default:
					key = 81;
					break;
			}
			chars[index] = (char) (chars[index] ^ (22 ^ key));
		}
		typeName = new String(chars).intern();
	}
}

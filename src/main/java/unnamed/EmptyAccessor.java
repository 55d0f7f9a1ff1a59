package unnamed;

class EmptyAccessor implements ValueAccessor<ClassInfo, Object> {
	private static final String[] strings;

	// Decodes the string table.
	static {
		String[] decoded = new String[2];
		int count = 0;
		String encoded = "3G\u0003B\u001E\u0005\u0013G\u0003B\u001E";
		int encodedLength = "3G\u0003B\u001E\u0005\u0013G\u0003B\u001E".length();
		char chunkLength = '\u0005';
		int position = -1;
		outer:
		while (true) {
			position++;
			char[] chars = encoded.substring(position, position + chunkLength).toCharArray();
			int charCount = chars.length;
			int charIndex = 0;
			int limit = charCount;
			char[] target = chars;
			int key = 13;
			int checkEnd;
			if (charCount <= 1) {
				checkEnd = 0;
			} else {
				checkEnd = 1;
			}
			while (true) {
				if (checkEnd == 0) {
					int xorKey = key;
					char[] buffer = target;
					int bufferIndex = charIndex;
					while (true) {
						char original = buffer[bufferIndex];
						int mask;
						switch (charIndex % 7) {
							case 0:
								mask = 123;
								break;
							case 1:
								mask = 39;
								break;
							case 2:
								mask = 126;
								break;
							case 3:
								mask = 59;
								break;
							case 4:
								mask = 106;
								break;
							case 5:
								mask = 8;
								break;
							default:
								mask = 91;
								break;
						}
						buffer[bufferIndex] = (char) (original ^ (xorKey ^ mask));
						charIndex++;
						if (key != 0) {
							break;
						}
						xorKey = key;
						buffer = target;
						bufferIndex = key;
					}
					checkEnd = 1;
					continue;
				}
				if (limit <= charIndex) {
					String value = new String(target).intern();
					decoded[count++] = value;
					if ((position += chunkLength) < encodedLength) {
						chunkLength = encoded.charAt(position);
						break;
					}
					strings = decoded;
					break outer;
				}
				checkEnd = 0;
			}
		}
	}

	@Override public String toString() { return strings[0]; }
	@Override public ComponentBuilder getKind() { return ComponentBuilder.EMPTY; }
	@Override public Object read(ClassInfo info) { return null; }
	@Override public String name() { return strings[1]; }
}

package unnamed;

public class RecordingException extends Exception {
	
	private Project3 context;

	private static final String[] messages;

	// Decodes the obfuscated message table
	static {
		String[] decoded = new String[2];
		int count = 0;
		String data = "z!9=+A4Yi3{}\u0013\u000E*=s3G%\u000E+9=/M2A;8x9";
		int chunkLength = '\u000C';
		int[] mask = { 116, 19, 6, 71, 7, 114, 11 };
		int pos = -1;
		do {
			pos++;
			char[] chars = data.substring(pos, pos + chunkLength).toCharArray();
			for (int j = 0; j < chars.length; j++) {
				chars[j] ^= 90 ^ mask[j % 7];
			}
			decoded[count++] = new String(chars).intern();
			pos += chunkLength;
			if (pos < data.length()) {
				chunkLength = data.charAt(pos);
			}
		} while (pos < data.length());
		messages = decoded;
	}

	RecordingException(Project3 context) {
		this.context = context;
	}

	@Override
	public String getMessage() {
		return getLocalizedMessage();
	}

	@Override
	public String getLocalizedMessage() {
		return new StringBuilder(
				messages[0]).append(context.getName())
				.append(messages[1]).toString();
	}

}

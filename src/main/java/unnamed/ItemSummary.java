package unnamed;

import java.util.Iterator;

class ItemSummary implements Describable {

	final Layout owner;
	private static final String[] TEXTS;

	// Decodes the packed, length-prefixed text table.
	static {
		final String[] texts = new String[3];
		int count = 0;
		final String packed = "/\u0004\u0005~j#q\u0003\u0011\u001Bep\u0002T~\u0001d";
		final int packedLength = "/\u0004\u0005~j#q\u0003\u0011\u001Bep\u0002T~\u0001d".length();
		char partLength = '\u000C';
		int pos = -1;
		while (true) {
			pos++;
			texts[count++] = decode(packed.substring(pos, pos + partLength));
			if ((pos += partLength) >= packedLength) {
				break;
			}
			partLength = packed.charAt(pos);
		}
		TEXTS = texts;
	}

	private static String decode(final String part) {
		final char[] chars = part.toCharArray();
		int index = 0;
		do {
			int key;
			switch (index % 7) {
				case 0:
					key = 93;
					break;
				case 1:
					key = 71;
					break;
				case 2:
					key = 70;
					break;
				case 3:
					key = 34;
					break;
				case 4:
					key = 48;
					break;
				case 5:
					key = 126;
					break;
				default:
					key = 54;
					break;
			}
			chars[index] = (char) (chars[index] ^ (51 ^ key));
			index++;
		} while (index < chars.length);
		return new String(chars).intern();
	}

	ItemSummary(final Layout owner) {
		this.owner = owner;
	}

	@Override
	public String describe() {
		final int flag = RuntimeFlags.state();
		String s = TEXTS[0];
		s += TEXTS[1];
		final Iterator iterator = this.owner.calendar.appointments.iterator();
		// When the flag is zero the first element is taken without a hasNext check.
		boolean checkNext = flag != 0;
		while (true) {
			if (checkNext && !iterator.hasNext()) {
				return s;
			}
			final Appointment a = (Appointment) iterator.next();
			s += a.toDisplayString();
			s += TEXTS[2];
			checkNext = true;
		}
	}

}

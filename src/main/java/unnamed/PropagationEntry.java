package unnamed;

public class PropagationEntry extends Report {
	
	public void setValue(double value) {
		this.value = value;
	}
	private double value;
	
	
	/* (non-Javadoc)
	 * @see unnamed.Report#describe()
	 */
	@Override
	public String describe() {
		
		Registry2[] map = BaseDetector.getRegistries();
		
		String s = new Messages2(labels[12]).toString() + labels[8];
		
		// without registries the labels of the later phases are appended as well
		switch (phase) {
		
		case DETECT:
			s += new Messages2(labels[14]).toString() + " ";
			if (map == null) {
				s += new Messages2(labels[1]).toString() + " ";
				s += new Messages2(labels[15]).toString() + " ";
			}
			break;
		
		case PROPAG:
			s += new Messages2(labels[1]).toString() + " ";
			if (map == null) {
				s += new Messages2(labels[15]).toString() + " ";
			}
			break;

		case TEXTURING:
			s += new Messages2(labels[15]).toString() + " ";
			break;
		}
		
		String result = null;
		switch (state) {
		
		case ONGOING:
			result = s + " " + new Messages2(labels[13]).toString();
			if (phase != Phase.TEXTURING) {
				result += labels[5] + String.format(labels[9], value)
						+ labels[10];
			}
			if (magnitude > 0.0) {
				result += labels[11] + (int) magnitude
						+ labels[0];
			}
			break;

		case DONE_SUCCESS:
			result = s + " " + new Messages2(labels[7]).toString();
			if (phase != Phase.TEXTURING) {
				result += labels[2]
						+ String.format(labels[3], value)
						+ labels[6];
			}
			break;

		case DONE_FAIL:
			result = s + " " + new Messages2(labels[4]).toString() + "";
			break;
		}
		return result;
	}
	
	/* (non-Javadoc)
	 * @see unnamed.Report#getLevel()
	 */
	@Override
	public int getLevel() {
			return 2;
	}
	
	private static final String[] labels;
	
	static {
		String[] decoded = new String[16];
		int labelIndex = 0;
		String obfuscatedString = "\u0012g\u0004\u001Bz?f\u001B\u000Bbe\u0004\u0002u,tF~\u0004\u001C\u000C\u0012?\r\u001B`kp@e\u0004\u00004\u0004\u00179_\u0014\u0006Tv\u0002\u001Eq/\u0002\u00087\u0003\u0012zB\u0004Vx\u0005\u0017";
		int stringLength = obfuscatedString.length();
		char delimiterchar = '\u0008';
		int key = 51;
		int startIndex = -1;
		boolean lastBlock = false;
		// each entry is preceded by a char holding its length
		while (true) {
			startIndex++;
			char[] ca = obfuscatedString.substring(startIndex, startIndex + delimiterchar).toCharArray();
			int shift = 0;
			do {
				int x;
				switch (shift % 7) {
				case 0:
					x = 1;
					break;
				case 1:
					x = 36;
					break;
				case 2:
					x = 88;
					break;
				case 3:
					x = 65;
					break;
				case 4:
					x = 39;
					break;
				case 5:
					x = 120;
					break;
				default:
					x = 38;
					break;
				}
				ca[shift] = (char) (ca[shift] ^ (key ^ x));
				shift++;
			} while (shift < ca.length);
			decoded[labelIndex++] = new String(ca).intern();
			startIndex += delimiterchar;
			if (startIndex < stringLength) {
				delimiterchar = obfuscatedString.charAt(startIndex);
				continue;
			}
			if (lastBlock) {
				break;
			}
			// continue with the second block
			lastBlock = true;
			obfuscatedString = "`_\u0004\u007FQ3|\u0001\u007F\u0002zW\u000F\u0008\u0010vn\u0019\u0003\u0019?\u000Bfy\u0008J\u00124\u0007(\nmt\u0015M\u001A\t\u001E\u001Aw\u007F\u001FW\u00145\u0011\t\u000E\u001A{n\tQ\u00144\u0018";
			stringLength = "`_\u0004\u007FQ3|\u0001\u007F\u0002zW\u000F\u0008\u0010vn\u0019\u0003\u0019?\u000Bfy\u0008J\u00124\u0007(\nmt\u0015M\u001A\t\u001E\u001Aw\u007F\u001FW\u00145\u0011\t\u000E\u001A{n\tQ\u00144\u0018".length();
			delimiterchar = '\u0002';
			key = 91;
			startIndex = -1;
		}
		labels = decoded;
	}
	
	private static volatile int[] phaseOrdinals;
	
	static int[] phaseIndex() {
		try {
			int[] cached = PropagationEntry.phaseOrdinals;
			if (cached != null) {
				return cached;
			}
		} catch (NoSuchFieldError e) {
			throw e;
		}

		int[] table = new int[Phase.values().length];
		// a missing constant is skipped
		try {
			table[Phase.DETECT.ordinal()] = 1;
		} catch (NoSuchFieldError e) {
		}

		try {
			table[Phase.PROPAG.ordinal()] = 2;
		} catch (NoSuchFieldError e) {
		}

		try {
			table[Phase.TEXTURING.ordinal()] = 3;
		} catch (NoSuchFieldError e) {
		}

		PropagationEntry.phaseOrdinals = table;
		return table;
	}

	private static volatile int[] stateOrdinals;

	static int[] stateIndex() {
		try {
			int[] cached = PropagationEntry.stateOrdinals;
			if (cached != null) {
				return cached;
			}
		} catch (NoSuchFieldError e) {
			throw e;
		}

		int[] table = new int[State.values().length];
		try {
			table[State.ABORT.ordinal()] = 5;
		} catch (NoSuchFieldError e) {
		}
		try {
			table[State.DONE_FAIL.ordinal()] = 3;
		} catch (NoSuchFieldError e) {
		}
		try {
			table[State.DONE_SUCCESS.ordinal()] = 2;
		} catch (NoSuchFieldError e) {
		}
		try {
			table[State.ONGOING.ordinal()] = 1;
		} catch (NoSuchFieldError e) {
		}
		try {
			table[State.PENDING.ordinal()] = 4;
		} catch (NoSuchFieldError e) {
		}
		PropagationEntry.stateOrdinals = table;
		return table;
	}

}

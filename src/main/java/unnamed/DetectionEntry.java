package unnamed;

public class DetectionEntry extends Report {
	public void setValue(double value) {
		this.value = value;
	}

	private double value;
	
	private static final String[] labels;
	
	static {
		String[] decoded = new String[16];
		int labelIndex = 0;
		String obfuscatedString = "O\u0017\u007F{{\u0017YX\u0002c{j\u0006\u0002\u000BZ\u0016O\u0017\u007F{{\u0017Y[\u001Ajm}M\u0003N\n\u007Fkj\n\u0019L\u0011O\u0017\u007F{{\u0017YX\u0006jj}M\u0013D\u001Cn\u0013O\u0017\u007F{{\u0017Y[\u001Ajm}M\u0013N\u0006n}l\u0001\u0011\n\u000B\u0016b\u007Fu\u0006\u0003N\u0000+\tO\u001Bjs}\u0017\u0012YR";
		int stringLength = obfuscatedString.length();
		char delimiterchar = '\r';
		int key = 22;
		int startIndex = -1;
		boolean lastBlock = false;
		// each entry is preceded by a char holding its length
		while (true) {
			startIndex++;
			char[] ca = obfuscatedString.substring(startIndex, startIndex + delimiterchar).toCharArray();
			int shift = 0;
			do {
				int k;
				switch (shift % 7) {
				case 0:
					k = 61;
					break;
				case 1:
					k = 100;
					break;
				case 2:
					k = 29;
					break;
				case 3:
					k = 8;
					break;
				case 4:
					k = 14;
					break;
				case 5:
					k = 117;
					break;
				default:
					k = 97;
					break;
				}
				ca[shift] = (char) (ca[shift] ^ (key ^ k));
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
			obfuscatedString = "X\nn.\u0007]T2! AR\u0003]It\u0002Q\u0004\u0014\u0019A)--A\u000F\u000EP<<+\u001BN\u0013C2! R\u0013\u0019A)--A\u000F\u000EP<<+\u001BG\u001CM1-*\u0004X\nn.\u0002]I";
			stringLength = "X\nn.\u0007]T2! AR\u0003]It\u0002Q\u0004\u0014\u0019A)--A\u000F\u000EP<<+\u001BN\u0013C2! R\u0013\u0019A)--A\u000F\u000EP<<+\u001BG\u001CM1-*\u0004X\nn.\u0002]I".length();
			delimiterchar = '\u0004';
			key = 64;
			startIndex = -1;
		}
		labels = decoded;
	}

	private static volatile int[] phaseOrdinals;
	
	static int[] phaseIndex() {
		try {
			int[] cached = DetectionEntry.phaseOrdinals;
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
		DetectionEntry.phaseOrdinals = table;
		return table;
	}

	private static volatile int[] stateOrdinals;

	static int[] stateIndex() {
		try {
			int[] cached = DetectionEntry.stateOrdinals;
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
		DetectionEntry.stateOrdinals = table;
		return table;
	}

	/* (non-Javadoc)
	 * @see unnamed.Report#describe()
	 */
	@Override
	public String describe() {
		Registry2[] map = BaseDetector.getRegistries();
		
		String s = new Messages2(labels[0]) + "";
		
		// without registries the texturing label is appended as well
		switch (phase) {
		
		case DETECT:
			s += new Messages2(labels[4]);
			if (map == null) {
				s += new Messages2(labels[2]);
			}
			break;
		
		case TEXTURING:
			s += new Messages2(labels[2]);
			break;
		}
		
		String result = null;
		switch (state) {
		
		case ONGOING:
			result = s + new Messages2(labels[12]);
			if (value != 0.0) {
				result += labels[1] + labels[7]
						+ String.format(labels[14], value)
						+ labels[10];
			}
			if (magnitude > 0.0) {
				result += labels[11]
						+ (int) magnitude
						+ labels[9];
			}
			break;

		case DONE_SUCCESS:
			result = s + new Messages2(labels[3]) + labels[5];
			result += labels[6]
					+ String.format(labels[8], value)
					+ labels[15];
			break;

		case DONE_FAIL:
			result = s + new Messages2(labels[13]) + "";
			break;
		}
		return result;
	}

	/* (non-Javadoc)
	 * @see unnamed.Report#getLevel()
	 */
	@Override
	public int getLevel() {
		return 3;
	}
	
	public static void reportFailure() {
		DetectionEntry r = new DetectionEntry();
		r.setPhase(Phase.DETECT);
		r.setState(State.DONE_FAIL);
		Dispatcher.dispatch(new DispatchTask(r));
	}
	
	public static void reportSuccess(double val) {
		DetectionEntry r = new DetectionEntry();
		r.setPhase(Phase.DETECT);
		r.setState(State.DONE_SUCCESS);
		r.setValue(val);
		Dispatcher.dispatch(new DispatchTask(r));
	}

}

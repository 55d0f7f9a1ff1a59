package unnamed;

public class DiagramUtils {

	private static final String[] keys;

	// Расшифровка строк: после каждой порции следует символ с длиной следующей
	static {
		String[] decoded = new String[2];
		int count = 0;
		String blob = "z>\tO\ng0\u0011X\u0012(Iu2\u0001";
		int[] mask = { 56, 115, 72, 6, 93, 97, 43 };
		int pos = 0;
		int chunkLength = 4;
		while ( true ) {
			char[] chars = blob.substring(pos, pos + chunkLength).toCharArray();
			for ( int k = 0; k < chars.length; k++ ) {
				chars[k] = (char) (chars[k] ^ (44 ^ mask[k % 7]));
			}
			decoded[count++] = new String(chars).intern();
			pos += chunkLength;
			if ( pos >= blob.length() ) {
				break;
			}
			chunkLength = blob.charAt(pos);
			pos++;
		}
		keys = decoded;
	}

	// Создание группы для копии заданного элемента
	public static void copyMetadata(MainFrame3 frame, ClassInfo source) {
		if ( frame == null || source == null ) {
			return;
		}

		Preferences3 diagram = frame.getController();
		if ( diagram == null ) {
			return;
		}

		ClassInfo high = DataStore.copy(source, frame.getController().getModel().getRoot(), null);

		if ( high == null ) {
			return;
		}

		String sourceName = (String) high.getValue(keys[0]);
		if ( sourceName == null ) {
			sourceName = "";
		}
		high.setValue(keys[1], sourceName, false);

		source.setActive(false, true);
		source.setEnabled(false, true);
		source.setHighlighted(false, true);

		// создание
		ItemGroup group = new ItemGroup(diagram, high);
		group.setTags(high.getTags());

		high.setAlpha(0.5f, true);
		high.setActive(true, true);
		high.setEnabled(true, true);
		high.setHighlighted(true, true);

		diagram.addGroup(group);

		diagram.setCurrentGroup(group);
	}

}

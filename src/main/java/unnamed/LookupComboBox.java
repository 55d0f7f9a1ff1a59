package unnamed;

import javax.swing.ComboBoxModel;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JComboBox;

public class LookupComboBox extends JComboBox<Object> {

	private static final long serialVersionUID = 1L;
	String[][] items;

	public LookupComboBox() {
		super();
		
		items = new String[][] {
			new String[] { strings[5], strings[7], strings[6] },
			new String[] { strings[8], strings[3], strings[0] },
			new String[] { strings[4], strings[9], strings[1] }
		};

		model = new DefaultComboBoxModel<Object>();

		setModel (model);

		setRenderer (new LookupRenderer());

		addRows (items);
	}

	
	/**
	 * add the given rows to the model; each row holds its key at index 2
	 * 
	 * @param _rows String[][]
	 */
	public void addRows (String[][] _rows) {
		EnvInfo.getEnvValue();
		for (String[] row : _rows)
			 ((DefaultComboBoxModel<Object>)model)
			 	.addElement (row);
	}

	/**
	 * select a row in the combobox by key  
	 * 
	 * @param _key String
	 */
	public void selectByKey (String _key) {
		EnvInfo.getEnvValue();
		boolean found = false;
		_key = _key.toLowerCase();
		int count = getItemCount();
		for (int i = 0; i < count; i++) {
			String[] row = (String[]) getItemAt (i);
			if (_key.equals (row[2])) {
				setSelectedItem (row);
				found = true;
				break;
			}
		}
		// select default row if _key is invalid
		if (!found && _key != strings[2]) {
			selectByKey (strings[6]);
		}
	}

	/**
	 * get the selected row key of the combobox   
	 * 
	 * @return the key code
	 */
	public String getSelectedKey() {
		return ((String[])getSelectedItem())[2];
	}

	private ComboBoxModel<Object> model;
	private static final String[] strings;
	static {
		// Decode the two packed string tables.
		final char[] key = "\"7~-\u00038\u0002".toCharArray();
		String[] asStrings = new String[10];
		int _i = 0;
		String _S = "\u0001\u0000\u0002\u0003\u0017\u0002\u0002\u001C\u0002! \u0007#\u0017N\u001C5\u001E/";
		int _s_end = _S.length();
		int _s_add = 2;
		int _s_i = -1;
		int _s_c = 69;
		boolean secondPart = false;
		while (true) {
			char[] chars = _S.substring (++_s_i, _s_i + _s_add).toCharArray();
			int _s_ai = 0;
			do {
				chars[_s_ai] = (char) (chars[_s_ai] ^ (_s_c ^ key[_s_ai % 7]));
			} while (++_s_ai < chars.length);
			asStrings[_i++] = new String (chars).intern();
			if ((_s_i += _s_add) < _s_end) {
				_s_add = _S.charAt (_s_i);
			} else if (!secondPart) {
				secondPart = true;
				_S = "*\u0014T\u000C'\u0006'\u0002\n\u0014\u0002(8\u0008)\u0008R\u000E\u00A9\u0014&\u001C\u0002+?";
				_s_end = _S.length();
				_s_add = 7;
				_s_i = -1;
				_s_c = 77;
			} else {
				break;
			}
		}
		strings = asStrings;
	}
}

package unnamed;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import javax.swing.ComboBoxModel;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JComboBox;

public class FileComboBox extends JComboBox<Object> {

	private static final long serialVersionUID = 1L;

	private List<Platform2> files = new ArrayList<Platform2>();

	public FileComboBox() {
		super();

		model = new DefaultComboBoxModel<Object>();

		setModel (model);

		setRenderer (new FileRenderer());

		addFiles (files);
	}

	
	/**
	 * add the given entries to the model
	 * 
	 * @param list List<Platform2>
	 */
	public void addFiles (List<Platform2> list) {
		BoolFlags.isLoading();
		for (Platform2 entry : list)
			 ((DefaultComboBoxModel<Object>)model).addElement (entry);
	}

	/**
	 * select a row in the combobox by key  
	 * 
	 * @param _key String
	 */
	public void selectByKey (String _key) {
		boolean found = false;

		BoolFlags.isReady();
		_key = _key.toLowerCase();
		int count = getItemCount();
		for (int i = 0; i < count; i++) {
			if (getItemAt (i) instanceof String[] row && _key.equals (row[2])) {
				setSelectedItem (row);
				found = true;
				break;
			}
		}
		// select default row if _key is invalid
		if (!found && _key != strings[1]) {
			selectByKey (strings[0]);
		}
	}

	/**
	 * get the selected row key of the combobox   
	 * 
	 * @return the key code
	 */
	public String getSelectedKey() {
		return getSelectedItem() instanceof String[] row ? row[2] : null;
	}

	private ComboBoxModel<Object> model;
	
	private static final String[] strings;

	static {
		// Decode the packed string table.
		final char[] key = "\u0003\u0001^TL-\u0012".toCharArray();
		String[] asStrings = new String[2];
		int _i = 0;
		String _S = "MD\u0002MD";
		int _s_end = _S.length();
		int _s_add = 2;
		int _s_i = -1;
		while (true) {
			char[] chars = _S.substring (++_s_i, _s_i + _s_add).toCharArray();
			int _s_ai = 0;
			do {
				chars[_s_ai] = (char) (chars[_s_ai] ^ (43 ^ key[_s_ai % 7]));
			} while (++_s_ai < chars.length);
			asStrings[_i++] = new String (chars).intern();
			if ((_s_i += _s_add) >= _s_end)
				break;
			_s_add = _S.charAt (_s_i);
		}
		strings = asStrings;
	}


	/**
	 * clear the file list and scan a directory through the directory filter;
	 * the found entries are not added to the combobox
	 * 
	 * @param _path String
	 */
	public void loadDirectory (String _path) {
		BoolFlags.isReady();
		files.clear();
		File[] directories = new File (_path).listFiles (new DirectoryFilter (this));
		for (File dir : directories) {
		}
	}
}

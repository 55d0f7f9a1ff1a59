package unnamed;

import javax.swing.table.AbstractTableModel;

class PropertyTableModel extends AbstractTableModel {
	private static final long serialVersionUID = 1L;

	private String[] columnNames;
	private Object[][] rows;
	final AppContext3 host;

	PropertyTableModel(AppContext3 host) {
		super();
		this.host = host;
		columnNames = new String[] { strings[0], strings[25], strings[15], strings[22], strings[2] };
		rows = new Object[][] {
				{ strings[14], strings[10], strings[26], new Integer(5), new Boolean(false) },
				{ strings[3], strings[1], strings[24], new Integer(3), new Boolean(true) },
				{ strings[6], strings[17], strings[16], new Integer(2), new Boolean(false) },
				{ strings[20], strings[21], strings[23], new Integer(20), new Boolean(true) },
				{ strings[9], strings[5], strings[18], new Integer(10), new Boolean(false) } };
	}

	@Override
	public int getColumnCount() {
		return columnNames.length;
	}

	@Override
	public int getRowCount() {
		return rows.length;
	}

	@Override
	public String getColumnName(int col) {
		return columnNames[col];
	}

	@Override
	public Object getValueAt(int row, int col) {
		return rows[row][col];
	}

	@Override
	public Class<? extends Object> getColumnClass(int c) {
		return getValueAt(0, c).getClass();
	}

	@Override
	public boolean isCellEditable(int row, int col) {
		if (col < 2) {
			return false;
		} else {
			return true;
		}
	}

	@Override
	public void setValueAt(Object value, int row, int col) {
		if (host.debug)
			System.out.println(strings[11] + row + "," + col + strings[19] + value
					+ strings[13] + value.getClass() + ")");
		rows[row][col] = value;
		fireTableCellUpdated(row, col);
		if (host.debug) {
			System.out.println(strings[4]);
			dumpRows();
		}
	}

	private void dumpRows() {
		String guard = FlowGuard.token();
		int numRows = getRowCount();
		int numCols = getColumnCount();
		// without the guard the first row and each first column are printed unchecked
		boolean unchecked = guard == null;
		for (int i = 0; (unchecked && i == 0) || i < numRows; i++) {
			System.out.print(strings[7] + i + ":");
			for (int j = 0; (unchecked && j == 0) || j < numCols; j++) {
				System.out.print(strings[12] + rows[i][j]);
			}
			System.out.println();
		}
		System.out.println(strings[8]);
	}

	private static final String[] strings;
	// decodes the class's string table
	static {
		String[] strings1 = new String[27];

		int index = 0;
		int shift = 67;
		String data = "AH\"\u0005EbYfL5\u0003CN5\nQD7\u0013E#en@>\u0004MN8\u0018\u0012ID'VG#{rDp\u0019WbsfU1L\u0005ES?\u0001_\u0003TT5\u0008'\u0001pVC-`'\u001A*\u000C}[\u001Co:*\u000C}[\u001Co:*\u000C}[\u001Co:*\u000C}[\u001C\u0003MN5\u0005TL9\u0002Y\u0011TD$\u0002X,p'W1\u001AD'7fUp\u0002'\u0001\u0011'\t1\u0018\u0011+ytU1\u0018R'7hGp\u0005L@$\u001EH\u0005TQ?\u0004E\u0008LO9\u0002E+y`\u0005EM1\u0015Z\u0004WN?\u001A\u0004'U?V\u0004M@>\u0013\u0005PI9\u0002T\n$\u0001?\u0010\u0011\u001BrfS#\rTQ5\u0013Ubeb@4\u001F_%\u0006UN'\u001F_%";
		int length = data.length();
		char delimiter = '\n';
		char[] nextSlice;
		int currentIndex = -1;
		tagEnd: while (true) {
			currentIndex++;
			String chunk = data.substring(currentIndex, currentIndex
					+ delimiter);
			int mode = -1;

			while (true) {
				nextSlice = chunk.toCharArray();

				for (int i = 0, n = nextSlice.length; n > i; i++) {
					nextSlice[i] ^= shift ^ (switch (i % 7) {
					case 0 -> 'D';
					case 1 -> 'b';
					case 2 -> 19;
					case 3 -> '5';
					case 4 -> 'r';
					case 5 -> 1;
					default -> 'T';
					});
				}
				String nextChunk = new String(nextSlice).intern();
				switch (mode) {
				case 0 -> {
					strings1[index++] = nextChunk;
					currentIndex += delimiter;
					if (currentIndex >= length) {
						strings = strings1;
						break tagEnd;
					}
					delimiter = data.charAt(currentIndex);
				}
				default -> {
					strings1[index++] = nextChunk;
					currentIndex += delimiter;
					if (currentIndex >= length) {
						data = "yr\u00110#>DXv\u000Cf}\r3a\u001FDGw\u000B*d";
						length = data.length();
						delimiter = '\u0009';
						currentIndex = -1;
						break;
					}
					delimiter = data.charAt(currentIndex);
					continue tagEnd;
				}
				}

				shift = 113;
				currentIndex++;
				chunk = data.substring(currentIndex, currentIndex + delimiter);
				mode = 0;
			}
		}
	}
}

package unnamed;

import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

import javax.swing.table.AbstractTableModel;

class ItemTableModel extends AbstractTableModel {
	private Application owner = null;
	List<FlaggedValue> items = new ArrayList<FlaggedValue>();
	private static final long serialVersionUID = -1849750454719642016L;

	public ItemTableModel(Application owner) {
		this.owner = owner;
	}

	public void refresh() {
		fireTableDataChanged();
	}

	public boolean containsDocument(BodyItem element) {
		int[] sundays = SubscriptionManager.currentState();
		Iterator<FlaggedValue> iterator = items.iterator();
		// without the state the first element is taken unchecked
		boolean unchecked = sundays == null;

		while (unchecked || iterator.hasNext()) {
			unchecked = false;
			Object o = iterator.next().getValue();

			if (o instanceof BodyItem) {
				if (o == element) {
					return true;
				}
			}
		}
		return false;
	}

	public boolean removeDocument(BodyItem element) {
		int index = indexOfDocument(element);

		if (index == -1) {
			return false;
		}
		removeRow(index);
		return true;
	}

	public int indexOfDocument(BodyItem element) {
		int[] sundays = SubscriptionManager.currentState();
		// without the state the first element is taken unchecked
		boolean unchecked = sundays == null;

		int i = 0;
		while (unchecked || i < items.size()) {
			unchecked = false;
			Object o = ((FlaggedValue) items.get(i)).getValue();

			if (o instanceof BodyItem) {
				if (o == element) {
					return i;
				}
			}
			++i;
		}
		return -1;
	}

	public void removeRow(int i) {
		items.remove(i);
		fireTableDataChanged();
	}

	@Override
	public int getRowCount() {
		return items.size();
	}

	@Override
	public int getColumnCount() {
		return ColumnKind.values().length - 1;
	}

	@Override
	public String getColumnName(int column) {
		ColumnKind k = ColumnKind.fromIndex(column);
		return k.getLabel();
	}

	@Override
	public Class<?> getColumnClass(int columnIndex) {
		ColumnKind k = ColumnKind.fromIndex(columnIndex);
		return k.getType();
	}

	@Override
	public Object getValueAt(int row, int column) {
		int[] saturdays = SubscriptionManager.currentState();

		BodyItem i = getDocument(row);

		if (i == null) {
			return null;
		}
		if (i.getStateText() == null) {
			Log.logger.error(strings[2]);
			if (saturdays != null)
				return null;
		}
		String s = "";
		String key = "";
		Date d = null;

		try {
			switch (buildColumnOrdinals()[ColumnKind.fromIndex(column).ordinal()]) {
			case 1:
				return items.get(row).isFlag();
			case 2:
				return i.getId();
			case 3: {
				if (i.getStateText() != null) {
					return Boolean.TRUE;
				}
				return Boolean.FALSE;
			}
			case 4:
				s = i.getProperty(PropKey.SHARED_DATE);
				if (s == null) {
					return null;
				}
				if (s.contains("/")) {
					d = DateUtils.dateFormatter().parse(s);
				} else {
					d = new Date(Long.parseLong(s));
				}
				if (d.before(i.getModifiedDate())) {
					return EntryStatus.OUTDATED;
				}
				return EntryStatus.UP_TO_DATE;
			case 5:
				return i.getName();
			case 6:
				s = i.getProperty(PropKey.SHARED_DATE);
				if (s == null) {
					break;
				}
				if (s.contains("/")) {
					d = DateUtils.dateFormatter().parse(s);
				} else {
					d = new Date(Long.parseLong(s));
				}
				return DateUtils.format2(d, strings[1]);
			case 7: {
				return App2.getInstance().getCurrentProject().getName();
			}
			case 8: {
				s = i.getProperty(PropKey.FILE_PATH);
				if (s == null) {
					Log.logger.error(strings[0]);
				}

				if (s != null) {
					int idx = s.lastIndexOf("/");
					return s.substring(idx + 1);
				}
				return "";
			}
			case 9:
				return i.getProperty(PropKey.ORIGIN_USER);
			case 10:
				d = i.getOriginDate();
				return DateUtils.format2(d, strings[3]);
			case 11: {
				s = i.getProperty(PropKey.FILE_PATH);
				if (s == null) {
					Log.logger.error(strings[4]);
				}
				if (s != null) {
					int idx = s.lastIndexOf("/");
					return s.substring(idx + 1);
				}
				return "";
			}
			case 12:
				return i.getChildCount();
			case 13: {
				int[] count = { 0 };
				i.forEachItem(item -> ++count[0]);
				return count[0];
			}
			}
		} catch (Exception ex1) {
			Log.logger.debug(Log.describe(ex1));
		}
		return null;
	}

	private BodyItem getDocument(int row) {
		FlaggedValue v = (row < 0 || row >= items.size()) ? null : items
				.get(row);

		return v != null ? (BodyItem) v.getValue() : null;
	}

	public FlaggedValue getItem(int i) {
		return items.get(i);
	}

	public void addDocument(BodyItem doc) {
		if (doc.isExcluded()) {
			return;
		} else if (doc.isRoot() || !doc.getParent().isRoot()) {// exclure les racines
			return;
		}
		FlaggedValue e = new FlaggedValue(doc);

		items.add(e);
		fireTableDataChanged();
	}

	@Override
	public boolean isCellEditable(int row, int column) {
		if (column == ColumnKind.selectedColumn.getIndex())
			return true;
		else
			return false;
	}

	@Override
	public void setValueAt(Object aValue, int rowIndex, int columnIndex) {
		int[] sundays = SubscriptionManager.currentState();

		try {
			boolean triggerUpdate = false;

			switch (buildColumnOrdinals()[ColumnKind.fromIndex(columnIndex).ordinal()]) {
			case 1:
				items.get(rowIndex).setFlag(((Boolean) aValue).booleanValue());
				if (sundays != null)
					triggerUpdate = true;
				break;
			default:
				// silent fail
			}
			if (triggerUpdate)
				fireTableRowsUpdated(rowIndex, rowIndex);
		} catch (Exception ex) {
			Log.logger.debug(Log.describe(ex));
		}
	}

	private static volatile int[] columnOrdinals;

	static int[] buildColumnOrdinals() {
		int[] array;

		if ((array = ItemTableModel.columnOrdinals) == null)
			;
		else
			return array;
		array = new int[ColumnKind.values().length];
		try {
			array[ColumnKind.commentColumn.ordinal()] = 14;
		} catch (NoSuchFieldError noSuchFieldError1) {
		}
		try {
			array[ColumnKind.datePartageColumn.ordinal()] = 6;
		} catch (NoSuchFieldError noSuchFieldError2) {
		}
		try {
			array[ColumnKind.defaultColumn.ordinal()] = 15;
		} catch (NoSuchFieldError noSuchFieldError3) {
		}
		try {
			array[ColumnKind.etatColumn.ordinal()] = 4;
		} catch (NoSuchFieldError noSuchFieldError4) {
		}
		try {
			array[ColumnKind.fileNameColumn.ordinal()] = 8;
		} catch (NoSuchFieldError noSuchFieldError5) {
		}
		try {
			array[ColumnKind.idColumn.ordinal()] = 2;
		} catch (NoSuchFieldError noSuchFieldError6) {
		}
		try {
			array[ColumnKind.keyColumn.ordinal()] = 11;
		} catch (NoSuchFieldError noSuchFieldError7) {
		}
		try {
			array[ColumnKind.nameGroupColumn.ordinal()] = 5;
		} catch (NoSuchFieldError noSuchFieldError8) {
		}
		try {
			array[ColumnKind.nbChildGroup.ordinal()] = 12;
		} catch (NoSuchFieldError noSuchFieldError9) {
		}
		try {
			array[ColumnKind.nbItemGroup.ordinal()] = 13;
		} catch (NoSuchFieldError noSuchFieldError10) {
		}
		try {
			array[ColumnKind.originDateColumn.ordinal()] = 10;
		} catch (NoSuchFieldError noSuchFieldError11) {
		}
		try {
			array[ColumnKind.originUserColumn.ordinal()] = 9;
		} catch (NoSuchFieldError noSuchFieldError12) {
		}
		try {
			array[ColumnKind.partageColumn.ordinal()] = 3;
		} catch (NoSuchFieldError noSuchFieldError13) {
		}
		try {
			array[ColumnKind.projectNameColumn.ordinal()] = 7;
		} catch (NoSuchFieldError noSuchFieldError14) {
		}
		try {
			array[ColumnKind.selectedColumn.ordinal()] = 1;
		} catch (NoSuchFieldError noSuchFieldError15) {
		}
		columnOrdinals = array;
		return array;
	}

	private static final String[] strings;
	// decodes the class's string table
	static {
		String[] strings1 = new String[5];

		int index = 0;
		int shift = 41;
		String data = "{\u00160\u001E-v\u001E^\u0016$\u0004#q\u000B\u001A^\"\u0005lj\u0014\u001AP*\u001A)$\u000B[B+\n^Rl;\u0001+\u0002CO:#{\u00160\u001E-v\u001E^\u0016$\u0004#q\u000B\u001A^\"\u0005lj\u0014\u001AE+\u0017>m\u0015]\u00160\u0002-p\u001E\u0010^Rl;\u0001+\u0002CO:V\u0004LAW[";
		int length = data.length();
		char delimiter = '\u001F';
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
					case 0 -> 19;
					case 1 -> 31;
					case 2 -> 'j';
					case 3 -> '_';
					case 4 -> 'e';
					case 5 -> '-';
					default -> 'R';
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
						data = "\u0012\u007FYwD\u001Fw7\u007FMmJ\u0018bs7Kl\u0005\u0003}s9Cs@Mb2+B?C\u0002`s6^l\u0005\u0006w*";
						length = data.length();
						delimiter = '+';
						currentIndex = -1;
						break;
					}
					delimiter = data.charAt(currentIndex);
					continue tagEnd;
				}
				}

				shift = 64;
				currentIndex++;
				chunk = data.substring(currentIndex, currentIndex + delimiter);
				mode = 0;
			}
		}
	}
}

package unnamed;

import annotations.Annotation;

import geometry.Bounds;

import java.awt.Graphics2D;
import java.util.ArrayList;
import java.util.Calendar;

public class Appointment implements Content {
	private static final int MINUTES_PER_DAY = 1440;
	private static final int SECONDS_PER_DAY = 24*3600;
	private String title = "";

	public String getTitle() {
		return title;
	}

	public void setTitle(String v) {
		title = v;
	}

	private boolean active = false;
	protected Preferences3 parent;
	protected Application context;

	public boolean getActive() {
		return active;
	}

	public void setActive(boolean v) {
		active = v;
	}
	public Object evaluate(String execution) {
		return Evaluator.evaluate(execution, this);
	}
	@Annotation
	public Object evaluateText(String execution) {
		Object result = evaluate(execution);
		if (result == null) {
			return new String("");
		}
		return result.toString();
	}
	public Preferences3 getParent() {
		return parent;
	}

	public void setParent(Preferences3 value) {
		parent = value;
	}

	public Application getRoot() {
		return parent != null? parent.getApplication():null;
	}

	public Appointment(Preferences3 a_parent) {
		parent = a_parent;
	}

	private String note = "";
	private Calendar start, end;

	/** получить пояснительный текст */
	@Annotation
	public String getNote() {
		return note;
	}

	/**
	 * установить пояснительный текст
	 * @param text
	 */
	public void setNote(String text) {
		note = text;
	}

	@Annotation
	public String getSummary() {
		return "";
	}
	public String getDetail() {
		return "";
	}
	@Annotation
	public String getFieldText(String name) {
		return "";
	}
	@Annotation
	public String getOptionText(String name) {
		return "";
	}
	public Calendar getStart() {
		return start;
	}

	public void setStart(Calendar value) {
		start = value;
	}

	public Calendar getEnd() {
		return end;
	}

	public void setEnd(Calendar value) {
		end = value;
	}

	public String formatStart(String format) {
		return DateUtils.format2(start.getTime(), format);
	}

	public String formatEnd(String format) {
		return DateUtils.format2(end.getTime(), format);
	}

	/**
	 * возвратить длительность периода в днях (с точностью до минут)
	 * @return
	 */
	public double getDurationDays() {
		long s = start.getTimeInMillis();
		long e = end.getTimeInMillis();
		long duration = (e - s)/1000/60;
		return duration/((double)MINUTES_PER_DAY);
	}

	public String getDurationText() {
		return "" + getDurationDays();
	}
	@Annotation
	public String getDurationLabel() {
		return FormatUtil.formatDuration(Math.round(getDurationDays() * SECONDS_PER_DAY * 1000));
	}

	private ArrayList<ColumnEntity> entries = new ArrayList<ColumnEntity>();

	/** The stops (items of the timetable, each on its route) the appointment is about. */
	private final ArrayList<Item> items = new ArrayList<Item>();

	public ArrayList<Item> getItems() {
		return items;
	}

	public ArrayList<ColumnEntity> getEntries() {
		return entries;
	}

	@Annotation
	public String getFirstEntryText() {
		return entries != null && entries.size() >= 1?
				entries.get(0).getText():"";
	}

	@Annotation
	public String getSecondEntryText() {
		return entries != null && entries.size() >= 2?
				entries.get(1).getText():"";
	}

	private ArrayList<ItemGroup> links = new ArrayList<ItemGroup>();

	public ArrayList<ItemGroup> getLinks() {
		return links;
	}

	@Annotation
	public String getFirstLinkName() {
		return links != null && links.size() >= 1?
				links.get(0).getMetadata().getName():"";
	}
	@Annotation
	public String getSecondLinkName() {
		return links != null && links.size() >= 2?
				links.get(1).getMetadata().getName():"";
	}
	/**
	 * добавить связанную запись
	 * @param item
	 * @return
	 */
	public boolean addLink(ItemGroup item) {
		boolean result = false;
		if (!links.contains(item)) {
			links.add(item);
			result = true;
		}
		return result;
	}
	/**
	 * удалить связанную запись
	 * @param item
	 * @return
	 */
	public boolean removeLink(ItemGroup item) {
		boolean result = false;
		if (links.contains(item)) {
			links.remove(item);
			result = true;
		}
		return result;
	}
	/**
	 * добавьте элемент в список записей Табеля
	 * @param item
	 * @return успешность операции
	 */
	public boolean addEntry(ColumnEntity item) {
		boolean result = false;
		if (!entries.contains(item)) {
			entries.add(item);
			result = true;
		}
		return result;
	}

	/**
	 * удалить запись из списка записей Табеля
	 * @param item
	 * @return успешность операции
	 */
	public boolean removeEntry(ColumnEntity item) {
		boolean result = false;
		if (entries.contains(item)) {
			entries.remove(item);
			result = true;
		}
		return result;
	}

	/**
	 * вывести информацию на график периодов
	 * @param preferredSize
	 * @param r
	 * @param base
	 * @param date
	 * @param initialday
	 * @param owner
	 * @param index
	 * @return
	 */
	public boolean draw(boolean preferredSize, Bounds r, Graphics2D base,
			Calendar date, Schedule initialday,
			DrawContext owner, int index) {
		int state = getStateFlag();
		boolean result = false;
		// при ненулевом флаге первая запись берётся без проверки границы
		for(int i = 0; state != 0 || i < entries.size(); i++, state = 0) {
			ColumnEntity entry = entries.get(i);
			boolean b = entry.drawEntry(preferredSize, r, base, this,
			  owner, date,
			  initialday, index, start, end);
			if (b) {
				result = true;
				ArrayList temp = owner.hits;
				if (temp == null) {
					temp = new ArrayList<Object>();
					owner.hits = temp;
				}
				temp.add(this);
			}
		}
		return result;
	}

	/**
	 * преобразование к строке представления
	 * @return
	 */
	public String toDisplayString() {
	    // получить служебную информацию
	    int state = Appointment.getState();
	    // сформировать результат
	    String result = labels[6] + note + labels[8];
	    result += labels[7] +
			labels[1] + getFirstEntryText() + labels[0];
	    result += labels[3] + getSecondEntryText() + labels[11];
	    result += labels[13];
	    result += labels[3] + getFirstLinkName() + labels[11];
	    result += labels[3] + getSecondLinkName() + labels[11];
	    result += labels[4];
	    result += labels[10] +
			DateUtils.format2(start.getTime(), labels[12]) + labels[5];
	    result += DateUtils.format2(end.getTime(), labels[2]) + labels[11];
	    result += labels[9] + getDurationDays() + labels[11];
	    // определить состояние и выйти
	    if (state == 0) {
	        Registry2.register(new Registry2[2]);
	    }
	    return result;
	}

	/**
	 * установить служебное состояние
	 * @param state
	 */
	public static void setState(int state) {
		Appointment.state = state;
	}
	/**
	 * получить служебное состояние
	 */
	public static int getState() {
		return Appointment.state;
	}
	private static int state;
	private static final String[] labels;
	/**
	 * получить флаг состояния
	 * @return
	 */
	public static int getStateFlag() {
		return getState() == 0? 103 : 0;
	}
	static {
		String[] result = new String[14];
		int count = 0;
		String src = "\u0003\u0001\u000F\u0010VMfP\u0003XJ\u0002P{\tf]=BY\u0001\u000F\u0007\u007FQm@Aq=\u0004\u000F@p\t\rnDoFG{sBQq]\u00145";
		int length = src.length();
		char size = '\u0001';
		setState(119);
		int digit = 81;
		boolean last = false;
		int pos = -1;
		// строки хранятся блоками: длина блока, затем его закодированные символы
		while(true) {
			pos++;
			char[] c = src.substring(pos, pos + size).toCharArray();
			int i = 0;
			do {
				c[i] ^= (digit ^ (
					(i % 7 == 0)? 0x7e :
						((i % 7 == 1)? 0x65 :
						 ((i % 7 == 2)? 0x4e :
						  ((i % 7 == 3)? 0x78 :
							   ((i % 7 == 4)? 0x7f :
								((i % 7 == 5)? 0x44 : 0x56)))))));
				i++;
			} while (i < c.length);
			result[count++] = new String(c).intern();
			pos = pos + size;
			if (pos < length) {
				size = src.charAt(pos);
				continue;
			}
			if (last) {
				break;
			}
			src = "\u001B+\u001A*6\u0001\u0005d\u0001T\u0011\u001A0\u001C9+\r\u00190eF<>\u001D\u0005w\u007FN\u0006~#\u001C72D\u0001T\u0010'<\u0017!r);s!\nx\u0017,L3(\u0006\u0012,\u00003,^";
			length = src.length();
			size = '\u0008';
			pos = -1;
			digit = 32;
			last = true;
		}
		labels = result;
	}
}

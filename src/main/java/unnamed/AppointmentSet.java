package unnamed;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * коллекция записей о запланированных событиях
 */
public class AppointmentSet {
	private ConfigProperties dataStore = new ConfigProperties();

	public ConfigProperties getDataStore() {
		return dataStore;
	}

	/**
	 * список узлов дерева записей Табеля
	 */
	protected ArrayList<AppointmentNode> nodes = null;

	/**
	 * владелец коллекции
	 */
	protected Application owner;

	/**получить список узлов коллекции*/
	public ArrayList<AppointmentNode> getNodes() {
		return nodes;
	}
	/**
	 * получить владельца коллекции записей
	 * @return
	 */
	public Application getOwner() {
		return owner;
	}
	/**
	 * список записей Табеля
	 */
	protected ArrayList<Appointment> appointments = new ArrayList<Appointment>();
	private static final String logTag;
	static {
		char[] c = "^crE\u0018\u0002+{6oA\u0019K$lft@\u0012\u001F(yxo\t\u0008\u0019 y".toCharArray();
		int i = 0;
		// раскодировать строку
		do {
			c[i] ^= (6 ^ (
				(i % 7 == 0)? 26 :
					((i % 7 == 1)? 16 :
					 ((i % 7 == 2)? 29 :
					  ((i % 7 == 3)? 47 :
						   ((i % 7 == 4)? 122 :
							((i % 7 == 5)? 109 : 67)))))));
			i++;
		} while (i < c.length);
		logTag = new String(c).intern();
	}

	/**получить список записей Табеля*/
	public ArrayList<Appointment> getAppointments() {
		return appointments;
	}

	/**
	 * конструктор
	 * @param owner
	 */
	public AppointmentSet(Application owner){
		this.owner=owner;
	}

	/**
	 * конструирование дерева отображения
	 * @return
	 */
	public DockInfo toTree() {
		Log.logger.debug(logTag);
		// получить состояние
		int state = Appointment.getStateFlag();
		// создать промежуточные данные
		DockInfo result = new DockInfo();
		result.setContent(new ObjectTransferable(null));
		if (nodes != null) {
			// при ненулевом флаге первый узел берётся без проверки
			for (Iterator iter = nodes.iterator(); state != 0 || iter.hasNext(); state = 0) {
				AppointmentNode node = (AppointmentNode)iter.next();
				DockInfo subtree = new DockInfo();
				result.add(subtree);
				subtree.setContent(new ObjectTransferable(node));
			}
		}
		return result;
	}

	/**
	 * установить список записей Табеля
	 * @param entries
	 */
	public void setAppointments(ArrayList<Appointment> entries) {
		int state = Appointment.getStateFlag();
		// очистить список узлов дерева записей графика
		if (nodes != null)
			nodes.clear();
		// очистить список записей графика
		appointments.clear();
		// сформировать новый список узлов
		nodes = new ArrayList<AppointmentNode>();
		// сформировать новый список записей графика и список узлов
		if (entries != null) {
			for (Iterator iter = entries.iterator(); state != 0 || iter.hasNext(); state = 0) {
				Appointment appointment = (Appointment)iter.next();
				AppointmentNode node = new AppointmentNode(this, appointment);
				nodes.add(node);
				appointments.add(appointment);
			}
		}
	}
    /** отобрать записи Табеля, связанные с данной записью */
    public ArrayList<Appointment> findAppointmentsByEntry(ColumnEntity entry) {
    	int state = Appointment.getState();
    	// получить записи, отнесённые на основании заданной записи
    	ArrayList<Appointment> result = null;
    	// возврат переданёного null
    	if (entry == null){
    		return null;
    	}
    	// сформировать список и заполнить его записями Табеля
    	result = new ArrayList<Appointment>();
    	// при нулевом состоянии первая запись берётся без проверки границы
    	for(int i = 0; state == 0 || i < appointments.size(); i++, state = 1) {
    		Appointment app = appointments.get(i);
    		if (app.getEntries().contains(entry)) {
    			// добавить запись, если выполняется условие
    			result.add(app);
    		}
    	}
    	return result;
    }
}

package unnamed;

import annotations.Annotation;

/**
 * запись списка Табеля
 */
public class AppointmentNode implements Content {
	/**
	 * владелец (список)
	 */
	private AppointmentSet parent;

	/**
	 * собственно запись периода
	 */
	private Appointment appointment;
	private static final String delimiter;
	static {
		char[] c = "2\u0007A$f".toCharArray();
		int i = 0;
		// раскодировать строку
		do {
			c[i] ^= (119 ^ (
				(i % 7 == 0)? 51 :
					((i % 7 == 1)? 17 :
					 ((i % 7 == 2)? 90 :
					  ((i % 7 == 3)? 38 :
						   ((i % 7 == 4)? 116 :
							((i % 7 == 5)? 79 : 120)))))));
			i++;
		} while (i < c.length);
		delimiter = new String(c).intern();
	}

	public AppointmentSet getParent() {
		return parent;
	}

	public Appointment getAppointment() {
		return appointment;
	}

	/**
	 * проверка видимости узла
	 * @return
	 */
	public boolean isVisible() {
		boolean result = true;
		return result;
	}

	/**
	 * вычислить выражение
	 */
	@Annotation
	public Object evaluate(String execution) {
		if (appointment == null) {
			return null;
		}
		else if (appointment instanceof ActionProvider) {
			return ((ActionProvider)appointment).
			  getProperty(delimiter, execution.split("\\."));
		}
		else {
			return Evaluator.evaluate(execution, appointment);
		}
	}

	/** вычислить выражение в текстовом представлении */
	@Annotation
	public Object evaluateText(String execution) {
		Object result = evaluate(execution);
		if (result == null) {
			return new String("");
		}
		return result.toString();
	}

	/**
	 * вернуть свойство свойство (поле/кнопку) данного узла
	 * @param id
	 * @return
	 */
	public Object lookup(String id) {
		return null;
	}

	/**
	 * получить описание
	 * @param aeh
	 * @return
	 */
	public String describe(String aeh) {
		String result = null;
		return result;
	}

	/**
	 * конструктор класса
	 * @param parent
	 * @param entry
	 */
	public AppointmentNode(AppointmentSet parent, Appointment entry){
		this.parent = parent;
		appointment = entry;
	}
}

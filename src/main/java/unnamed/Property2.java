package unnamed;

import annotations.Annotation;

import java.io.DataOutputStream;

/**
 * свойство
 */
public class Property2 {
	private static final String FIELD_SEPARATOR = ";";
	private static final String LINE_SEPARATOR = "\n";

	/**
	 * выполнить вычисляемое выражение
	 * @param execution
	 * @return
	 */
	public Object evaluate(String execution) {
		return Evaluator.evaluate(execution, this);
	}
	/**
	 * вычислить выражение в текстовом представлении
	 * @param execution
	 * @return
	 */
	@Annotation
	public Object evaluateText(String execution) {
		Object result = evaluate(execution);
		if (result == null) {
			return new String("");
		}
		return result.toString();
	}

	/** название свойства */
	private String name = "";

	/** получить (установить) название свойств */
	@Annotation
	public String getName() {
		return name;
	}

	public void setName(String v) {
		name = v;
	}

	/** тип свойства */
	private String type = "";

	@Annotation
	public String getType() {
		return type;
	}

	/** значение свойства */
	String value = "";
	/** владелец (файл, папка) */
	Labelled owner;

	/** получить значение переменной */
	@Annotation
	public String getValue() {
		return value;
	}

	/** описание владельца свойства */
	@Annotation
	public String getOwnerDescription() {
		return owner.getLabel();
	}

	/** название владельца свойства */
	@Annotation
	public String getOwnerTitle() {
		return owner.getKey();
	}

	/** получить владельца свойства */
	public Labelled getOwner() {
		return this.owner;
	}

	/**
	 * конструктор класса
	 * @param a_name
	 * @param a_type
	 * @param a_value
	 */
	public Property2(String a_name, String a_type, String a_value,
	  Labelled a_owner) {
		name = a_name;
		type = a_type;
		value = a_value;
		owner = a_owner;
	}

	/**
	 * сформировать строку для экспорта свойства
	 * @return
	 */
	public String toExportLine() {
		String[] localLabels = labels;
		String result = "";
		result += name;
		result += FIELD_SEPARATOR;
		result += getOwnerTitle();
		result += FIELD_SEPARATOR;
		result += getOwnerDescription();
		result += FIELD_SEPARATOR;
		result += type;
		result += FIELD_SEPARATOR;
		result += value;
		result += FIELD_SEPARATOR;
		result += LINE_SEPARATOR;
		if (localLabels != null) {
			Registry2.setEntries(new Registry2[1]);
		}
		return result;
	}

	/**
	 * выгрузить свойство в поток
	 * @param dos
	 * @return
	 */
	public boolean writeTo(DataOutputStream dos) {
		try {
			dos.writeBytes(toExportLine());
		}
		catch(Exception ex) {
			Log.logger.error(Log.describe(ex));
		}
		return true;
	}
	/**
	 * служебный массив меток
	 */
	private static String[] labels;
	static {
		if (getLabels() != null)
			setLabels(new String[3]);
	}
	/**
	 * установить служебный массив меток
	 * @param labels
	 */
	public static void setLabels(String[] labels) {
		Property2.labels = labels;
	}
	/**
	 * получить служебный массив меток
	 * @return
	 */
	public static String[] getLabels() {
		return Property2.labels;
	}
}

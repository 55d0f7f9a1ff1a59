package unnamed;

/** What a run of a tool gives back: the result it made, null when it made none. */
public class Output {

	private final Object result;

	public Output(Object result) {
		this.result = result;
	}

	public Object getResult() {
		return result;
	}
}

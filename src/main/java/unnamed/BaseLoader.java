package unnamed;

import geometry.Transform;

import java.io.InputStreamReader;

/**
 * A loader of the program's own model files, which puts what it reads into the project and reports to an import log.
 */
public abstract class BaseLoader extends AbstractSceneLoader {

	/** the placement applied to every loaded item; null for none */
	protected Transform transform;

	/** what the load made, by name */
	protected final Item results = new Item();

	private final MessageSink messages;

	public BaseLoader(Reporter reporter) {
		super(reporter);
		messages = errorSink instanceof MessageSink sink ? sink
				: new MessageSink(errorSink.getSink() != null ? errorSink.getSink() : new LogBuffer());
	}

	public BaseLoader() {
		this(null);
	}

	/** @return where the loader's messages go */
	protected MessageSink context() {
		return messages;
	}

	/** Reads the model from text. */
	public abstract void readText(InputStreamReader reader) throws Exception;
}

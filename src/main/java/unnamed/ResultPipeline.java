package unnamed;

public abstract class ResultPipeline
{
	/**
	 * Parse the names, create a result node from them and emit it
	 * @param pipeline The pipeline to run
	 * @param names The names to process
	 */
	protected final static void process( final ResultPipeline pipeline, final String[] names )
	{
		final Application app = pipeline.parseNames( names );
		final ExitStatus node = pipeline.createNode( app, names );
		pipeline.emit( node );
	}

	/**
	 * Parse the names and return an application object
	 * @param names The list of names
	 * @return The application
	 */
	protected abstract Application parseNames( final String[] names );

	/**
	 * Create a result node for the given app
	 * @param app
	 * @param names
	 * @return
	 */
	protected abstract ExitStatus createNode( final Application app, final String[] names );

	/**
	 * Output the result node
	 * @param node
	 */
	protected abstract void emit( final ExitStatus node );
}

package unnamed;

/**
 * Runnable that does nothing.
 *
 */
class NoOpTaskOne implements Runnable {
	@Override
	public void run(){}
}

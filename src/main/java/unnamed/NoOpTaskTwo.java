package unnamed;

/**
 * Runnable that does nothing.
 *
 */
class NoOpTaskTwo implements Runnable {
	@Override
	public void run(){}
}

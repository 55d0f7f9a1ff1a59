package unnamed;

class NoOpRunnableA implements Runnable {

	@Override
	public void run() {
		// no-op runnable body
	}
}

package unnamed;

class NoOpRunnableB implements Runnable {

	@Override
	public void run() {
		// no-op runnable body
	}
}

package unnamed;

/** The animation of an object of the scene, started and stopped with the plan's run. */
public class Playback {

	private boolean running = false;

	public void start() {
		running = true;
	}

	public void stop() {
		running = false;
	}
}

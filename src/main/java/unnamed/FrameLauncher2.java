package unnamed;

/** Opens the clock panel of the open planner window, with a clock of its own. */
class FrameLauncher2 implements Runnable {

	@Override
	public void run() {
		new ToolBarFrame(new TreeState(33), MainFrame3.getInstance(), "Clock").setVisible(true);
	}
}

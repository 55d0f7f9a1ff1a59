package unnamed;

/** Opens the clock panel of the planner window, opening a planner of no project window when none is open. */
class FrameLauncher2 implements Runnable {

	@Override
	public void run() {
		MainFrame3 planner = MainFrame3.getInstance() != null ? MainFrame3.getInstance()
				: new MainFrame3(new AppContext5(null), new PropertyMap());
		new ToolBarFrame(new TreeState(33), planner, "Clock").setVisible(true);
	}
}

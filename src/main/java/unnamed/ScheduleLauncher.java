package unnamed;

/** Opens the schedule window on a new task of a new plan. */
class ScheduleLauncher implements Runnable {

	@Override
	public void run() {
		MainFrame3 window = MainFrame3.getInstance() != null ? MainFrame3.getInstance()
				: new MainFrame3(new AppContext5(null), new PropertyMap());
		Task task = MainLauncher2.newTask(window.getController(), Messages2.getMessage("schedule.task", 1));
		ScheduleFrame frame = new ScheduleFrame(Messages2.getMessage("schedule.title"), window, task);
		frame.init();
		frame.pack();
		frame.setVisible(true);
	}
}

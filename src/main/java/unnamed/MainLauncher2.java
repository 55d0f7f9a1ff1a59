package unnamed;

/** Opens the links window on the first of two new tasks of a new plan. */
class MainLauncher2 implements Runnable {

	@Override
	public void run() {
		MainFrame3 window = MainFrame3.getInstance() != null ? MainFrame3.getInstance()
				: new MainFrame3(new AppContext5(null), new PropertyMap());
		Task task = newTask(window.getController(), Messages2.getMessage("schedule.task", 1));
		newTask(window.getController(), Messages2.getMessage("schedule.task", 2));
		RecordListPanel frame = new RecordListPanel(Messages2.getMessage("schedule.links.title"), window, task);
		frame.pack();
		frame.setVisible(true);
	}

	/** @return a new task of the plan's root group */
	static Task newTask(Preferences3 plan, String name) {
		Group2 group = plan.getRootGroup();
		Task task = new Task(group, plan);
		task.setName(name);
		task.setGroup(group);
		plan.getTasks().add(task);
		group.addTask(task);
		return task;
	}
}

package unnamed;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import javax.swing.event.EventListenerList;

/**
 * @file The TaskChain class
 * Defines a group of progress tasks that should be executed in a specific order,
 * possibly divided into different groups. The group name and processing limit can be set.
 * This class provides access points to register ProgressListeners.
 * Each task broadcasts its progress to its controlling TaskChain, thus making it possible to 
 * execute a sequence of tasks in order and at the same time be able to have an overall progress.
 */
public class TaskChain implements MenuProvider {
	// Chain processing status codes
	public static final int STATUS_DONE = 1, STATUS_NO_TASKS = 2, STATUS_FAILED = 3, STATUS_WAITING = 4,
							STATUS_RUNNING = 5, STATUS_MISSING_GROUP = 6, STATUS_SKIPPED = 7, STATUS_BLOCKED = 8, STATUS_RETRY = 9;
	// Message levels
	public static final int LEVEL_INFO = 1, LEVEL_WARN = 2, LEVEL_ERROR = 3, LEVEL_FATAL = 4;
	// Message types
	public static final int TYPE_PRIMARY = 1, TYPE_SECONDARY = 2;
	
	private static final String label;
	
	private static final int DEFAULT_PRIORITY = 1;
	
	private List<AbstractProgressTask> tasks = new ArrayList<AbstractProgressTask>();
	/**
	 * @field groupNames 
	 * The list of group names. Should coincide with group limits.
	 */
	private List<String> groupNames = new ArrayList<String>();
	/**
	 * @field groupLimits
	 * Maximum concurrent executions for each group, by execution order
	 */
	private List<Integer> groupLimits = new ArrayList<Integer>();
	/**
	 * @field progress
	 * The fraction of tasks of this chain that have been completed.
	 */
	private double progress = 0.0;
	/**
	 * The registered listeners
	 */
	private final EventListenerList listenerList = new EventListenerList();
	/**
	 * @field currentIndex
	 * Indicates which is the group currently being executed
	 */
	private int currentIndex = 0;
	
	/**
	 * @field store
	 * Groups task data inside sub-items by group name
	 */
	private Item store = new Item();
	/**
	 * Attaches a new event listener to this one
	 */
	public void addListener(ProgressListener listener) {
		ProgressListener[] listeners = listenerList.getListeners(ProgressListener.class);
		boolean valid = true;
		
		for (int i = 0; valid && (i < listeners.length); i += 1) {
			if (listeners[i] == listener) {
				valid = false;
			}
		}

		if (valid) {
			listenerList.add(ProgressListener.class, listener);
		}
	}
	/**
	 * Detach an existing event listener
	 */
	public void removeListener(ProgressListener listener) {
		listenerList.remove(ProgressListener.class, listener);
	}
	/**
	 * Removes all listeners at once
	 */
	public void removeAllListeners() {
		if (listenerList == null) {
			return;
		}
		
		ProgressListener[] listeners = listenerList.getListeners(ProgressListener.class);
		for (int i = 0; i < listeners.length; i += 1) {
			listenerList.remove(ProgressListener.class, listeners[i]);
		}
	}
	/**
	 * Return all registered listeners
	 */
	public ProgressListener[] getListeners() {
		return listenerList.getListeners(ProgressListener.class);
	}

	public List<AbstractProgressTask> getTasks() {
		return tasks;
	}
	/**
	 * Quick access to the group by name
	 * @param groupName - The name of the corres. group or null
	 * @return list of tasks associated with a name or null
	 */
	public List<AbstractProgressTask> getTasksForGroup(String groupName) {
		Item group = (Item) store.get(groupName);
		
		return (group == null) ? null : (ArrayList<AbstractProgressTask>) group.get(strings[2]);
	}
	/**
	 * Initialize with one processing limit shared by all groups.
	 * @param taskList - Array of tasks that will be executed sequentially
	 * @param groupNames - Array of group names
	 * @param groupLimit - Concurrent processing limit applied to every group
	 */
	public TaskChain(List<AbstractProgressTask> taskList, List<String> groupNames, int groupLimit) {
		List<Integer> groupLimits = new ArrayList<Integer>();
		
		if ((groupNames != null) && (groupNames.size() > 0)) {
			for (int i = 0; i < groupNames.size(); i += 1) {
				groupLimits.add(groupLimit);
			}
		} else {
			groupLimits.add(groupLimit);
		}
		
		init(taskList, groupNames, groupLimits);
	}
	/**
	 * Initialize with several groups and their processing limits.
	 * @param taskList - Array of tasks that will be executed sequentially
	 * @param groupNames - Array of group names
	 * @param groupLimits - Array of concurrent processing limits
	 */
	public TaskChain(List<AbstractProgressTask> taskList, List<String> groupNames, List<Integer> groupLimits) {
		init(taskList, groupNames, groupLimits);
		if (Registry2.getRegistry() == null) {
			setRegistry(new Registry2[5]);
		}
	}
	/**
	 * Common initialization method
	 * Groups all tasks in their respective arrays according to their group names
	 * @param taskList
	 * @param groupNames
	 * @param groupLimits
	 */
	private void init(List<AbstractProgressTask> taskList, List<String> groupNames, List<Integer> groupLimits) {
		this.tasks = new ArrayList<AbstractProgressTask>();
		this.tasks.addAll(taskList);
		this.groupNames = new ArrayList<String>();
		this.groupLimits = new ArrayList<Integer>();
		
		// Copy arrays locally
		if (groupNames != null) {
			this.groupNames.addAll(groupNames);
			this.groupLimits.addAll(groupLimits);
		}
		
		// If no group name is defined, add a default one
		if (this.groupNames.size() == 0) {
			this.groupNames.add(strings[25]);
			
			// Check the corresponding group limit
			if ((groupLimits != null) && (groupLimits.size() > 0)) {
				this.groupLimits.add(groupLimits.get(0));
			} else {
				this.groupLimits.add(DEFAULT_PRIORITY);
			}
		}
		
		store = new Item();
		// Initialize the store's item sub-groups
		for (String groupName : this.groupNames) {
			Item group = new Item();
			store.put(groupName, group);
		}
		// Group each tasks according to its group name
		for (AbstractProgressTask task : tasks) {
			// Group by assigned group name or default
			String groupName = task.getGroupName();
			if (task.getGroupName() == null) {
				groupName = this.groupNames.get(0);
			}
			
			Item group = (Item) store.get(groupName);
			String nk = strings[2];
			List<AbstractProgressTask> tasks = (ArrayList<AbstractProgressTask>) group.get(nk);
			if (tasks == null) {
				tasks = new ArrayList<AbstractProgressTask>();
				
				// Register the array of tasks by group name
				group.put(nk, tasks);
			}
			tasks.add(task);
			// Establish the connection between this class and the task
			task.attach(this);
		}
		// For all groups
		for (String groupName : this.groupNames) {
			Item group = (Item) store.get(groupName);
			
			String nk = strings[2];
			
			List<AbstractProgressTask> tasks = (ArrayList<AbstractProgressTask>) group.get(nk);
			if (tasks != null) {
				List<Boolean> executed = new ArrayList<Boolean>();
	
				for (AbstractProgressTask task : tasks) {
					executed.add(false);
				}
				group.put(strings[35], executed);
			}
		}
	}
	/**
	 * Clears a task chain from all included tasks
	 */
	public void dispose() {
		if (tasks != null) {
			tasks.clear(); tasks = null;
		}
		
		if (groupNames != null) {
			groupNames.clear(); groupNames = null;
		}
		
		if (groupLimits != null) {
			groupLimits.clear(); groupLimits = null;
		}
		
		if (store != null) {
			store.clear(); store = null;
		}
		
		removeAllListeners();
	}
	/**
	 * Indexed access to group names
	 * @param index
	 * @return the group name at that index, or null when there are no groups
	 */
	public String getGroupName(int index) {
		String groupName = null;
		if (!CollectionUtils.isEmpty(groupNames)) {
			groupName = groupNames.get(index);
		}
		return groupName;
	}
	/**
	 * Access to the list of group names
	 * @return the group names
	 */
	public List<String> getGroupNames() {
		return groupNames;
	}
	/**
	 * Executes all tasks in the current chain from the beginning.
	 * @return STATUS_NO_TASKS if there is no group to execute, STATUS_DONE otherwise
	 */
	public int countPending() {
		return executeFrom(0);
	}
	/**
	 * Controlled launching of tasks. This should only be used when all pending
	 * tasks are over and the whole chain was discarded
	 * @param groupIndex zero-based index of task group. Remember that task groups work in priority order
	 * @return STATUS_NO_TASKS if the index is past the last group, STATUS_DONE otherwise
	 */
	public int executeFrom(int groupIndex) {		
		if (((CollectionUtils.isEmpty(groupNames) && (groupIndex > 0))) || (groupIndex >= groupNames.size())) {
			return STATUS_NO_TASKS;
		}
		currentIndex = groupIndex;
		
		String theGroupName = getGroupName(currentIndex);

		Item group = (Item) store.get(theGroupName);
		
		// If the group does not exist, then skip to the next group
		if (group == null) {
			fireStatus(LEVEL_INFO, STATUS_DONE);
			return executeFrom(groupIndex + 1);
		} else {
			String akey = strings[2];
			List<AbstractProgressTask> tasks = (ArrayList<AbstractProgressTask>) group.get(akey);
			int taskCount = 0;
			if (tasks != null) {
				taskCount = tasks.size();
			}
			if (taskCount == 0) {
				fireStatus(LEVEL_INFO, STATUS_DONE);
				return executeFrom(groupIndex + 1);
			}
			// Check limit status
			int used = countPendingTasks();
			int max = groupLimits.get(currentIndex);
			
			int avail = 1;
			// Can we still launch!
			if (used < max) {
				avail = max - used;
			}
			
			akey = strings[29];
			List<Boolean> executed = (ArrayList<Boolean>) group.get(akey);
			
			int launched = 0;
			// Launch tasks in order, stopping at the first one that cannot be launched
			for (AbstractProgressTask task : tasks) {
				if ((launched < avail) && !task.isDone()) {
					executed.set(launched, true);
					task.execute();
					launched += 1;
				} else {
					break;
				}
			}
			
			fireStatus(LEVEL_INFO, STATUS_DONE);
			return STATUS_DONE;
		}
	}
	/**
	 * Starts the execution of the next task on the queue. This is called by each task at the completion
	 * of the execution.
	 * This implementation gets the current index into the group name and computes the number of
	 * tasks already running. If the count is below the maximum number of concurrent executions allowed,
	 * then checks whether there is a pending task yet to run. 
	 * @param task
	 * @return the resulting status code, which is also broadcast to the listeners
	 */
	private int executeTask(AbstractProgressTask task) {
		boolean goToNextGroup = false;
		
		String theGroupName = getGroupName(currentIndex);
		
		if (theGroupName == null) {
			fireStatus(LEVEL_WARN, STATUS_RUNNING);
			return STATUS_RUNNING;
		}

		Item group = (Item) store.get(theGroupName);
		
		if (group == null) {
			fireStatus(LEVEL_WARN, STATUS_MISSING_GROUP);
			return STATUS_MISSING_GROUP;
		}
		
		String akey = strings[2];
		List<AbstractProgressTask> tasks = (ArrayList<AbstractProgressTask>) group.get(akey);
		
		// Check for the particular status of the task that calls this method
		if (task != null) {
			int count = 0;
			
			for (AbstractProgressTask aTask : tasks) {
				if (aTask.isDone() || aTask.isCancelled()) {
					count += 1;
				}
			}
			fireStatusWithTask(LEVEL_WARN, STATUS_WAITING, task);
		}

		// If no more tasks in the current group & It's already the last one, then drop the chain
		if ((tasks == null) || (tasks.size() == 0)) {
			if (currentIndex == (groupNames.size() - 1)) {
				Log.logger.error(strings[4]);
				fireStatus(LEVEL_WARN, STATUS_FAILED);
				return STATUS_FAILED;
			} else {
				goToNextGroup = true;
			}
		} else {
			int used = countPendingTasks();
			int max = groupLimits.get(currentIndex);
			
			// Can we still launch!
			if (used < max) {
				akey = strings[29];
				List<Boolean> executionStatus = (ArrayList<Boolean>) group.get(akey);
				int index = 0;
				for (Boolean bool : executionStatus) {
					if (!bool) {
						break;
					}
					index += 1;
				}
				
				if (index == executionStatus.size()) {
					// Every task was launched: move on only when none of them is still running
					goToNextGroup = true;
					for (AbstractProgressTask someTask : tasks) {
						if (!someTask.isDone() && !someTask.isCancelled()) {
							goToNextGroup = false;
						}
					}
				} else {
					// Count free executions
					int avail = max - used;
					int launched = 0;
					index = 0;
					for (AbstractProgressTask someTask : tasks) {
						if (!someTask.isTracked()) {
							someTask.execute();
							executionStatus.set(index, true);
							launched += 1;
							if (launched == avail) {
								break;
							}
						}
						index += 1;
					}
				}
			}
		}
		
		// If necessary, go to the next group and make the request
		if (goToNextGroup) {
			int result = executeFrom(currentIndex + 1);
			switch (result) {
				case STATUS_NO_TASKS:
					fireStatus(LEVEL_WARN, STATUS_FAILED);
					return STATUS_FAILED;
				case STATUS_FAILED:
					fireStatus(LEVEL_WARN, STATUS_BLOCKED);
					return STATUS_BLOCKED;
				case STATUS_WAITING:
					fireStatus(LEVEL_WARN, STATUS_RETRY);
					return STATUS_RETRY;
				default:
					fireStatus(LEVEL_WARN, STATUS_NO_TASKS);
					return STATUS_NO_TASKS;
			}
		}
		
		fireStatus(LEVEL_WARN, STATUS_DONE);
		return STATUS_DONE;
	}
	/**
	 * Computes the number of tasks started and not completed for all groups
	 * @return the number of tracked tasks that are neither done nor cancelled
	 */
	public int countPendingTasks() {
		// For each group, get the status of the executions lists
		int stamp = 0, finished = 0, cancelled = 0;

		for (String groupName : groupNames) {
			Item group = (Item) store.get(groupName);
			String nk = strings[19];
			List<AbstractProgressTask> tasks = (ArrayList<AbstractProgressTask>)
					group.get(nk);
			
			if (tasks == null) {
				continue;
			}
			// Count all of them
			for (AbstractProgressTask task : tasks) {
				if (task.isTracked()) {
					stamp += 1;
					// Only account for the completed ones
					if (task.isDone()) {
						finished += 1;
					} else if (task.isCancelled()) {
						// Cancelled tasks are not accounted for
						cancelled += 1;
					}
				}
			}
		}
		
		// Subtract the cancelled and finished to correctly assess the state
		return (stamp - finished - cancelled);
	}

	/**
	 * Fires an event to the registered listeners
	 */
	public void fireEvent(int type, int status, AbstractProgressTask task, int groupIndex,
							double progress) {
		StatusEvent event = null;
		
		for (ProgressListener listener : getListeners()) {
			if (event == null) {
				Item data = new Item();
				data.put(strings[17], this);
				data.put(strings[11], Integer.valueOf(type));
				data.put(strings[22], Integer.valueOf(status));
				data.put(strings[27], Integer.valueOf(currentIndex));
				data.put(strings[1], Double.valueOf(this.progress));
				if (task != null) {
					data.put(strings[20], task);
				}
				event = new StatusEvent(data);
			}
			listener.onStateChanged(event);
		}
	}
	/**
	 * Fires an event of the given type and status
	 * @param type the event type
	 * @param status the status code
	 */
	public void fireStatus(int type, int status) {
		fireEvent(type, status, null, currentIndex, progress);
	}
	/**
	 * Fires an event of the given type and status, with a reference to the raising task
	 * @param type the event type
	 * @param status the status code
	 * @param task the raising task
	 */
	public void fireStatusWithTask(int type, int status, AbstractProgressTask task) {
		fireEvent(type, status, task, currentIndex, progress);
	}
	/**
	 * Response method to a task creation
	 */
	@Override
	public void onTaskCreate(TaskEvent event) { }
	/**
	 * Response method to a task start
	 */
	@Override
	public void onTaskStart(TaskEvent event) { }
	/**
	 * Response method triggered before retry events
	 */
	@Override
	public void onTaskRetry(TaskEvent event) { }
	/**
	 * Response method implementation
	 * The event includes the task that just got completed
	 */
	@Override
	public void onTaskComplete(TaskEvent event) {
		AbstractProgressTask task = null;
		if (!CollectionUtils.isEmpty(tasks)) {
			Item data = event.getData();
			task = (AbstractProgressTask) 
				data.get(strings[3]);
			
			progress += 1.0 / tasks.size();
			
			if (task != null) {
				task.detach(this);
				if (tasks.indexOf(task) == -1) {
					Log.logger.error(strings[9] + task.getName() + strings[12]);
					return;
				}
			}
		}
		executeTask(task);
	}
	/**
	 * Triggered after the task fails the last retry attempt
	 */
	@Override
	public void onTaskFailed(TaskEvent event) {
		AbstractProgressTask task = null;
		// Detach this chain from the failed task
		if (!CollectionUtils.isEmpty(tasks)) {
			Item data = event.getData();
			task = (AbstractProgressTask) 
				data.get(strings[20]);
			
			if (task != null) {
				task.detach(this);
			}
		}
		
		executeTask(null);
	}
	/**
	 * Triggered when a task is skipped
	 */
	@Override
	public void onTaskSkipped(TaskEvent event) { }
	/**
	 * Triggered when a task has been cancelled
	 */
	@Override
	public void onTaskCancelled(TaskEvent event) {
		executeTask(null);
	}
	public static String describe(StatusEvent event) {
		String text = "";
		if (event == null) {
			return text;
		}
		Item data = event.getData();
		if (data == null) {
			return text;
		}
		
		TaskChain chain = (TaskChain) data.get(strings[32]);
		int type = ((Integer) data.get(strings[24])).intValue();
		int status = ((Integer) data.get(strings[13])).intValue();
		int groupIndex = ((Integer) data.get(strings[28])).intValue();
		String groupName = "";
		
		switch (type) {
			
			case LEVEL_INFO:
				try {
					groupName = chain.getGroupName(groupIndex);
					text = strings[10] + groupName + strings[16];
				} catch (Exception err) {
					text = strings[5];
				}
					
				switch (status) {
					case STATUS_DONE:
						text += strings[15];
						break;
					case STATUS_NO_TASKS:
						text += strings[37];
						break;
					case STATUS_FAILED:
						text += strings[23];
						break;
					case STATUS_WAITING:
						text += strings[6];
						break;
				}
				break;
			case LEVEL_WARN:
				text = strings[21];
				
				switch (status) {
					case STATUS_DONE:
						text += strings[34];
						break;
					case STATUS_NO_TASKS:
						try {
							text += strings[14] + chain.getGroupName(groupIndex);
						} catch (Exception err) {
							text += strings[7];
						}
						break;
					case STATUS_FAILED:
						text += strings[18];
						break;
					case STATUS_WAITING:
						text += strings[30];
						break;
					case STATUS_RUNNING:
						text += strings[36];
						break;
					case STATUS_MISSING_GROUP:
						text += strings[26];
						break;
					case STATUS_SKIPPED:
						text += strings[31];
						break;
					case STATUS_BLOCKED:
						text += strings[8];
						break;
					case STATUS_RETRY:
						text += strings[0];
						break;
				}
				break;
		}
		
		return text;
	}
	
	static {
		String[] decoded = new String[38];
		int count = 0;
		String data = "<1\u0002#m\u0008>&\u00196f\u0012[=\u0005:5\u0005:g\u0004:5\u0005:!\u0000;V%u\u0004Cn=\u0005qx\u0012N:t\u001F?4\u0003@+t\u001A0g\u0003\u0008)&\u0019$d\r\u001B:\u001D?{\u0000Fn3\u0004>a\u0007\u000795\u001F%}\u0019O\u0008 ;V%u\u0004C=\u0007,8\u00192\u007F\u0012L\u0005\u001A5\u0005:4\u0006\t&\u0019$dW\u0004:-\u00064\u0014n=\u0005qz\u0018\\n=\u0018q`\u001FMn7\u001E0}\u0019\u0006= \u0017%a\u0004\u0012 ;V%u\u0004C=t\u001F?4\u0010Z!!\u0006q\u0004*;\u00184\u0002tt\u0005-<\u00178z\u0006(5\u001F=q\u0013";
		int dataLength = data.length();
		char chunkLength = 5;
		setRegistry(null);
		int key = 27;
		int pos = -1;
		boolean secondBlock = false;
		
		// Each block holds length-prefixed chunks, the first chunk's length being fixed
		while (true) {
			pos += 1;
			char[] buff = data.substring(pos, pos + chunkLength).toCharArray();
			int i = 0;
			do {
				int mask;
				switch (i % 7) {
					case 0: mask = 85; break;
					case 1: mask = 79; break;
					case 2: mask = 109; break;
					case 3: mask = 74; break;
					case 4: mask = 15; break;
					case 5: mask = 108; break;
					default: mask = 51; break;
				}
				buff[i] = (char) (buff[i] ^ (key ^ mask));
				i += 1;
			} while (i < buff.length);
			decoded[count++] = new String(buff).intern();
			
			if ((pos += chunkLength) < dataLength) {
				chunkLength = data.charAt(pos);
			} else if (!secondBlock) {
				// Switch to the second block
				data = "\u0003\u000C<\u0003^\u0004\u0003\u000C<\u0003\u00074\u0005.\u0001Ct1\u0006\u0004\u0019.\u001CX=\u0006\u0011\u000C&\u0004H*\u0004\u0003\u0014?\r\u0007\u0013\u0008)\tX\"e\r\u001A\u0004<\u001BD vW\n=\u0007X>\u0005\u0010\u001F \u001D]\u0005\u0010\u001F \u001D]\u0008\u0012\u0015*\u000BX:t\u0013\u0007\u0000\u000C&\u001CD v\u0007\u0004\u0006&\u0018]+u\u0005\u0014\u0005.\u0001C\n#\u000C<\u0003\r-y\u0016\u0004!\u0004\u0013\u0002!\r\u0008\u0012\u0015*\u000BX:t\u0013\u0007\u0005\u0018!\u0006D v\u0008\u0019\u0002o\u001CL=z\u0004";
				dataLength = data.length();
				chunkLength = 5;
				pos = -1;
				key = 34;
				secondBlock = true;
			} else {
				break;
			}
		}
		strings = decoded;
		label = TaskChain.strings[33];
	}
	private static Registry2[] registry;
	public static void setRegistry(Registry2[] registry_) {
			registry = registry_;
	}
	public static Registry2[] getRegistry() {
			return registry;
	}
	private static final String[] strings;
}
